package com.app.aereplace;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class BackgroundUtil {

    /**
     * A darkened copy of the background for the pressed state; a light grey shade when there is
     * none.
     */
    public static Drawable wrapDrawable(Drawable background) {
        if (background == null) {
            return new ColorDrawable(0x33000000);
        }
        Drawable.ConstantState state = background.getConstantState();
        Drawable copy = state != null ? state.newDrawable().mutate() : background.mutate();
        copy.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
        return copy;
    }
}
