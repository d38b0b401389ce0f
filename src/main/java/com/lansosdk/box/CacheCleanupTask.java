/*
 * Deletes the file behind each cached frame entry of a VideoFrameCache. It holds that cache's
 * lock, so extraction cannot add entries while the files are deleted.
 */
package com.lansosdk.box;

/**
 * 删除VideoFrameCache生成的缓存文件.
 */
public final class CacheCleanupTask implements Runnable {
    public VideoFrameCache owner;

    public CacheCleanupTask(VideoFrameCache obj) {
        owner = obj;
    }
    
    @Override
    public final void run() {
        synchronized (VideoFrameCache.getCacheLock(owner)) {
        	if(VideoFrameCache.getCacheEntries(owner) != null){
            // Only the files are deleted; the entries stay in the list.
            for (int i = 0; i < VideoFrameCache.getCacheEntries(owner).size(); i++)
            {
                FileUtils.deleteFile(VideoFrameCache.getCacheEntries(owner).get(i).path);
            }
            }
        }
    }
}
