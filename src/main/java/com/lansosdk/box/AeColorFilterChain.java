/*
 * Holds six color filters, each wrapped in a FilterNode of the given size, and runs a texture
 * through them in a fixed order: brightness, contrast, saturation, white balance, hue, exposure.
 * Each set*Level call maps a level from 0 to 2 onto one filter's parameter, and level 1 disables
 * that filter. A level outside 0 to 2 leaves the filter as it was. After release the node list is
 * null, so applyAll must not be called again.
 */
package com.lansosdk.box;

import com.lansosdk.LanSongFilter.LanSongBrightnessFilter;
import com.lansosdk.LanSongFilter.LanSongContrastFilter;
import com.lansosdk.LanSongFilter.LanSongExposureFilter;
import com.lansosdk.LanSongFilter.LanSongHueFilter;
import com.lansosdk.LanSongFilter.LanSongSaturationFilter;
import com.lansosdk.LanSongFilter.LanSongWhiteBalanceFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AeColorFilterChain {
   /**
    * The order of this list is the order applyAll draws in; the constructor fills it with the six
    * filters below.
    */
   public List<FilterNode> filterNodes;
   public LanSongBrightnessFilter brightnessFilter;
   public LanSongContrastFilter contrastFilter;
   public LanSongSaturationFilter saturationFilter;
   public LanSongWhiteBalanceFilter whiteBalanceFilter;
   public LanSongHueFilter hueFilter;
   public LanSongExposureFilter exposureFilter;

   public AeColorFilterChain(int width, int height) {
      this.filterNodes = new ArrayList();
      this.brightnessFilter = new LanSongBrightnessFilter();
      this.contrastFilter = new LanSongContrastFilter();
      this.saturationFilter = new LanSongSaturationFilter();
      this.whiteBalanceFilter = new LanSongWhiteBalanceFilter();
      this.hueFilter = new LanSongHueFilter();
      this.exposureFilter = new LanSongExposureFilter();
      this.filterNodes.add(new FilterNode(width, height, this.brightnessFilter));
      this.filterNodes.add(new FilterNode(width, height, this.contrastFilter));
      this.filterNodes.add(new FilterNode(width, height, this.saturationFilter));
      this.filterNodes.add(new FilterNode(width, height, this.whiteBalanceFilter));
      this.filterNodes.add(new FilterNode(width, height, this.hueFilter));
      this.filterNodes.add(new FilterNode(width, height, this.exposureFilter));
   }

   /**
    * Chains the nodes: the input texture goes into the first node, each node's returned texture id
    * feeds the next, and the last id is returned. With an empty list the input id comes back
    * unchanged.
    */
   public final int applyAll(int textureId) {
      int resultId = textureId;

      FilterNode node;
      for(Iterator<FilterNode> it = this.filterNodes.iterator(); it.hasNext(); resultId = node.draw(resultId)) {
         node = it.next();
      }

      return resultId;
   }

   /**
    * Releases every node and then drops the list; the null check turns a second call into a no-op.
    */
   public final void release() {
      if (this.filterNodes != null) {
         Iterator<FilterNode> it = this.filterNodes.iterator();

         while(it.hasNext()) {
            FilterNode node = it.next();
            node.release();
         }

         this.filterNodes.clear();
         this.filterNodes = null;
      }

   }

   /**
    * Only exactly 1.0 disables the filter. Below 1 the brightness is computeRange scaled by 1 -
    * level, so it moves further from 0 as the level falls. From above 1 up to 2 it is level - 1,
    * so 1.5 gives 0.5.
    */
   public final void setBrightnessLevel(float loadValue) {
      if (loadValue == 1.0F) {
         this.brightnessFilter.disableFilter = true;
      } else if (loadValue < 1.0F && loadValue >= 0.0F) {
         this.brightnessFilter.setBrightness(computeRange(this.brightnessFilter.defaultValue, this.brightnessFilter.minValue) * (1.0F - loadValue));
         this.brightnessFilter.disableFilter = false;
      } else if (loadValue > 1.0F && loadValue <= 2.0F) {
         this.brightnessFilter.setBrightness(loadValue - 1.0F);
         this.brightnessFilter.disableFilter = false;
      }

   }

   /**
    * Below 1, computeRange(default, min) is scaled by the level itself. From above 1 up to 2, the
    * value rises linearly from the default at 1 to the maximum at 2; with default 1 and max 4,
    * level 1.5 gives 1 + 3 * 0.5 = 2.5.
    */
   public final void setContrastLevel(float loadValue) {
      if (loadValue == 1.0F) {
         this.contrastFilter.disableFilter = true;
      } else if (loadValue < 1.0F && loadValue >= 0.0F) {
         this.contrastFilter.setContrast(computeRange(this.contrastFilter.defaultValue, this.contrastFilter.minValue) * loadValue);
         this.contrastFilter.disableFilter = false;
      } else if (loadValue > 1.0F && loadValue <= 2.0F) {
         this.contrastFilter.setContrast((this.contrastFilter.maxValue - this.contrastFilter.defaultValue) * (loadValue - 1.0F) + this.contrastFilter.defaultValue);
         this.contrastFilter.disableFilter = false;
      }

   }

   /**
    * Uses the same mapping as contrast, applied to the saturation filter's default, minimum and
    * maximum.
    */
   public final void setSaturationLevel(float loadValue) {
      if (loadValue == 1.0F) {
         this.saturationFilter.disableFilter = true;
      } else if (loadValue < 1.0F && loadValue >= 0.0F) {
         this.saturationFilter.setSaturation(computeRange(this.saturationFilter.defaultValue, this.saturationFilter.minValue) * loadValue);
         this.saturationFilter.disableFilter = false;
      } else if (loadValue > 1.0F && loadValue <= 2.0F) {
         this.saturationFilter.setSaturation((this.saturationFilter.maxValue - this.saturationFilter.defaultValue) * (loadValue - 1.0F) + this.saturationFilter.defaultValue);
         this.saturationFilter.disableFilter = false;
      }

   }

   /**
    * Uses the same mapping as contrast, applied to the temperature default, minimum and maximum.
    */
   public final void setWhiteBalanceLevel(float loadValue) {
      if (loadValue == 1.0F) {
         this.whiteBalanceFilter.disableFilter = true;
      } else if (loadValue < 1.0F && loadValue >= 0.0F) {
         this.whiteBalanceFilter.setTemperature(computeRange(this.whiteBalanceFilter.defaultTemperatureValue, this.whiteBalanceFilter.minTemperatureValue) * loadValue);
         this.whiteBalanceFilter.disableFilter = false;
      } else if (loadValue > 1.0F && loadValue <= 2.0F) {
         this.whiteBalanceFilter.setTemperature((this.whiteBalanceFilter.maxTemperatureValue - this.whiteBalanceFilter.defaultTemperatureValue) * (loadValue - 1.0F) + this.whiteBalanceFilter.defaultTemperatureValue);
         this.whiteBalanceFilter.disableFilter = false;
      }

   }

   /**
    * Uses the same mapping as contrast, applied to the hue filter's default, minimum and maximum.
    */
   public final void setHueLevel(float loadValue) {
      if (loadValue == 1.0F) {
         this.hueFilter.disableFilter = true;
      } else if (loadValue < 1.0F && loadValue >= 0.0F) {
         this.hueFilter.setHue(computeRange(this.hueFilter.defaultValue, this.hueFilter.minValue) * loadValue);
         this.hueFilter.disableFilter = false;
      } else if (loadValue > 1.0F && loadValue <= 2.0F) {
         this.hueFilter.setHue((this.hueFilter.maxValue - this.hueFilter.defaultValue) * (loadValue - 1.0F) + this.hueFilter.defaultValue);
         this.hueFilter.disableFilter = false;
      }

   }

   /**
    * Below 1 the level works like brightness, scaling computeRange by 1 - level. Above 1 it works
    * like contrast, interpolating from the default to the maximum.
    */
   public final void setExposureLevel(float loadValue) {
      if (loadValue == 1.0F) {
         this.exposureFilter.disableFilter = true;
      } else if (loadValue < 1.0F && loadValue >= 0.0F) {
         this.exposureFilter.setExposure(computeRange(this.exposureFilter.defaultValue, this.exposureFilter.minValue) * (1.0F - loadValue));
         this.exposureFilter.disableFilter = false;
      } else if (loadValue > 1.0F && loadValue <= 2.0F) {
         this.exposureFilter.setExposure((this.exposureFilter.maxValue - this.exposureFilter.defaultValue) * (loadValue - 1.0F) + this.exposureFilter.defaultValue);
         this.exposureFilter.disableFilter = false;
      }

   }

   /**
    * Returns the distance between default and minimum, signed like the minimum. Default 0 with
    * minimum -1 gives -1, which brightness scales by 1 - level, so level 0.9 gives -0.1. Default 1
    * with minimum 0 gives 1, so level 0.5 gives 0.5.
    */
   public static float computeRange(float defaultValue, float minValue) {
      return minValue < 0.0F ? minValue - defaultValue : defaultValue - minValue;
   }
}
