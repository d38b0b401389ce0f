/*
 * GPU filter that multiplies red, green and blue by the uniform scale and leaves alpha unchanged,
 * using SketchAdjustFilter's vertex shader. Each init looks up scale and sets it to 0.8.
 */
package com.lansosdk.box;

import android.opengl.GLES20;

import com.lansosdk.LanSongFilter.LanSongFilter;

public class VolumeFilter extends LanSongFilter {
    /**
     * With scale 0.8, colour (0.5, 0.25, 1.0, 1.0) becomes (0.4, 0.2, 0.8, 1.0).
     */
    private static final String VOLUME_FRAGMENT_SHADER = "" +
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
            " uniform lowp float scale;\n"+
            "\n"+
            "void main() {\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    gl_FragColor=vec4(color.r*scale,color.g *scale,color.b *scale,color.a);"+
            "}\n";

	public int scaleLocation;

	public VolumeFilter()
	{
	    super(SketchAdjustFilter.NO_FILTER_VERTEX_SHADER, VOLUME_FRAGMENT_SHADER);
	}

	@Override
	public String getFragmentShader()
	{
		return VOLUME_FRAGMENT_SHADER;
	}

	@Override
	public void onInit()
	{
		super.onInit();
		scaleLocation = GLES20.glGetUniformLocation(getProgram(), "scale");
		setVolume(0.8f);
	}

	@Override
	public void onInit(int position)
	{
		super.onInit(position);
		scaleLocation = GLES20.glGetUniformLocation(getProgram(), "scale");
		setVolume(0.8f);
	}

	@Override
	public void onInitialized()
	{
		super.onInitialized();
	}

	/**
	 * Values of zero or below are ignored, so the previous scale stays in effect.
	 */
	public void setVolume(float volume)
	{
		if(volume > 0.0f)
		{
			setFloat(scaleLocation, volume);
		}
	}
}
