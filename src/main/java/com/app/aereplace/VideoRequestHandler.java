/*
 * Serves video thumbnails to Picasso for URIs whose scheme equals SCHEME_VIDEO. It looks up the
 * file path in ThumbnailCache and, on a miss, makes a MINI_KIND frame and stores it.
 */
package com.app.aereplace;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import com.squareup.picasso.Picasso;

import java.io.IOException;

public class VideoRequestHandler extends RequestHandler {

    @Override
    public boolean canHandle(ThumbnailRequest data) {
        String scheme = data.uri.getScheme();
        return SCHEME_VIDEO.equals(scheme);
    }

    @Nullable
    @Override
    public Result load(ThumbnailRequest request, int networkPolicy) throws IOException {
        ThumbnailCache cache = ThumbnailCache.getInstance(MyApp.appContext);
        Bitmap thumbnail = cache.get(request.uri.getPath());
        if (thumbnail == null) {
            thumbnail = ThumbnailUtils.createVideoThumbnail(request.uri.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
            cache.put(request.uri.getPath(), thumbnail, 86400);
        }

        // DISK is reported whether the bitmap came from the cache or was just created.
        return new Result(thumbnail, Picasso.LoadedFrom.DISK);
    }

}
