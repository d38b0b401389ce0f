/*
 * Wraps VideoPlayer in a state machine of STATE_* codes, holding settings made before the player
 * exists (volume, looping, surface, pending seek) and applying them in open() or when the player
 * reports prepared. setDataSource or setPath stores the Uri while idle; open() creates and
 * configures the player and calls prepareAsync; the listener classes then update state, size and
 * readiness through the static accessors and forward to user listeners. start, pause, seekTo and
 * position queries act only once isInPlaybackState holds, and stop and release discard the player
 * and return to idle.
 */
package com.lansosdk.box;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.view.Surface;

import com.lansosdk.videoplayer.OnLSOPlayerBufferingUpdateListener;
import com.lansosdk.videoplayer.OnLSOPlayerCompletionListener;
import com.lansosdk.videoplayer.OnLSOPlayerErrorListener;
import com.lansosdk.videoplayer.OnLSOPlayerInfoListener;
import com.lansosdk.videoplayer.OnLSOPlayerPreparedListener;
import com.lansosdk.videoplayer.OnLSOPlayerSeekCompleteListener;
import com.lansosdk.videoplayer.OnLSOPlayerVideoSizeChangedListener;
import com.lansosdk.videoplayer.VideoPlayer;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class BoxPlayer{

	public Context appContext;
	
	public Uri uri;
    /**
     * Holds one of the STATE_* codes; the listener classes write it through setState.
     */
    public int state=STATE_IDLE;

	public VideoPlayer player=null;
	public OnLSOPlayerCompletionListener completionListener;
	public OnLSOPlayerPreparedListener preparedListener;

    public int bufferPercentage;
    /**
     * Seek target held until prepare; 0 means none, so a seek to 0 requested before prepare is not
     * replayed.
     */
    public int pendingSeek;
  
    public boolean autoPlay=true;
    public boolean ready;
    public boolean allowSeek=true;
    public boolean allowPause=true;
    public Surface surface=null;
   
    public int videoWidth;
    public int videoHeight;
    public int videoSarNum;
    public int videoSarDen;
    public MediaInfo2 mediaInfo;
    
    public float speed=1.0f;
    public float pan=0.0f;
    
    public boolean paused=false;

    /**
     * Each internal listener holds this BoxPlayer and writes back into its fields.
     */
    public OnLSOPlayerVideoSizeChangedListener internalVideoSizeListener = new VideoSizeListener(this);

	public OnLSOPlayerPreparedListener internalPreparedListener=new PreparedListener(this);

	public OnLSOPlayerCompletionListener internalCompletionListener = new CompletionListener(this);

	public OnLSOPlayerInfoListener internalInfoListener = new InfoListener(this);
	
	public OnLSOPlayerErrorListener internalErrorListener = new ErrorListener(this);
	 
    public OnLSOPlayerBufferingUpdateListener internalBufferingListener=new BufferingListener(this); 

    public OnLSOPlayerSeekCompleteListener seekCompleteListener;
	public boolean looping=false;
	public float volume=1.0f;
	public int retries=0;
	public int initialState=PLAYABLE_STATES[0];

	static final int STATE_ERROR              = -1;
	static final int STATE_IDLE               = 0;
	static final int STATE_PREPARING          = 1;
	static final int STATE_PREPARED           = 2;
	static final int STATE_PLAYING            = 3;
	static final int STATE_PAUSED             = 4;
	static final int STATE_PLAYBACK_COMPLETED = 5;
	
	public static final int[] PLAYABLE_STATES={STATE_IDLE, STATE_PREPARING,STATE_PREPARED,STATE_PAUSED,STATE_PLAYBACK_COMPLETED};


	/**
	 * True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED while a player exists; idle,
	 * preparing and error states are excluded.
	 */
	private boolean isInPlaybackState() {
		return (player != null &&
				state != STATE_ERROR &&
				state != STATE_IDLE &&
				state != STATE_PREPARING
				);
	}
	public BoxPlayer(Context context) {
        appContext = context.getApplicationContext();
        videoWidth = 0;
        videoHeight = 0;
        state=STATE_IDLE;
	}

	/**
	 * Static helpers the listener classes use to read and write fields; each setter returns the
	 * value it stored.
	 */
	public static int getVideoWidth(BoxPlayer owner) {
		return owner.videoWidth;
	}

	public static int setVideoWidth(BoxPlayer owner, int width) {
		owner.videoWidth = width;
		return width;
	}

	public static int getVideoHeight(BoxPlayer owner) {
		return owner.videoHeight;
	}

	public static int setVideoHeight(BoxPlayer owner, int height) {
		owner.videoHeight = height;
		return height;
	}

	public static int setVideoSarNum(BoxPlayer owner, int sarNum) {
		owner.videoSarNum = sarNum;
		return sarNum;
	}

	public static boolean markReady(BoxPlayer owner) {
		owner.ready = true;
		return true;
	}

	public static int getPendingSeek(BoxPlayer owner) {
		return owner.pendingSeek;
	}

	public static int setVideoSarDen(BoxPlayer owner, int sarDen) {
		owner.videoSarDen = sarDen;
		return sarDen;
	}

	public static int setState(BoxPlayer owner, int state) {
		owner.state = state;
		return state;
	}

	public static Surface getSurface(BoxPlayer owner) {
		return owner.surface;
	}

	public static int setBufferPercentage(BoxPlayer owner, int percent) {
		owner.bufferPercentage = percent;
		return percent;
	}

	public static OnLSOPlayerPreparedListener getPreparedListener(BoxPlayer owner) {
		return owner.preparedListener;
	}

	public static VideoPlayer getPlayer(BoxPlayer owner) {
		return owner.player;
	}

	public static OnLSOPlayerCompletionListener getCompletionListener(BoxPlayer owner) {
		return owner.completionListener;
	}

	public static OnLSOPlayerVideoSizeChangedListener getVideoSizeListener() {
		return null;
	}

	public static OnLSOPlayerInfoListener getInfoListener() {
		return null;
	}

	public static OnLSOPlayerErrorListener getErrorListener() {
		return null;
	}

	public final void open() {
		// Without a Uri from setDataSource or setPath nothing is created and the state is
		// unchanged.
		if (uri == null) {
			LSOLog.e("mUri==mull, open video error.");
			return ;
		}
		AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
		// Focus is requested before the player exists; stop and release give it up with
		// abandonAudioFocus(null).
		am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		try {
			player =
            		uri != null
            		? new VideoPlayer()
	               	: null;
			if(player!=null){
				player.setOption(4, "opensles", 0);
				player.setOption(4, "overlay-format", 842225234L);
				player.setOption(4, "framedrop", 1);
				player.setOption(4, "startPreview-on-prepared", 0);
				player.setOption(1, "http-detect-range-support", 0);
				player.setOption(2, "skip_loop_filter", 48);
			}
			// Listeners are attached before setDataSource and prepareAsync, so prepare and its
			// errors reach the internal listeners.
			player.setOnPreparedListener(internalPreparedListener);
			player.setOnVideoSizeChangedListener(internalVideoSizeListener);
			player.setOnCompletionListener(internalCompletionListener);
			player.setOnErrorListener(internalErrorListener);
			player.setOnInfoListener(internalInfoListener);
			player.setOnBufferingUpdateListener(internalBufferingListener);
			player.setOnSeekCompleteListener(seekCompleteListener);
			player.setOnPlayerFrameUpdateListener(null);
			// Reset on every open; BufferingListener overwrites it as buffering progresses.
			bufferPercentage=0;

			player.setDataSource(appContext, uri);
		   	if(speed!=1.0f){
	    		player.setSpeed(speed);
	    	} 
			
			// Volume and looping stored while no player existed are applied here.
			player.setVolume(volume,volume);
			player.setLooping(looping);
			player.setScreenOnWhilePlaying(true);	
		   	// prepareAsync returns at once; the state stays PREPARING until PreparedListener sets
		   	// PREPARED.
		   	player.prepareAsync();
			
			state = STATE_PREPARING;

		} catch (IOException ex) {
			LSOLog.e("Unable to open content: " + uri, ex);
			state = STATE_ERROR;
			// A failed open goes through the same internal error listener as a player error, with
			// the codes 1 and 0.
			internalErrorListener.onError(player, 1, 0);
			return;
		} catch (IllegalArgumentException ex) {
			LSOLog.e("Unable to open content: " + uri, ex);
			state = STATE_ERROR;
			internalErrorListener.onError(player, 1, 0);
			return;
		}
	}
	

	/**
	 * With a live player the volume field is not updated; without one only the left value is kept
	 * and later applied to both channels.
	 */
	public final void setVolume(float leftVolume, float rightVolume) {
		if(player != null){
			player.setVolume(leftVolume,rightVolume);
		}else{
			 volume=leftVolume;
		}	
	}

	/**
	 * Outside playback the target is stored and replayed by PreparedListener; for example
	 * seekTo(5000) while PREPARING sets pendingSeek to 5000, and onPrepared then calls
	 * seekTo(5000).
	 */
	public final void seekTo(int i) { 

		 if (isInPlaybackState()) {
			 player.seekTo(i);
			 pendingSeek=0;
			}else {
				pendingSeek=i;
			}
		}

	/**
	 * With a live player the surface goes to it directly and the field is not updated; otherwise
	 * it is stored and attached in onPrepared.
	 */
	public final void setSurface(Surface surface) {
		
		if(player != null){
			player.setSurface(surface);
		}else{
			this.surface=surface;
		}
	}
	
	public final void setOnCompletionListener(OnLSOPlayerCompletionListener l) {
		this.completionListener=l;	
	}

	public final void setOnPreparedListener(OnLSOPlayerPreparedListener l) {
		this.preparedListener=l;
	}
	
	public final void setOnSeekCompleteListener(OnLSOPlayerSeekCompleteListener l) {
		this.seekCompleteListener=l;
		// The field is set as well, so a player created later by open() also gets this listener.
		if(player != null){
			player.setOnSeekCompleteListener(l);
		}
	}

	public final void setDataSource(String path)throws FileNotFoundException {
	 
		// Only acts while IDLE; a file that MediaInfo2 cannot prepare raises FileNotFoundException
		// carrying its description, and other states ignore the call.
		if (state==STATE_IDLE ){
		   
		    mediaInfo=new MediaInfo2(path);
			if(!mediaInfo.prepare()){
				 throw new FileNotFoundException(mediaInfo.toString());
			}
			uri=Uri.parse(path);
			pendingSeek=0;
			}
		}
	public final void setLooping(boolean looping) { 
		if(player != null){
			player.setLooping(looping);
		}else{
			 this.looping=looping;
		}
		}
	/**
	 * Only acts when a player exists; afterwards the state is IDLE and open() must run again.
	 */
	public final void release() {
		if(player != null){		
			player.reset();
			player.release();
			player=null;
		
			state=STATE_IDLE;
			
			final AudioManager audman = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
		    audman.abandonAudioFocus(null);
		}
	}
	
	public final void setPath(String path){
		// Like setDataSource without probing the file.
		if (state==STATE_IDLE ){
		
		 uri=Uri.parse(path);    
		 pendingSeek=0;
		}
			
	}
	
	public final void start() {
		// Outside playback state nothing is started; when idle with a Uri only pendingSeek is
		// cleared.
		if (isInPlaybackState()) {
	        player.start();
	        state = STATE_PLAYING;
	    } else {
    		if(uri!=null){
    			if(state==STATE_IDLE){
    		  		uri=uri;    
    				pendingSeek=0;
    			}
    		} 
	    }
	}

	public final void pause() {
		
		// Only pauses while the player reports playing; outside playback state the call is logged.
		if(isInPlaybackState()){
			if(player.isPlaying()){
				player.pause();
				state=STATE_PAUSED;
				
			}
		}else{
			LSOLog.e(" pausePlayer error .mCurrentState is:"+state);
		}
		   
	}

	 
	/**
	 * Stops and releases the player, leaving IDLE, so open() is needed before the next playback.
	 */
	public final void stop() {
		if(player != null){	
			player.stop();
			player.release();
			player=null;
		 
			state=STATE_IDLE;

			final AudioManager audman = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
			audman.abandonAudioFocus(null);
		}
	}
	 
	 
	public final boolean isPlaying() {
		if(isInPlaybackState()){
			return player.isPlaying();
		}	
		return false;
	}

	public final long getCurrentPositionUs() { 
		if (isInPlaybackState()) {
			// Converts milliseconds to microseconds; 1500 ms gives 1,500,000.
			return  player.getCurrentPosition()*1000L;
		}
		return 0;
	}

	public final int getPosition() {
		if (isInPlaybackState()) {
	        return  (int)player.setLanSongPosition();
	    }
	    return 0;	
	}
}
