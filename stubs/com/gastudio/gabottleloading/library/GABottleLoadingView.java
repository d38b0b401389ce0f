// Stand-in for GABottleLoading's GABottleLoadingView (under the obfuscated names the app calls): a plain
// "filling bottle" drawn in code, animated while running and shown full when finished.
package com.gastudio.gabottleloading.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GABottleLoadingView extends View {
    public final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG), water = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean running, finished;
    public float level;

    public GABottleLoadingView(Context context) {
        this(context, null);
    }

    public GABottleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(6);
        outline.setColor(Color.DKGRAY);
        water.setColor(Color.rgb(0x33, 0x99, 0xFF));
    }

    /** Starts the animation. */
    public void 匼漦() {
        running = true;
        finished = false;
        invalidate();
    }

    /** Stops the animation and shows the bottle full. */
    public void 晖褉詾虀斀怿脨孾() {
        running = false;
        finished = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float fill = finished ? 1f : level;
        canvas.drawRect(w * 0.25f, h * (1 - 0.9f * fill), w * 0.75f, h, water);
        canvas.drawRect(w * 0.25f, h * 0.1f, w * 0.75f, h, outline);
        if (running) {
            level = (level + 0.01f) % 1f;
            postInvalidateDelayed(30);
        }
    }
}
