// Stand-in for hjq's TitleBar: a back button, a title and a confirm button, built in code, in white for the dark
// screens that carry it.
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.aereplace.TitleBarListener;

public class TitleBar extends LinearLayout {
    public final TextView leftView, titleView, rightView;
    public TitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        // XML attributes go only to the super constructor; the library reads title and item texts
        // from them.
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        leftView = item(context, "返回", 0);
        titleView = item(context, null, 1);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        // Always shows "确定", where the library leaves the right item empty until it is set.
        rightView = item(context, "确定", 0);
        leftView.setOnClickListener(v -> { if (listener != null) listener.onLeftClick(v); });
        titleView.setOnClickListener(v -> { if (listener != null) listener.onTitleClick(v); });
        rightView.setOnClickListener(v -> { if (listener != null) listener.onRightClick(v); });
    }

    public TextView item(Context context, String text, float weight) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(24, 24, 24, 24);
        addView(tv, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TitleBar setOnTitleBarListener(TitleBarListener listener) {
        this.listener = listener;
        return this;
    }
}
