/*
 * A title bar that, while being constructed, reads its styled XML attributes, inflates a child
 * layout, looks up a back button, two icons and three text views in it, and applies the background
 * color, texts, bold flags and icons. It then adds the inflated layout as a child at full width.
 * The public setters afterwards change the right icon, the texts and the right-text click
 * listener. The back button calls onBackPressed on the host when the context is an Activity.
 */
package com.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.aereplace.R;

public class TitleLayout extends RelativeLayout {
    public View rootView;
    public View backButton;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public TextView titleText;
    public TextView leftText;
    public TextView rightText;

    /**
     * Each setter below checks its view for null first, so a view the inflated layout lacks turns
     * the call into a no-op instead of throwing.
     */
    public void setImageRight(int resId) {
        if (rightIcon != null)
            rightIcon.setImageResource(resId);
    }

    public void setRightClick(View.OnClickListener listener) {
        if (rightText != null)
            rightText.setOnClickListener(listener);
    }

    /**
     * Null or empty titles become an empty string, so passing either clears any earlier text.
     */
    public void setTitle(String title) {
        if (titleText != null)
            titleText.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    public void setTitleLeft(String title) {
        if (leftText != null)
            leftText.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    public void setTitleRight(String title) {
        if (rightText != null)
            rightText.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attrs is null when the view is built through the one-argument constructor; the array
        // then holds no values and every read in bindAttributes falls back to its default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleLayout);
        bindAttributes(context, array);
        // Recycling here is fine because bindAttributes copies every value it needs into locals
        // before it returns.
        array.recycle();
    }

    /**
     * Runs from the constructor; each call inflates and adds another rootView, so calling it again
     * would stack a second title bar.
     */
    public final void bindAttributes(Context context, TypedArray array) {
        int bgColor = array.getColor(R.styleable.TitleLayout_tl_bgColor, getResources().getColor(2131099832));
        String title = array.getString(R.styleable.TitleLayout_tl_title);
        boolean isBoldTitle = array.getBoolean(R.styleable.TitleLayout_tl_titleBold, false);
        String leftText = array.getString(R.styleable.TitleLayout_tl_leftText);
        boolean isBoldLeftText = array.getBoolean(R.styleable.TitleLayout_tl_leftTextBold, false);
        String rightText = array.getString(R.styleable.TitleLayout_tl_rightText);
        boolean isBoldRightText = array.getBoolean(R.styleable.TitleLayout_tl_rightTextBold, false);
        int leftImage = array.getResourceId(R.styleable.TitleLayout_tl_leftImage, 2131231212);
        // A right image of 0 means none was given, and the check further down then leaves the
        // inflated right icon as it is.
        int rightImage = array.getResourceId(R.styleable.TitleLayout_tl_rightImage, 0);

        // Inflating with no parent drops the layout root's own layout params, which is why addView
        // at the end supplies match-parent width and wrap-content height.
        rootView = LayoutInflater.from(context).inflate(2131428099, null, false);

        backButton = rootView.findViewById(R.id.base_title_tv_back);
        leftIcon = rootView.findViewById(R.id.base_title_iv_back);
        rightIcon = rootView.findViewById(R.id.base_title_iv_right);
        titleText = rootView.findViewById(R.id.base_title_tv_center);
        // The this. prefix is needed because the local Strings leftText and rightText shadow the
        // view fields of the same name.
        this.leftText = rootView.findViewById(R.id.base_title_tv_left);
        this.rightText = rootView.findViewById(R.id.base_title_tv_right);

        rootView.setBackgroundColor(bgColor);

        // Texts are only written when the attribute is non-empty, so otherwise the text from the
        // inflated layout stays.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        if (isBoldTitle) {
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (!TextUtils.isEmpty(leftText)) {
            this.leftText.setText(leftText);
        }
        if (isBoldLeftText) {
            this.leftText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (!TextUtils.isEmpty(rightText)) {
            this.rightText.setText(rightText);
        }
        if (isBoldRightText) {
            this.rightText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // Unlike the right icon, the left icon is always set, using the default resource when the
        // attribute is absent.
        leftIcon.setImageResource(leftImage);
        if (rightImage != 0)
            rightIcon.setImageResource(rightImage);

        // The lambda keeps the constructor's context; when that context is not an Activity, for
        // example a wrapping context, a tap does nothing.
        backButton.setOnClickListener(view -> {
            if (context instanceof Activity)
                ((Activity) context).onBackPressed();
        });

        this.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
