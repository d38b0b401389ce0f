/*
 * Describes a still image by its displayed size and decodes the pixels on demand. Built from a
 * Bitmap, it keeps that object and never recycles it. Built from a file, it reads only the size up
 * front, plus the EXIF orientation for JPEG. getBitmap decodes and rotates on demand, and
 * recycleBitmap frees that copy so the next getBitmap decodes again. width and height are the size
 * after rotation, which layers can read before any decode.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class LSOBitmapAsset extends LSOAsset {

    public String filePath;
    public Bitmap bitmap;
    /**
     * true only for file-backed assets. recycleBitmap checks it, so a Bitmap handed in by a caller
     * is never recycled here.
     */
    public final boolean recyclable;

    public int imageWidth;
    public int imageHeight;
    public int rotationDegrees = 0;

    public int width;  //最终显示到视频上的宽和高
    public int height;

    public LSOBitmapAsset(Bitmap inputBitmap) throws Exception {
        super();
        filePath = null;
        recyclable = false;
        if (inputBitmap != null && !inputBitmap.isRecycled()) {
            this.bitmap = inputBitmap;
        } else {
            throw new Exception("LSOBitmapAsset ERROR. input bmp error :");
        }

        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();

    }

    public LSOBitmapAsset(String inputFilePath) throws Exception {
        super();
        this.bitmap = null;
        // A missing file is logged and thrown as an exception, so every built file asset has an
        // existing path.
        if (FileUtils.fileExist(inputFilePath)) {
            filePath = inputFilePath;
            recyclable = true;
        } else {
            recyclable = false;
            LSOLog.e("LSOBitmapAsset ERROR. File not exist. file videoPath is :" + inputFilePath);
            throw new Exception("LSOBitmapAsset ERROR. File not exist. file videoPath is :" + inputFilePath);
        }

        // The extension is the text after the last dot: "photo.JPG" gives "JPG", and a path with
        // no dot gives "".
        String ext = "";
        if (inputFilePath != null) {
            int dotPos = inputFilePath.lastIndexOf('.');
            ext = (dotPos >= 0) ? inputFilePath.substring(dotPos + 1) : "";
        }

        // Only jpg and jpeg extensions, in any case, are read through EXIF. Other formats take
        // their size from LayerShader and keep rotation 0.
        if ("jpg".equalsIgnoreCase(ext) || "JPEG".equalsIgnoreCase(ext)) {
            ExifInterface exifInterface = null;
            try {
                exifInterface = new ExifInterface(filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (exifInterface != null) {
                // If either size tag is absent, Integer.parseInt fails on null with
                // NumberFormatException, which leaves the constructor.
                this.imageWidth = Integer.parseInt(exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
                this.imageHeight = Integer.parseInt(exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
                final int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                // Only the three plain rotations are recognised. Any other orientation value,
                // including mirrored ones, leaves rotation at 0.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        this.rotationDegrees = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        this.rotationDegrees = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        this.rotationDegrees = 270;
                        break;
                    default:
                        break;
                }
            }


            // Quarter turns swap the axes: a 4000x3000 image with rotation 90 is shown as 3000
            // wide and 4000 high.
            if(this.rotationDegrees==90||this.rotationDegrees==270){
                this.width=this.imageHeight;
                this.height=this.imageWidth;
            }else{
                this.width=this.imageWidth;
                this.height=this.imageHeight;
            }
        }else{
            this.width=LayerShader.getImageWidth(inputFilePath);
            this.height=LayerShader.getImageHeight(inputFilePath);
        }

        // This also catches a JPEG whose EXIF could not be opened, since imageWidth and
        // imageHeight then stay 0.
        if (this.width == 0 || this.height == 0) {
            LSOLog.e("LSOBitmapAsset ERROR.width or height is zero");
            throw new Exception("LSOBitmapAsset ERROR.width or height is zero");
        }
    }



    /**
     * Only logs the size and rotation, and returns nothing. An IOException is printed and
     * swallowed.
     */
    public static void getImageInfo(String imagepath) {//获取本地图片的尺寸信息和旋转信息

        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(imagepath);

            int imageWidth = Integer.parseInt(exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
            int imageHeight = Integer.parseInt(exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
            int rotateDegree = 0;
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateDegree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateDegree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateDegree = 270;
                    break;
                default:
                    break;
            }
            LSOLog.i(" image Path info . size: " + imageWidth + " x " + imageHeight + " degree:" + rotateDegree);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    public Bitmap getBitmap() {
        // Uses the same monitor as recycleBitmap, so a decode and a recycle cannot interleave.
        synchronized (this) {
            if (this.bitmap == null || this.bitmap.isRecycled()) {
                // An asset built from a Bitmap has no filePath, so its bitmap is returned as it
                // is, recycled or not.
                if (filePath != null) {
                    bitmap = BitmapFactory.decodeFile(filePath);
                    if (rotationDegrees != 0) {
                        Bitmap newbmp;
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotationDegrees);      // 按照exif的方向旋转
                        // The rotated copy replaces the decoded bitmap, and the unrotated one is
                        // recycled at once.
                        newbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        bitmap.recycle();
                        bitmap = newbmp;
                    }
                }
            }
            return this.bitmap;
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public boolean isBitmapAsset() {
        return true;
    }

    public void recycle() {
        recycleBitmap();
    }

    public void recycleBitmap() {
        synchronized (this) {
            if (recyclable) {
                if (bitmap != null && (!bitmap.isRecycled())) {
                    bitmap.recycle();
                    bitmap = null;
                }
            }
        }
    }

    @Override
    public void release() {
        super.release();
        if (tag != null) {
            LSOLog.d(tag + ":");
        } else {
            LSOLog.d("LSOBitmapAsset is released...");
        }
    }
}
