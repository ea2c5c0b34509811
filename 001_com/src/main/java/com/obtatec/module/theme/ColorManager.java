/*
 * Turns an image or a single color into an opaque text color. dominantColor reads every pixel of a
 * Bitmap, averageColor samples them into one RgbColor, and optimizeColor runs that through
 * rgbToHsv, adjustHsv and hsvToRgb before packing it with Color.rgb. optimizeArgb enters the same
 * chain from one color int. adjustHsv records in optimizeEnabled whether the input was bright, so
 * the flag describes the most recent conversion.
 */
package com.obtatec.module.theme;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.android.launcher2.DebugLog;

public class ColorManager {
    private static final String TAG = "ColorManager: ";
    /**
     * False until the first conversion; afterwards true only if the last input's brightest channel
     * exceeded 210.
     */
    private boolean optimizeEnabled = false;

    private int optimizeColor(RgbColor rgbColor) {
        HsvColor hsvColor = rgbToHsv(rgbColor);
        HsvColor optimizedColor = adjustHsv(hsvColor);
        RgbColor optimizedRgb = hsvToRgb(optimizedColor);
        return Color.rgb(optimizedRgb.red, optimizedRgb.green, optimizedRgb.blue);
    }

    /**
     * Saturation always leaves here as zero, so hsvToRgb takes its gray branch: an input value of
     * 210 or less gives white (255,255,255), and above it gives (95,95,95). Example: average
     * (220,100,50) has value 220, so the result packs as 0xFF5F5F5F and optimizeEnabled becomes
     * true.
     */
    private HsvColor adjustHsv(HsvColor hsvColor) {
        final float valueBottomLine = 210f;
        float h = hsvColor.hue + 180f;
        float s = 0.0F;
        float v = 255f;
        if (h > 360f) {
            h -= 360f;
        }
		if (hsvColor.value > valueBottomLine) {
			s = 0.0F;
			v = 95f;
			h = 0.0F;
			setOptimizeEnabled(true);
		} else {
			setOptimizeEnabled(false);
		}
        DebugLog.d(TAG, "makeOptColor  hsv.H = " + hsvColor.hue
                + " s = " + hsvColor.saturation + ", v = " + hsvColor.value);
        DebugLog.d(TAG, "makeOptColor new hsv.H = " + h + " s = " + s + ", v = " + v);
        return new HsvColor(this, h, s, v);
    }

    private HsvColor rgbToHsv(RgbColor rgbColor) {
        float h, s, v;

        int max = maxChannel(rgbColor.red, rgbColor.green, rgbColor.blue);
        int min = minChannel(rgbColor.red, rgbColor.green, rgbColor.blue);
        v = max;// V
        // All channels equal (gray, including black) leaves delta zero, so returning early avoids
        // dividing by it; past this point max > min >= 0, so max is positive and delta / max is
        // defined.
        if (max == min) {
            s = 0;
            h = 0;
            return new HsvColor(this, h, s, v);
        }

        float delta = (max - min);

        s = delta / max;               // s

        float hr, hg;
        hr = (rgbColor.red == max ? (rgbColor.green - rgbColor.blue) / delta : 0);
        hg = (rgbColor.green == max ? 2 + (rgbColor.blue - rgbColor.red) / delta : hr);

        // rgb to hsv; on ties a later maximal channel takes precedence
        h = (rgbColor.blue == max ? 4 + (rgbColor.red - rgbColor.green) / delta : hg) * 60;
        // The red-max formula goes negative when blue exceeds green: (255,0,128) gives
        // (0-128)/255*60, about -30.1, wrapped here to about 329.9 degrees.
        if (h < 0) {
            h += 360;
        }

        return new HsvColor(this, h, s, v);
    }

