package com.app.aereplace;

import android.widget.ImageView;

import com.squareup.picasso.Transformation;

/**
 * One image request of com.squareup.picasso.Picasso.load: how to show the image, then into() loads it.
 */
public abstract class RequestCreator {
    public int placeholderResId;
    public int errorResId;
    public int targetWidth;
    public int targetHeight;
    public boolean centerCrop;
    public Transformation transformation;

    public RequestCreator placeholder(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    public RequestCreator error(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    public RequestCreator resize(int targetWidth, int targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        return this;
    }

    /** Fills the resize() size, cropping the middle; needs resize(). */
    public RequestCreator centerCrop() {
        this.centerCrop = true;
        return this;
    }

    public RequestCreator transform(Transformation transformation) {
        this.transformation = transformation;
        return this;
    }

    /** Shows the placeholder now and the image once it is loaded (the error image if it fails). */
    public abstract void into(ImageView target);
}
