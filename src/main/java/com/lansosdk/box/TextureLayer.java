/*
 * Draws an externally supplied texture as a layer and hosts sub-layers over it. setup fits the
 * source size into the pad, builds the orthographic matrix and a SubLayerManager, and wakes
 * waitForReady. Each frame, processFrame filters the texture and hands it to every sub-layer, and
 * drawFrame draws the main texture and then the sub-layers. Adding and removing sub-layers needs
 * setup to have run, since the manager exists only from then until releaseLayer.
 */
package com.lansosdk.box;

import android.opengl.Matrix;

import com.lansosdk.LanSongFilter.LanSongFilter;

public class TextureLayer extends Layer {
    /**
     * Geometry shared with the layer transform built in the constructor.
     */
    public final GeometryBuffer sourceRef;

    /**
     * Size of the source texture, used only to fit it into the pad.
     */
    public int sourceWidth;
    public int sourceHeight;
    public float[] matrix;

    public final Object frameLock;
    public volatile boolean frameReady;
    public SubLayerManager subLayers;
    public int textureId;


    public TextureLayer(final int texId, final int po2width, final int po2height, final int w, final int h, final
    LanSongFilter filter, final DrawPadUpdateMode updateMode) {
        super(w, h, filter, updateMode);
        sourceRef = new GeometryBuffer(FilterType.DEFAULT);
        frameLock = new Object();
        matrix = new float[16];
        frameReady = false;
        textureId = texId;
        sourceWidth = po2width;
        sourceHeight = po2height;
        transform = new LayerTransform(sourceRef);
    }

    @Override
    public final int setup() {
        super.setup();
        Matrix.orthoM(matrix, 0, 0.0f, padWidth, 0.0f, padHeight, -1.0f, 1.0f);
        transform.setTranslation(padWidth / 2.0f, padHeight / 2.0f);
        float scaledWidth = sourceWidth;
        float scaledHeight = sourceHeight;
        //源尺寸面积大于画面时, 按比画面更宽或更高的一边等比缩放到画面内.
        if (sourceWidth * sourceHeight > padWidth * padHeight) {
            // Compares aspect ratios by cross-multiplying: 2000 × 1000 in a 1280 × 720 pad is
            // wider and becomes 1280 × 640, while 1920 × 1080 ties and takes the else branch,
            // giving 1280 × 720; a 1500 × 100 source has less area than the pad and keeps its
            // size.
            if (sourceWidth * padHeight > sourceHeight * padWidth) {
                scaledHeight = scaledHeight * padWidth / scaledWidth;
                scaledWidth = padWidth;
            } else {
                scaledWidth = scaledWidth * padHeight / scaledHeight;
                scaledHeight = padHeight;
            }
        }
        if (transform != null) {
            transform.setScale(scaledWidth, scaledHeight);
        }
        // The fitted size, cast to int, becomes the layer size that the sub-layers also receive.
        layerWidth = (int) scaledWidth;
        layerHeight = (int) scaledHeight;
        refreshLayout();
        subLayers = new SubLayerManager(padWidth, padHeight, 3);
        refreshLayout();
        subLayers.setSize(layerWidth, layerHeight);
        // Signalled last, after the sub-layer manager exists, so a true waitForReady means
        // sub-layers can be added.
        synchronized (frameLock) {
            frameReady = true;
            frameLock.notify();
        }

        return 0;
    }


    @Override
   public final void processFrame() {
        super.processFrame();

        setInputTexture(textureId);
        // Every sub-layer gets the same texture id and draw state as the main layer for this
        // frame.
        subLayers.updateAll(textureId, getDrawState());
    }

    @Override
   public final void drawFrame() {

        // Auto-flush and manual modes use different tests to decide whether to draw this frame.
        if (isAutoFlush()) {
            if (shouldDrawAuto()) {
                transform.drawTexture(outputTextureId, matrix, getDrawState());
            }
        } else {
            if (shouldDrawManual()) {
                transform.drawTexture(outputTextureId, matrix, getDrawState());
            }
        }
        // Sub-layers are drawn after the main texture, whether or not the main texture was drawn.
        subLayers.drawAll();
    }

    @Override
    public final void releaseLayer() {
        super.releaseLayer();
        if (subLayers != null) {
            // Nulling the manager makes later add calls return null and removals do nothing.
            subLayers.clearAllLayers();
            subLayers = null;
        }
    }

    @Override
   public final boolean waitForReady() {
        synchronized (frameLock) {
            // True at once when setup() has already run, else only if it runs within 500 ms.
            try {
                if (!frameReady) frameLock.wait(500);
            }catch(Exception e){

            }
        }
        return frameReady;
    }

    @Override
   public final void onIdle() {
    }

    @Override
   public final boolean isTextureLayer() {
        return true;
    }

    @Override
   public final boolean supportsSubLayers() {
        return true;
    }

    @Override
   public final void prepareDraw() {
        super.prepareDraw();
        if (subLayers != null) {
            subLayers.releaseResources();
        }

    }

    @Override
   public final void resetDraw() {
        super.resetDraw();
        if (subLayers != null) {
            subLayers.startAll();
        }
    }

    @Override
   public final void flushQueue() {
        super.flushQueue();
        if (subLayers != null) {
            subLayers.processQueues();
        }

    }


    public SubLayer addSubLayer(){
        if(subLayers!=null){
            return subLayers.addSubLayer();
        }else{
            return null;
        }
    }
    public SubLayer addSubLayerUseMainFilter(boolean useMainFilter) {
        if(subLayers!=null){
            return subLayers.addSubLayerUseMainFilter(useMainFilter);
        }else{
            return null;
        }
    }

    public void removeSubLayer(SubLayer subLayer) {
        if ((subLayer != null) && (subLayers != null)) {
            // Removal goes through the manager's queue; flushQueue calls processQueues on the
            // manager.
            subLayers.enqueueLayer(subLayer);
        }
    }

    public void removeAllSubLayer() {
        if (subLayers != null) {
            subLayers.markDirty();
        }
    }

}
