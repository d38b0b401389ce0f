package com.app.aereplace;

import java.util.List;

/**
 * Result of a {@link PermissionRequest}; the list hooks serve {@link ListLoadUtils}.
 */
public interface LoadCallback {
    /**
     * The permissions granted, and whether that is all of them.
     */
    void onRequestResult(List<String> granted, boolean allGranted);

    /**
     * The permissions denied, and whether one of them may no longer be asked for.
     */
    void onRequestDenied(List<String> denied, boolean never);

    default void onLoad(List list, boolean isLoadMore) {
    }

    default void onResult(List list, boolean isLoadMore) {
    }
}
