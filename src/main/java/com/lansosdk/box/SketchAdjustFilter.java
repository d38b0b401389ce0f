/*
 * GPU filter whose fragment shader multiplies each RGBA channel by its own uniform, alphaPercent,
 * redPercent, greenPercent and bluePercent, which onInitialized starts at 1.0. It also looks up
 * eight further uniform locations through LayerShader.uxo1 to uxo8 and fills them from the sketch,
 * fine and pixel-component values and the cut-down rectangle setters. Both onInit variants find
 * the locations and reset the defaults; onInitialized then pushes the values, so it relies on
 * onInit having run first.
 */
package com.lansosdk.box;

import android.opengl.GLES20;

import com.lansosdk.LanSongFilter.LanSongFilter;

public class SketchAdjustFilter extends LanSongFilter {
    /**
     * Passes each vertex position through unchanged and forwards two texture coordinates;
     * VolumeFilter reuses it too.
     */
    public static final String NO_FILTER_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "}";
    /**
     * Each channel is scaled separately, e.g. colour (0.8, 0.6, 0.4, 1.0) with redPercent 0.5 and
     * the others 1.0 becomes (0.4, 0.6, 0.4, 1.0).
     */
    private static final String SKETCH_ADJUST_FRAGMENT_SHADER = "" +
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform sampler2D inputImageTexture3;\n" +
            "uniform sampler2D inputImageTexture4;\n" +
            " \n"+
            " uniform lowp float alphaPercent;\n"+
            " uniform lowp float redPercent;\n"+
            " uniform lowp float greenPercent;\n"+
            " uniform lowp float bluePercent;\n"+
            "\n"+
            "void main() {\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    gl_FragColor=vec4(color.r*redPercent,color.g *greenPercent,color.b *bluePercent,color.a*alphaPercent);"+
            "}\n";

	public int sketchAdjustLocation;
	public int fineAdjustLocation;
	public int pixelComponentLocation;
	public int cutDownLeft;
	public int cutDownRight;
	public int cutDownTop;
	public int cutDownBottom;
	public int cutDownEnabledLocation;
	public float sketchAdjust;
    public float fineAdjust;
    public float[] pixelComponents;

	public SketchAdjustFilter()
	{
	    super(NO_FILTER_VERTEX_SHADER, SKETCH_ADJUST_FRAGMENT_SHADER);
	}

	@Override
	public String getFragmentShader() {
		return SKETCH_ADJUST_FRAGMENT_SHADER;
	}

	/**
	 * Defaults are reset here on every init, so values set before a re-init are lost once
	 * onInitialized pushes them.
	 */
	@Override
	public void onInit()
	{
		super.onInit();
		sketchAdjustLocation = LayerShader.uxo1(getProgram());
		fineAdjustLocation = LayerShader.uxo2(getProgram());
		pixelComponentLocation = LayerShader.uxo3(getProgram());
		cutDownLeft = LayerShader.uxo4(getProgram());
		cutDownRight = LayerShader.uxo5(getProgram());
		cutDownTop = LayerShader.uxo6(getProgram());
		cutDownBottom = LayerShader.uxo7(getProgram());
		cutDownEnabledLocation = LayerShader.uxo8(getProgram());
		sketchAdjust = 0.4f;
		fineAdjust = 0.1f;
	}

	@Override
	public void onInit(int position)
	{
		super.onInit(position);
		sketchAdjustLocation = LayerShader.uxo1(getProgram());
		fineAdjustLocation = LayerShader.uxo2(getProgram());
		pixelComponentLocation = LayerShader.uxo3(getProgram());
		cutDownLeft = LayerShader.uxo4(getProgram());
		cutDownRight = LayerShader.uxo5(getProgram());
		cutDownTop = LayerShader.uxo6(getProgram());
		cutDownBottom = LayerShader.uxo7(getProgram());
		cutDownEnabledLocation = LayerShader.uxo8(getProgram());
		sketchAdjust = 0.4f;
		fineAdjust = 0.1f;
	}

	@Override
	public void onInitialized()
	{
		super.onInitialized();
		// Pixel components start at (0.04, 0.9, 0.04), and the cut-down flag starts at 0.0 until
		// setCutDownRect turns it on.
		setPixelComponent(0.04f, 0.9f, 0.04f);
		setSketchAdjust(sketchAdjust);
		setFineAdjust(fineAdjust);
		setFloat(cutDownEnabledLocation, 0.0f);
		// All four percents start at 1.0, so the pixel passes unchanged.
		for (String percent : new String[] { "alphaPercent", "redPercent", "greenPercent", "bluePercent" })
			setFloat(GLES20.glGetUniformLocation(getProgram(), percent), 1.0f);
	}

	public void setCutDownRect(float left, float right, float top, float bottom)
	{
		// Rejects rectangles with right < left or bottom < top, e.g. left 0.6 with right 0.2;
		// equal edges are accepted.
		if(!(right >= left && bottom >= top))
			return;
		// Once set to 1.0, the flag is reset to 0.0 only by onInitialized.
		setFloat(cutDownEnabledLocation, 1.0f);
		setFloat(cutDownLeft, left);
		setFloat(cutDownRight, right);
		setFloat(cutDownTop, top);
		setFloat(cutDownBottom, bottom);
	}

	public void setFineAdjust(float fineAdjust)
	{
		this.fineAdjust = fineAdjust;
		setFloat(fineAdjustLocation, fineAdjust);
	}

	/**
	 * A new three-element array is made on every call and sent as one vec3 uniform.
	 */
	public void setPixelComponent(float p0, float p1, float p2)
	{
		pixelComponents = new float[] { p0, p1, p2 };
		setFloatVec3(pixelComponentLocation, pixelComponents);
	}

	public void setSketchAdjust(float sketchAdjust)
	{
		this.sketchAdjust = sketchAdjust;
		setFloat(sketchAdjustLocation, sketchAdjust);
	}
}
