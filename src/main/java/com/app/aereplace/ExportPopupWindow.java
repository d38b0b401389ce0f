/*
 * Shows a focusable bottom popup listing three export resolutions, built as TextViews added to the
 * given content view. Tapping one dismisses the popup and reports its width and height to the
 * listener. show(boolean) only records whether to dim; showAt then lowers the activity window's
 * alpha before showing, and the dismiss listener always restores it to 1.
 */
package com.app.aereplace;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A bottom popup offering the export resolutions; the chosen size goes to the listener. The
 * options are added to the given content (a vertical LinearLayout is expected).
 */
public class ExportPopupWindow extends PopupWindow {
    /**
     * SIZES and LABELS pair by index, so a new resolution goes into both at the same position.
     */
    public static final int[][] SIZES = {{540, 960}, {720, 1280}, {1080, 1920}};
    public static final String[] LABELS = {"540P 标清", "720P 高清", "1080P 超清"};

    public final Activity activity;
    public final ExportSizeListener listener;
    public boolean dimBackground;

    public ExportPopupWindow(View contentView, int width, int height, Activity activity, ExportSizeListener listener) {
        super(contentView, width, height, true);
        this.activity = activity;
        this.listener = listener;
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        // Content that is not a ViewGroup gets no options, because the loop also checks options
        // for null; the orientation is forced only on a LinearLayout.
        ViewGroup options = contentView instanceof ViewGroup ? (ViewGroup) contentView : null;
        if (options instanceof LinearLayout) {
            ((LinearLayout) options).setOrientation(LinearLayout.VERTICAL);
        }
        for (int i = 0; options != null && i < SIZES.length; i++) {
            final int[] size = SIZES[i];
            TextView option = new TextView(activity);
            option.setText(LABELS[i]);
            option.setGravity(Gravity.CENTER);
            option.setTextSize(16);
            option.setTextColor(Color.DKGRAY);
            // The 14dp vertical padding is converted to pixels, so each option's touch height
            // scales with screen density.
            option.setPadding(0, DensityUtil.dp(14), 0, DensityUtil.dp(14));
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing runs the dismiss listener first, so the window alpha is back to 1
                    // before the listener is told.
                    dismiss();
                    if (ExportPopupWindow.this.listener != null) {
                        ExportPopupWindow.this.listener.onSizeSelected(size[0], size[1]);
                    }
                }
            });
            options.addView(option, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Whether the screen behind is dimmed while the popup shows.
     */
    public void show(boolean dimBackground) {
        // Only recorded here; nothing is shown until showAt, which reads this flag.
        this.dimBackground = dimBackground;
    }

    public void showAt(View anchor) {
        if (dimBackground) setWindowAlpha(0.6f);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public final void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
