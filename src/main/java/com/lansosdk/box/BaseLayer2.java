/*
 * Abstract layer holding the geometry, timing and per-frame effect state that the concrete layers
 * share. Callers call setAsset before setup, because setup builds the TextureRenderer from
 * whatever asset size is stored at that moment. start then prepares the renderer and sizes the two
 * RenderPipelines. Each frame, tickTime records the time, render chains queued FilterNodes,
 * animations, effects and the renderer over frameIndex, and renderPrimary/renderSecondary draw the
 * resulting index. Filter changes are queued in pendingAdd/pendingRemove under lock and applied at
 * the next render, and several setters skip their renderer work while renderer is still null.
 */
package com.lansosdk.box;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 层的基类, 提供设置位置/大小/旋转/缩放类型等操作.
 */
public abstract class BaseLayer2 
{   
	/**
	 * 当前帧的索引. 给子类使用
	 */
	public int frameIndex;
	  
	/**
	 * Type code passed in by the subclass; enableLooping refuses types 1 and 2, BlankLayer uses 3
	 * and FrameLayer 5.
	 */
	public int layerType;
   
    /**
     * start sizes primaryCanvas to the output resolution and secondaryCanvas to the layer size;
     * both draw the same frameIndex.
     */
    public RenderPipeline primaryCanvas;
    public RenderPipeline secondaryCanvas;
     
    /**
     * Created by setup and null before it, so setRotation, setMuted, centerOrigin, refresh and the
     * size part of setScaleType do nothing until then.
     */
    public TextureRenderer renderer;  
    
    public boolean  muted; 
    /**
     * Set only when setMuted actually reached the renderer.
     */
    public boolean  muteSet;
    /**
     * 外部初始化的层宽度 
     */
    public int layerWidth;
    /**
     * 外部初始化的层高度 
     */
    public int layerHeight;  
    
    /**
     * 当前素材的宽度
     */
    public  int assetWidth;
    /**
     * 当前素材的高度
     */
    public  int assetHeight; 
    
    /**
     * 输出分辨率宽度 
     */
    public  int outputWidth;
    /**
     * 输出分辨率高度 
     */
    public  int outputHeight;
    
    //以下变量都是计算而来的,重新设置了setScaleType会改变.
    public float contentWidth;
    /**
     * contentWidth and contentHeight start as the asset size in setAsset and become the fitted
     * size in setScaleType; setAnchor uses them to put the content's edge on the layer's edge.
     */
    public float contentHeight;
    public float scaledWidth; 
    public float scaledHeight;

    /**
     * Keeps the angle exactly as given to setRotation (for example -90), while the renderer gets
     * the normalized value; setAsset resets it to 0.
     */
    public float rotation;//旋转角度值.
    /**
     * positionX/positionY are in top-left-origin layer coordinates; setup centers them and
     * setPosition overwrites them.
     */
    public float positionX;
    public float positionY;
    /**
     * Output of setScaleType; centerOrigin falls back to the asset size when either is still 0.
     */
    public float fitWidth;
    public float fitHeight;
 
    public  String pathOverride = null;
    /**
     * 层对应的素材路径
     */
    public  String assetPath = null;
     
    /**
     * 不为0时, tickTime返回false
     */
    public AtomicInteger busyCount = new AtomicInteger(0);
    /**
     * Last time passed to tickTime; every animation and effect receives it in apply.
     */
    public long timeUs = 0;
    public long startUs = 0;
    public long endUs = 0;
    
    public  AtomicBoolean looping = new AtomicBoolean(false);
    /**
     * Copy of the asset duration taken in setAsset.
     */
    public  long  cachedDurationUs = 0L; //原始时长.
    public  long  assetDurationUs;//素材的时长,
    public  long  playDurationUs; //呈现出来的时长
    
    public long spareDurationUs = 0L;
    public AtomicBoolean muteRequested = new AtomicBoolean(false);

    public AtomicBoolean visible = new AtomicBoolean(true);//默认为true
    
    public AtomicBoolean released = new AtomicBoolean(false);  
    public AtomicBoolean running  = new AtomicBoolean(false);   
    public  TimelineHandler timelineHandler = null;
    public RenderHandler renderHandler = null;
    public  AtomicBoolean prepared = new AtomicBoolean(false);
 //==============================================================================
    public LSOLayerPosition anchor = LSOLayerPosition.NONE;
    /**
     * 在setAnchor中置为true, setPosition使用后复位
     */
    public boolean anchorSet = false;
    public boolean  dirty = false;
    public float    scale = 1.0f;
    /**
     * Guards the FilterNode lists and the animation and effect lists; advanceAnimations and stop
     * both take it.
     */
    public Object   lock = new Object();
    /**
     * Filters queued for adding; advanceAnimations moves them into activeUpdaters at the start of
     * the next render.
     */
    public List<FilterNode>  pendingAdd = new ArrayList<FilterNode>();
    public List<FilterNode>  pendingRemove = new ArrayList<FilterNode>();
    
