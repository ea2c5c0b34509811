/*
 * Turns two grid pages as one cylinder in three phases of degreeX. Down to -0.125 the current
 * page's columns gather at the screen centre and bend onto the cylinder. From -0.125 to -0.875 the
 * cylinder makes half a turn and carries the next page round from the back. Below -0.875 the next
 * page's columns unroll back to their tag positions. degreeY tilts the icons about X in the first
 * two phases.
 */
package com.obtatec.effect;

import android.graphics.PointF;

public class Cylinder {
	/**
	 * Degrees of X tilt per unit of degreeY.
	 */
	private final static int ANGLE_Y = 45;

	/**
	 * Moves the icon from its tag x to the centre column (screenW / 2 - mOriginX) and scales its Y
	 * turn by ratio, so ratio 0 is flat at home and ratio 1 is fully on the cylinder.
	 */
	private static void buildCylinder(ViewGroup3D icon, float rotaXDeg, float rotaYDeg, float ratio, float screenW,
			float colora) {
		PointF iconPos = icon.getTag();
		icon.setPosition(iconPos.x + (screenW / 2 - iconPos.x - icon.mOriginX) * ratio, iconPos.y);
		icon.setCameraDistance(-20);
		icon.setAlpha(colora);
		icon.setRotationX(rotaXDeg);
		icon.setRotationY(rotaYDeg * ratio);
	}

	/**
	 * Inverse of buildCylinder: ratio 0 leaves the icon at the centre with the full rotaDeg turn,
	 * and ratio 1 puts it flat at its tag x.
	 */
	private static void destroyCylinder(ViewGroup3D icon, float rotaDeg, float ratio, float screenW, float colora) {
		PointF iconPos = icon.getTag();
		icon.setPosition(screenW / 2 - icon.mOriginX + (iconPos.x - (screenW / 2 - icon.mOriginX)) * ratio, iconPos.y);
		icon.setCameraDistance(-20);
		icon.setAlpha(colora);
		icon.setRotationY((1 - ratio) * rotaDeg);
	}

	private static void rotateCylinder(ViewGroup3D icon, float degree, float rotaXDeg, float rotaYDeg, float desRotaDeg,
			float screenW) {
		PointF iconPos = icon.getTag();

		float alpha = 1;

		// Icons whose -cos of the turn is negative keep alpha 1. The others dim with the angle,
		// down to 0.3, and near either end of the middle phase they fade linearly from 0 to desA,
		// the alpha at the window edge; degree -0.125 gives 0 and -0.21875 gives desA.
		float temp = -MathUtils.cosDeg(rotaYDeg);

		if (temp >= 0) {
			float desDemp = -MathUtils.cosDeg(desRotaDeg);
			float desA = 1 - desDemp;

			desA = 0.3f + 0.7f * desA;
			if (degree > -0.21875) {
				alpha = (degree - -0.125f) * desA / (-0.09375f);
			} else if (degree < -0.78125f) {
				alpha = (degree - -0.875f) * desA / 0.09375f;
			} else {
				alpha = 1 - temp;
				alpha = 0.3f + 0.7f * alpha;
			}
		}

		icon.setAlpha(alpha);
		icon.setCameraDistance(-20);
		icon.setPosition((screenW / 2 - icon.mOriginX), iconPos.y);
		icon.setRotationX(rotaXDeg);
		icon.setRotationY(rotaYDeg);
	}

