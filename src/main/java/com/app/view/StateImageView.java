/*
 * Builds an image view whose background is a StateListDrawable that picks one of up to three
 * drawables from layout attributes: pressed or focused, disabled, or normal enabled. The
 * constructors chain to the three-argument one, which fills the state sets, reuses or creates the
 * StateListDrawable, then calls setStateDrawables and setAnimationDuration, both of which act on
 * that shared stateDrawable field.
 */
package com.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.IntRange;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.app.main.R;

public class StateImageView extends AppCompatImageView {
    public StateListDrawable stateDrawable;
    public Drawable normalDrawable;
    public Drawable focusedDrawable;
    public Drawable disabledDrawable;
    public int animationDuration = 0;
    /**
     * Index 0 is pressed and enabled, 1 is enabled and focused, 2 is enabled only and 3 is not
     * enabled; setStateDrawables adds them in the order 0, 1, 3, 2.
     */
    public int[][] stateSets = new int[4][];

    public StateImageView(Context context) {
        this(context, null);
    }

    /**
     * Sets animation duration.
     * @param duration Duration in milliseconds.
     */
    public void setAnimationDuration(@IntRange(from = 0) int duration) {
        animationDuration = duration;
        stateDrawable.setEnterFadeDuration(animationDuration);
        stateDrawable.setExitFadeDuration(animationDuration);
    }

    /**
     * Sets the drawables for each state.
     * @param normal Normal drawable
     * @param focused Pressed and focused drawable
     * @param disabled Disabled drawable
     */
    public void setStateDrawables(Drawable normal, Drawable focused, Drawable disabled) {
        normalDrawable = normal;
        focusedDrawable = focused;
        disabledDrawable = disabled;

        // A StateListDrawable uses the first added entry that matches, so the pressed and focused
        // sets go before the enabled-only set, which would otherwise match every enabled view.
        if (focusedDrawable != null) {
            stateDrawable.addState(stateSets[0], focusedDrawable);
            stateDrawable.addState(stateSets[1], focusedDrawable);
        }

        // For example, a disabled view lacks state_enabled, so sets 0, 1 and 2 fail and set 3,
        // whose negative attribute requires that state to be absent, picks the disabled drawable.
        if (disabledDrawable != null) {
            stateDrawable.addState(stateSets[3], disabledDrawable);
        }

        if (normalDrawable != null) {
            stateDrawable.addState(stateSets[2], normalDrawable);
        }

        setBackgroundDrawable(stateDrawable);
    }

    public StateImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        stateSets[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        stateSets[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        stateSets[3] = new int[]{-android.R.attr.state_enabled};
        stateSets[2] = new int[]{android.R.attr.state_enabled};

        // A StateListDrawable background from the layout is kept and extended rather than
        // replaced.
        Drawable existingDrawable = getBackground();
        if (existingDrawable != null && existingDrawable instanceof StateListDrawable) {
            this.stateDrawable = (StateListDrawable) existingDrawable;
        } else {
            stateDrawable = new StateListDrawable();
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StateImageView);

        // A missing drawable is null and its state is skipped.
        normalDrawable = typedArray.getDrawable(R.styleable.StateImageView_siv_normal);
        focusedDrawable = typedArray.getDrawable(R.styleable.StateImageView_siv_pressed);
        disabledDrawable = typedArray.getDrawable(R.styleable.StateImageView_siv_unable);

        setStateDrawables(normalDrawable, focusedDrawable, disabledDrawable);

        // Without the attribute the initial 0 is kept, so states switch with no fade.
        animationDuration = typedArray.getInteger(R.styleable.StateImageView_siv_animDuration, animationDuration);
        setAnimationDuration(animationDuration);

        typedArray.recycle();
    }
}
