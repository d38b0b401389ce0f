/*
 * Holds a vertex and fragment shader pair that MediaUtils produces for a level, starting from
 * level 8 with 16 samples. setLevel rounds the new level, regenerates both sources and raises
 * dirty. isDirty and clearDirty expose that flag, and the getters read the sources under the same
 * lock that setLevel uses.
 */
package com.lansosdk.box;

import android.opengl.GLES20;

import com.lansosdk.LanSongFilter.LanSongFilter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 按级别生成着色器代码的滤镜.
 */
public final class LevelFilter extends LanSongFilter {
	  public boolean vertical=false;
	  public AtomicBoolean dirty=null;
	    public float level;
	    public String vertexSource;
	    public String fragmentSource;
	    public boolean paused=false;
	    
	    public LevelFilter(boolean vertical) {
	    	super(MediaUtils.getVertexShader(16L, 8.0f),MediaUtils.getFragmentShader(16, 8.0f));
	    	vertexSource=MediaUtils.getVertexShader(16L, 8.0f);
	        fragmentSource=MediaUtils.getFragmentShader(16, 8.0f);
	        level=8.0f;
	        dirty=new AtomicBoolean(false);
	        this.vertical=vertical;    	
	    }
	    

	    /**
	     * 设置级别,取整后与当前值不同时重新生成着色器代码.
	     * @param l
	     */
	    public final void setLevel(float l){
	    	synchronized(this)
	    	{
	    		// Math.round returns an int that is compared against the float level: 8.4 rounds
	    		// to 8 and changes nothing, while 9.6 becomes 10 and rebuilds the sources.
	    		if(Math.round(l)!=this.level){
	 	    	   this.level=Math.round(l);
	 	    	   long sampleCount=MediaUtils.getSampleCount(this.level);
	 	    	  
	 	    	   String vertex=MediaUtils.getVertexShader(sampleCount, this.level);
	 	    	   // A null source keeps the previous one, but dirty is still set below.
	 	    	   if(vertex!=null){
	 	    	      this.vertexSource=vertex;
	 	    	   }
	 	    	   String fragment=MediaUtils.getFragmentShader((int)sampleCount, this.level);
	 	    	   if(fragment!=null){
	 	    	       this.fragmentSource=fragment;
	 	    	   }
	 	    	   dirty.set(true);
	 	    	}
	    	}
	    }
	    public final boolean isDirty() {
	        return dirty.get();
	    }

	    public final void clearDirty() {
	        dirty.set(false);
	    }
	    
	    public final String getVertexSource(){
	    	synchronized(this){
	    		return vertexSource;
	    	}
	    }
	    public final String getFragmentSource(){
	    	synchronized(this){
	    		return fragmentSource;
	    	}
	    }
	    

	    @Override 
	    public final void onOutputSizeChanged(int width, int height) {
	        super.onOutputSizeChanged(width, height);

	        int uPWidth = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
	        int uPHeight = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
	        // This is one texel step on one axis: for a width of 720, texelWidthOffset is 1/720
	        // and the height offset is 0.
	        if (!vertical) {
	            setFloat(uPWidth, 1.0f / mOutputWidth);
	            setFloat(uPHeight, 0);
	        } else {
	            setFloat(uPWidth, 0);
	            setFloat(uPHeight, 1.0f / mOutputHeight);
	        }

	    }
}
