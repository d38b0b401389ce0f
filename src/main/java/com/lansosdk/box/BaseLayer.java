/*
 * Holds one layer's geometry, timing and queued effects, and runs its per-frame draw. init creates
 * the renderer that sizing, rotation, moveTo and drawFrame feed. setCanvasSize and setViewSize
 * store sizes that beginDraw hands to the renderer and frameBuffer once until reset. A frame is
 * drawn by setting drawResult, calling drawFrame to pass it through filters, animations, effects
 * and then the renderer, and calling flush to draw the result into frameBuffer. Filter changes are
 * queued under lock and take effect at the start of the next drawFrame, while isActive decides
 * from currentTime whether the layer is inside its time window.
 */
package com.lansosdk.box;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 图层的基类, 保存图层的尺寸, 位置, 时间, 以及滤镜/动画/特效列表.
 */
public abstract class BaseLayer {

	/**
	 * 画布的宽度, 单位像素
	 */
	public int canvasWidth;
	/**
	 * 画布的高度, 单位像素
	 */
	public int canvasHeight;
	/**
	 * 视窗的宽高
	 */
	public int viewWidth, viewHeight;
	/**
	 * 图层中心点在画布上的位置
	 */
	public float positionX, positionY;

	/** 按缩放类型计算出的宽高 */
	public float scaleX, scaleY;

	/**
	 * 原始的图层大小
	 */
	public int width, height;
	public String sourcePath=null;
	public String name=null;

	/** 图层当前的显示宽高 */
	public float scaledWidth, scaledHeight;
	public float rotation; // 旋转角度
	public float lastWidth, lastHeight;

	public LayerState mask = null;
	/**
	 * 是否绘制
	 */
	public boolean drawEnabled = true;

	public long startTime;
	/** 结束时间 */
	public long endTime;
	public long currentTime = 0; // 当前时间 单位微妙
	public  long initialTime = 0; //图层的最初开始时间
	/** 开始播放时间 */
	public long playbackStart = 0;

	public long lastUpdate = 0L;
	/**
	 * init overwrites this with the duration it is given; isActive uses it as the length of the
	 * display window after playbackStart.
	 */
	public long timeout = Long.MAX_VALUE; // 图层的显示时长
	public long spareTime=0;
	/** 0: 显示; 4: 隐藏 */
	public AtomicInteger state = new AtomicInteger(0);
	/**
	 * 图层类型
	 */
	public int type;
	
	/**
	 * 图层是否可见
	 */
	public AtomicBoolean visible = new AtomicBoolean(false);
	/**
	 * 图层是否开启
	 */
	public AtomicBoolean enabled = new AtomicBoolean(true);
	
	/** 最终绘制的结果 */
	public int drawResult;
    public ShaderLayerTransform renderer;
	
	public TimelineHandler transformHelper = null;
	public AtomicBoolean active = new AtomicBoolean(false);
	public LSOLayerPosition layerPosition = LSOLayerPosition.NONE;
	public boolean positionPending = false; // if the position have been set, this flag is set to true
	public AtomicBoolean finished = new AtomicBoolean(false);
	public boolean unusedFlag = false;

	public float volume = 1.0F;

	/** 效果集合 */
	public List<LSOAnimation> effects = new ArrayList<LSOAnimation>();
	/** 动画 */
	public List<LSOAnimation> animations = new ArrayList<LSOAnimation>();
	public LSOAnimation inAnimation = null;
	public LSOAnimation outAnimation = null;
	public LayerAttachment attachment = null;
	/**
	 * Created in the constructor, so setFrameSize and flush can use it before init.
	 */
	public RenderPipeline frameBuffer;
	public Object lock = new Object();
	/** 待添加的滤镜 */
	public List<FilterNode> pendingAdds = new ArrayList<FilterNode>();
	/** 待删除的滤镜 */
	public List<FilterNode> pendingRemoves = new ArrayList<FilterNode>();
	/** 当前生效的滤镜 */
	public List<FilterNode> activeActions = new ArrayList<FilterNode>();
	public AtomicBoolean busy = new AtomicBoolean(false);
	
