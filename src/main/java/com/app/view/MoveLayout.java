package com.app.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * One item of a DragView: dragging moves it inside the container, dragging its bottom-right
 * corner resizes it (down to the minimum size, keeping its aspect ratio when the size is fixed).
 * With the delete view added, the delete view shows while the item is dragged, and releasing the
 * item over it removes the item.
 */
public class MoveLayout extends RelativeLayout {
    public static final int MODE_MOVE = 0;
    public static final int MODE_RESIZE = 1;

    public boolean addDeleteView;
    public boolean fixedSize;
    public int minWidth = 80;
    public int minHeight = 80;
    public int identity;
    public View deleteView;
    public OnDeleteListener onDeleteListener;
    /**
     * Container size, pushed by DragView; 0 means not known yet, which leaves the far edges open.
     */
    public int parentWidth;
    public int parentHeight;
    public int deleteWidth;
    public int deleteHeight;
    /**
     * Side of the bottom-right square that starts a resize.
     */
    public int cornerSize;

    public int mode;
    public float lastX;
    public float lastY;

    public MoveLayout(Context context) {
        super(context);
        cornerSize = (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    public void setAddDeleteView(boolean addDeleteView) {
        this.addDeleteView = addDeleteView;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setFixedSize(boolean fixedSize) {
        this.fixedSize = fixedSize;
    }

    public void setOnDeleteMoveLayout(OnDeleteListener listener) {
        onDeleteListener = listener;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getIdentity() {
        return identity;
    }

    public void setDeleteView(View deleteView) {
        this.deleteView = deleteView;
    }

    public void setSize(int parentWidth, int parentHeight) {
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
    }

    public void setDeleteSize(int width, int height) {
        deleteWidth = width;
        deleteHeight = height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                mode = event.getX() > getWidth() - cornerSize && event.getY() > getHeight() - cornerSize
                        ? MODE_RESIZE : MODE_MOVE;
                if (showsDeleteView()) {
                    deleteView.setVisibility(View.VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - lastX);
                int dy = (int) (event.getRawY() - lastY);
                LayoutParams lp = (LayoutParams) getLayoutParams();
                if (mode == MODE_RESIZE) {
                    resize(lp, dx, dy);
                } else {
                    lp.leftMargin = clamp(lp.leftMargin + dx, 0, limit(parentWidth, lp.width));
                    lp.topMargin = clamp(lp.topMargin + dy, 0, limit(parentHeight, lp.height));
                }
                setLayoutParams(lp);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (showsDeleteView()) {
                    deleteView.setVisibility(View.INVISIBLE);
                    if (mode == MODE_MOVE && overDeleteView() && onDeleteListener != null) {
                        onDeleteListener.removeByIdentity(identity);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void resize(LayoutParams lp, int dx, int dy) {
        int width = clamp(lp.width + dx, minWidth, limit(parentWidth, lp.leftMargin));
        int height;
        if (fixedSize) {
            height = (int) ((long) width * lp.height / lp.width);
            if (height < minHeight || (parentHeight > 0 && lp.topMargin + height > parentHeight)) {
                return;
            }
        } else {
            height = clamp(lp.height + dy, minHeight, limit(parentHeight, lp.topMargin));
        }
        lp.width = width;
        lp.height = height;
    }

    public boolean showsDeleteView() {
        return addDeleteView && deleteView != null;
    }

    /**
     * The delete view sits at the container's top-right corner.
     */
    public boolean overDeleteView() {
        LayoutParams lp = (LayoutParams) getLayoutParams();
        return parentWidth > 0 && lp.leftMargin + lp.width > parentWidth - deleteWidth && lp.topMargin < deleteHeight;
    }

    /**
     * The room left in a container side once used is taken; unlimited while the size is unknown.
     */
    public static int limit(int parentSize, int used) {
        return parentSize > 0 ? parentSize - used : Integer.MAX_VALUE;
    }

    /**
     * Keeps value within min..max; min wins when max is below it.
     */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public interface OnDeleteListener {
        void removeByIdentity(int identity);
    }
}
