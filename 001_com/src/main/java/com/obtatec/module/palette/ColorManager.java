/*
 * Picks a readable text color for a bitmap: getColor averages every pixel's RGB, converts the
 * average to HSV, and maps it to one of two grays, returning an opaque color. Bright averages
 * (brightest channel above 210) give a dark gray of 95 per channel, and everything else gives
 * white. The choice is also stored in a flag read by isBlackColor. Both getColor and
 * getInverseColor overwrite that flag, so it describes only the most recent call to either.
 */
package com.obtatec.module.palette;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.android.launcher2.DebugLog;

public class ColorManager {

	/**
	 * Set as a side effect of makeOptColor; true when the last result was the dark gray.
	 */
	private boolean mIsBlackColor = false;
	
	private static final String TAG = "ColorManager: ";

	/**
	 * Drops the alpha of fontColor and runs the same HSV mapping as getColor; e.g. 0xFFF0F0F0 has
	 * value 240 and yields gray 95.
	 */
	public int getInverseColor(int fontColor) {
		int r = Color.red(fontColor);
		int g = Color.green(fontColor);
		int b = Color.blue(fontColor);
		return getInverseColor(new RGB(r,g,b));
	}
	
	private int getInverseColor(RGB rgb) {
		HSV hsv = makeHSV(rgb);
		HSV optColor = makeOptColor(hsv);
		RGB newrgb = makeRGB(optColor);
		return Color.rgb(newrgb.mR, newrgb.mG, newrgb.mB);
	}

	public int getColor(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		RGB avgRGB = getAvgRGB(pixels);
		// A bitmap with no pixels has nothing to average, so 255 is returned and the black-color
		// flag is left as it was.
		if (avgRGB == null) {
			return 255;
		}
		return getInverseColor(avgRGB);
	}

	private RGB getAvgRGB(int[] pixels) {
		// Sums are kept in longs because a 4000x4000 bitmap of white pixels totals 4.08 billion
		// per channel, which is past the int range.
		long red_data = 0L;
		long green_data = 0L;
		long blue_data = 0L;
		int length = pixels.length;
		if (length <= 0) {
			return null;
		}
		int color;
		for (int pos = 0; pos < pixels.length; pos++) {
			color = pixels[pos];
			// Alpha is ignored, so transparent pixels count by their RGB bits.
			red_data += Color.red(color);
			green_data += Color.green(color);
			blue_data += Color.blue(color);
		}
		int r = (int) (red_data / length);
		int g = (int) (green_data / length);
		int b = (int) (blue_data / length);
		return new RGB(r, g, b);
	}

	private HSV makeHSV(RGB rgb) {
		int max = max(rgb.mR, rgb.mG, rgb.mB);
		int min = min(rgb.mR, rgb.mG, rgb.mB);
		float h = 0;
		float s;
		float v;
		// Value stays on the 0-255 channel scale, while saturation is 0-1 and hue is in degrees;
		// makeRGB expects the same units.
		v = max;
		if (max == min) {
			s = 0;
			h = 0;
		} else {
			float delta = (float) (max - min);
			s = delta / max;
			// When two channels tie for the maximum, the later check wins; e.g. (255,0,255) gives
			// -1 from red and 5 from blue, and both become 300 degrees.
			if (rgb.mR == max)
				h = (float) (rgb.mG - rgb.mB) / delta;
			if (rgb.mG == max)
				h = 2 + (float) (rgb.mB - rgb.mR) / delta;
			if (rgb.mB == max)
				h = 4 + (float) (rgb.mR - rgb.mG) / delta;
			h *= 60;
			if (h < 0) {
				h = h + 360;
			}
		}
		return new HSV(h, s, v);

	}

	private HSV makeOptColor(HSV hsv) {
		float h = hsv.mH;
		float s = 0;
		float v;
		// The hue is rotated by 180 degrees, but saturation is 0 in both branches below, so
		// makeRGB returns a gray of value v whatever the hue.
		h = 180 + h;
		if (h > 360) {
			h = h - 360;
		}
		// The threshold is on the brightest channel: average (230,100,50) gives 230 and dark gray
		// 95, while (120,130,140) gives 140 and white.
		if (hsv.mV > 210) {
			h = 0;
			s = 0;
			v = 95;
			setBlackColorState(true);
		} else {
			setBlackColorState(false);
			v = 255;
		}
		DebugLog.d(TAG, "makeOptColor  hsv.H = "+hsv.mH+" s = "+hsv.mS+", v = "+hsv.mV);
		DebugLog.d(TAG, "makeOptColor new hsv.H = "+h+" s = "+s+", v = "+v);
		return new HSV(h, s, v);
	}

	private RGB makeRGB(HSV hsv) {
		int r = 0;
		int g = 0;
		int b = 0;
		// Near-zero saturation is treated as gray, and each channel is taken straight from the
		// value.
		if (hsv.mS < 0.01 && hsv.mS > -0.01) {
			int col = (int) hsv.mV;
			r = col;
			g = col;
			b = col;
		} else {
			// h/60 picks one of six hue sectors 0-5, and f is the position inside that sector; p,
			// q and t are the low, falling and rising channel levels for it.
			float h = hsv.mH / 60;
			int i = (int) h;
			DebugLog.i(TAG, "makeRGB HSV: "+hsv.toString()+", h = "+h);
			float f = h - i;
			float p = hsv.mV * ( 1 - hsv.mS );
			float q = hsv.mV * ( 1 - hsv.mS * f );
			float t = hsv.mV * ( 1 - hsv.mS * ( 1 - f ) );
			switch (i) {
				case 0:
					r = (int) hsv.mV;
					g = (int) t;
					b = (int) p;
					break;
				case 1:
					r = (int) q;
					g = (int) hsv.mV;
					b = (int) p;
					break;
				case 2:
					r = (int) p;
					g = (int) hsv.mV;
					b = (int) t;
					break;
				case 3:
					r = (int) p;
					g = (int) q;
					b = (int) hsv.mV;
					break;
				case 4:
					r = (int) t;
					g = (int) p;
					b = (int) hsv.mV;
					break;
				case 5:
					r = (int) hsv.mV;
					g = (int) p;
					b = (int) q;
					break;
				// A sector index outside 0-5, such as from a hue of 360, lands here and leaves r,
				// g and b at 0.
				default:
					DebugLog.e(TAG, "makeRGB error! unknown case in makeRGB(hsv)."+" i = "+i+", h = "+h);
					break;
			}
		}
		return new RGB(r, g, b);
	}

	static int max(int a, int b, int c) {
		int max = (a > b) ? a : b;
		max = (max > c) ? max : c;
		return max;
	}

	static int min(int a, int b, int c) {
		int min = (a < b) ? a : b;
		min = (min < c) ? min : c;
		return min;
	}

	class HSV {
		public HSV(float h, float s, float v) {
			mH = h;
			mS = s;
			mV = v;
		}

		@Override
		public String toString() {
			return "HSV[H,S,V]=[" + mH + "," + mS + "," + mV + "]";
		}

		public float mH;
		public float mS;
		public float mV;
	}

	class RGB {
		RGB(int r, int g, int b) {
			mR = r;
			mG = g;
			mB = b;
		}

		@Override
		public String toString() {
			return "RGB[R,G,B]=[" + mR + "," + mG + "," + mB + "]";
		}

		public int mR;
		public int mG;
		public int mB;
	}
	
	public boolean isBlackColor() {
		return mIsBlackColor;
	}
	
	/**
	 * The next conversion overwrites whatever is set here.
	 */
	public void setBlackColorState(boolean state) {
		mIsBlackColor = state;
	}
}
