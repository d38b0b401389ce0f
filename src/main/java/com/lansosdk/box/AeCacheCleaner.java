/*
 * Runs on a background executor to delete the cache files an AeFrameCache wrote. It walks the
 * cache's segment list and deletes a path only when it differs, ignoring case, from the previous
 * segment's path.
 */
package com.lansosdk.box;

public final class AeCacheCleaner implements Runnable {
   public AeFrameCache cache;

   public AeCacheCleaner(AeFrameCache cache) {
      this.cache = cache;
   }

   @Override
   public final void run() {
      String lastPath = null;

      // delete each cache file once; consecutive segments share a file
      for(int i = 0; i < AeFrameCache.getSegments(this.cache).size(); ++i) {
         if (lastPath == null || !lastPath.equalsIgnoreCase(AeFrameCache.getSegments(this.cache).get(i).path)) {
            FileUtils.deleteFile(AeFrameCache.getSegments(this.cache).get(i).path);
            lastPath = AeFrameCache.getSegments(this.cache).get(i).path;
         }
      }

   }
}
