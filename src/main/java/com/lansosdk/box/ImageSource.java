/*
 * Reads an image file's display size and rotation up front, then decodes its pixels lazily. JPEG
 * files get their size and orientation from EXIF tags, and the size is swapped for quarter turns.
 * Other files get their size from LayerShader and no rotation. getBitmap decodes once, applies the
 * rotation, and keeps the result until it is recycled.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public final class ImageSource {
    public Bitmap bitmap;
    public int height;
    public int width;
    public int rawWidth;
    public int rawHeight;
    public int rotation;
    public String path;

    public ImageSource(String path) {
        this.rotation = 0;
        this.path = path;

        // The extension is the text after the last dot, or empty when the path is null or has no
        // dot.
        String extension = "";
        if (path != null) {
            int index = path.lastIndexOf('.');
            if (index >= 0) {
                extension = path.substring(index + 1);
            }
        }

        int width;
        int height;
        if ("jpg".equalsIgnoreCase(extension) || "JPEG".equalsIgnoreCase(extension)) { // 如果URI是JPG格式, 取EXIF信息
            ExifInterface exif = null;
            try {
                exif = new ExifInterface(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (exif != null) {
                this.rawWidth = Integer.parseInt(exif.getAttribute("ImageWidth"));
                this.rawHeight = Integer.parseInt(exif.getAttribute("ImageLength"));
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        this.rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        this.rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        this.rotation = 270;
                        break;
                    default:
                        this.rotation = 0;
                }
            }

            // Quarter turns swap the axes: a 4000x3000 EXIF size with rotation 90 gives width 3000
            // and height 4000. If reading the EXIF data failed, both stay 0.
            if (this.rotation == 90 || this.rotation == 270) {
                width = rawHeight;
                height = rawWidth;
            } else {
                width = rawWidth;
                height = rawHeight;
            }
        } else {
           width = LayerShader.getImageWidth(path);
           height = LayerShader.getImageHeight(path);
        }

        this.width = width;
        this.height = height;
    }

    /**
     * Locks on this so that concurrent callers decode at most once. A recycled bitmap is decoded
     * again, and a null path returns whatever bitmap is held, possibly null.
     */
    public final Bitmap getBitmap() {
        synchronized (this) {
            if (this.bitmap == null || this.bitmap.isRecycled()) {
                if (path != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotation);
                        // The rotated copy replaces the decoded bitmap, which is recycled at once
                        // to free its memory.
                        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        bitmap.recycle();
                        bitmap = rotatedBitmap;
                    }
                    this.bitmap = bitmap;
                }
            }
            return this.bitmap;
        }
    }
}
