/*
 * Deletes the file at the option's videoPixelNULLPath when run, so the deletion can happen off the
 * caller's thread.
 */
package com.lansosdk.box;

/**
 * 在线程中清空文件.
 */
public final class PixelFileCleaner implements Runnable{
	public LSOVideoOption option;
	public PixelFileCleaner(LSOVideoOption videoOption){
		option=videoOption;
	}
	@Override
	public final void run(){
		FileUtils.deleteFile(option.videoPixelNULLPath);
	}
}
