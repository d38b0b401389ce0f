/*
 * Builds a 320x240, two-second video and a 1.5-second audio file with TestMedia in a temporary
 * folder. It opens them as LSOVideoAsset and LSOAudioAsset and checks the size, duration, audio
 * track and path each asset reads from the file.
 */
package com.lansosdk.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.aereplace.TestMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The SDK's assets, as the AE and edit screens make them, read the facts of real media files. */
@RunWith(RobolectricTestRunner.class)
public class MediaAssetTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void assetsReportDurationAndSizeOfTheFile() throws Exception {
        String mp4 = TestMedia.video(new File(folder.getRoot(), "clip.mp4"), 320, 240, 2);
        String mp3 = TestMedia.audio(new File(folder.getRoot(), "music.mp3"), 1.5);

        LSOVideoAsset video = new LSOVideoAsset(mp4);
        assertEquals(320, video.getWidth());
        assertEquals(240, video.getHeight());
        // Durations are in microseconds, so two seconds is 2,000,000; the 100,000 delta lets the
        // measured length differ by up to 0.1 s.
        assertEquals(2000000, video.getDurationUs(), 100000);
        assertTrue(video.hasAudio());

        LSOAudioAsset audio = new LSOAudioAsset(mp3);
        assertEquals(mp3, audio.getAudioPath());
        assertEquals(1500000, audio.getDurationUs(), 100000);
    }
}
