/*
 * Checks under Robolectric that a StrokeTextView laid out at a fixed 200 by 50 passes later text
 * to its outline child, read through outlineView.
 */
package com.app.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StrokeTextViewTest {
    /** A fixed-size view only redraws on setText: the outline drawn behind the text shows the new text too. */
    @Test
    public void outlineFollowsTextSetWithoutNewMeasure() {
        StrokeTextView view = new StrokeTextView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(200, 50));
        view.setText("old");
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 50);
        view.setText("new");
        // Drawing onto a bitmap of the view's own size is the only step after setText, so the
        // outline has to take the new text at draw time.
        view.draw(new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)));
        assertEquals("new", view.outlineView.getText().toString());
    }
}