	public AtomicBoolean pendingClear = new AtomicBoolean(false);

	/**
	 * renderer stays null until init() runs, so beginDraw(), moveTo() and drawFrame() must not be
	 * called before init().
	 */
	public BaseLayer(int layerType) {
		this.type = layerType;
		frameBuffer = new RenderPipeline();
	}

	/**
	 * 只执行一次: 把画布尺寸设置给renderer, 把视窗尺寸设置给frameBuffer
	 * @return 总是0
	 */
	public int beginDraw() {
		// busy makes beginDraw run only once; reset() clears it, so the next beginDraw() runs again.
		if (busy.get()) {
			return 0;
		}
		busy.set(true);
		// Uses whatever canvas and view sizes are set at this moment; setting them after the first
		// call has no effect here until reset.
		renderer.setSize(canvasWidth, canvasHeight);
		frameBuffer.resize(viewWidth, viewHeight);
		return 0;
	}

	public void setTransformSize(float w, float h) {
	}

	/**
	 * 设置图层显示的宽高
	 * @param w
	 * @param h
	 */
	public final void setScaledSize(float w, float h) {
		// Before init there is no renderer, and the call changes nothing, including scaledWidth
		// and scaledHeight.
		if (renderer != null) {

			renderer.setScaledSize( w, h);
			scaledWidth = w;
			scaledHeight = h;
			lastWidth = w;
			lastHeight = h;
		}
	}
	
	/** 视窗大小 */
	public final void setViewSize(int vw, int vh){
		viewWidth =  vw;
		viewHeight = vh;
	}
	/** 画布尺寸, 同时把图层放到画布中心 */
	public final void setCanvasSize(int vw, int vh, long len){
		canvasWidth = vw;
		canvasHeight = vh;
		// The layer is centred on the new canvas: 1080x1920 puts it at (540, 960). endTime also
		// takes len here.
		positionX = canvasWidth / 2f;
		positionY = canvasHeight / 2f;
		endTime = len;
	}
	
	public void onPrepare(){
	}
	/** 图层从显示范围内变为不在范围内时调用 */
	public void onInit(){
	}
	
	public void onRelease(){
	}

	public abstract void onDraw();
	
	public void setTransformRotation(float rotation) {
		LSOLog.e("call layer function5");
	}

	public void setTransformPosition(float x, float y) {
		LSOLog.e("call layer function2");
	}
	
	public final void setScaleType(LSOScaleType scaleType) {
		// left/top hold the layer's own size and right/bottom the canvas size. FILL_COMPOSITION
		// stretches to the canvas (a 720x1280 canvas gives 720x1280), an unlisted type keeps the
		// original size, and the two other types defer to MediaUtils. Needs init and setCanvasSize
		// first, since both sizes are read and setScaledSize only acts once the renderer exists.
		int left = width;
		int top = height;
		int right = this.canvasWidth;
		int bottom = this.canvasHeight;

		ScaledSize  scaledSize;
	    if (scaleType == LSOScaleType.VIDEO_SCALE_TYPE)   {
	    	scaledSize = MediaUtils.fitSize(left, top, right, bottom);
		}
		else if (scaleType == LSOScaleType.CROP_FILL_COMPOSITION)  {
			scaledSize = MediaUtils.cropFillSize(left, top, right, bottom);
		}
		else if (scaleType==LSOScaleType.FILL_COMPOSITION)
		{
			scaledSize = new ScaledSize(right,bottom);
		}
		else
		{
			scaledSize = new ScaledSize(left,top);
		}
		
		scaleX = scaledSize.width;
		scaleY = scaledSize.height;
		setScaledSize(scaledSize.width, scaledSize.height);
	}
	
	/** 进行初始化, 
	 * */
	public final void init(final String sourcePath, int w, int h, long duration) {
		this.sourcePath = sourcePath;
		this.width = w;
		this.height = h;
		// startTime, initialTime and timeout all take duration; positionX and positionY are left
		// as they were.
		startTime = duration;
		initialTime = startTime;
		scaledWidth = w;
		scaledHeight = h;
		rotation = 0;
		timeout = duration;

		renderer = new ShaderLayerTransform(w, h); 
	}

