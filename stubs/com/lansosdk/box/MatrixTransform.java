// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a sprite's 2-D transform; drawing is inert here.
package com.lansosdk.box;

public class MatrixTransform {
    public float originX, originY;
    public float width, height;
    public float rotation;
    public float positionX, positionY;

    public void setOrigin(float x, float y) {
        originX = x;
        originY = y;
        positionX = x;
        positionY = y;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setPosition(float x, float y) {
        positionX = x;
        positionY = y;
    }

    public float getScaledWidth() {
        return width;
    }

    public void build() { }
    public void draw(EdgeFilter filter, float[] matrix, int textureId) { }
    public void draw(QuadRenderer quad, float[] matrix, int textureId) { }
}
