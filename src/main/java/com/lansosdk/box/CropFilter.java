/*
 * Crops the input texture: the fragment shader maps each output coordinate into startX..endX and
 * startY..endY with mix, so the chosen region is stretched over the whole output. A crop can be
 * given as fractions of the input through setCropRect or in pixels through setCrop. Pixel values
 * become fractions once the output size is known, either at once or on the first
 * onOutputSizeChanged. The texel scale is pushed later through a TexelUpdateTask queued with
 * runOnDraw.
 */
package com.lansosdk.box;

import android.opengl.GLES20;

import com.lansosdk.LanSongFilter.LanSongFilter;

public final class CropFilter extends LanSongFilter {
    /**
     * The four fractions start at the full frame, 0 to 1 on both axes, so an unset crop passes the
     * image through.
     */
    public float cropLeft = 0.0f;
    public float cropTop = 0.0f;
    public float cropRight = 1.0f;
    public float cropBottom = 1.0f;

    public int startXLoc;
    public int endXLoc;

    public int startYLoc;
    public int endYLoc;
    
    public int outputWidth;
    public int outputHeight;

    public int cropX;
    public int cropY;
    public int cropWidth;
    public int cropHeight;

    public float texelScale = 1.0f;
    public boolean vertical = false;
    public boolean sizeInitialized = false;
    
    public CropFilter(){
    	super("attribute vec4 position;\n" +
    			"attribute vec4 inputTextureCoordinate;\n"+"attribute vec4 inputTextureCoordinate2;\n" +
    			" \n" +
    			"varying vec2 textureCoordinate;\n" +
    			"varying vec2 textureCoordinate2;\n" +
    			" \n" +
    			"void main()\n" +
    			"{\n" +
    			"    gl_Position = position;\n" +
    			"    textureCoordinate = inputTextureCoordinate.xy;\n" +
    			"    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
    			"}", 
    			"varying highp vec2 textureCoordinate;\n" +
    			"uniform sampler2D inputImageTexture;\n" +
    			" \n" +
    			"uniform highp float startX;\n" +
    			"uniform highp float endX;\n" +
    			"uniform highp float startY;\n" +
    			"uniform highp float endY;\n" +
    			" \n" +
    			"void main()\n" +
    			"{\n" +
    			"    highp vec2 cropCoordinate = vec2(mix(startX, endX, textureCoordinate.x), mix(startY, endY, textureCoordinate.y));\n" +
    			"    gl_FragColor = texture2D(inputImageTexture, cropCoordinate);\n" +
    			"}");
	
    	texelScale=1.0f;
    }

    public CropFilter(boolean pVertical) {
        this();
        vertical = pVertical;
    }

    public final void setTexelScale(float mTexelScale) {
        this.texelScale = mTexelScale;

        // The uniform update is deferred to the runOnDraw queue instead of being set here.
        runOnDraw(new TexelUpdateTask(this));
    }
    public static void refreshOffset(CropFilter cropFilter) {
        cropFilter.updateTexelOffset();
    }

    public final void setCropRect(float left, float top, float width, float height) {
        // Only a negative origin or a non-positive size is rejected; the rect is stored as edges,
        // so left 0.25 with width 0.5 gives right 0.75.
        if (left < 0.0f ||top < 0.0f ||width <= 0.0f ||height <= 0.0f) {
            return;
        }
        cropLeft = left;
        cropTop = top;
        cropRight = cropLeft + width;
        cropBottom = cropTop + height;

        setFloat(startXLoc, cropLeft);
        setFloat(endXLoc, cropRight);
        setFloat(startYLoc, cropTop);
        setFloat(endYLoc, cropBottom);
    }
    
    public final void setCrop(int x, int y, int width, int height) {
        if (x < 0 ||y < 0 ||width <= 0 ||height <= 0) {
            return;
        }
        this.cropX = x;
        this.cropY = y;
        this.cropWidth = width;
        this.cropHeight = height;

        // With an output of 1280x720, setCrop(320, 180, 640, 360) yields left 0.25, top 0.25,
        // right 0.75 and bottom 0.75; before the size is known only the pixel values are kept.
        if(this.outputWidth>0 && this.outputHeight>0){
        	 cropLeft = (float)x/this.outputWidth;
             cropTop = (float)y/this.outputHeight;
             cropRight = (float)(x+width)/this.outputWidth;
             cropBottom = (float)(y+height)/this.outputHeight;

            setFloat(startXLoc, cropLeft);
            setFloat(endXLoc, cropRight);
            setFloat(startYLoc, cropTop);
            setFloat(endYLoc, cropBottom);	
        }
    }
 
    
    
    private void updateTexelOffset() {
         int uPWidth = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
         int uPHeight = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
         if (!vertical) {
             // This is one texel step along the chosen axis: texelScale 1 over a width of 720
             // gives 1/720, and the other axis gets 0.
             setFloat(uPWidth, texelScale / mOutputWidth);
             setFloat(uPHeight, 0);
         } else {
             setFloat(uPWidth, 0);
             setFloat(uPHeight, texelScale / mOutputHeight);
         }
    }

    
    public final int getOutputWidth() {
		return outputWidth;
	}

	public final int getOutputHeight() {
		return outputHeight;
	}

    @Override
    public final void onInit(int program) {
        super.onInit(program);
        // These locations are read from the linked program, and every setFloat on the crop
        // uniforms uses them.
        startXLoc = GLES20.glGetUniformLocation(getProgram(), "startX");
        endXLoc = GLES20.glGetUniformLocation(getProgram(), "endX");
        startYLoc = GLES20.glGetUniformLocation(getProgram(), "startY");
        endYLoc = GLES20.glGetUniformLocation(getProgram(), "endY");
    }

    @Override 
    public final void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Only the first size change is handled; later ones update the base class but leave the
        // crop fractions as they are.
        if (!sizeInitialized) {
            sizeInitialized = true;
            updateTexelOffset();
            
            this.outputWidth=width;
            this.outputHeight=height;
            
            // A pixel crop set earlier through setCrop is converted now; otherwise the stored
            // fractions are pushed unchanged.
            if(cropX>=0 && cropY>=0 && cropWidth>0 && cropHeight>0 && width>0 && height>0){
            	cropLeft = (float)cropX/width;
                cropTop = (float)cropY/height;
                cropRight = (float)(cropX+cropWidth)/width;
                cropBottom = (float)(cropY+cropHeight)/height;	
            }

            setFloat(startXLoc, cropLeft);
            setFloat(endXLoc, cropRight);
            setFloat(startYLoc, cropTop);
            setFloat(endYLoc, cropBottom);
        }
    }
}