    private RgbColor hsvToRgb(HsvColor hsvColor) {
        int r, g, b; // RGB(0-255)
        float h;

        if (hsvColor.saturation < 0.01 && hsvColor.saturation > -0.01) {
            r = g = b = (int) hsvColor.value;
        } else {
            // H : hsv.H / 60
            h = (hsvColor.hue / 60);

            // Sector index 0..5 picks which channel gets value, p, q or t; a hue of 360 or more
            // gives 6 or higher and falls to default, producing black.
            int i = (int) h;
            // rgb
            DebugLog.i(TAG, "makeRGB HSV: " + hsvColor.toString() + ", h = " + h);
            float f = h - i;      // factor of h
            float p = hsvColor.value * (1 - hsvColor.saturation);
            float q = hsvColor.value * (1 - hsvColor.saturation * f);
            float t = hsvColor.value * (1 - hsvColor.saturation * (1 - f));

            switch (i) {
            case 0:
                r = (int) hsvColor.value;
                g = (int) t;
                b = (int) p;
                break;
            case 1:
                r = (int) q;
                g = (int) hsvColor.value;
                b = (int) p;
                break;
            case 2:
                r = (int) p;
                g = (int) hsvColor.value;
                b = (int) t;
                break;
            case 3:
                r = (int) p;
                g = (int) q;
                b = (int) hsvColor.value;
                break;
            case 4:
                r = (int) t;
                g = (int) p;
                b = (int) hsvColor.value;
                break;
            case 5:
                r = (int) hsvColor.value;
                g = (int) p;
                b = (int) q;
                break;
            default:
                r = g = b = 0;
                DebugLog.e(TAG, "makeRGB error! unknown case in makeRGB(hsv). i = " + i
                        + ", h = " + h);
                break;
            }
        }

        return new RgbColor(this, r, g, b);
    }

    static int maxChannel(int red, int green, int blue) {
        return red > green ? (red > blue ? red : blue) : (green > blue ? green : blue);

    }

	/**
	 * Averages every tenth pixel starting at index 0: 25 pixels read indices 0, 10 and 20, so
	 * count is 3. Returns null for an empty array, which dominantColor turns into its default.
	 */
	private RgbColor averageColor(final int[] pixels) {
		RgbColor average = null;
		final int length = pixels.length;
		if (length > 0) {
			// Sums are long so large bitmaps cannot overflow them before the division.
			long sumr = 0;
			long sumg = 0;
			long sumb = 0;
			int count = 0;

			try {
				int i = 0;
				final int stepSize = 10;
				while (i < length) {
					sumr += Color.red(pixels[i]);
					sumg += Color.green(pixels[i]);
					sumb += Color.blue(pixels[i]);
					i += stepSize;
					count++;
				}
				if (count <= 0) {
					count = 1;
				}
				int r = (int) (sumr / count);
				int g = (int) (sumg / count);
				int b = (int) (sumb / count);
				average = new RgbColor(this, r, g, b);
			} catch (Exception e) {
			}
		}

		return average;
	}

    static int minChannel(int red, int green, int blue) {

        return red < green ? (red < blue ? red : blue) : (green < blue ? green : blue);
    }

	/**
	 * Copies the whole bitmap into one int array of width times height, then averages and converts
	 * it; 255 is returned when no average exists or any Exception is thrown.
	 */
	public int dominantColor(final Bitmap bitmap) {
		final int defaultColor = 255;
		int result = defaultColor;
		try {
			final int width = bitmap.getWidth();
			final int height = bitmap.getHeight();
			final int[] pixels = new int[width * height];

			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

			final RgbColor rgbColor = averageColor(pixels);
			if (rgbColor == null) {
				result = defaultColor;
			} else {
				result = optimizeColor(rgbColor);
			}

		} catch (Exception e) {
		}
		return result;
	}

	public boolean isOptimizeEnabled() {
		return optimizeEnabled;
	}

	public void setOptimizeEnabled(boolean optimizeEnabled) {
		this.optimizeEnabled = optimizeEnabled;
	}

	/**
	 * Alpha of the input is ignored; the result always has alpha 255 from Color.rgb.
	 */
	public int optimizeArgb(int color) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		return optimizeColor(new RgbColor(this, r, g, b));
	}
}
