// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): texture loading, inert here (no GL).
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TextureUtils {
    public static final float[] IDENTITY_MATRIX = new float[16];
    public static final float[] DEFAULT_TEXTURE_MATRIX = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
        Matrix.setIdentityM(DEFAULT_TEXTURE_MATRIX, 0);
    }

    public static FloatBuffer createFloatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** @return the texture id, or the given previous id (-1 for none): no texture is made here */
    public static int loadTexture(Bitmap bitmap, int previousTextureId, boolean recycle) {
        return previousTextureId;
    }

    public static int loadBufferTexture(ByteBuffer pixels, int width, int height, int previousTextureId) {
        return previousTextureId;
    }

    public static void deleteTexture(int textureId) { }
}
