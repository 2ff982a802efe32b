/*
 * Replacement for the colour picker library, which no registry here serves: written from the
 * calls SetNameActivity makes. Computes the colour at an index of a palette of count colours.
 */
package org.dmfs.android.colorpicker.palettes;

import android.graphics.Color;

public interface ColorFactory {
	ColorFactory RAINBOW = new RainbowColorFactory(1f, 1f);
	ColorFactory PASTEL = new RainbowColorFactory(.35f, 1f);
	ColorFactory RED = new ColorShadeFactory(0f);
	ColorFactory ORANGE = new ColorShadeFactory(30f);
	ColorFactory YELLOW = new ColorShadeFactory(60f);
	ColorFactory GREEN = new ColorShadeFactory(120f);
	ColorFactory CYAN = new ColorShadeFactory(180f);
	ColorFactory BLUE = new ColorShadeFactory(240f);
	ColorFactory PURPLE = new ColorShadeFactory(280f);
	ColorFactory PINK = new ColorShadeFactory(330f);

	int getColor(int index, int count);

	/** The hues round the colour wheel, at one saturation and value. */
	class RainbowColorFactory implements ColorFactory {
		private final float mSaturation;
		private final float mValue;

		public RainbowColorFactory(float saturation, float value) {
			mSaturation = saturation;
			mValue = value;
		}

		@Override
		public int getColor(int index, int count) {
			return Color.HSVToColor(new float[] { 360f * index / count, mSaturation, mValue });
		}
	}

	/** One hue, from a light tint through the full colour to a dark shade. */
	class ColorShadeFactory implements ColorFactory {
		private final float mHue;

		public ColorShadeFactory(float hue) {
			mHue = hue;
		}

		@Override
		public int getColor(int index, int count) {
			float step = 2f * (index + 1) / (count + 1);
			return Color.HSVToColor(new float[] { mHue, Math.min(step, 1f), Math.min(2f - step, 1f) });
		}
	}

	/** Each factory gives an equal run of the colours, one after another. */
	class CombinedColorFactory implements ColorFactory {
		private final ColorFactory[] mFactories;

		public CombinedColorFactory(ColorFactory... factories) {
			mFactories = factories;
		}

		@Override
		public int getColor(int index, int count) {
			int each = (count + mFactories.length - 1) / mFactories.length;
			return mFactories[index / each].getColor(index % each, each);
		}
	}
}
