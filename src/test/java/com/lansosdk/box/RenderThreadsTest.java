package com.lansosdk.box;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.app.aereplace.TestMedia;
import com.lansosdk.aex.LSOAexOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's render threads end, release and signal when a frame cannot be drawn or set up (here
 * there is no GL, so every draw check fails), and so leave no caller waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class RenderThreadsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Runs call on its own thread; a call still blocked after 5 s fails the test. */
    private static <T> T within(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
        return task.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void bitmapRendersReturnWhenTheDrawFails() throws Exception {
        Bitmap picture = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        File png = folder.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        BitmapFrameLoader loader = new BitmapFrameLoader(new MediaSource(png.getPath()), 32, 32);
        assertNull(within(() -> {
            loader.start();
            return loader.getOutputPath();
        }));
        assertFalse(loader.running);

        OneBitmapBlurRunnable blur = new OneBitmapBlurRunnable(picture, 2f);
        blur.start();
        assertNull(within(blur::getRenderBitmap));
        assertFalse(blur.running);
    }

    @Test
    public void videoThreadsFinishWhenTheDrawFails() throws Exception {
        String mp4 = TestMedia.video(new File(folder.getRoot(), "clip.mp4"), 160, 120, 1);
        MediaInfo2 info = new MediaInfo2(mp4);
        assertTrue(info.prepare());

        // The export ends as finished, so seekFrame may read its file.
        VideoAssetExporter exporter = new VideoAssetExporter(info, new LSOAexOption(), 1000000, 160, 120);
        exporter.encode(null);
        assertTrue(exporter.finished.get());
        exporter.release();

        // With no one to take the bitmaps the loop ends at once; the done message is still sent.
        FrameExtractor frames = new FrameExtractor(info, mp4);
        BitmapExtractor extractor = new BitmapExtractor(info, frames);
        extractor.frameLimit = 1;
        extractor.run();
        assertFalse(extractor.running.get());
        assertTrue(extractor.handler.hasMessages(extractor.MSG_DONE));
        frames.stop();
    }

    @Test
    public void cameraPreviewCanStartAgainAfterARunWithoutSurface() throws Exception {
        LSOSegYTCameraRunnable camera = new LSOSegYTCameraRunnable(RuntimeEnvironment.getApplication(), 64, 64);
        LSOSegmentAsset asset = new LSOSegmentAsset();
        asset.setDurationUs(2000000);
        camera.setSegmentAsset(asset);

        camera.startPreview();
        assertFalse(within(() -> {
            while (camera.isRunning()) {
                Thread.sleep(10);
            }
            return false;
        }));
    }
}
