/*
 * Swaps this LinearLayout's background while it is touched: ACTION_DOWN saves the current
 * background and shows the drawable BackgroundUtil.wrapDrawable returns for it, and ACTION_UP or
 * ACTION_CANCEL put the saved one back. Every touch event is logged, then passed to LinearLayout's
 * own handling.
 */
package com.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.app.aereplace.BackgroundUtil;
import com.app.aereplace.LogUtils;

public class XMBSelectorLinearLayout extends LinearLayout {

    /**
     * Background saved at the last ACTION_DOWN; it stays null until the first press.
     */
    public Drawable originalBackground;

    public XMBSelectorLinearLayout(Context context) {
        super(context);
    }

    public XMBSelectorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XMBSelectorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.log(event.toString());
        switch (event.getAction()){
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:{
                setBackground(originalBackground);
                break;
            }
            case MotionEvent.ACTION_DOWN:{
                originalBackground=getBackground();
                setBackground(BackgroundUtil.wrapDrawable(originalBackground));
                break;
            }
        }
        return super.onTouchEvent(event);
    }
}
