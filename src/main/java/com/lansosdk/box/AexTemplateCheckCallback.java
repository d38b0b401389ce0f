/*
 * Checks a parsed template before reporting it. onParsed stores the composition on the module and
 * rejects it through the module's listener if any image is over the pixel limit or the image end
 * time is past the composition duration. Otherwise it reports success.
 */
package com.lansosdk.box;

import com.lansosdk.aex.AexComposition;
import com.lansosdk.aex.AexParseListener;
import com.lansosdk.aex.LSOAexImage;

import java.util.Iterator;

/**
 * @hide
 */
public final class AexTemplateCheckCallback implements AexParseListener {
	public LSOAexModule module;

	public AexTemplateCheckCallback(LSOAexModule module) {
		this.module = module;
	}

	@Override
	public final void onParsed(AexComposition composition) {
		boolean success = false;
		OnAexJsonPrepareListener listener;
		String errorMsg;
		if (composition != null && LSOAexModule.getListener(this.module) != null) {
			this.module.composition = composition;
			long layerEndTime = 0L;
			Iterator<LSOAexImage> iterator = composition.getImageList().iterator();
			while (iterator.hasNext()) {
				LSOAexImage image = iterator.next();
				// 921600 is 720 × 1280, the limit named in the message, so a 1080 × 1080 image
				// (1,166,400 pixels) is rejected.
				if (image.width * image.height > 921600) {
					LSOAexModule.getListener(this.module).onPrepared(false, "The size of the picture in the template cannot be greater than 720x1280(尺寸不能大于720x1280)");
					return;
				}

				// Overwritten on each pass, so only the last image's start plus duration is
				// checked, and the cast truncates (1.5 + 2.8 gives 4). An empty image list leaves
				// 0, which passes.
				layerEndTime = (long) (image.startTimeS + image.durationS);
			}

			if (layerEndTime > this.module.composition.getDuration()) {
				LSOAexModule.getListener(this.module).onPrepared(false, "Layer duration cannot be longer than template duration, error (图层时长不能大于模板时长)");
				return;
			}

			listener = LSOAexModule.getListener(this.module);
			success = true;
			errorMsg = null;
		} else {
			listener = LSOAexModule.getListener(this.module);
			errorMsg = "parse json path error.(解析json文件错误)";
		}

		if (listener != null) {
			listener.onPrepared(success, errorMsg);
		}
	}
}
