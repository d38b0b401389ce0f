/*
 * Forwards Aria download-task events to an AEDetailActivity. setListener stores the activity, and
 * the start, running, fail and complete callbacks each call the matching onDownload method on it.
 */
package com.valsavia.xmb_ae.view;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class AEDetailActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
    /**
     * Stays null until setListener runs, so a callback arriving before that throws
     * NullPointerException.
     */
    public AEDetailActivity obj;

    @Override
    public void setListener(Object object) {
        obj = (AEDetailActivity) object;
    }

    @Override
    public void onTaskStart(DownloadTask downloadTask) {
        obj.onDownloadStart(downloadTask);
    }

    @Override
    public void onTaskRunning(DownloadTask downloadTask) {
        obj.onDownloadRunning(downloadTask);
    }

    @Override
    public void onTaskFail(DownloadTask downloadTask, Exception e) {
        // The exception is dropped; onDownloadFail receives only the task.
        obj.onDownloadFail(downloadTask);
    }

    @Override
    public void onTaskComplete(DownloadTask downloadTask) {
        obj.onDownloadComplete(downloadTask);
    }

}
