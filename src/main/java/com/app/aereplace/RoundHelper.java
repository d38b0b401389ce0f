package com.app.aereplace;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * {@link RoundedShape} under the names the xmb_ae RCConstraintLayout uses: layerRect is the
 * shape's bounds and bounds its touch area.
 */
public class RoundHelper extends RoundedShape {
    public final RectF layerRect = super.bounds;
    public final Region bounds = touchRegion;

    public void draw(Canvas canvas) {
        drawBorder(canvas);
    }

    public void onDrawableStateChanged(View view) {
        updateDrawableState(view);
    }

    public void onInvalidate(View view) {
        refresh(view);
    }

    public void updatePath(View view, int w, int h) {
        updateBounds(view, w, h);
    }
}
