/*
 * Surface of a view or clipped cell that the effect host reads and updates: its transform, matrix,
 * alpha, and grid row and column, plus a recycle hook and access to the unclipped view.
 */
package com.obtatec.effect;

import android.graphics.Matrix;
import android.view.View;

public interface ICompatibleView {

	float getTranslationX();

	float getTranslationY();

	float getScaleX();

	float getScaleY();

	float getAlpha();

	int getRowNum();

	int getColumnNum();

	float getX();

	float getY();

	int getWidth();

	int getHeight();

	void setAlpha(float alpha);

	Matrix getMatrix();

	boolean isValid();

	void setVisibility(int visibility);
	
	void resetAndrecyle();
	
	View getNotClipView();
	
}
