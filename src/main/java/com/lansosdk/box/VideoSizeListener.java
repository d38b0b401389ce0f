/*
 * On a size change, copies width, height and aspect ratio from the player, not the callback
 * arguments, into the owning BoxPlayer, and forwards only when both sizes are non-zero, to the
 * listener from getVideoSizeListener with aspect 1,1.
 */
package com.lansosdk.box;

import com.lansosdk.videoplayer.OnLSOPlayerVideoSizeChangedListener;
import com.lansosdk.videoplayer.VideoPlayer;

public final class VideoSizeListener implements OnLSOPlayerVideoSizeChangedListener{

	public BoxPlayer owner;
	public VideoSizeListener(BoxPlayer lp){
		this.owner=lp;
	}
	@Override
	public final void onVideoSizeChanged(VideoPlayer vp, int width, int height,
			int sarNum, int sarDen) {
		
		owner.videoWidth = vp.getVideoWidth();
		owner.videoHeight = vp.getVideoHeight();
		
		owner.videoSarNum = vp.getVideoSarNum();
		owner.videoSarDen = vp.getVideoSarDen();
		
		if (owner.videoWidth != 0 && owner.videoHeight != 0) {
			if(BoxPlayer.getVideoSizeListener()!=null){
				BoxPlayer.getVideoSizeListener().onVideoSizeChanged(BoxPlayer.getPlayer(owner), owner.videoWidth, owner.videoHeight,1,1);
				}
		}
	}
	
}
