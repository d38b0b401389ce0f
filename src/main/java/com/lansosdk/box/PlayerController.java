/*
 * Drives a BoxPlayer through open, play, pause and resume, using pauseRequested to tell a restart
 * after pause apart from a first start. open(dataSource) only records the path and attaches the
 * adapter listeners; play() then opens the player or, after pause(), restarts it. After release()
 * every method does nothing or returns a default.
 */
package com.lansosdk.box;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PlayerController {//播放器控制器 

	public BoxPlayer player;
	public boolean isReady=false;
	public boolean isStarted=false;
    public AtomicBoolean startRequested = new AtomicBoolean(false);
    public AtomicBoolean pauseRequested = new AtomicBoolean(false);
	
	public PlayerController(Context context){ 
		player=new BoxPlayer(context);
	}

	public static AtomicBoolean getPauseRequested(PlayerController controller) {
		return controller.pauseRequested;
	}
	
	public final void play(){
		if(player!=null){
			// After pause the existing player is restarted; otherwise open() creates a new
			// VideoPlayer and prepares it.
			if(pauseRequested.get()){
				pauseRequested.set(false);
				player.start();
			}else{
				player.open();
			}
		}
	}
	
	public final void setVolume(float volume){
		if(player!=null)
		player.setVolume(volume,volume);
	}

	public final void open(String dataSource){
		
		if(player!=null){
			player.setPath(dataSource);
			player.setOnCompletionListener(new CompletionAdapter(this));
			player.setOnPreparedListener(new PreparedAdapter(this));
			player.setOnSeekCompleteListener(new SeekCompleteAdapter(this));
		}
	}

	public final void pause() { 

		if (player != null) {
			pauseRequested.set(true);
			player.pause();
		}

	}
	public final void resume() {
		
		if (player != null) {
			if(pauseRequested.get()){
				player.start();
			}
			pauseRequested.set(false);
		}
	}
 
	public final void stop() {
		if(player!=null)
			player.stop();
	}

	public final boolean isPlaying() {
		
			// Reports false while a pause is requested, even if the player still reports playing.
			return player != null && player.isPlaying() && !pauseRequested.get();
	}

	public final int getPosition() {
		
		if(player!=null)
		return player.getPosition();	
		return 1000;
	}
	
	public final void release() {
		if(player!=null){
			player.release();
			player=null;
		}
	}


}
