package com.app.aereplace;

import java.util.List;

/**
 * A second name of {@link ClickListeners}.
 */
public abstract class BaseRecyclerAdapter<T, K extends BaseViewHolder> extends ClickListeners<T, K> {

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
