package com.app.aereplace;

/**
 * Runs work on the main thread.
 */
public abstract class TaskExecutorBase {
    public abstract void post(Runnable runnable);

    public abstract boolean isMainThread();
}
