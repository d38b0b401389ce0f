package com.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * The home banner's image loader: a drawable id or a path / URL, through Picasso.
 */
public class PicassoLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        String uri = path instanceof Integer
                ? ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + path
                : String.valueOf(path);
        Picasso.get().load(uri).into(imageView);
    }
}
