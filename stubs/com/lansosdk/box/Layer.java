// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): base of the draw-pad layers; keeps their state, draws nothing.
package com.lansosdk.box;

import android.graphics.PointF;

import com.lansosdk.LanSongFilter.LanSongFilter;

public class Layer {
    public int layerWidth, layerHeight;
    public int padWidth, padHeight;
    public int drawWidth, drawHeight;
    public int frameWidth, frameHeight;
    public int originalWidth, originalHeight;
    public int canvasWidth, canvasHeight;
    public int viewWidth, viewHeight;
    public int layerTexture = -1;
    public int outputTextureId = -1;
    public long padTime;
    public long currentTime;
    public DrawPadUpdateMode drawMode;
    public LanSongFilter filter;
    /** the quad the layer is drawn with; subclasses use one name or the other */
    public LayerTransform renderer;
    public LayerTransform transform;

    public float positionX, positionY;
    public float scaleX = 1f, scaleY = 1f;
    public float rotation;
    public float red = 1f, green = 1f, blue = 1f, alpha = 1f;
    public int visibility = 0;
    public long startTimeUs = 0, endTimeUs = Long.MAX_VALUE;
    public boolean running = false;

    public Layer(int padWidth, int padHeight, LanSongFilter filter, DrawPadUpdateMode drawMode) {
        this.padWidth = padWidth;
        this.padHeight = padHeight;
        this.viewWidth = padWidth;
        this.viewHeight = padHeight;
        this.canvasWidth = padWidth;
        this.canvasHeight = padHeight;
        this.filter = filter;
        this.drawMode = drawMode;
    }

    public float getPositionX() { return positionX; }
    public float getPositionY() { return positionY; }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public float getRotation() { return rotation; }

    public void setPosition(float x, float y) {
        positionX = x;
        positionY = y;
    }

    public void setScale(float x, float y) {
        scaleX = x;
        scaleY = y;
    }

    public void setScale(float scale) {
        setScale(scale, scale);
    }

    public void setScaledValue(float width, float height) {
        setScale(width / Math.max(1, layerWidth), height / Math.max(1, layerHeight));
    }

    public void setRotate(float angle) {
        rotation = angle;
    }

    public void setRedPercent(float percent) { red = percent; }
    public void setGreenPercent(float percent) { green = percent; }
    public void setBluePercent(float percent) { blue = percent; }
    public void setAlphaPercent(float percent) { alpha = percent; }

    public void setRGBAPercent(float percent) {
        red = green = blue = alpha = percent;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setDisplayTimeRange(long startUs, long endUs) {
        startTimeUs = startUs;
        endTimeUs = endUs;
    }

    public boolean hasTimeRange() {
        return startTimeUs > 0 || endTimeUs != Long.MAX_VALUE;
    }

    public boolean isInTimeRange() {
        return padTime >= startTimeUs && padTime <= endTimeUs;
    }

    public boolean shouldDraw() {
        return visibility == 0 && (!hasTimeRange() || isInTimeRange());
    }

    public int getDrawState() { return 0; }
    public boolean isRunning() { return running; }
    public boolean isAutoFlush() { return drawMode == DrawPadUpdateMode.AUTO_FLUSH; }
    public boolean shouldDrawAuto() { return isAutoFlush() && shouldDraw(); }
    public boolean shouldDrawManual() { return !isAutoFlush() && shouldDraw(); }

    public void setSourceSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    public void setLayerTexture(int textureId) { layerTexture = textureId; }
    public void setTextureId(int textureId) { layerTexture = textureId; }
    public void setInputTexture(int textureId) { layerTexture = textureId; }
    public void setLayerFilter(LanSongFilter filter) { this.filter = filter; }

    public void update(long timeUs) {
        padTime = timeUs;
        currentTime = timeUs;
    }

    // lifecycle hooks; subclasses draw in them, the base keeps no GL state
    public void init() { running = true; }
    public void prepare() { }
    public int setup() { return 0; }
    public int setupLayer() { return 0; }
    public int initLayer() { return 0; }
    public int onLayerSetup() { return 0; }
    public void onSetupDone() { }
    public void onInitDone() { }
    public void prepareLayer() { }
    public void prepareFrame() { }
    public void prepareDraw() { }
    public void processFrame() { }
    public void processPendingTasks() { }
    public void updateTransform() { }
    public boolean updateLayer() { return false; }
    public void onUpdateFrame() { }
    public void onUpdateTexture() { }
    public void drawFrame() { }
    public void onDrawFrame() { }
    public void drawLayer() { }
    public void resetDraw() { }
    public void refreshLayout() { }
    public void refreshLayer() { }
    public void flushQueue() { }
    public void onIdle() { }
    public void pauseLayer() { }
    public void onLayerPause() { }
    public void resumeLayer() { }
    public void onLayerResume() { }
    public void finishLayer() { }
    public void stopLayer() { running = false; }
    public boolean isStopped() { return !running; }
    public void onLayerRemoved() { }
    public void releaseLayer() { }
    public void onLayerRelease() { }
    public void release() { running = false; }

    public boolean waitForSetup() { return true; }
    public boolean waitForInit() { return true; }
    public boolean waitForReady() { return true; }
    public boolean isReady() { return true; }
    public boolean isLayerPrepared() { return true; }
    public boolean hasFrameInput() { return false; }
    public boolean hasAudio() { return false; }
    public boolean supportsSubLayers() { return false; }
    public boolean isCameraLayer() { return false; }
    public boolean isTextureLayer() { return false; }

    public void setVisibleCircle(float radius, PointF center) { }
    public void setVisibleCircleBorder(float width, float red, float green, float blue, float alpha) { }
    public void setVisibleRect(float startX, float endX, float startY, float endY) { }
    public void setVisibleRectBorder(float width, float red, float green, float blue, float alpha) { }
}
