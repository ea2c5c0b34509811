/*
 * Pulls a page's icons together into a curved cluster at the centre, then swaps pages with a zoom
 * and crossfade. Going left, the current page gathers over degree 0 to -0.75 and is then replaced.
 * Otherwise the next page unfolds from -1 to -0.25, and the crossfade covers -0.25 to 0. Each
 * icon's start point comes from its PointF tag.
 */
package com.obtatec.effect;

import android.graphics.PointF;

public class Hump {

	public Hump() {
	}

	public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree, float width,
			boolean isToLeft) {

		float thisHeight = curView.getHeight();

		// A zero-height current page falls back to the next page's height for the gather target.
		if (thisHeight == 0) {
			thisHeight = nextView.getHeight();
		}

		if (isToLeft) {// 判断动作是否为切换前页面

			if (degree <= 0 && degree >= -0.75f) {

				float ratio = -4 * degree / 3;// 比例

				nextView.setVisible(false);
				curView.setVisible(true);

				buildGatherTogether(curView, ratio, width, thisHeight, 1);
				curView.setScale(1 + ratio / 2, 1 + ratio / 2);// 放大缩放

			} else {
				// Past -0.75 the ratio falls from 1 to 0 at -1: the current page fades while
				// growing from 1.5x to 2x, and the next page fades in from 0.6x to full size.
				float ratio = 4 * (degree + 1);

				// 此时的动作是前一页面向后翻转
				nextView.setVisible(true);
				curView.setAlpha(ratio);// 透明度改变

				curView.setScale(2 - ratio / 2, 2 - ratio / 2);// 缩小放大

				nextView.setAlpha(1 - ratio);// 透明度改变

				nextView.setScale(1 - 0.4f * ratio, 1 - 0.4f * ratio);// 缩小放大
			}

			curView.endEffect();
			nextView.endEffect();

		} else {

			if (degree <= 0 && degree <= -0.25f) { // 进行翻转切换前的动作

				// Ratio is 1 at -0.25 and 0 at -1, so the next page is fully gathered at 1.5x
				// where the crossfade begins.
				float ratio = 4 * (degree + 1) / 3;// 比例
				nextView.setVisible(true);
				curView.setVisible(false);
				nextView.setScale(1 + ratio / 2, 1 + ratio / 2);// 放大缩放

				buildGatherTogether(nextView, ratio, width, thisHeight, 1);

			} else {
				// Ratio goes from 0 to 1 as degree goes from 0 to -0.25, fading the current page
				// toward 0.6x while the next page enters, shrinking from 2x to 1.5x.
				float ratio = -4 * degree;

				// 此时的动作是前一页面向后翻转
				curView.setVisible(true);
				nextView.setAlpha(ratio);// 透明度改变

				nextView.setScale(2 - ratio / 2, 2 - ratio / 2);// 缩小放大

				curView.setAlpha(1 - ratio);// 透明度改变

				curView.setScale(1 - 0.4f * ratio, 1 - 0.4f * ratio);// 缩小放大
			}

			curView.endEffect();
			nextView.endEffect();

		}

	}

	private static void buildGatherTogether(ViewGroup3D view, float ratio, float thisWidth, float thisHeight, float colorA) {
		int viewCountX = view.getCellCountX();
		int viewCountY = view.getCellCountY();
		float rotaDegConst = 90f / viewCountX;
		float cylinderRadius = thisWidth / 1.8f;
		float rowAngleStart;
		if (viewCountY > 4) {
			rowAngleStart = 45;
		} else {
			rowAngleStart = 35;
		}
		for (int index = 0; index < view.getChildCount(); index++) {
			ViewGroup3D icon = view.getChildAt(index);
			int column = icon.getColumnNum();
			int row = icon.getRowNum();
			float rotaDeg = (float) (34.75 - column % viewCountX * rotaDegConst);
			// Rows spread evenly from -rowAngleStart to +rowAngleStart; for 4 rows at 35 this
			// gives -35, about -11.7, 11.7 and 35.
			float rowAngleArrayX = -rowAngleStart + (2 * rowAngleStart) / (viewCountY - 1) * row;
			icon.setOriginZ(-cylinderRadius);
			PointF oldPos = icon.getTag();
			
			float sectionRatio;
			// Ratio 0.25 already reaches the halfway point 0.5, and the rest of the range covers
			// the other half, reaching 1 at ratio 1.
			if (Math.abs(ratio) <= 0.25f) {
				sectionRatio = (2 * ratio);
			} else {
				sectionRatio = 0.5f + (ratio - 0.25f) * 2 / 3;
			}
			icon.setPosition(oldPos.x + (thisWidth / 2 - oldPos.x - icon.mOriginX) * sectionRatio, oldPos.y
					+ (thisHeight / 2 - oldPos.y - icon.mOriginY) * sectionRatio);
			icon.setAlpha(colorA);
			icon.setRotationAngle(rowAngleArrayX * sectionRatio, -rotaDeg * sectionRatio, 0);

			icon.endEffect();
		}
	}
}
