package com.lansosdk.box;

import com.lansosdk.videoplayer.OnLSOPlayerBufferingUpdateListener;
import com.lansosdk.videoplayer.VideoPlayer;

public final class BufferingListener implements OnLSOPlayerBufferingUpdateListener{

	
	public BoxPlayer owner;
	public BufferingListener(BoxPlayer lp){
		this.owner=lp;
	}
	/**
	 * Stores the buffering percentage in bufferPercentage, replacing the zero that open() set.
	 */
	@Override
	public final void onBufferingUpdate(VideoPlayer vp, int percent) { 	
		BoxPlayer.setBufferPercentage(owner, percent);
	}
	
}
