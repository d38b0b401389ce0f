/*
 * Hosts movable, resizable items. Each added view is wrapped in a layout inflated from
 * R.layout.view_text_func and then in a MoveLayout, placed by top-left margins and sized from the
 * requested box with a floor of minWidth by minHeight. Each MoveLayout gets an identity from a
 * rising counter and this container as its delete listener, so removeByIdentity can detach it. On
 * every draw the container pushes its current size and the delete-area size to each item it
 * created. An optional delete label can be placed at the top right and handed to each item.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 拖拽可缩放View
 */
public class DragView extends RelativeLayout implements MoveLayout.OnDeleteListener {

    /**
     * Wrapper of the most recently created item; each createMoveLayout call replaces it, and setBG
     * acts on it.
     */
    public View itemView;
    public Context context;
    /**
     * Every MoveLayout created here, in creation order; onDraw walks this list to pass sizes down.
     */
    public List<MoveLayout> moveLayouts;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public TextView deleteView;
    /**
     * Next identity to hand out. It rises by one per created item, so the first item gets 0, the
     * second 1, and so on.
     */
    public int nextIdentity = 0;
    public int minHeight = 80;
    public int minWidth = 80;
    /**
     * While this is true, which is the default, no delete label is built, deleteView stays null,
     * and each item receives null from setDeleteView.
     */
    public boolean hideDeleteView = true;
    /**
     * Size of the delete label, also sent to every item through setDeleteSize.
     */
    public int deleteViewWidth = 180;
    public int deleteViewHeight = 90;

    public DragView(Context context) {
        super(context);
        init(context, this);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, this);
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, this);
    }

    private void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    private void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public List<MoveLayout> getMoveLayouts() {
        return moveLayouts;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes are read here because getWidth and getHeight stay 0 until layout has run; each
        // item then learns the current bounds on every redraw.
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
        if (moveLayouts != null) {
            int len = moveLayouts.size();
            for (int i = 0; i < len; i++) {
                moveLayouts.get(i).setSize(viewWidth, viewHeight);
                moveLayouts.get(i).setDeleteSize(deleteViewWidth, deleteViewHeight);
            }
        }

    }

    public void setBG(String logoPath) {
        // Before any item exists, itemView is null and the call does nothing; afterwards, only the
        // most recent item's iv_bg image changes.
        if (itemView != null) {
            ImageView imageView = itemView.findViewById(R.id.iv_bg);
            Picasso.get().load("file://" + logoPath).into(imageView);
        }
    }

    /**
     * 通过给出的View，将其添加到可拖动的容器中
     *
     * @param v
     * @param left   //位置left
     * @param top    //位置top
     * @param right  //位置right
     * @param bottom //位置bottom
     * @param flag   //是否固定原始比例
     */
    public void addItem(View v, int left, int top, int right, int bottom, boolean flag, boolean backFlag, boolean showDeleteView) {
        createMoveLayout(v, left, top, right, bottom, flag, backFlag, minWidth, minHeight, showDeleteView);
    }

    /**
     * 通过给出的Layout文件，将其添加到可拖动容器中
     *
     * @param layoutId //View所对应的layout文件
     * @param left     //位置left
     * @param top      //位置top
     * @param right    //位置right
     * @param bottom   //位置bottom
     * @param flag     //是否固定原始比例
     */
    public void addInflatedItem(int layoutId, int left, int top, int right, int bottom, boolean flag, boolean backFlag) {
        // Inflating with a null parent drops the root's layout_* attributes. The view is later
        // added to the content area at MATCH_PARENT in both directions.
        View v = LayoutInflater.from(context).inflate(layoutId, null);
        // Items added this way always get false for showDeleteView.
        addItem(v, left, top, right, bottom, flag, backFlag, false);
    }


    public final void init(Context _context, DragView _dragview) {
        context = _context;
        moveLayouts = new ArrayList<>();
        // onDraw sizes the items, and a layout without a background skips onDraw unless told.
        setWillNotDraw(false);

    }

    @Override
    public void removeByIdentity(int identity) {
        // Only the view is detached. Identities handed out here come from nextIdentity, so each
        // one matches at most one item created by this container.
        int len = moveLayouts.size();
        for (int i = 0; i < len; i++) {
            if (moveLayouts.get(i).getIdentity() == identity) {
                removeView(moveLayouts.get(i));
            }
        }
    }

    /**
     * 创建一个拖动层
     *
     * @param view
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @param fix
     */
    public void createMoveLayout(View view, int left, int top, int right, int bottom, boolean fix, boolean backImg, int minWidth, int minHeight, boolean showDeleteView) {
        // 新建MoveLayout
        MoveLayout ml = new MoveLayout(context);
        if (showDeleteView) {
            ml.setAddDeleteView(true);
        } else {
            ml.setAddDeleteView(false);
        }

        ml.setClickable(true);


        ml.setMinHeight(minHeight);
        ml.setMinWidth(minWidth);


        int width;
        int height;

        // 初始化MoveLayout的宽度和高度
        if (right - left >= minWidth) {
            // 用户自定义的宽度
            width = right - left;
        } else {
            // 最小宽度
            width = minWidth;
        }

        if (bottom - top >= minHeight) {
            // 用户自定义的高度
            height = bottom - top;
        } else {
            // 最小高度
            height = minHeight;
        }

        // 设置MoveLayout的位置
        LayoutParams lp = new LayoutParams(width, height);
        // Position comes only from the left and top margins; right and bottom are used only to
        // derive the size.
        lp.setMargins(left, top, 0, 0);
        ml.setLayoutParams(lp);

        // 新建一个View
        itemView = LayoutInflater.from(context).inflate(R.layout.view_text_func, null);
        // 用户自定义的View
        LinearLayout contentLayout = (LinearLayout) itemView.findViewById(R.id.content);
        contentLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // When backImg is true, the wrapper's bg layout gets the move_bg background; when false,
        // the layout keeps its own background.
        if (backImg) {
            LinearLayout bg = (LinearLayout) itemView.findViewById(R.id.bg);
            bg.setBackgroundResource(R.drawable.move_bg);
        }

        // 填充View
        ml.addView(itemView);
        ml.setFixedSize(fix);
        ml.setOnDeleteMoveLayout(this);
        ml.setIdentity(nextIdentity++);

        // A new label is built on each call while this condition holds. It is anchored at the top
        // right and stays invisible until shown.
        if (!hideDeleteView) {
            deleteView = new TextView(context);
            deleteView.setText("delete");
            deleteView.setBackgroundColor(Color.argb(99, 187, 0, 0));
            LayoutParams delParam = new LayoutParams(deleteViewWidth, deleteViewHeight);
            delParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            delParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            deleteView.setLayoutParams(delParam);
            deleteView.setGravity(Gravity.CENTER);
            deleteView.setVisibility(View.INVISIBLE);
            // 添加到主容器中
            addView(deleteView);
        }

        ml.setDeleteView(deleteView);


        // The item is added after any delete label, so it draws above that label in the
        // RelativeLayout child order. It joins moveLayouts here, so the next onDraw sizes it.
        addView(ml);
        moveLayouts.add(ml);
    }

}
