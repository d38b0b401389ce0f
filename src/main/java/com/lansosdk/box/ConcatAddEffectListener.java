/*
 * Resumes rendering by calling continueRender on the LSOConcatCompositionRender once the SDK
 * reports that adding an effect has completed.
 */
package com.lansosdk.box;

/**
 * @hide
 */
public final class ConcatAddEffectListener implements OnLanSongSDKAddEffectCompletedListener {
	public LSOConcatCompositionRender render;

	public ConcatAddEffectListener(LSOConcatCompositionRender render) {
		this.render = render;
	}

	@Override
	public final void onAddEffectCompleted() {
		this.render.continueRender();
	}
}