	public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degreeX,
			float degreeY, float screenWidth) {
		// Columns share 180 degrees: with 4 columns that is 45, so the column angles are 67.5,
		// 22.5, -22.5 and -67.5.
		float rotaDegConst = 180f / curView.getCellCountX();
		float cylinderRadius = screenWidth * 0.45f;

		int curSize = curView.getChildCount();
		int desSize = nextView.getChildCount();
		curView.setDrawOrder(true);
		nextView.setDrawOrder(false);

		if (degreeX <= 0f && degreeX > -0.125f) {
			float ratio = -8 * degreeX;
			for (int i = 0; i < curSize; i++) {
				ViewGroup3D icon = curView.getChildAt(i);
				int iconColumnNum = icon.getColumnNum();

				float rotaDeg = (float) (67.5 - iconColumnNum * rotaDegConst);

				icon.setOriginZ(-cylinderRadius);
				buildCylinder(icon, ANGLE_Y * degreeY, -rotaDeg, ratio, screenWidth, 1.0f);
				icon.setRotatePriority(false);

				icon.endEffect();

			}

			for (int i = 0; i < desSize; i++) {
				ViewGroup3D icon = nextView.getChildAt(i);
				int iconColumnNum = icon.getColumnNum();

				// The next page's columns start 180 degrees round, on the far side, and
				// transparent.
				float rotaDeg = (float) (67.5 - iconColumnNum * rotaDegConst - 180);

				icon.setOriginZ(-cylinderRadius);
				buildCylinder(icon, ANGLE_Y * degreeY, -rotaDeg, ratio, screenWidth, 0.0f);
				icon.setRotatePriority(false);

				icon.endEffect();

			}
		} else if (degreeX <= -0.125f && degreeX > -0.875f) {

			float desRotaDeg = 0;
			float desDegree = 0;

			// ratio runs from 0 to 1 over the middle phase; degree -0.5 gives 0.5, an extra turn
			// of 90 degrees.
			float ratio = (-degreeX - 0.125f) * 8 / 6;

			float desRatio = 0;
			for (int i = 0; i < curSize; i++) {
				ViewGroup3D icon = curView.getChildAt(i);
				int iconColumnNum = icon.getColumnNum();

				float rotaDeg = (float) (67.5 - iconColumnNum * rotaDegConst);

				rotaDeg = rotaDeg + 180 * ratio;

				icon.setOriginZ(-cylinderRadius);
				float tt = -MathUtils.cosDeg(-rotaDeg);
				// Only for icons that rotateCylinder will fade, this computes desRotaDeg, the
				// icon's angle at the nearer fade-window edge (-0.21875 or -0.78125), which sets
				// the alpha the fade ramps toward.
				if (tt > 0) {
					if (degreeX > -0.21875f) {
						desDegree = -0.21875f;
					} else if (degreeX < -0.78125f) {
						desDegree = -0.78125f;
					}

					desRatio = (-desDegree - 0.125f) * 8 / 6;
					desRotaDeg = (float) (67.5 - iconColumnNum * rotaDegConst);
					desRotaDeg = desRotaDeg + 180 * desRatio;
				}
				rotateCylinder(icon, degreeX, ANGLE_Y * degreeY, -rotaDeg, -desRotaDeg, screenWidth);
				icon.setRotatePriority(false);

				icon.endEffect();
			}

			for (int i = 0; i < desSize; i++) {
				ViewGroup3D icon = nextView.getChildAt(i);
				int iconColumnNum = icon.getColumnNum();

				float rotaDeg = (float) (67.5 - iconColumnNum * rotaDegConst - 180);

				rotaDeg = rotaDeg + 180 * ratio;
				icon.setOriginZ(-cylinderRadius);
				float tt = -MathUtils.cosDeg(-rotaDeg);
				if (tt > 0) {
					if (degreeX > -0.21875f) {
						desDegree = -0.21875f;
					} else if (degreeX < -0.78125f) {
						desDegree = -0.78125f;
					}

					desRatio = (-desDegree - 0.125f) * 8 / 6;
					desRotaDeg = (float) (67.5 - iconColumnNum * rotaDegConst - 180);
					desRotaDeg = desRotaDeg + 180 * desRatio;
				}
				rotateCylinder(icon, degreeX, ANGLE_Y * degreeY, -rotaDeg, -desRotaDeg, screenWidth);

				icon.setRotatePriority(false);

				icon.endEffect();

			}
		} else {
			// Last phase: ratio goes from 0 at -0.875 to 1 at -1. At ratio 0 the next page's
			// angles equal where the middle phase left them, because its -180 offset and 180 * 1
			// cancel.
			float ratio = -8 * degreeX - 7;

			for (int i = 0; i < desSize; i++) {
				ViewGroup3D icon = nextView.getChildAt(i);
				int iconColumnNum = icon.getColumnNum();

				float rotaDeg = (float) (67.5 - iconColumnNum * rotaDegConst);
				icon.setOriginZ(-cylinderRadius);
				destroyCylinder(icon, -rotaDeg, ratio, screenWidth, 1.0f);
				icon.setRotatePriority(false);

				icon.endEffect();

			}

			for (int i = 0; i < curSize; i++) {
				ViewGroup3D icon = curView.getChildAt(i);
				int iconColumnNum = icon.getColumnNum();

				float rotaDeg = (float) (67.5 - iconColumnNum * rotaDegConst);
				icon.setOriginZ(-cylinderRadius);
				destroyCylinder(icon, -rotaDeg, ratio, screenWidth, 0.0f);
				icon.setRotatePriority(false);

				icon.endEffect();

			}
		}

	}
}
