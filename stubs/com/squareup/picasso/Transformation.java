// Stand-in for Picasso's Transformation (as the app's RoundCornerTransformation implements it).
package com.squareup.picasso;

import android.graphics.Bitmap;

public interface Transformation {
    Bitmap transform(Bitmap source);

    String getKey();
}
