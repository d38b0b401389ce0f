// Stand-in for a missing part of the video SDK's filters (a renderer is not rebuilt): a filter's shaders and values; nothing is compiled or drawn.
package com.lansosdk.LanSongFilter;

import java.util.LinkedList;

public class LanSongFilter {
    public static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\n"
            + "void main() {\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
    public static final String NO_FILTER_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}";

    public final String vertexShader;
    public final String fragmentShader;
    public final LinkedList<Runnable> runOnDraw = new LinkedList<>();
    public int program = 0;
    public float mOutputWidth, mOutputHeight;

    public LanSongFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public LanSongFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public String getFragmentShader() {
        return fragmentShader;
    }

    public int getProgram() {
        return program;
    }

    public void onInit() { }

    public void onInit(int program) {
        this.program = program;
    }

    public void onInitialized() { }

    public void onOutputSizeChanged(int width, int height) {
        mOutputWidth = width;
        mOutputHeight = height;
    }

    /** runs the task before the next draw */
    public void runOnDraw(Runnable task) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(task);
        }
    }

    /**
     * setFloat and setFloatVec3 do nothing in this stub, whereas the SDK's filter, like the
     * GPUImage filter it follows, queues the matching glUniform call to run before the next draw.
     */
    public void setFloat(int location, float value) { }
    public void setFloatVec3(int location, float[] values) { }
}
