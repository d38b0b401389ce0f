/*
 * Inflates layout_frame_selector with two handle images and a body view. The frame's horizontal
 * extent is its own left margin in a FrameLayout parent plus the body's layout width.
 * setStartPosition moves the left edge and keeps the right edge fixed, while setEndPosition moves
 * the right edge and keeps the left fixed; both clamp the body width at 0.
 */
package com.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class FrameSelectorView extends RelativeLayout {

    public View bodyView; // 中间框
    public ViewGroup.LayoutParams bodyLayoutParams;
    public FrameLayout.LayoutParams selfLayoutParams;

    public FrameSelectorView(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public FrameSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_frame_selector, this);
        ImageView leftView = (ImageView) view.findViewById(R.id.handle_left);
        ImageView rightView = (ImageView) view.findViewById(R.id.handle_right);
        bodyView = view.findViewById(R.id.body);
        // The cast runs later on the UI thread, after attachment, and needs a FrameLayout parent.
        // Until then selfLayoutParams is null, and any method that reads the left margin throws
        // NullPointerException.
        this.post(() -> {
            selfLayoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        });
    }

    public int getBodyLeft() {
        return selfLayoutParams.leftMargin;
    }

    public int getBodyRight() {
        return getBodyLeft() + getBodyWidth();
    }

    /**
     * This returns the layout width as stored, which is a negative constant such as MATCH_PARENT
     * if no pixel width has been set.
     */
    public int getBodyWidth() {
        bodyLayoutParams = bodyView.getLayoutParams();
        return bodyLayoutParams.width;
    }

    /**
     * 设置中间框框宽度
     *
     * @param width 中间框框宽度
     */
    public void setBodyWidth(int width) {
        bodyLayoutParams = bodyView.getLayoutParams();
        bodyLayoutParams.width = width;
        bodyView.setLayoutParams(bodyLayoutParams);
    }

    /**
     * 左边中心
     *
     * @param x x
     */
    public void setStartPosition(int x) {
        // For example, a left margin of 100 and a body width of 200 give a right edge at 300. An x
        // of 150 moves the margin to 150 and makes the body 150 wide, while an x of 350 stops the
        // margin at 300 with a width of 0.
        int containerRight = getBodyLeft() + getBodyWidth();
        selfLayoutParams.leftMargin = Math.min(containerRight, x);
        setLayoutParams(selfLayoutParams);
        int bodyWidth = Math.max(containerRight - x, 0);
        setBodyWidth(bodyWidth);
    }

    /**
     * 右边中心
     *
     * @param x x
     */
    public void setEndPosition(int x) {
        // With the left margin at 100, an x of 250 gives a width of 150, and any x below 100 gives
        // 0.
        int bodyWidth = Math.max(0, x - getBodyLeft());
        setBodyWidth(bodyWidth);
    }
}
