/*
 * Runnable that passes its destination path to FileUtils.scanFile when a thread, such as a
 * TaskExecutor worker, runs it.
 */
package com.lansosdk.box;

public final class MediaScanTask implements Runnable  {

	public String path;
	public TaskExecutor executor;

	public MediaScanTask(TaskExecutor executor, String dstPath) {
		this.executor=executor;
		this.path=dstPath;
	}
		
	@Override
	public final void run() {
		FileUtils.scanFile(path);
	}
	
	

}