	/** 是否显示该图层 */
	public final void setVisible(boolean visible){
		this.visible.set(visible);
		if(renderer != null){
			// Visibility also switches the renderer's edge crop on or off; before init only the
			// flag changes.
			renderer.setEdgeCrop(visible);
		}
	}
	/** 设置当前时间, 返回图层是否处于显示状态 */
	public final boolean setCurrentTime(long t) {
		currentTime = t;
		// currentTime is stored even when hidden; false only reports state 4, the hidden state.
		if (state.get() != 0) {
			return false;
		}
		return true;
	}

	public LSOPoint getCenter(){
		LSOLog.e("call layer function1");
		// Returns the canvas centre, not positionX/positionY.
		return new LSOPoint(this.canvasWidth/2f, this.canvasHeight/2f);
	}

	/** 是否锁图层 */
	public final void setLocked(boolean locked){
		this.locked.set(locked);
	}
	
	/**
	 * 设置旋转角度; 保存传入的值, 传给renderer的是换算到0-360之间的值
	 * @param r 设置的旋转角度(360表示旋转一圈)
	 */
	public final void setRotation(float r) {
		float angle = r;
		// Normalizes into [0, 360): -90 becomes 270 and 725 becomes 5. The raw value is kept in
		// rotation, but only when a renderer exists.
		while(angle>=360){
			angle-=360;
		}
		while(angle<0){
			angle+=360;
		}
		 
		if (renderer != null) {
			rotation=r;
			renderer.setRotation(angle);
		}
	}
	
	/**
	 * 重设置图层的 帧的长宽. 
	 * @param w
	 * @param h
	 */
	public final void setFrameSize(int w ,int h){
		frameBuffer.resize(w, h);
	}
    /**
	 * 设置开始播放的时间, 负数忽略
	 * @param us
	 */
    public final void setPlaybackStart(long us){  
    	if(us>=0)
    	{
    		playbackStart = us;
    	}
    } 

	/** 按预设位置放置图层 */
	public final void setPosition(LSOLayerPosition position) {
		layerPosition = position;
		// positionPending tells the following moveTo to keep this preset instead of resetting
		// layerPosition to NONE. Positions use scaledWidth/scaledHeight, so size the layer first.
		// A value matched by no branch moves nothing and leaves the flag set for the next moveTo.
		positionPending = true;
		if (position == LSOLayerPosition.LEFT_TOP) {
			moveTo(scaledWidth / 2.0F, scaledHeight / 2.0F);
		} else if (position == LSOLayerPosition.LEFT_BOTTOM) {
			moveTo(scaledWidth / 2.0F, canvasHeight - scaledHeight / 2.0F);
		} else if (position == LSOLayerPosition.RIGHT_TOP) {
			moveTo(canvasWidth - scaledWidth / 2.0F, scaledHeight / 2.0F);
		} else if (position == LSOLayerPosition.RIGHT_BOTTOM) {
			// Example: canvas 720x1280 and scaled size 200x100 give a centre of (620, 1230).
			moveTo(canvasWidth - scaledWidth / 2.0F, canvasHeight - scaledHeight / 2.0F);
		} else if (position == LSOLayerPosition.LEFT) {
			moveTo(scaledWidth / 2.0F, canvasHeight / 2.0F);
		} else if (position == LSOLayerPosition.RIGHT) {
			moveTo(canvasWidth - scaledWidth / 2.0F, canvasHeight / 2.0F);
		} else if (position == LSOLayerPosition.TOP) {
			moveTo(canvasWidth / 2.0F, scaledHeight / 2.0F);
		} else if (position == LSOLayerPosition.BOTTOM) {
			moveTo(canvasWidth / 2.0F, canvasHeight - scaledHeight / 2.0F);
		} else if (position == LSOLayerPosition.CENTER) {
			moveTo(canvasWidth / 2.0F, canvasHeight / 2.0F);
		}
	}

