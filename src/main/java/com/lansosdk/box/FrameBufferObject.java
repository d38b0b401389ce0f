/*
 * Wraps an offscreen render target. The constructor creates a framebuffer, an RGBA color texture
 * of w×h and a renderbuffer through GLUtils, attaches both, checks completeness and unbinds. begin
 * binds the framebuffer, sets the viewport to its size and clears it, so later draws land in the
 * texture that getTextureId exposes for a later pass. release deletes all three objects, and every
 * call needs a current GL context on the calling thread.
 */
package com.lansosdk.box;

import android.opengl.GLES20;

public final class FrameBufferObject {
	public int[] frameBufferIds;
    public int[] textureIds;
    public int[] depthBufferIds;
    
    public int width;
    public int height;
    
    public float clearRed = 0.0f;
	public float clearGreen = 0.0f;
	public float clearBlue = 0.0f;
	public float clearAlpha = 0.0f;
    
	
    public FrameBufferObject(int w, int h) {
        this.width=w;
        this.height=h;
  
        if (frameBufferIds != null) {
        	GLES20.glDeleteFramebuffers(1, frameBufferIds, 0);
        	frameBufferIds = null;
        }
        if (textureIds != null) {
        	GLUtils.deleteTextures(1, textureIds);
        	textureIds = null;
        }
        if (depthBufferIds != null) {
        	GLES20.glDeleteRenderbuffers(1, depthBufferIds, 0);
        	depthBufferIds = null;
        }
        
        // There is one id per object, and index 0 is the only one used.
        frameBufferIds = new int[1];
        textureIds = new int[1];
        depthBufferIds = new int[1];
        
        GLUtils.genFramebuffers(frameBufferIds, 0);
        GLUtils.genRenderbuffers(depthBufferIds);
 
        GLUtils.activeTexture(GLES20.GL_TEXTURE0); 
        GLUtils.genTextures(1, textureIds, 0); 
        GLUtils.bindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        // Null data only allocates the w×h storage; its contents are undefined until drawn or
        // cleared.
        GLUtils.texImage2D(GLES20.GL_RGBA, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        // Clamping stops samples at the edges from wrapping to the opposite side, and linear
        // filtering blends neighbouring texels when the texture is scaled.
        GLUtils.texParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);
        GLUtils.texParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);
 
         GLUtils.bindRenderbuffer(depthBufferIds[0]);
        GLUtils.renderbufferStorage(width, height);
        
        GLUtils.bindFramebuffer(frameBufferIds[0]);
        GLUtils.framebufferRenderbuffer(depthBufferIds[0]); //把render和Depth进行绑定
        
        // The texture becomes the color attachment, so whatever is drawn while this framebuffer is
        // bound is readable through getTextureId.
        GLUtils.framebufferTexture2D(textureIds[0]);
        
        int status = GLUtils.checkFramebufferStatus();
        // An incomplete framebuffer is only logged; the object is still built.
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
        	 LSOLog.e(": Failed to set up render buffer with status " + status);
        }
        
       GLUtils.bindTexture(GLES20.GL_TEXTURE_2D,0);
       GLUtils.bindFramebuffer(0); //绑定到0，即可以渲染到屏幕;
    }
    
    /**
     * This does the same setup as the first constructor, except that texture unit 2 is active
     * while the texture is made; the byte argument only picks this overload.
     */
    public FrameBufferObject(int w, int h,byte b) {
        this.width=w;
        this.height=h;
  
        if (frameBufferIds != null) {
        	GLES20.glDeleteFramebuffers(1, frameBufferIds, 0);
        	frameBufferIds = null;
        }
        if (textureIds != null) {
        	GLUtils.deleteTextures(1, textureIds);
        	textureIds = null;
        }
        if (depthBufferIds != null) {
        	GLES20.glDeleteRenderbuffers(1, depthBufferIds, 0);
        	depthBufferIds = null;
        }
        
        frameBufferIds = new int[1];
        textureIds = new int[1];
        depthBufferIds = new int[1];
        
        GLUtils.genFramebuffers(frameBufferIds, 0);
        GLUtils.genRenderbuffers(depthBufferIds);
 
        GLUtils.activeTexture(GLES20.GL_TEXTURE2); 
        GLUtils.genTextures(1, textureIds, 0); 
        GLUtils.bindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLUtils.texImage2D(GLES20.GL_RGBA, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLUtils.texParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);
        GLUtils.texParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);
 
         GLUtils.bindRenderbuffer(depthBufferIds[0]);
        GLUtils.renderbufferStorage(width, height);
        
        GLUtils.bindFramebuffer(frameBufferIds[0]);
        GLUtils.framebufferRenderbuffer(depthBufferIds[0]); //把render和Depth进行绑定
        
        GLUtils.framebufferTexture2D(textureIds[0]);
        
        int status = GLUtils.checkFramebufferStatus();
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
        	 LSOLog.e(": Failed to set up render buffer with status " + status);
        }
        
       GLUtils.bindTexture(GLES20.GL_TEXTURE_2D,0);
       GLUtils.bindFramebuffer(0); //绑定到0，即可以渲染到屏幕;
    }
    
    /**
     * Makes begin clear to opaque black; until this is called, clearAlpha 0 gives transparent
     * black.
     */
    public final void setClearColor() {
        clearRed = clearGreen = clearBlue = 0.0f;
        clearAlpha = 1.0f;
    }
    
    public final void begin() {
        GLUtils.bindFramebuffer(frameBufferIds[0]);
        OffscreenSurface.setViewport(width, height);
        GLUtils.clearColor(0.0f, 0.0f, 0.0f, clearAlpha);
        // Depth is cleared along with color, so each pass starts from an empty target.
        GLUtils.clear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    public final int getTextureId() {
        return textureIds[0];
    }
    
    
    /**
     * Arrays are nulled after deletion, so a second release does nothing; begin or getTextureId
     * afterwards would dereference null.
     */
    public final void release(){
           if (frameBufferIds != null) {
        	GLES20.glDeleteFramebuffers(1, frameBufferIds, 0);
        	frameBufferIds = null;
        }
        if (depthBufferIds != null) {
        	GLES20.glDeleteRenderbuffers(1, depthBufferIds, 0);
        	depthBufferIds = null;
        }
        if (textureIds != null) {
        	GLUtils.deleteTextures(1, textureIds);
        	textureIds = null;
        }
    }
}
