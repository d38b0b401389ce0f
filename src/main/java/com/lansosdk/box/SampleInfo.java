/*
 * Holds one sample's timestamp, key-frame flag and index, all set once in the constructor.
 */
package com.lansosdk.box;

public final class SampleInfo {
	public long timestamp;
	public boolean keyFrame;
	public int index;
	public SampleInfo(long timestamp, boolean keyFrame, int index) {
		this.timestamp = timestamp;
		this.keyFrame = keyFrame;
		this.index = index;
	}
}