    public  List<FilterNode>  activeUpdaters = new ArrayList<FilterNode>();
    
    public  List<LSOAnimation> effects = new ArrayList<LSOAnimation>();  
    public  List<LSOAnimation> animations = new ArrayList<LSOAnimation>();  
    public LSOAnimation inAnimation = null;
    public LSOAnimation outAnimation = null;
  
    public LayerState  layerState=null; 
    
    public AtomicBoolean  needsRedraw = new AtomicBoolean(false);
    public AtomicBoolean enabled = new AtomicBoolean(true);
     
    /**
     * 创建一个BaseLayer子类, 需要指定层的类型.
     * @param layerType
     */
     public BaseLayer2(int layerType)
     {
     	// Both pipelines exist from construction on, but they are only sized when start runs.
     	this.layerType = layerType; 

     	primaryCanvas = new RenderPipeline(); 
     	secondaryCanvas = new RenderPipeline();  
     }
   
     
     /**
      * 复位, 默认无操作, 子类可覆盖.
      */
     public void reset()
     {
     	
     } 
   
     
    
    /**
     * 画面布局是从左到右,从上到下. (0左上, width右下 ),
     * 但是opengl画面布局是从左下开始,到右上方向. 所以需要转换Y轴位置.
     * 
     * @param x 横向
     * @param y 纵向
     */
     public final void setPosition(float x, float y) {
        positionX = x;
        positionY = y;

        // anchorSet is true only when the call comes from setAnchor, so a direct call drops the
        // anchor back to NONE; the flag is then cleared for the next call.
        if (!anchorSet) {
            anchor = LSOLayerPosition.NONE;
        }
        anchorSet = false;

        // The renderer's Y axis starts at the bottom: with layerHeight 720 and y 100 the renderer
        // receives 620.
        float flippedY = layerHeight - y; 
        renderer.setPosition(x, flippedY); 
    }
     
    
     
   public int start()
   {
   	   // A second start while running returns 0 without preparing or resizing again; stop clears
   	   // running.
   	   if(running.get()){
   		   return 0;
   	   }
   	   running.set(true);
   	   
   	      renderer.prepare();
   	     	primaryCanvas.resize(outputWidth,outputHeight);
      		secondaryCanvas.resize(layerWidth, layerHeight);
      		return 0;
   } 
   
   
 
	
   /**
    * 给子类使用, 设置层宽高和输出宽高.
    * @param width 层宽度
    * @param height 层高度
    * @param outWidth 输出宽度
    * @param outHeight 输出高度
    */
   public final void setup(int width, int height, int outWidth, int outHeight) {
       layerWidth = width;
       layerHeight = height;
       // A freshly set-up layer sits at the center of its own area, e.g. (360, 640) for a 720x1280
       // layer.
       positionX = width / 2f;
       positionY = height / 2f;
       outputWidth = outWidth;
       outputHeight = outHeight;
       // Uses assetWidth/assetHeight as they are now, so they must already be set by setAsset.
       renderer = new TextureRenderer(assetWidth, assetHeight, width, height);
   }

     public final void  setAnchor(LSOLayerPosition position){ 
         int layerH = layerHeight ;
        anchor = position;
        anchorSet = true; 
        // Example LEFT_TOP with 200x100 content gives position (100, 50), putting the content's
        // top-left corner at the layer origin. Any other value, such as NONE, stores the anchor
        // and leaves anchorSet true without moving the layer.
        if (position == LSOLayerPosition.LEFT_TOP) {
            setPosition(contentWidth / 2, contentHeight / 2);
        } else if (position == LSOLayerPosition.LEFT_BOTTOM) {
            setPosition(contentWidth / 2, layerH - contentHeight / 2);
        } else if (position == LSOLayerPosition.RIGHT_TOP) {
        	setPosition(layerWidth - contentWidth / 2, contentHeight / 2);
        } else if (position == LSOLayerPosition.RIGHT_BOTTOM) {
        	setPosition(layerWidth - contentWidth / 2, layerH - contentHeight / 2);
        } else if (position == LSOLayerPosition.LEFT) {
        	setPosition(contentWidth / 2, layerHeight / 2f);
        } else if (position == LSOLayerPosition.RIGHT) {
        	setPosition(layerWidth - contentWidth / 2, layerHeight / 2f);
        } else if (position == LSOLayerPosition.TOP) {
        	setPosition(layerWidth / 2f, contentHeight / 2);
        } else if (position == LSOLayerPosition.BOTTOM) {
        	setPosition(layerWidth / 2f, layerH - contentHeight / 2);
        } else if (position == LSOLayerPosition.CENTER) {
        	setPosition(layerWidth / 2f, layerHeight / 2f);
        }
    }

     
     
    
     /**
      * 设置旋转, 角度归一化到 0-360度 后交给renderer.
      * @param angle
      */
     public final void setRotation(float angle) {
        float normalized = angle;
        // Wraps the angle into [0, 360): 725 becomes 5 and -90 becomes 270.
        while (normalized >= 360) {
            normalized -= 360;
        }
        while (normalized < 0) {
            normalized += 360;
        }
        if(renderer != null){
        	this.rotation = angle;
        	renderer.setRotation(normalized); 
        }
    }    

