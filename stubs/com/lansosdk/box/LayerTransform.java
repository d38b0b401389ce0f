// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): the quad a Layer is drawn with; drawing is inert here.
package com.lansosdk.box;

public class LayerTransform {
    public final GeometryBuffer geometry;
    public float translateX, translateY;
    public float scaleX = 1f, scaleY = 1f;
    public boolean flipX, flipY;

    public LayerTransform(GeometryBuffer geometry) {
        this.geometry = geometry;
    }

    public void setTranslation(float x, float y) {
        translateX = x;
        translateY = y;
    }

    public void setScale(float x, float y) {
        scaleX = x;
        scaleY = y;
    }

    public void setFlip(boolean horizontal, boolean vertical) {
        flipX = horizontal;
        flipY = vertical;
    }

    public void setDefaultColor() { }
    public void resetGeometry() { }
    public void draw(int textureId, float[] matrix, int drawState) { }
    public void draw(DrawPadUpdateMode mode, float[] matrix, int drawState) { }
    public void drawTexture(int textureId, float[] matrix, int drawState) { }
    public void drawTransformed(int textureId, int drawState, float[] matrix, float[] textureMatrix) { }
    public void drawWithShader(LayerEffect effect, float[] matrix, int textureId) { }
    public void recycle() { }
}
