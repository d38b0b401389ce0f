/*
 * Moves the owning BoxPlayer to STATE_ERROR on a player error or a failed open, forwards to the
 * listener from BoxPlayer.getErrorListener when non-null, and returns true.
 */
package com.lansosdk.box;

import com.lansosdk.videoplayer.OnLSOPlayerErrorListener;
import com.lansosdk.videoplayer.VideoPlayer;

public final class ErrorListener implements OnLSOPlayerErrorListener{
	
	
	public BoxPlayer owner;
	public ErrorListener(BoxPlayer lp){
		this.owner=lp;
	}

	@Override
	public final boolean onError(VideoPlayer vp, int framework_err, int impl_err) {
		BoxPlayer.setState(owner, BoxPlayer.STATE_ERROR);
		if(BoxPlayer.getErrorListener()!=null){
			BoxPlayer.getErrorListener().onError(BoxPlayer.getPlayer(owner), framework_err, impl_err);
		}
		return true;
	}
	
}
