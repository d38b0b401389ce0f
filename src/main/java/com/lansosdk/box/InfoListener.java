/*
 * Forwards player info events to the listener from BoxPlayer.getInfoListener when non-null, with
 * the owner's current player, and returns true without changing BoxPlayer state.
 */
package com.lansosdk.box;

import com.lansosdk.videoplayer.OnLSOPlayerInfoListener;
import com.lansosdk.videoplayer.VideoPlayer;

public final  class InfoListener implements OnLSOPlayerInfoListener{

	public BoxPlayer owner;
	public InfoListener(BoxPlayer lp){
		this.owner=lp;
	}
	@Override
	public final boolean onInfo(VideoPlayer vp, int what, int extra) {
		
			if(BoxPlayer.getInfoListener()!=null){
				BoxPlayer.getInfoListener().onInfo(BoxPlayer.getPlayer(owner), what, extra);
			}

		return true;
	}
	
}
