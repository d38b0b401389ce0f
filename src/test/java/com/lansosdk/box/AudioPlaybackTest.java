package com.lansosdk.box;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioRecord;
import android.os.Parcel;

import com.app.aereplace.TestMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The SDK's audio pieces: file input mixing, the playback controller, the decoder's reads and the microphone recorder. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlaybackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A file input mixes what it reads; past the file's end it mixes silence, not the last read again. */
    @Test
    public void fileInputMixesSilencePastTheEndOfItsFile() throws Exception {
        byte[] pcm = new byte[4096];
        Arrays.fill(pcm, (byte) 0x10);
        File file = folder.newFile("tone.pcm");
        Files.write(file.toPath(), pcm);
        FileAudioInput input = new FileAudioInput(file.getPath(), 10000000L);
        final List<byte[]> out = new ArrayList<>();
        input.addInput(new IAudioLayerInput() {
            @Override
            public void samplesInput(byte[] samples, long timeUs) {
                out.add(samples.clone());
            }
        });
        input.samplesInput(new byte[4096], 1);
        input.samplesInput(new byte[4096], 23220);
        assertArrayEquals(pcm, out.get(0));
        assertArrayEquals(new byte[4096], out.get(1));
    }

    /** start lets the controller play: the frame clock's seeks reach the player. */
    @Test
    public void controllerPlaysOnceStarted() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        String mp3 = TestMedia.audio(new File(folder.getRoot(), "music.mp3"), 1);
        PlaybackController controller = new PlaybackController(mp3, 1000000L);
        controller.start();
        controller.seekTo(100000L);
        assertTrue(controller.player.isPlaying());
    }

    /** Once stopped, the decoder answers a read by time with -1 instead of copying from its dropped buffer. */
    @Test
    public void decoderReadAfterStopFails() throws Exception {
        String mp3 = TestMedia.audio(new File(folder.getRoot(), "music.mp3"), 1);
        AudioDecoder decoder = new AudioDecoder(mp3);
        decoder.sampleRate = 44100;
        decoder.channelCount = 2;
        decoder.pcmBuffer = new byte[176400];
        decoder.writePosition = 176400;
        decoder.stop();
        assertEquals(-1, decoder.fillSegmentByPts(0, new byte[4096]));
    }

    /** A recorder records again after a stop, into a new file, and the first recording stays. */
    @Test
    public void recorderRecordsTwice() {
        LSOAudioRecorder recorder = new LSOAudioRecorder();
        recorder.start();
        String first = recorder.stop();
        recorder.start();
        assertTrue(recorder.isRecording());
        String second = recorder.stop();
        assertNotEquals(first, second);
        assertTrue(new File(first).exists() && new File(second).exists());
    }

    /** A microphone that cannot be opened: the recording thread ends and stop answers no file. */
    @Test
    @Config(shadows = MicUnavailable.class)
    public void recorderWithoutMicrophoneStops() throws Exception {
        LSOAudioRecorder recorder = new LSOAudioRecorder();
        recorder.start();
        Thread thread = recorder.recordThread;
        assertNull(recorder.stop());
        thread.join(1000);
        assertFalse(thread.isAlive());
    }

    /** AudioRecord whose native part fails to open, as without the microphone permission or with the microphone busy. */
    @Implements(AudioRecord.class)
    public static class MicUnavailable {
        @Implementation
        protected int native_setup(Object self, Object attributes, int[] sampleRate, int channelMask, int channelIndexMask,
                int audioFormat, int buffSizeInBytes, int[] sessionId, Parcel attributionSource, long nativeRecordInJavaObj,
                int maxSharedAudioHistoryMs, int halInputFlags) {
            return AudioRecord.ERROR;
        }

        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
            return 3528;
        }
    }
}
