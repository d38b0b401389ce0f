/*
 * Runnable that calls AECompositionRunnable.f and then g on the given runnable, in that order.
 */
package com.lansosdk.box;

public final class CompositionTask implements Runnable {

	public AECompositionRunnable runnable;
	public CompositionTask(AECompositionRunnable runnable){
		this.runnable=runnable;
	}
	@Override
	public final void run() {
		
		AECompositionRunnable.f(runnable);
		
		AECompositionRunnable.g(runnable);
	}
	

}
