/*
 * Exercises the box package's layers under Robolectric: setHidden against setCurrentTime, an
 * LSOTransformAnimation moving a Layer's X position, edge cases of several layers' drawing and
 * stop, and the ready waits. Each wait in the first group of the last test runs on a daemon thread
 * through within, so a wait that never returns gives null instead of hanging the run.
 */
package com.lansosdk.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** The SDK's layers and animations: hiding, drawing, transform animations and the ready handshakes. */
@RunWith(RobolectricTestRunner.class)
public class LayerAnimationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void hiddenLayerIsNotShown() {
        // onDraw can stay empty, because only setCurrentTime's answer is read: false while hidden
        // and true once shown.
        BaseLayer layer = new BaseLayer(0) {
            @Override
            public void onDraw() {
            }
        };
        layer.setHidden(true);
        assertFalse(layer.setCurrentTime(0));
        layer.setHidden(false);
        assertTrue(layer.setCurrentTime(0));
    }

    @Test
    public void transformAnimationStartsFromTheLayerAndPlaysAgainAfterASeekBack() {
        Layer layer = new Layer(720, 1280, null, DrawPadUpdateMode.AUTO_FLUSH);
        layer.setPosition(100, 50);
        LSOTransformAnimation animation = new LSOTransformAnimation(1000000);
        animation.setStartTime(0);
        animation.setMoveXEndValue(300);
        animation.setMoveYEndValue(50);

        // The draw at 0 takes the layer's X of 100 as the start; at 500000 of 1000000 µs X is 100
        // + (300 - 100) * 0.5 = 200.
        animation.draw(0, layer, 0);
        animation.draw(0, layer, 500000);
        assertEquals(200, layer.getPositionX(), 0.01);
        // At 980000 X is expected back at 100, and a later draw at 500000 gives 200 again, so
        // moving back in time replays the move.
        animation.draw(0, layer, 980000);
        assertEquals(100, layer.getPositionX(), 0.01);
        animation.draw(0, layer, 500000);
        assertEquals(200, layer.getPositionX(), 0.01);
    }

    @Test
    public void layersDrawTheirContent() {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // One bitmap keyed at 0 in a 2 s list; rendering at 500000 uses that key, so lastTime
        // reads 0.
        LSOBitmapListLayer list = new LSOBitmapListLayer(Collections.singletonMap(0L, bitmap), 2000000);
        list.currentTime = 500000;
        list.renderFrame();
        assertEquals(0, list.lastTime);

        // A missing GIF leaves textureId at -1 after a frame update.
        GifLayer gif = new GifLayer(new File(folder.getRoot(), "missing.gif").getPath(), 320, 240);
        gif.onUpdateFrame();
        assertEquals(-1, gif.textureId);

        // Setup turns the arguments 1100 by 1000 and 1280 by 720 into 792 by 720: 1100 * 720 /
        // 1000 = 792, the first pair scaled to a height of 720.
        TextureLayer texture = new TextureLayer(1, 1100, 1000, 1280, 720, null, DrawPadUpdateMode.AUTO_FLUSH);
        texture.setup();
        assertEquals(792, texture.layerWidth);
        assertEquals(720, texture.layerHeight);

        BlankLayer blank = new BlankLayer(320, 240);
        final int[] released = new int[1];
        blank.animations.add(new LSOAnimation() {
            @Override
            public void release() {
                released[0]++;
            }
        });
        // Two stops release the added animation only once.
        blank.stop();
        blank.stop();
        assertEquals(1, released[0]);
    }

    @Test
    public void waitingAfterTheLayerIsReadyReturnsAtOnce() throws Exception {
        final SurfaceLayer surface = new SurfaceLayer(320, 240, 320, 240, DrawPadUpdateMode.AUTO_FLUSH);
        surface.setupLayer();
        assertEquals(Boolean.TRUE, within(surface::waitForReady));
        final EncodingLayer encoding = new EncodingLayer(320, 240, 320, 240, DrawPadUpdateMode.AUTO_FLUSH);
        encoding.setupLayer();
        assertEquals(Boolean.TRUE, within(encoding::waitForReady));
        final GifLayer gif = new GifLayer(new File(folder.getRoot(), "missing.gif").getPath(), 320, 240);
        gif.onLayerSetup();
        assertEquals(Boolean.TRUE, within(gif::waitForSetup));
        final LSOBitmapListLayer list = new LSOBitmapListLayer(
                Collections.singletonList(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)), 1000000);
        list.signalReady();
        assertEquals(Boolean.TRUE, within(list::waitReady));

        // These four waits run on the test thread; besides returning true, together they must
        // finish within 400 ms.
        MVLayer mv = new MVLayer((LSOMVAsset) null, 320, 240, DrawPadUpdateMode.AUTO_FLUSH);
        mv.initLayer();
        MVLayer2 mv2 = new MVLayer2(null, 320, 240, DrawPadUpdateMode.AUTO_FLUSH);
        mv2.initLayer();
        TextureLayer texture = new TextureLayer(1, 320, 240, 320, 240, null, DrawPadUpdateMode.AUTO_FLUSH);
        texture.setup();
        ExtCameraLayer camera = new ExtCameraLayer(null, false, 320, 240, null, DrawPadUpdateMode.AUTO_FLUSH);
        camera.onLayerSetup();
        long start = System.currentTimeMillis();
        assertTrue(mv.waitForInit() && mv2.waitForInit() && texture.waitForReady() && camera.waitForSetup());
        assertTrue(System.currentTimeMillis() - start < 400);
    }

    /** The call's answer, or null when it has not returned within two seconds. */
    private static Boolean within(Callable<Boolean> call) throws InterruptedException {
        // The answer stays null when call throws or outlasts the join, so null covers both cases;
        // a daemon thread left blocked does not keep the JVM from exiting.
        AtomicReference<Boolean> answer = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                answer.set(call.call());
            } catch (Exception ignored) {
            }
        });
        thread.setDaemon(true);
        thread.start();
        thread.join(2000);
        return answer.get();
    }
}
