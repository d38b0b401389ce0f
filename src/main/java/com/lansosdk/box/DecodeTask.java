/*
 * Runs on the thread AudioDecoder.start creates: it sets running, calls decodeStep until it
 * returns 1 or running is cleared, then releases the extractor and codec and clears running and
 * the thread reference.
 */
package com.lansosdk.box;

import android.media.MediaExtractor;

public final class DecodeTask
  implements Runnable
{
  public AudioDecoder decoder;

  public DecodeTask(AudioDecoder decoder) {
	this.decoder = decoder;
  }

  @Override
  public final void run() {
	  AudioDecoder.getRunningFlag(this.decoder).set(true);
	  
	  while (AudioDecoder.getRunningFlag(this.decoder).get()) {
		  if (AudioDecoder.decodeStep(this.decoder) == 1) {
			  // finished is set only when decoding reaches its end, not when stop ends the loop.
			  AudioDecoder.getFinishedFlag(this.decoder).set(true);
			  break;
		  }
	  }
	  MediaExtractor extractor = this.decoder.extractor;
	  if (extractor != null) {
		  extractor.release();
		  this.decoder.extractor = null;
	  }
	  if (AudioDecoder.getCodec(this.decoder) != null) {
		  AudioDecoder.getCodec(this.decoder).stop();
		  AudioDecoder.getCodec(this.decoder).release();
		  AudioDecoder.clearCodec(this.decoder);
	  }
	  AudioDecoder.getRunningFlag(this.decoder).set(false);
	  AudioDecoder.clearThread(this.decoder);
  }
}
