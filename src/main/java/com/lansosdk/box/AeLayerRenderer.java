/*
 * Draws one AE layer, backed by either a picture or a video, as a texture for the BaseLayer
 * pipeline. For the current time, isActive looks up the layer's keyframe and stores it in
 * transformData. drawFrame then applies that keyframe through setScaledSize, moveTo, setRotation,
 * setVolume and setVisible, and produces the texture. A picture is decoded once into a GL texture,
 * while each video frame is read as YUV and uploaded through a FrameTexture; both paths then pass
 * through a TextureRenderer sized to the aligned layer size. onInit, reset and clearCache free
 * these GL objects, so the next draw rebuilds them.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lansosdk.aex.layer.AeLayerAsset;
import com.lansosdk.aex.model.keyframe.TextKeyframe;

public final class AeLayerRenderer extends BaseLayer {
   public AeLayerAsset source;
   public int sourceWidth;
   public int sourceHeight;
   public TextKeyframe transformData;
   /**
    * Texture handed to setDrawResult; it stays -1 until a frame has been drawn.
    */
   public int textureId = -1;
   public int baseWidth;
   public int baseHeight;
   public String assetPath;
   public final Object readyLock = new Object();
   public volatile boolean wakeSignal = false;
   public TextureRenderer transformer = null;
   /**
    * Set by flush. While it is set, isActive reuses transformData for a repeated call at the same
    * time.
    */
   public boolean needsRefresh = false;
   public long lastGlobalTime = -1L;
   /**
    * Holds -1 when no picture texture is loaded, which is what makes drawFrame decode and upload
    * the picture.
    */
   public int bitmapTexture = -1;
   public FrameTexture frameProcessor = null;
   public byte[] yuvBuffer = null;
   /**
    * Set once drawFrame has run; isActive uses it to free the GL objects a single time when the
    * layer turns invisible.
    */
   public boolean prepared;

   public AeLayerRenderer(AeLayerAsset layer) {
      super(1);
      this.baseWidth = layer.width;
      this.baseHeight = layer.height;
      this.assetPath = layer.path;
      super.init(null, this.baseWidth, this.baseHeight, layer.durationUs);
      this.setPlaybackStart(layer.startTimeUs);
      this.source = layer;
   }

   /**
    * Wakes one thread waiting on readyLock. Always returns 0.
    */
   @Override
   public final int beginDraw() {
      super.beginDraw();
      synchronized(this.readyLock) {
         this.wakeSignal = true;
         this.readyLock.notify();
         return 0;
      }
   }

   @Override
   public final void setTransformRotation(float rotation) {
      if (this.transformer != null) {
         this.transformer.setRotation(rotation);
      }

   }

   /**
    * Converts view coordinates to canvas coordinates. For example, x 100 on a 540-wide view over a
    * 1080-wide canvas becomes 200.
    */
   @Override
   public final void setTransformPosition(float x, float y) {
      if (this.transformer != null) {
         this.transformer.setPosition(x * (float)this.canvasWidth / (float)this.viewWidth, y * (float)this.canvasHeight / (float)this.viewHeight);
      }

   }

   /**
    * Does the inverse of setTransformPosition, from canvas back to view coordinates. Without a
    * transformer it returns half the base size.
    */
   @Override
   public final LSOPoint getCenter() {
      if (this.transformer != null) {
         float cx = this.transformer.centerX * (float)this.viewWidth / (float)this.canvasWidth;
         float cy = this.transformer.centerY * (float)this.viewHeight / (float)this.canvasHeight;
         return new LSOPoint(cx, cy);
      } else {
         return new LSOPoint((float)this.baseWidth / 2.0F, (float)this.baseHeight / 2.0F);
      }
   }

   @Override
   public final void setTransformSize(float w, float h) {
      if (this.transformer != null) {
         this.transformer.setSize(w, h);
      }

   }

   /**
    * Frees the video frame processor and the picture texture so that drawFrame creates them again;
    * the transformer is kept.
    */
   @Override
   public final void onInit() {
      super.onInit();
      if (this.frameProcessor != null) {
         this.frameProcessor.release();
         this.frameProcessor = null;
      }

      if (this.bitmapTexture != -1) {
         TextureUtils.deleteTexture(this.bitmapTexture);
         this.bitmapTexture = -1;
      }

   }

   @Override
   public final void onDraw() {
   }

   @Override
   public final void drawFrame() {
      // Nothing is drawn until isActive has found a keyframe for the current time.
      if (this.transformData == null) {
         return;
      }

      super.drawFrame();
      this.setScaledSize((float)this.baseWidth * this.transformData.scaleX, (float)this.baseHeight * this.transformData.scaleY);
      this.moveTo(this.transformData.positionX, this.transformData.positionY);
      this.setRotation(this.transformData.rotation);
      this.setVolume(this.transformData.opacity);
      this.setVisible(this.transformData.visible);
      this.prepared = true;
      if (this.source.imageAsset != null) {
         if (this.bitmapTexture == -1) {
            Bitmap bitmap = BitmapFactory.decodeFile(this.source.getImagePath());
            // A missing or undecodable picture leaves the layer undrawn.
            if (bitmap == null) {
               return;
            }

            this.sourceWidth = bitmap.getWidth();
            this.sourceHeight = bitmap.getHeight();
            this.bitmapTexture = TextureUtils.loadTexture(bitmap, this.bitmapTexture, true);
         }

         if (this.transformer == null) {
            // The transformer targets the layer size passed through alignSize. It is built once
            // and then reused, so a size change needs reset or clearCache.
            int finalWidth = MediaUtils.alignSize(this.baseWidth);
            int finalHeight = MediaUtils.alignSize(this.baseHeight);
            this.transformer = new TextureRenderer(this.sourceWidth, this.sourceHeight, finalWidth, finalHeight);
            this.transformer.applyScaleType(this.source.scaleOption.scaleType);
         }

         this.textureId = this.transformer.draw(this.bitmapTexture);
      } else if (this.source.videoAsset != null) {
         if (this.frameProcessor == null) {
            int sw = this.source.getVideoWidth();
            int sh = this.source.getVideoHeight();
            this.frameProcessor = new FrameTexture(sw, sh, this.source.getVideoRotation());
            if (this.yuvBuffer == null) {
               // A YUV 4:2:0 buffer takes 1.5 bytes per pixel, so 1280x720 needs 1382400 bytes.
               int bufferSize = sw * sh * 3 / 2;
               this.yuvBuffer = MediaUtils.allocateBytes(bufferSize);
               MediaUtils.initYuvBuffer(this.yuvBuffer, sw, sh);
            }
         }

         // Video time is relative to the layer start: a layer starting at 2000000 us reads the
         // frame at 500000 us when the current time is 2500000.
         long sourceEffectiveTime = this.currentTime - this.source.startTimeUs;
         this.source.readVideoFrame(this.yuvBuffer, sourceEffectiveTime);
         // The rotation passed is 360 minus the video rotation, so 90 becomes 270.
         this.frameProcessor.pushData(this.yuvBuffer, 360 - this.source.getVideoRotation(), true);
         this.frameProcessor.update();
         this.textureId = this.frameProcessor.getTextureId();
         if (this.transformer == null) {
            int finalWidth = MediaUtils.alignSize(this.baseWidth);
            int finalHeight = MediaUtils.alignSize(this.baseHeight);
            this.transformer = new TextureRenderer(this.frameProcessor.getWidth(), this.frameProcessor.getHeight(), finalWidth, finalHeight);
            this.transformer.applyScaleType(this.source.scaleOption.scaleType);
         }

         this.textureId = this.transformer.draw(this.textureId);
      }

      this.setDrawResult(this.textureId);
      super.drawFrame();
   }

   /**
    * Unlike onInit, this also drops the transformer.
    */
   @Override
   public final void reset() {
      super.reset();
      this.onInit();
      if (this.transformer != null) {
         this.transformer.release();
         this.transformer = null;
      }

   }

   @Override
   public final float getWidth() {
      return this.transformer != null ? this.transformer.drawWidth : (float)this.baseWidth;
   }

   @Override
   public final float getHeight() {
      return this.transformer != null ? this.transformer.drawHeight : (float)this.baseHeight;
   }

   @Override
   public final float getSpeed() {
      return this.transformer != null ? this.transformer.rotation : 0.0F;
   }

   /**
    * After flush, a repeated call at the same time answers from the stored keyframe; any other
    * call looks the keyframe up again. The layer is inactive when it is disabled, before its
    * start, without a keyframe, or with neither a picture nor a video.
    */
   @Override
   public final boolean isActive() {
      if (this.needsRefresh && this.lastGlobalTime == this.currentTime) {
         return this.transformData != null && this.transformData.visible;
      } else {
         this.needsRefresh = false;
         this.lastGlobalTime = this.currentTime;
         // No keyframe is kept from an earlier time, so a repeated call before the start is
         // inactive too.
         this.transformData = null;
         if (this.source != null && this.source.isEnabled() && this.currentTime >= this.source.startTimeUs) {
            // map the layer-local time onto the layer's keyframe index
            int framePos = (int)((float)(this.currentTime - this.source.startTimeUs) / this.source.durationUs * this.source.frameCount);
            // For example, 1000000 us into a 4000000 us layer with 100 frames gives keyframe 25.
            this.transformData = this.source.getKeyframe(framePos);
            if (this.transformData == null) {
               return false;
            } else if (this.source.imageAsset == null && this.source.videoAsset == null) {
               return false;
            } else if (this.transformData.visible) {
               return true;
            } else {
               // Frees the GL objects once when a layer that was drawn becomes hidden.
               if (this.prepared) {
                  this.onInit();
                  this.prepared = false;
               }

               return false;
            }
         } else {
            return false;
         }
      }
   }

   @Override
   public final void flush() {
      // needsRefresh lets isActive reuse the current keyframe for the same time.
      super.flush();
      this.needsRefresh = true;
   }

   public final AeLayerAsset getSource() {
      return this.source;
   }

   /**
    * Frees everything onInit frees, plus the YUV buffer and the transformer, so the next video
    * draw allocates them again.
    */
   public final void clearCache() {
      this.onInit();
      this.yuvBuffer = null;
      if (this.transformer != null) {
         this.transformer.release();
         this.transformer = null;
      }

   }
}