	/** 移动图层中心点; renderer的y轴方向与画布相反 */
	public final void moveTo(float newX, float newY) {
		this.positionX = newX;
		this.positionY = newY;
		if(!this.positionPending){
			this.layerPosition = LSOLayerPosition.NONE;
		}
		this.positionPending = false;
		
		// The renderer's y axis runs the other way: with canvas height 1280, y = 1230 is sent as
		// 50. renderer must exist, so init comes first.
		newY = this.canvasHeight - newY;
		renderer.setTranslation(newX, newY );

	}
	 
 
	/** 根据选择, 隐藏或显示图层 :*/
	public final void setHidden(boolean hidden)
	{
		setState(hidden ? 4 : 0);
	}
	/** 设置图层状态, 只接受0和4, 其它值按0处理 */
	private void setState(int newState) {
		if (newState == 0 || newState == 4) {
			state.set(newState);
		} else {
			state.set(0);
		}
	}
	 
	/** 图层未设为visible时, 把同一个值设置到renderer的各项参数 */
	public final void setVolume(float value)
	{
		// Applies only while the layer is not visible and init has run; otherwise even the volume
		// field keeps its old value.
		if(renderer!=null && !isVisible()){
			this.volume = value;
			renderer.setEdgeBlur(value);
			renderer.setEdgeOffset(value);
			renderer.setEdgeAlpha(value);
			renderer.setEdgeSize(value);
		}
	}

	/**
	 * 把绘制结果画到frameBuffer
	 */
	public void flush() {
		// With drawEnabled off, neither drawFrame nor flush does anything, so nothing is drawn
		// into frameBuffer.
		if(drawEnabled){
			frameBuffer.drawFrame(drawResult);
		}
	}

	/**
	 * 依次应用滤镜, 动画, 特效和renderer, 更新drawResult
	 */
	public void drawFrame(){
		if(drawEnabled){
			drawResult = applyActions(drawResult);
		    drawResult = renderer.draw(drawResult);
		}
	}
	/** 设置要绘制的纹理 */
	public final void setDrawResult(int result){
		this.drawResult = result;
	}

	/**
	 * 处理待删除/待添加的滤镜, 然后依次绘制滤镜, 动画和特效; 已结束的动画和特效会被释放并移除.
	 *
	 * @return 最终的纹理
	 */
	private int applyActions(int result) {
		synchronized (lock) {
			// Removals run before additions, and each queued removal is released even if it never
			// became active.
			if (pendingRemoves.size() > 0) {
				for (FilterNode holder : pendingRemoves) {
					if (activeActions.contains(holder)) {
						activeActions.remove(holder);
					}
					holder.release();
				}
				pendingRemoves.clear();
			}
			if (pendingAdds.size() > 0) {
				for (FilterNode holder : pendingAdds) {
					// Duplicates are skipped, so queuing the same node twice adds it once.
					if (!activeActions.contains(holder)) {
						activeActions.add(holder);
					}
				}
				pendingAdds.clear();
			}
			if(activeActions.size()>0){
				for(FilterNode action : activeActions){
					result = action.draw(result);
				}
			}
			if(animations != null && animations.size()>0){
				// Backward walk so removing an ended item does not skip the next one; ended items
				// are released here before removal.
				for(int i=animations.size()-1; i>=0; i--){
					LSOAnimation a = animations.get(i);
					if(a.isRemoved()){
						a.releaseInternal();
						animations.remove(a);
					}
				}
				for(LSOAnimation a : animations){
					// Each animation, then each effect, takes the previous output, and all are
					// drawn at the layer's original width and height and at currentTime.
					result = a.draw(width, height, result, currentTime);
				}
			}
			if(effects != null && effects.size()>0){
				for(int j=effects.size()-1; j>=0; j--){
					LSOAnimation e = effects.get(j);
					if(e.isRemoved()){
						e.releaseInternal();
						effects.remove(e);
					}
				}
				for(LSOAnimation e : effects){
					result = e.draw(width, height, result, currentTime);
				}
			}
			return result;
		}
	}
	
