package com.app.aereplace;

/**
 * Single callback method, so any one-method implementation can serve as the listener.
 */
public interface RefreshListener {

    /**
     * 刷新回调
     * @param refreshView RefreshView
     */
    void onRefresh(RefreshView refreshView);
}
