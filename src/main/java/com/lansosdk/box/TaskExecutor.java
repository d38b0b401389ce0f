/*
 * Shared pool of ten threads made on the first getInstance call; with an unbounded queue it never
 * grows past ten and extra tasks wait in order, and exceptions a task throws stay in the Future
 * that execute discards.
 */
package com.lansosdk.box;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor { 
	public final ExecutorService executor;
	public static TaskExecutor instance;
	
	public TaskExecutor() {
		executor = new ThreadPoolExecutor(10, 10, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	}
	
	public static TaskExecutor getInstance() {
		if (instance == null)
			instance = new TaskExecutor();
		
		return instance;
	}
	
	public final void execute(Runnable runnable) {
		executor.submit(runnable);
	}
}
