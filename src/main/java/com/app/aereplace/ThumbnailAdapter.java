/*
 * Feeds a strip of bitmaps to a RecyclerView. setThumbnails replaces the whole list and
 * addThumbnail appends one bitmap at a time. Each row is a plain ImageView created in code, sized
 * pixelsPerSecond by frameHeight and centre-cropped.
 */
package com.app.aereplace;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's frame strip: one video frame per second, each pixelsPerSecond wide.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.FrameHolder> {
    public final Activity activity;
    public final int pixelsPerSecond;
    public final int frameHeight;
    public final List<Bitmap> thumbnails = new ArrayList<>();

    public ThumbnailAdapter(Activity activity, int pixelsPerSecond, int frameHeight) {
        this.activity = activity;
        this.pixelsPerSecond = pixelsPerSecond;
        this.frameHeight = frameHeight;
    }

    public void setThumbnails(List<Bitmap> bitmaps) {
        thumbnails.clear();
        // A null list leaves the strip empty instead of failing.
        if (bitmaps != null) thumbnails.addAll(bitmaps);
        notifyDataSetChanged();
    }

    public void addThumbnail(Bitmap bitmap) {
        thumbnails.add(bitmap);
        // Only the new last position is announced, so existing rows are not rebound. A null bitmap
        // binds an empty image.
        notifyItemInserted(thumbnails.size() - 1);
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The fixed width puts item n at n times pixelsPerSecond along the strip. With 60 pixels
        // per second, the third frame starts at 120 pixels, matching a ruler built with the same
        // value.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(pixelsPerSecond, frameHeight));
        return new FrameHolder(imageView);
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(thumbnails.get(position));
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    public static class FrameHolder extends RecyclerView.ViewHolder {
        public FrameHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
