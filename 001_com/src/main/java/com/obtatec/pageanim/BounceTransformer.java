/*
 * Animates a page turn in which source slides left by dx times the page width and target follows
 * one page width to its right. The dx range is split into thirds, one branch each. In the first
 * third the children of both pages gather around the page centre. In the second they hold that
 * circle while it turns. In the third they move back and unwind as t falls to zero.
 */
package com.obtatec.pageanim;

import android.graphics.PointF;

public class BounceTransformer {
	public static void transform(PageItem2 source, PageItem2 target, float dx, float pageWidth) {
		float pageHeight = source.getHeight();
		// Radius of the circle the children form: the pivot is pushed down by top from a centre
		// placed top above mid-page, so children orbit the page centre itself.
		float top = pageWidth / 3; 
		// A source reporting zero height falls back to target's height so the vertical centre is
		// still usable.
		if (pageHeight == 0) {
			pageHeight = target.getHeight();
		}
		
		source.setPosition(dx * pageWidth, 0);
		int len1 = source.getChildCount();
		
		target.setPosition((1+dx) * pageWidth, 0);
		int len2 = target.getChildCount();


		// Phase one, dx from 0 to just above -1/3: t = -3*dx runs 0 to 1, e.g. dx=-0.2 gives
		// t=0.6.
		if (dx<=0 && dx>-1.0f/3) {
			// once an angle above 180 is hit, all following angles in this phase are shifted by -360
			float angleOffset = 0;
			float t = -3 * dx;
			for (int ii=0; ii<len1; ii++) {
				PageItem2 pageItem = source.getChild(ii);
				int row = pageItem.getRow();
				float w = pageItem.getWidth();
				float h = pageItem.getHeight();
				PointF destXY = new PointF(pageWidth/2-w/2, pageHeight/2-top-h/2);
				PointF orignXY = pageItem.getPosition();
				// Linear blend from the current position toward destXY by fraction t.
				pageItem.setPosition(orignXY.x + t * (destXY.x - orignXY.x), orignXY.y + t * (destXY.y - orignXY.y));
							
				
				// Starting angles spread evenly from 90 degrees; with four children they are 90,
				// 180, 270 and 0.
				float angleBegin = (360.0f * ii / len1 + 90) % 360;
				if (angleBegin > 180 && row==0) {
					angleOffset = -360;
				}
				angleBegin += angleOffset;
				
				pageItem.setPivot(pageItem.getWidth() / 2.0F,
						pageItem.getHeight() / 2.0F + top * t);
				// Angle and pivot offset both scale with t, so at t=0 the child is upright and
				// turns about its own centre.
				pageItem.setRotationZ(angleBegin * t);
				
				pageItem.apply();
			}
			// angleOffset is not reset here, so an offset set while walking source children still
			// applies to target children.
			for (int ii=0; ii<len2; ii++) {
				PageItem2 pageItem = target.getChild(ii);
				float w = pageItem.getWidth();
				float h = pageItem.getHeight();
				PointF destXY = new PointF(pageWidth/2-w/2, pageHeight/2-top-h/2);
				PointF orignXY = pageItem.getPosition();
				pageItem.setPosition(orignXY.x + t * (destXY.x - orignXY.x), orignXY.y + t * (destXY.y - orignXY.y));
				
				// Integer arithmetic: with len2=3 the angles are 0, 120 and 240.
				float angleBegin = (360 * ii / len2) % 360;
				if (angleBegin > 180 && ii % target.getRows()==0) {
					angleOffset = -360;
				}
				angleBegin += angleOffset;
				pageItem.setPivot(pageItem.getWidth()/2, pageItem.getHeight()/2 + top * t);
				pageItem.setRotationZ(angleBegin * t );
				pageItem.apply();
			}
			
		} else if (dx >-2.0f/3) {
			float angleOffset = 0;
			float t = -3 * (1.0f/3 + dx);
			for (int ii=0; ii<len1; ii++) {
				PageItem2 pageItem = source.getChild(ii);
				int row = pageItem.getRow();
				float w = pageItem.getWidth();
				float h = pageItem.getHeight();
				PointF destXY = new PointF(pageWidth/2-w/2, pageHeight/2-top-h/2);
				pageItem.getPosition();
				// Children sit at destXY with the full pivot offset top, so they hold the circle
				// while only rotation changes.
				pageItem.setPosition(destXY.x, destXY.y);
				
				float angleBegin = (360 * ii / len1) % 360;
				if (angleBegin > 180 && row == 0) {
					angleOffset = -360;
				}
				angleBegin += angleOffset;

				pageItem.setPivot(pageItem.getWidth()/2, pageItem.getHeight()/2 + top);
				// Source angles start 90 degrees further than target's, and both turn back by
				// 90*t, a quarter turn over the phase.
				pageItem.setRotationZ((90 + angleBegin) - 90 * t);
				pageItem.apply();
			}
			for (int i=0; i<len2; i++) {
				PageItem2 pageItem = target.getChild(i);
				int row = pageItem.getRow();
				float w = pageItem.getWidth();
				float h = pageItem.getHeight();
				PointF destXY = new PointF(pageWidth/2-w/2, pageHeight/2-top-h/2);
				pageItem.getPosition();
				pageItem.setPosition(destXY.x, destXY.y);
				
				float angleBegin = (360 * i / len2) % 360;
				if (angleBegin > 180 && row==0) {
					angleOffset = -360;
				}
				angleBegin += angleOffset;

				pageItem.setPivot(pageItem.getWidth()/2, pageItem.getHeight()/2 + top);
				pageItem.setRotationZ(angleBegin - 90 * t);
				pageItem.apply();
			}
		} else {
			// Phase three, dx at or below -2/3: t = 3*(1+dx) falls from 1 to 0 as dx reaches -1,
			// unwinding blend and rotation.
			float angleOffset = 0;
			float t = 3 * (1+dx);
			for (int ii=0; ii<len1; ii++) {
				PageItem2 pageItem = source.getChild(ii);
				int row = pageItem.getRow();
				float w = pageItem.getWidth();
				float h = pageItem.getHeight();
				PointF destXY = new PointF(pageWidth/2-w/2, pageHeight/2-top-h/2);
				PointF orignXY = pageItem.getPosition();
				pageItem.setPosition(orignXY.x + t * (destXY.x - orignXY.x), orignXY.y + t * (destXY.y - orignXY.y));							
				
				// Source children here start from 180 degrees and target children from 90, and the
				// rotation is negated.
				float angleBegin = (90 * 2.0f + ii * 360.0f / len1) % 360;
				if (angleBegin > 180 && row == 0) {
					angleOffset = -360;
				}
				angleBegin += angleOffset;

				pageItem.setPivot(pageItem.getWidth()/2, pageItem.getHeight()/2 + top * t);
				pageItem.setRotationZ(-angleBegin * t);
				pageItem.apply();
			}
			
			for (int i=0; i<len2; i++) {
				PageItem2 pageItem = target.getChild(i);
				int row = pageItem.getRow();
				float w = pageItem.getWidth();
				float h = pageItem.getHeight();
				PointF destXY = new PointF(pageWidth/2-w/2, pageHeight/2-top-h/2);
				PointF orignXY = pageItem.getPosition();
				pageItem.setPosition(orignXY.x + t * (destXY.x - orignXY.x), orignXY.y + t * (destXY.y - orignXY.y));
							
				float angleBegin = (i * 360.0f / len2 + 90) % 360;
				if (angleBegin > 180 && row == 0) {
					angleOffset = -360;
				}
				angleBegin += angleOffset;

				pageItem.setPivot(pageItem.getWidth()/2, pageItem.getHeight()/2 + top * t);
				pageItem.setRotationZ(-angleBegin * t);
				pageItem.apply();
			}
		}
		// Containers are applied after all their children, carrying the horizontal positions set
		// at the top.
		source.apply();
		target.apply();
	}
}