	/**
	 * 释放滤镜, 动画和特效
	 *
	 */
	public void reset() {
		synchronized (lock) {
			// pendingAdds is left as is, and animations and effects are released but kept in their
			// lists.
			for (FilterNode holder : pendingRemoves) {
					holder.release();
			}
			pendingRemoves.clear();
			for (FilterNode holder : activeActions) {
				holder.release();
			}
			activeActions.clear();
			
			if(animations != null && animations.size()>0){
				for(int i=animations.size()-1; i>=0; i--){
					LSOAnimation a = animations.get(i);
					a.releaseInternal();
				}
			}
			if(effects != null && effects.size()>0){
				for(int j=effects.size()-1; j>=0; j--){
					LSOAnimation e = effects.get(j);
					e.releaseInternal();
				}
			}
		}
		// busy is cleared outside the lock so that beginDraw() can apply the sizes again.
		busy.set(false);
	}
	 
	public float getWidth(){
		LSOLog.e("call layer  adjust width");
		return width;
	}
	 
	public float getHeight() {
		LSOLog.e("call layer function3");
		return height;
	}
	public float getSpeed() {
		LSOLog.e("call layer function4");
		return 0.0F;
	}

	public float getAudioVolume() {
		LSOLog.e("get Audio  Volume error. use parent LSOLayer method");
		return 1.0F;
	}
	
	/** 当前时间是否在图层的显示范围内 */
	public boolean isActive() {
		// A hidden layer is never active and returns here without calling onInit.
		if(state.get()==4)
			return false;
		// Clamps currentTime to endTime as a side effect.
		if(currentTime > endTime){
			currentTime = endTime;
		}
		// 开始前和结束后各留5毫秒
		if(currentTime < playbackStart && playbackStart - currentTime >= 5000
				|| !finished.get() &&  (currentTime > playbackStart + timeout + 5000)){
			
			// onInit runs only on the change from active to inactive, not on every inactive frame.
			// Example: playbackStart 2,000,000 and timeout 3,000,000 give an active window from
			// 1,995,001 to 5,005,000 us; once finished is set by stopLooping, the upper bound no
			// longer applies.
			if(active.get()){
				this.onInit();
				active.set(false);
			}
			return false;
		}else{ 
			active.set(true);
			return true;
		}
	}
	
	public String getTag(){
		return null;
	}
	 
	public final long getStartTime() {
		return startTime;
	}
	public final long getPlaybackStart(){
		return playbackStart;
	}
 
	/** 图层在视窗中的区域 */
	public final LSORect getRect() {
		// Maps canvas units to view units: canvas 1080x1920 and view 540x960 give scale 0.5, so a
		// 200x100 layer centred at (540, 960) becomes (220, 455, 100, 50).
		float scaleW = (float) viewWidth / (float) canvasWidth;
		float scaleH = (float) viewHeight / (float) canvasHeight;
		LSORect rect = new LSORect((positionX - scaledWidth / 2) * scaleW,
				(positionY - scaledHeight / 2) * scaleH, scaledWidth * scaleW, scaledHeight * scaleH);
		return rect;
	}
	
	public final boolean isVisible(){
		return visible.get();
	}
	public final boolean isEnabled(){
		return enabled.get();
	}
	public AtomicBoolean locked = new AtomicBoolean(false);

	/** 设置图层循环, 拼接图层不支持 */
    public final void stopLooping(){ 
    	
    	// Types 1 and 2 only log; for any other type finished is set, which removes isActive's
    	// upper time bound.
    	if(this.type == 1 || this.type == 2){
    		LSOLog.w("concat layer not support looping. (拼接图层不支持循环)");
    	}else{
			this.finished.set(true);
		}
    }	
	
	/** 详情 */
	@Override
	public String toString(){
		String info = "Layer Size: " + scaledWidth+" x "+scaledHeight;
        info += "\n position:" + positionX +" x "+ positionY;
		return info;
	}
}
