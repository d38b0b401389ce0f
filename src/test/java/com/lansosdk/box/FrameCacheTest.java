package com.lansosdk.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.gson.JsonParser;
import com.lansosdk.aex.AexComposition;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The SDK's frame caches and decoders give back the frame stamped at a time, from the first frame on; AE checks and levels. */
@RunWith(RobolectricTestRunner.class)
public class FrameCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The AE frame cache keeps five frames in memory and the rest in files; frame k is stamped k * 40 ms. */
    @Test
    public void aeFrameCacheReadsEachFrameAtItsTime() throws Exception {
        AeFrameCache cache = aeCache(7);
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        for (int k : new int[] {0, 4, 5, 6}) { // the first, the last in memory, the first and the last in a file
            assertTrue(cache.getFrame(bitmap, k * 40000L));
            assertEquals(k + 1, first(bitmap));
        }
        AeFrameCache small = aeCache(3); // no frame reaches a file
        assertTrue(small.getFrame(bitmap, 80000));
        assertEquals(3, first(bitmap));
        assertFalse(small.getFrame(bitmap, 120000));
    }

    /** The thumbnail cache keeps ten frames in memory and the rest in files; a repeated index is not copied again. */
    @Test
    public void frameCacheWriterReadsEachFrameAtItsTime() throws Exception {
        YuvFrameCache writer = writer(12);
        byte[] buffer = new byte[6];
        int index = writer.readFrame(buffer, 0, -1);
        assertEquals(1, buffer[0]);
        index = writer.readFrame(buffer, 400000, index); // the first file frame after the first cached one
        assertEquals(11, buffer[0]);
        index = writer.readFrame(buffer, 360000, index);
        assertEquals(10, buffer[0]);
        writer.readFrame(buffer, 440000, index);
        assertEquals(12, buffer[0]);

        YuvFrameCache small = writer(3); // no frame reaches a file
        assertTrue(small.hasFrameAt(80000));
        small.readFrame(buffer, 80000, -1);
        assertEquals(3, buffer[0]);
    }

    @Test
    public void videoFrameCacheWithoutFramesHasNone() {
        VideoFrameCache cache = new VideoFrameCache(folder.getRoot() + "/none.mp4", folder.getRoot() + "/none.mp4");
        assertFalse(cache.getFrame(0, new byte[4]));
    }

    /** The AE video decoder hands over the first frame; a video of one frame loops on it. */
    @Test
    public void aeVideoDecoderKeepsTheFirstFrameAndLoopsASingleOne() throws Exception {
        List<Long> pushed = new ArrayList<>();
        decode(pushed, 0, 40000, 80000);
        assertEquals(Arrays.asList(0L, 80000L), pushed);

        final List<Long> read = new ArrayList<>();
        final AeVideoDecoder single = decode(read, 0);
        Thread reader = new Thread(() -> single.readFrame(null, 100000));
        reader.setDaemon(true);
        reader.start();
        reader.join(5000);
        assertFalse(reader.isAlive());
        assertEquals(Arrays.asList(0L, 0L), read);
    }

    @Test
    public void colourLevelsBelowOneRunFromMinimumToDefault() {
        AeColorFilterChain chain = new AeColorFilterChain(16, 16);
        chain.setBrightnessLevel(0.9f);
        assertEquals(-0.1f, chain.brightnessFilter.brightness, 0.001f);
        chain.setExposureLevel(0f);
        assertEquals(-10f, chain.exposureFilter.exposure, 0.001f);
    }

    @Test
    public void templateWithALayerPastItsEndIsOnlyRefused() throws Exception {
        LSOAexModule module = new LSOAexModule(folder.newFile("t.json").getPath());
        List<Boolean> results = new ArrayList<>();
        module.prepareListener = (success, error) -> results.add(success);
        new AexTemplateCheckCallback(module).onParsed(new AexComposition(JsonParser.parseString(
                "{\"fr\":10,\"ip\":0,\"op\":10,\"w\":96,\"h\":160,\"assets\":[{\"id\":\"i\",\"w\":64,\"h\":64,\"x_length\":3}]}")
                .getAsJsonObject()));
        assertEquals(Arrays.asList(false), results);
    }

    private static int first(Bitmap bitmap) {
        ByteBuffer pixel = ByteBuffer.allocate(4);
        bitmap.copyPixelsToBuffer(pixel);
        return pixel.get(0);
    }

    private static AeFrameCache aeCache(int frames) {
        AeFrameCache cache = new AeFrameCache(1, 1, 4);
        cache.start();
        for (int k = 0; k < frames; k++) {
            cache.enqueueFrame(new byte[] {(byte) (k + 1), 0, 0, -1}, k * 40000L);
        }
        cache.requestStop();
        while (!cache.writeDone.get()) {
            MediaUtils.sleep(5);
        }
        return cache;
    }

    private static YuvFrameCache writer(int frames) {
        YuvFrameCache writer = new YuvFrameCache(2, 2, 0);
        new Thread(writer).start();
        for (int k = 0; k < frames; k++) {
            byte[] frame = new byte[6];
            Arrays.fill(frame, (byte) (k + 1));
            writer.pushFrame(frame, k * 40000L);
        }
        writer.abort();
        while (!writer.loopEnded.get()) {
            MediaUtils.sleep(5);
        }
        return writer;
    }

    /** Decodes frames stamped at the given times; the pool records the times handed over and read. */
    private AeVideoDecoder decode(final List<Long> times, long... stamps) {
        AeVideoDecoder decoder = new AeVideoDecoder(new MediaInfo2(folder.getRoot() + "/none.mp4"), "none.mp4");
        final ArrayDeque<Long> frames = new ArrayDeque<>();
        for (long stamp : stamps) {
            frames.add(stamp);
        }
        decoder.reader = new VideoFrameReader("none.mp4", 0, 0, true) {
            @Override
            public boolean isEnd() {
                return frames.isEmpty();
            }

            @Override
            public long readFrame(byte[] frame) {
                return frames.poll();
            }
        };
        decoder.framePool = new FramePool(0, 0, 0, 0, 0) {
            @Override
            public void pushFrame(byte[] frame, long timeUs) {
                times.add(timeUs);
            }

            @Override
            public boolean readFrame(Bitmap bitmap, long timeUs) {
                times.add(timeUs);
                return true;
            }
        };
        decoder.running.set(true);
        decoder.run();
        return decoder;
    }
}
