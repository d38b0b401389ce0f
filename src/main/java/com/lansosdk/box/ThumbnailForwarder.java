/*
 * Adapts BitmapCallback to OnLanSongSDKThumbnailListener, passing each bitmap through unchanged;
 * with a null listener the bitmap is dropped.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

public final class ThumbnailForwarder implements BitmapCallback{

	public LSOVideoAssetOld asset;
	public OnLanSongSDKThumbnailListener listener;
	
	public ThumbnailForwarder(LSOVideoAssetOld videoAsset,OnLanSongSDKThumbnailListener listener)
	{
		asset=videoAsset;
		this.listener=listener;
	}
	
	@Override
	public final void onThumbnail(Bitmap bitmap)
	{	
		if(listener!=null)
		{
			listener.onLanSongSDKThumbnail(bitmap);
		}
	}
}
