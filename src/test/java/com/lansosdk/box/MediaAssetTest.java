package com.lansosdk.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    private String ffmpeg(String name, String... args) throws Exception {
        File out = new File(folder.getRoot(), name);
        String[] command = new String[args.length + 5];
        command[0] = "ffmpeg";
        command[1] = "-v";
        command[2] = "error";
        command[3] = "-y";
        System.arraycopy(args, 0, command, 4, args.length);
        command[command.length - 1] = out.getPath();
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        return out.getPath();
    }

    @Test
    public void assetsReportDurationAndSizeOfTheFile() throws Exception {
        String mp4 = ffmpeg("clip.mp4", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-f", "lavfi",
                "-i", "sine=frequency=440", "-t", "2", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac");
        String mp3 = ffmpeg("music.mp3", "-f", "lavfi", "-i", "sine=frequency=440", "-t", "1.5");

        LSOVideoAsset video = new LSOVideoAsset(mp4);
        assertEquals(320, video.getWidth());
        assertEquals(240, video.getHeight());
        assertEquals(2000000, video.getDurationUs(), 100000);
        assertTrue(video.hasAudio());

        LSOAudioAsset audio = new LSOAudioAsset(mp3);
        assertEquals(mp3, audio.getAudioPath());
        assertEquals(1500000, audio.getDurationUs(), 100000);
    }
}
