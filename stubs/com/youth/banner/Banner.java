// Stand-in for youth Banner (under the obfuscated names the app calls): shows its images in turn through the
// given loader, with the current title when the style shows titles.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    /** Styles 3 to 5 show the titles; 0 shows none. */
    public static final int NUM_INDICATOR_TITLE = 3, CIRCLE_INDICATOR_TITLE_INSIDE = 5;
    public int delayTime = 2000;
    public int style = 1;
    public int current;
    public List<?> images = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public ImageLoader imageLoader;
    public ImageView imageView;
    public TextView titleView;
    public final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                show((current + 1) % images.size());
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x66000000);
        titleView.setPadding(16, 8, 16, 8);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Sets the images. */
    public Banner 軅几欸麎澻弄愠怂矪苟湹馠鋯齵抽(List<?> images) {
        this.images = images;
        return this;
    }

    /** Sets the titles. */
    public Banner 鬂輊慒襽(List<String> titles) {
        this.titles = titles;
        return this;
    }

    /** Sets the banner style. */
    public Banner 便憩憳妔(int style) {
        this.style = style;
        return this;
    }

    /** Shows the first image and starts turning. */
    public Banner 匼漦() {
        if (imageView == null && imageLoader != null) {
            imageView = imageLoader.createImageView(getContext());
            addView(imageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        removeCallbacks(next);
        if (!images.isEmpty()) show(0);
        postDelayed(next, delayTime);
        return this;
    }

    /**
     * Each item is drawn into the one ImageView, with no slide animation and no indicator for any
     * style, while the library's Banner pages through a ViewPager and shows dots or numbers for
     * its indicator styles.
     */
    public void show(int position) {
        current = position;
        if (imageLoader != null) imageLoader.displayImage(getContext(), images.get(position), imageView);
        boolean withTitle = style >= NUM_INDICATOR_TITLE && style <= CIRCLE_INDICATOR_TITLE_INSIDE && position < titles.size();
        titleView.setVisibility(withTitle ? VISIBLE : GONE);
        if (withTitle) titleView.setText(titles.get(position));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
