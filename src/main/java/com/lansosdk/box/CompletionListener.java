/*
 * Marks the owning BoxPlayer STATE_PLAYBACK_COMPLETED when the player finishes, then forwards to
 * the user's completion listener, if set, with the owner's current player.
 */
package com.lansosdk.box;

import com.lansosdk.videoplayer.OnLSOPlayerCompletionListener;
import com.lansosdk.videoplayer.VideoPlayer;

public final class CompletionListener implements OnLSOPlayerCompletionListener{
	
	public BoxPlayer owner;
	public CompletionListener(BoxPlayer lp){
		this.owner=lp;
	}

	@Override
	public final void onCompletion(VideoPlayer vp) {
		BoxPlayer.setState(owner, BoxPlayer.STATE_PLAYBACK_COMPLETED);
		
		if(BoxPlayer.getCompletionListener(owner)!=null){
			BoxPlayer.getCompletionListener(owner).onCompletion(BoxPlayer.getPlayer(owner));
		}
	}
	
}
