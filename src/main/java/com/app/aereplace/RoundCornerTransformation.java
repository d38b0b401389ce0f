/*
 * Picasso transformation that returns a copy of the image with rounded corners. It paints an
 * anti-aliased rounded rectangle into a new ARGB_8888 bitmap, then draws the source over it with
 * SRC_ATOP so only the covered pixels stay opaque.
 */
package com.app.aereplace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

public class RoundCornerTransformation implements Transformation {

    /**
     * A divisor, not a pixel size: corner radii are width / radius and height / radius, using
     * integer division.
     */
    public int radius;// 圆角半径 = 宽高 / 该值

    public RoundCornerTransformation(int radius) {
    this.radius = radius;
    }


    @Override
    public Bitmap transform(Bitmap srcBitmap) {
        // For a 200 by 100 bitmap and radius 10 the corners are 20 by 10 pixels; a radius of 0
        // throws ArithmeticException.
        int w = srcBitmap.getWidth();
        int h = srcBitmap.getHeight();
        // 构建同样大小的图像
        Bitmap resultBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        // 构建相关的画布
        Canvas canvas = new Canvas(resultBitmap);

        // 构建画笔
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // 将bitmap的边界构成矩形
        RectF rectF = new RectF(new Rect(0, 0, w, h));
        // 画圆角矩形，作为背景（只有该矩形部分不会为透明）
        canvas.drawRoundRect(rectF, w / radius, h / radius, paint);

        // 构建新的画笔
        Paint resultPaint = new Paint();
        // 设置相交模式
        resultPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        // 画图（相交部分）
        canvas.drawBitmap(srcBitmap, 0, 0, resultPaint);
        // 释放资源
        srcBitmap.recycle();
        // The source is recycled before returning, as Picasso expects when a transformation
        // returns a new bitmap.
        return resultBitmap;
    }

    @Override
    public String getKey() {
        // Picasso adds this key to its cache key; it is the same for every radius.
        return "roundcorner";
    }
}
