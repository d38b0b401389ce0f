/*
 * Delivers log lines on a Looper. Only messages with what 604 reach the LSOLog listener, with arg1
 * and obj cast to a String. Other messages are dropped, and so is every message when no listener
 * is set.
 */
package com.lansosdk.box;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * @hide
 */
public final class LogMessageHandler extends Handler {
	public LogMessageHandler(Looper looper) {
		super(looper);
	}

	@Override
	public final void handleMessage(Message message) {
		if(message.what == 604) {
			if(LSOLog.getListener() != null) {
				LSOLog.getListener().onLogOut(message.arg1, (String)message.obj);
			}
		}

	}
}
