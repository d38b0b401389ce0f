/*
 * On prepare, marks the owning BoxPlayer PREPARED and ready, copies the video size, replays a
 * pending non-zero seek, attaches any surface stored earlier and calls the user prepared listener;
 * the state is set first so the replayed seekTo passes isInPlaybackState.
 */
package com.lansosdk.box;

import com.lansosdk.videoplayer.OnLSOPlayerPreparedListener;
import com.lansosdk.videoplayer.VideoPlayer;

public final class PreparedListener implements OnLSOPlayerPreparedListener{
	
	public BoxPlayer owner;
	public PreparedListener(BoxPlayer lp){
		this.owner=lp;
	}
	@Override
	public final void onPrepared(VideoPlayer vp) { 
		
		BoxPlayer.setState(owner, BoxPlayer.STATE_PREPARED);
		
		owner.videoWidth = vp.getVideoWidth();
		owner.videoHeight = vp.getVideoHeight();	
		BoxPlayer.markReady(owner);

		int start=BoxPlayer.getPendingSeek(owner);
		if(start !=0){
			owner.seekTo(start);
		}
		if(BoxPlayer.getSurface(owner)!=null){
			vp.setSurface(BoxPlayer.getSurface(owner));
		}	
		if(BoxPlayer.getPreparedListener(owner)!=null){
			BoxPlayer.getPreparedListener(owner).onPrepared(BoxPlayer.getPlayer(owner));
		}	
	}
	
}
