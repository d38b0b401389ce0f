package com.app.aereplace;

/**
 * A view that can be pulled to refresh; handed to {@link RefreshListener}.
 */
public interface RefreshView {
}