    private int advanceAnimations(int frameNumber)
    {
    	
    	synchronized (lock)
     {
    		// Removals run before additions, and every queued updater is released even if it never
    		// became active.
    		if( pendingRemove.size()>0)
    		{
    			for(FilterNode updater:pendingRemove)
    			{
    				if(activeUpdaters.contains(updater))
    				{
    					activeUpdaters.remove(updater);
    				}
    				updater.release();
    			}
    			pendingRemove.clear();
    		}
    		
    		if( pendingAdd.size()>0)
    		{
    			for(FilterNode updater:pendingAdd)
    			{
    				// An updater already active is not added twice.
    				if(!activeUpdaters.contains(updater)){
    					activeUpdaters.add(updater);
    				}
    			}
    			pendingAdd.clear();
    		}
    		
    		
    		if(activeUpdaters.size() >0)
    		{
    			// Chained: each updater receives the index returned by the one before it, and the
    			// last result is passed on to the animations.
    			for(FilterNode updater:activeUpdaters){
    				frameNumber = updater.draw(frameNumber);
    			}
    		}
       /**
        * 先执行Animation, 再执行Effect.
        */
        if (animations != null && animations.size() > 0) {
            // Walks backwards so removing a finished entry does not shift entries not yet checked.
            for (int i = animations.size() - 1; i >= 0; i--) {
            	LSOAnimation animation = animations.get(i);
                if (animation.isFinished()) {
                    animation.release();
                    animations.remove(animation);
                }
            }
            for (LSOAnimation animation : animations) {
            	// Each remaining animation gets the asset size, the current index and timeUs, and
            	// its returned index feeds the next one.
            	frameNumber = animation.apply(assetWidth, assetHeight, frameNumber, timeUs);
            } 
        }
        
        if (effects != null && effects.size() > 0) {
            for (int i = effects.size() - 1; i >= 0; i--) {
            	LSOAnimation effect = effects.get(i);
                if (effect.isFinished()) {
                	effect.release();
                	effects.remove(effect);
                }
            }
            for (LSOAnimation effect : effects) {
            	frameNumber = effect.apply(assetWidth, assetHeight, frameNumber, timeUs);
            } 
        } 
		return frameNumber;
      }
    }
    /**
     * 执行滤镜/动画/特效后绘制当前层, 结果索引保存到frameIndex, 给renderPrimary/renderSecondary使用.
     */ 
    public void render()
    {    
      	  if(renderer != null) {
              // frameIndex goes in, passes through filters, animations and effects, then through
              // renderer.draw; the final index is what renderPrimary and renderSecondary draw.
              int frameNumber = advanceAnimations(frameIndex);
              frameIndex = frameNumber;
                int index = renderer.draw(frameNumber);
                frameIndex = index;
            }
    } 
    
