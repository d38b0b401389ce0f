/*
 * Builds the reversed audio track for a reverse job. It installs an AudioPathResolver on the
 * shared LSOVideoReverseRunnable and runs the editor on the source file, writing that file's audio
 * backwards into a temp file. It then stores the path, which is null on any failure, hands the
 * job's result to resultList and notifies that audio is done.
 */
package com.lansosdk.box;

import com.lansosdk.videoeditor.VideoEditor;

import java.util.ArrayList;
import java.util.List;

public final class AudioReverseTask implements Runnable{
	public LSOVideoReverseRunnable reverseRunnable;
	
	public AudioReverseTask(LSOVideoReverseRunnable runnable)
	{
		reverseRunnable=runnable;
	}
	
	@Override
	public final void run(){
		LSOVideoReverseRunnable.setAudioResolver(reverseRunnable,new AudioPathResolver());
		VideoEditor buildVideo=LSOVideoReverseRunnable.getEditor(reverseRunnable);
		String audioPath=null;

		String srcPath=LSOVideoReverseRunnable.getSource(reverseRunnable).filePath;
		if(FileUtils.fileExist(srcPath))
		{
			List<String> cmdList=new ArrayList<String>();
			String dstPath=FileUtils.createTempFilePath();
			// The arguments drop the video stream (-vn), apply the areverse audio filter and
			// overwrite dstPath (-y).
			cmdList.add("-i");
			cmdList.add(srcPath);
			cmdList.add("-vn");
			cmdList.add("-af");
			cmdList.add("areverse");
			cmdList.add("-y");
			cmdList.add(dstPath);
			String[] command=new String[cmdList.size()];
			for(int i=0;i<cmdList.size();i++){
				command[i]=cmdList.get(i);
			}
			if(buildVideo.executeVideoEditor(command)==0){
				audioPath=dstPath;
			}else{
				LSOLog.e("Audio Reverse error. error code:210");
			}
		}else{
			LSOLog.e("Audio Reverse error. error code:202");
		}
		
		// This is set first so the result fetched next carries the path; both error branches leave
		// it null.
		LSOVideoReverseRunnable.setAudioPath(reverseRunnable,audioPath);
		reverseRunnable.resultList.add(LSOVideoReverseRunnable.getResult(reverseRunnable));
		LSOVideoReverseRunnable.notifyAudioDone(reverseRunnable);
	 
	}
}
