package com.app.aereplace;

/**
 * A runnable with a delay that runs its task at most once
 */

public class DelayedRunnable implements Runnable {

    public long delay;

    public Runnable task = null;

    public DelayedRunnable(Runnable task) {
        this.task = task;
    }

    public DelayedRunnable(Runnable task, long delay) {
        this.task = task;
        this.delay = delay;
    }

    @Override
    public void run() {
        try {
            // The task is cleared only after it returns normally; if it throws, the error is
            // printed and the task stays set for the next run().
            if(this.task!=null){
                this.task.run();
                this.task =null;
            }

        }catch (Throwable e){
            e.printStackTrace();
        }

    }
}
