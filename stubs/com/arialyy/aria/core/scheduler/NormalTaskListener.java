// Shim for Aria: the generated download-listener proxies of the app extend NormalTaskListener, which Aria 3.8.16
// (the served version) names AptNormalTaskListener.
package com.arialyy.aria.core.scheduler;

import com.arialyy.aria.core.task.ITask;

public class NormalTaskListener<TASK extends ITask> extends AptNormalTaskListener<TASK> {
}
