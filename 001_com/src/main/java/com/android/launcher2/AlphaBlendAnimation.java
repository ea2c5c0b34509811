/*
 * Blend callback that mixes a start and end alpha by two weights, applies the result to one cell
 * layout's background and reports it to the launcher.
 */
package com.android.launcher2;

class AlphaBlendAnimation extends AlphaBlendAnimator {
	final Workspace workspace;
	final float startAlpha;
	final float endAlpha;
	final CellLayout layout;
	AlphaBlendAnimation(Workspace ws, float startAlpha, float endAlpha, CellLayout layout) {
		this.workspace = ws;
		this.startAlpha = startAlpha;
		this.endAlpha = endAlpha;
		this.layout = layout;
	}
	@Override
	public void onBlend(float opacity0, float opacity1) {
		// E.g. start 0 and end 1 with weights 0.25 and 0.75 give 0.75.
		final float opacity = startAlpha * opacity0 + endAlpha * opacity1;
		layout.setBackgroundAlpha(opacity);
		workspace.mLauncher.onAlphaChanged(opacity);
	}
};