    public void stop()
    {
   	 synchronized (lock) { 
   		 	// Queued removals are released here.
   		 	if( pendingRemove.size()>0)
   		 	{
   		 		for(FilterNode updater:pendingRemove)
   		 		{
   		 			updater.release();
   		 		}
   		 		pendingRemove.clear();
   		 	}
   		 	 
   		 	 // Pending additions stay queued; animations and effects are released and dropped from
   		 	 // their lists.
   		 	 for(FilterNode updater:activeUpdaters)
			 {
   			 	updater.release();
			 } 
   		 	
   		 	activeUpdaters.clear();
   		 	
           if (animations != null && animations.size() > 0) {
               for (int i = animations.size() - 1; i >= 0; i--) {
               	animations.get(i).release();
               }
               animations.clear();
           }
           if (effects != null && effects.size() > 0) {
               for (int i = effects.size() - 1; i >= 0; i--) {
               	effects.get(i).release();
               }
               effects.clear();
           } 
        }
   	 // Cleared outside the lock so a later start can prepare the renderer again.
   	 running.set(false);
    }
   

    
    public void renderPrimary()
    { 
    	if(primaryCanvas != null){
    		primaryCanvas.drawFrame(frameIndex);
    	}
    }
    
    
    public void renderSecondary()
    {
    	if(secondaryCanvas != null ){
    	 secondaryCanvas.drawFrame(frameIndex);
    	}
    }

   
    /**
     * 设置该层循环播放. 默认是不循环的.<br/>
     */
     public final void enableLooping()
    {
    	// Types 1 and 2 only log a warning and stay non-looping.
    	if(layerType == 1 ||
    	   layerType == 2)
    	{
    	  LSOLog.w("concat layer not support looping. (拼接图层不支持循环)");	
    	 
    	}else{
    	looping.set(true); 
    	}
    } 
     public final void centerOrigin() 
    {
       if(renderer !=null){ 
        // Example: with no scale type set and a 640x480 asset, the renderer size becomes 320x240.
        if (fitWidth == 0 || fitHeight == 0) {
            fitWidth = assetWidth;
            fitHeight = assetHeight;
        }
        renderer.setSize(fitWidth*0.5f, fitHeight*0.5f);
       	}
    }

     public final void setAsset(String path, int width, int height,
				long durationUs)
    {
    	// Does not touch the renderer; the sizes stored here are the ones setup hands to the
    	// TextureRenderer.
    	assetPath = path;

        assetWidth = width;
        assetHeight = height;
        assetDurationUs = durationUs;
        cachedDurationUs = assetDurationUs;
        LSOLog.d(" asset size is :"+assetWidth+ " x "+ assetHeight+ " duration:"+
        		(assetDurationUs) );
        
        // Content size, rotation and play duration are all reset to the new asset's values.
        contentWidth = assetWidth;
        contentHeight = assetHeight;
        rotation = 0;
        playDurationUs = durationUs; 
    } 
     
     public final void setMuted(boolean mute)
     {
    	 if(renderer !=null){
    		this.muted = mute;
    		muteSet = true;
     		renderer.setMuted(mute, true);
    	 }
     }
 	public final boolean tickTime(long absTimeUs)
	{
 		//busyCount不为0时返回false, 这时不应该执行后面的绘制操作.
 		this.timeUs = absTimeUs;
 		 // timeUs is recorded even when busyCount is nonzero.
 		 return (busyCount.get() == 0);
	}
	
 	
 	/**
 	 * 设置FrameIndex
 	 * @param index
 	 */
 	public final void setFrameIndex(int index)
 	{
 		this.frameIndex = index;
 	}
 	
 	
 	/**
 	 * 设置当前层尺寸缩放的类型.
 	 * @param  type  尺寸缩放类型<br/>
 	 *   VIDEO_SCALE_TYPE, CROP_FILL_COMPOSITION 根据素材和层的宽高计算<br/>
 	 *   FILL_COMPOSITION, 使用层的宽高<br/>
 	 *   其他, 使用素材的原始宽高<br/>
 	 */
 	public final void setScaleType(LSOScaleType type) {
        ScaledSize size;
        if (type == LSOScaleType.VIDEO_SCALE_TYPE) {
            // Other scale types, including the ORIGINAL that BlankLayer passes, keep the asset
            // size.
            size = MediaUtils.fitSize(assetWidth, assetHeight, layerWidth,
                    layerHeight);
        } else if (type == LSOScaleType.CROP_FILL_COMPOSITION) {
            size = MediaUtils.cropFillSize(assetWidth, assetHeight, layerWidth,
                    layerHeight);
        } else if (type == LSOScaleType.FILL_COMPOSITION) {
            size = new ScaledSize(layerWidth, layerHeight);
        } else {
            size = new ScaledSize(assetWidth, assetHeight);
        }
        fitWidth = size.width;
        fitHeight = size.height;

        float width = fitWidth;
        float height = fitHeight;
        // Without a renderer only fitWidth/fitHeight change; the content and scaled sizes keep
        // their old values.
        if(renderer !=null){
            renderer.setSize(width, height);
            contentWidth = width;
            contentHeight = height;
            scaledWidth = width;
            scaledHeight = height;
        	}
    }
  	
 	public final void  refresh()
 	{
 		if(renderer !=null){
 			renderer.refresh();
 		}
 	}

	@Override
	public String toString() {
		return "Layer Size: "+ contentWidth + " x "+ contentHeight + "\n" +
				" position:"+positionX +" x "+positionY;
	}
}
