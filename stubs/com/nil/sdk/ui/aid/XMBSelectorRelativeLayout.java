// Stand-in for the maker's com.nil.sdk.ui.aid.XMBSelectorRelativeLayout: a RelativeLayout that dims while pressed.
package com.nil.sdk.ui.aid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class XMBSelectorRelativeLayout extends RelativeLayout {

    public XMBSelectorRelativeLayout(Context context) {
        super(context);
    }

    public XMBSelectorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XMBSelectorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1f);
                break;
        }
        return super.onTouchEvent(event);
    }
}
