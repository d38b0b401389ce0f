/*
 * A layer that draws text from a TextDocument. isActive picks the keyframe for the current time
 * and decides whether the layer is visible. drawFrame applies that keyframe's position, scale,
 * rotation, opacity and visibility, then rasterises the text to a texture only when no texture
 * exists or the document reports a text change. flush sets needsUpdate, so a repeated isActive
 * call at the same time reuses the chosen keyframe. onInit deletes the cached texture so the next
 * draw rebuilds it. The transform setters do nothing here, and getWidth and getHeight report the
 * rasterised size.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.lansosdk.aex.model.keyframe.TextKeyframe;
import com.lansosdk.aex.model.TextDocument;
import com.lansosdk.aex.model.TextStyle;

public final class TextLayer extends BaseLayer {
	public final Object readyLock = new Object();
	public int textureId = -1;
	public volatile boolean ready = false;
	public TextureRenderer transform = null;
	public boolean needsUpdate = false;
	public long lastFrame = -1;

	public final TextDocument textInfo;
	public int renderedTextureId = -1;
	/**
	 * Sizes the bitmap's width and minimum height; the paint itself uses style.fontSize.
	 */
	public float textSize = 64;
	public TextStyle style;
	public int alpha = 255;
	public int color = Color.WHITE;

	public boolean dirty;

	public int textWidth, textHeight;

	public float lineSpacing = 1.0f;

	public float extraSpacing = 0f;

	public TextKeyframe keyframe;

	 /**
	  * Static, so every TextLayer shares one alignment.
	  */
	 public static Layout.Alignment alignment=Layout.Alignment.ALIGN_CENTER;

	public TextLayer(TextDocument info) {
		super(1);
		style = info.style;

		textWidth = info.width;
		textHeight = info.height;

		init(null, textWidth, textHeight, info.durationUs);
		setPlaybackStart(info.startTimeUs);

		textInfo = info;
	}

	/**
	 * Uses the current textWidth and textHeight, which are the bitmap size once the text has been
	 * rasterised.
	 */
	@Override
	public final LSOPoint getCenter() {
		return new LSOPoint(textWidth / 2.0f, textHeight / 2.0f);
	}

	@Override
	public final void setTransformPosition(float x, float y) {
        ///do not need this;
	}

	@Override
	public final void setTransformRotation(float rotation) {
        ///do not need this;
	}

	@Override
	public final void setTransformSize(float w, float h) {
         // donot need this;

	}

	@Override
	public final int beginDraw() {
		super.beginDraw();
		synchronized (readyLock) {
			ready = true;
			readyLock.notify();
		}
		return 0;
	}

	@Override
	public final void onInit() {
		super.onInit();
		if (renderedTextureId != -1) {
			TextureUtils.deleteTexture(renderedTextureId);
			renderedTextureId = -1;
		}
	}
	@Override
	public final void onDraw() {

	}

	@Override
	public final void drawFrame() {
		// Draws nothing when isActive found no keyframe for this time.
		if (keyframe == null) return;

		super.drawFrame();
		// Keyframe x and y are multiplied by the document size, e.g. x 0.5 with width 400 gives 200.
		// After the first rasterisation textWidth and textHeight are the bitmap size.
		moveTo(	keyframe.positionX * textInfo.width , keyframe.positionY * textInfo.height);
		setScaledSize(textWidth * keyframe.scaleX, textHeight * keyframe.scaleY);
		setRotation(keyframe.rotation);
		setVolume(keyframe.opacity);
		setVisible(keyframe.visible);

		// Marks that a texture may exist, so a later invisible keyframe in isActive deletes it
		// through onInit.
		dirty = true;

		if (renderedTextureId == -1 || textInfo.isTextChanged()) {
			String currText = textInfo.getText();
			TextPaint paint=new TextPaint();
			paint.setAntiAlias(true);
			paint.setColor(style.color);
			paint.setTextSize(style.fontSize);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setAlpha(alpha);
			
			// One textSize per character plus 20, e.g. 5 characters at 64 gives 340. The layout
			// wraps at 350 and the bitmap is 360 wide.
			int texW = (int)(currText.length() * textSize + 20);
			
			StaticLayout textLayout = new StaticLayout(currText, paint,texW+10, alignment, lineSpacing, 0, true);
			
			// The height is the laid-out text height, but never less than textSize.
			Bitmap bitmap = Bitmap.createBitmap(texW+20, (int)Math.max(textLayout.getHeight(), textSize), Bitmap.Config.ARGB_8888);
			
			Canvas canvas = new Canvas(bitmap);
			canvas.translate(0, 0);
			textLayout.draw(canvas);
			textWidth = bitmap.getWidth();
			textHeight = bitmap.getHeight();

			// The old texture is deleted before the new bitmap is uploaded.
			TextureUtils.deleteTexture(renderedTextureId);
			renderedTextureId = -1;
			renderedTextureId = TextureUtils.loadTexture(bitmap, -1, true);

		}
		
		setDrawResult(textureId = renderedTextureId);
		super.drawFrame();

	}

	@Override
	public final void reset() {
		super.reset();
		onInit();
	}

	@Override
	public final float getWidth() {
		return textWidth;
	}

	@Override
	public final float getHeight() {
		return textHeight;
	}

	@Override
	public final float getSpeed() {
		return 0.f;
	}

	
	
	@Override
	public final boolean isActive() {
		if (needsUpdate && lastFrame == currentTime) return keyframe != null && keyframe.visible;

		// Clearing needsUpdate means the next call recomputes unless flush runs again.
		needsUpdate = false;
		lastFrame = currentTime;
		// No keyframe is kept from an earlier time, so a repeated call before the start is
		// inactive too.
		keyframe = null;

		if (textInfo != null) {
			// Inactive before startTimeUs. After that the frame index is
			// (currentTime-startTimeUs)/durationUs*frameCount, e.g. 1000000/2000000*50 = 25.
			if (currentTime < textInfo.startTimeUs) return false;

			// map the current time onto the document's frame index
			keyframe = textInfo.getKeyframe((int)( ((float)(currentTime - textInfo.startTimeUs)/textInfo.durationUs )* textInfo.frameCount));
			
			if ( keyframe == null) return false;

			if (keyframe.visible) return true;

			// An invisible keyframe deletes the texture once, and dirty then stays false until the
			// next drawFrame.
			if (dirty) {
				onInit();
				dirty = false;
			}
		}
		return false;
	}

	@Override
	public final void flush() {
		super.flush();
		needsUpdate = true;
	}
}
