/*
 * Shows a sequence of bitmaps as one layer and picks one image per frame from the composition
 * time. It takes three kinds of source: a list of in-memory bitmaps, a list of file paths decoded
 * on each frame, or a map from start time to bitmap. Each constructor sizes the layer from its
 * first image and passes a duration to init. signalReady chooses the scale type and wakes any
 * thread blocked in waitReady through the shared lock and ready flag. renderFrame maps time to an
 * image, rebuilds the texture when the image size changes, and hands textureId to setDrawResult
 * before calling the parent's renderFrame.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LSOBitmapListLayer extends LSOLayer {

    /**
     * When non-null, path mode wins in renderFrame over the bitmap list and the map.
     */
    public List<String> paths;
    public List<Bitmap> bitmaps;
    /**
     * Monitor for the ready handshake. signalReady sets ready and notifies under it, and waitReady
     * checks ready in a loop under it, so a signal sent before the wait is not lost.
     */
    public final Object lock = new Object();
    public volatile boolean ready = false;
    /**
     * 图片Map
     */
    public Map<Long,Bitmap> bitmapMap =null;

    /**
     * 按顺序保存Map 内的时间key, 获取的话，就不用遍历Map了
     *
     */
    public List<Long> timeKeys=null;
    /**
     * Set by the map constructor to the first key of the sorted map, or -1 when the map is empty.
     */
    public long  firstTime=0;
    /**
     * The value -1 means no texture yet. The id is passed back to TextureUtils.loadTexture on each
     * upload so one texture can be reused across frames.
     */
    public int textureId = -1;

    /**
     * Map key of the bitmap last uploaded in map mode. It starts at -1, so the first matching key
     * always triggers an upload.
     */
    public long lastTime=-1;


    /**
     * 通过图片数组生成图片对象
     *
     * @param bitmaps 图片数组
     * @param duration 每张图片显示的时间
     */
    public LSOBitmapListLayer(List<Bitmap> bitmaps, long duration) {
        super(4);
        this.paths = null;

        if (bitmaps != null && bitmaps.size()>0){
            this.bitmaps = bitmaps;
            Bitmap bmp = this.bitmaps.get(0);
            long du =this.bitmaps.size()*duration;
            init(null,bmp.getWidth(), bmp.getHeight(), du);
        }

    }

    /**
     * 通过图片路径数组生成图片对象
     *
     * @param paths 图片路径数组
     * @param duration 每张图片显示的时间
     * @param srcWidth 原图的宽度
     * @param srcHeight 原图的高度
     */
    public LSOBitmapListLayer(List<String> paths, long duration, int srcWidth, int srcHeight) {
        super(4);
        this.paths = paths;
        this.bitmaps = null;

        if (paths != null && paths.size()>0){
            long du =paths.size()*duration;
            init(paths.get(0),srcWidth,srcHeight,du);
        }
    }

    /**
     * Here duration is passed to init unchanged, not multiplied by the image count. The argument
     * must not be null, since its keySet is read directly.
     */
    public LSOBitmapListLayer(Map<Long,Bitmap> bitmaps, long duration) {
        super(4);
        this.paths = null;
        //图片Map
        this.bitmapMap =new TreeMap<>(new LayerTimeComparator(this));
        timeKeys = new ArrayList<>();
        //复制到按时间排序的Map里
        for (Long dTime : bitmaps.keySet()) {
            Bitmap bmp = bitmaps.get(dTime);
            // Copying into the TreeMap orders the entries by LayerTimeComparator. timeKeys is then
            // filled in that order, and the pair walk in renderFrame relies on it.
            this. bitmapMap.put(dTime, bmp);
        }

        //时间值保存到集合里
        for (Long dTime : this.bitmapMap.keySet()) {
            timeKeys.add(dTime);
        }

        //用第一张图片的尺寸初始化
        firstTime= -1;
        // Only the first key is used. If its bitmap is null, init is not called at all.
        if(this.bitmapMap!=null&&this.bitmapMap.size()>0){
            Iterator<Long> iterator = this.bitmapMap.keySet().iterator();
            if(iterator.hasNext()){
                Long i=  iterator.next();
                if(firstTime==-1){
                    firstTime=i;
                }
                Bitmap bmp = this.bitmapMap.get(i);
                if (bmp != null){
                    init(null,bmp.getWidth(), bmp.getHeight(), duration);
                }
            }
        }

    }


    /**
     * Does nothing for a null bitmap or one matching the current size. Otherwise it deletes the
     * old texture and resets textureId to -1, so the next loadTexture allocates one at the new
     * size. It then redoes the scale and position choices for the new width and height.
     */
    private void applyBitmapSize(Bitmap bmp) {

        if (bmp != null && (bmp.getWidth() != width || bmp.getHeight() != height)) {

            GLUtils.deleteTextures(1, new int[]{textureId});
            textureId = -1;
            width = bmp.getWidth();
            height = bmp.getHeight();
            LSOLog.e("Bitmap List size is not same. (图片数组里的图片大小不相等.)");
            if (width <= canvasWidth && height <= canvasHeight) {
                setScaleType(LSOScaleType.ORIGINAL);
            } else {
                LSOLog.d(" bitmap width and height  bigger than composition size ; use video scale type;");
                setScaleType(LSOScaleType.VIDEO_SCALE_TYPE);
            }
            if(layerPosition!=LSOLayerPosition.NONE){
                setPosition(layerPosition);
            }
        }
    }


    /**
     * An image that fits within the canvas on both axes is drawn at ORIGINAL size, and anything
     * larger uses VIDEO_SCALE_TYPE. For example, 720x1280 on a 1080x1920 canvas gives ORIGINAL,
     * while 1200x800 on 1080x1920 does not. The ready flag is set only after the scale type, so a
     * released waiter sees it.
     */
    @Override
    public final int signalReady() {
        super.signalReady();
        if (this.width <= canvasWidth && this.height <= canvasHeight) {
            setScaleType(LSOScaleType.ORIGINAL);
        } else {
            LSOLog.d(" bitmap width and height  bigger than composition size ; use video scale type;");
            setScaleType(LSOScaleType.VIDEO_SCALE_TYPE);
        }

        synchronized (lock) {
            ready = true;
            lock.notify();
        }
        return 0;
    }
    @Override
    public final boolean waitReady() {
        // Returns at once when signalReady has already run, else waits for it. Interrupts are
        // swallowed and the wait resumes. The method always returns true.
        synchronized (lock) {
            while (!ready) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        return ready;
    }

    @Override
    public final void setPaused(boolean isPause) {

    }

    @Override
    public final void renderFrame() {
        // Makes time relative to the layer's start, then wraps it by repeated subtraction. With
        // timeout 400, a time of 900 becomes 500 and then 100, while 400 itself stays at 400. A
        // negative time is left as it is.
        long time = this.currentTime;
        time -= this.getStartTimeOfComp();
        while (time > this.timeout) {
            time -= this.timeout;
        }

        if (this.paths != null) {
            // Progress is clamped to the range 0 to 1 and scaled by the path count. With 4 paths
            // and time 250 of 400, progress is 0.625 and index is 2. At progress 1 the index
            // equals the size, so the bounds check leaves bmp null.
            float progress = (float) time / this.timeout;
            if (progress>=1){
                progress=1;
            }

            progress = (progress < 0 ? 0 : progress);
            int index = (int) (progress * this.paths.size());
            Bitmap bmp = null;
            if (index < this.paths.size()) {
                String path = this.paths.get(index);
                if (FileUtils.fileExist(path)) {
                    // The file is decoded again on every frame. A missing file leaves bmp null,
                    // and applyBitmapSize then does nothing.
                    bmp = new ImageSource(path).getBitmap();
                }
            }
            applyBitmapSize(bmp);
            textureId = TextureUtils.loadTexture(bmp, textureId, true);
            setDrawResult(textureId);
        } else if (this.bitmaps != null) {
            float progress = (float) time / this.timeout;

            if (progress>=1){
                progress=1;
            }
            progress = (progress < 0 ? 0 : progress);
            // Same time-to-index mapping as path mode, but it reads from the in-memory list, so
            // nothing is decoded here.
            int index = (int) (progress * this.bitmaps.size());
            Bitmap bmp = null;
            if (index < this.bitmaps.size()) {
                bmp = this.bitmaps.get(index);
            }

            applyBitmapSize(bmp);
            textureId = TextureUtils.loadTexture(bmp, textureId, false);
            setDrawResult(textureId);
        }
        else  if(this.bitmapMap!=null){//判断图片Map是否为空

            List<Long> keys = this.timeKeys;// 这里没有改变timeKeys, 直接引用, 不做拷贝
            // Handles the one-key map, which the pair loop below skips. Any time before the first
            // key leaves startTime at -1.
            long startTime= keys.size()==1 && time>=keys.get(0) ? keys.get(0) : -1;
            // Picks the largest key not after time by walking the keys in pairs. With keys 0,
            // 1000, 3000, time 1500 gives 1000, time 5000 gives 3000 and a time before 0 gives -1.
            // With a single key the loop never runs and startTime is that key once time reaches it.
            for(int i=0;i<keys.size()-1;i++){
                long first = keys.get(i);
                long second = keys.get(i+1);
                if(time<first){
                    break; // 不在当前区间，跳出而且不设置值
                }
                else if(time>=first && time<second){
                    startTime=first;
                    break;
                }
                else{
                    if(time==second){
                        startTime=second;
                        break;
                    }
                    startTime=second;
                }
            }



             // The value -1 is never a key, so a time before the first key takes the else branch
             // and leaves the texture as it was. On a hit, the bitmap is uploaded only when the
             // key differs from lastTime, so a still image is not re-uploaded each frame.
             if(this.bitmapMap.keySet().contains(startTime)){
                 this.setLocked(true);
                 if(lastTime != startTime){
                     Bitmap dst=  this.bitmapMap.get(startTime);
                     //判断是否改变？不一样就更换
                     applyBitmapSize(dst);
                     textureId = TextureUtils.loadTexture(dst, textureId, false);
                     lastTime=startTime;
                 }
            }else{
                this.setLocked(false);
            }


            // Runs whether or not a key matched, so the last uploaded texture keeps being drawn.
            setDrawResult(textureId);
        }
        super.renderFrame();
    }

    /**
     * Thumbnails are not supported. Both thumbnail methods log an error and return a new empty
     * list, never null.
     */
    @Override
    public List<Bitmap> getDisplayThumbnailList() {
        LSOLog.e("BitmapList not support thumbnail");
        return new ArrayList<>();
    }

    @Override
    public List<Bitmap> getThumbnailListWithCount(int num) {
        LSOLog.e("BitmapList not support thumbnail");
        return new ArrayList<>();
    }

    @Override
    public void release() {
        super.release();
    }
}
