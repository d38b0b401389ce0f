/*
 * Draws a TextView's text with an outline by keeping a second TextView, built from the same
 * attributes, whose paint strokes glyph edges in a fixed color. Measure, layout and layout params
 * are forwarded to the copy, its text is kept equal to this view's, and onDraw paints the copy
 * first so the normal fill lands on top of the stroke.
 */
package com.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class StrokeTextView extends TextView {
    public TextView outlineView = null;

    public StrokeTextView(Context context) {
        super(context);

        outlineView = new TextView(context);
        applyStrokeStyle();
    }

   @Override
   public void onDraw(Canvas canvas) {
      // A setText that needs no new measure only redraws, so the text is synced here too.
      if (!TextUtils.equals(outlineView.getText(), getText())) outlineView.setText(getText());
      // Drawing the stroke before super.onDraw lets the filled glyphs cover the inner half of the
      // stroke.
      outlineView.draw(canvas);
      super.onDraw(canvas);
   }

   @Override
   public void onLayout(boolean changed, int left, int top, int right,
         int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      outlineView.layout(left, top, right, bottom);
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The copy is outside the view hierarchy, so its text is synced here, before each measure,
      // and in onDraw.
      CharSequence text = outlineView.getText();

      if (text == null || !text.equals(getText())) {
         outlineView.setText(getText());
         // The copy's text has changed since it last drew, so a redraw is queued.
         postInvalidate();
      }

      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // It gets the same measure specs as this view, so both end up the same size and wrap text
      // the same way.
      outlineView.measure(widthMeasureSpec, heightMeasureSpec);
   }

   @Override
   public void setLayoutParams(ViewGroup.LayoutParams params) {
      super.setLayoutParams(params);
      outlineView.setLayoutParams(params);
   }

   public void applyStrokeStyle() {
       TextPaint outlinePaint = outlineView.getPaint();

       outlinePaint.setStrokeWidth(4.0f);
       // STROKE paints only glyph outlines, 4 pixels wide, so the copy draws no fill.
       outlinePaint.setStyle(Paint.Style.STROKE);
       outlineView.setTextColor(getResources().getColor(2131099716));
       outlineView.setGravity(this.getGravity());
   }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineView = new TextView(context, attrs);
        applyStrokeStyle();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlineView = new TextView(context, attrs, defStyle);
        applyStrokeStyle();
    }
}
