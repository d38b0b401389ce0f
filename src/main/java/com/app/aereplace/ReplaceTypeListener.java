package com.app.aereplace;

/**
 * Told when a filled slot of the replace list is long-pressed, so its row can be dragged.
 */
public interface ReplaceTypeListener {
    void onItemLongClick(BaseViewHolder holder);
}
