/*
 * Replacement for the colour picker library, which no registry here serves: written from the
 * calls SetNameActivity makes. A palette of random opaque colours, drawn when it is made.
 */
package org.dmfs.android.colorpicker.palettes;

import java.util.Random;

public class RandomPalette extends FactoryPalette {
	private static final Random RANDOM = new Random();

	private static final ColorFactory RANDOM_COLORS = new ColorFactory() {
		@Override
		public int getColor(int index, int count) {
			return 0xff000000 | RANDOM.nextInt(0x1000000);
		}
	};

	public RandomPalette(String id, String name, int count) {
		super(id, name, RANDOM_COLORS, count);
	}
}
