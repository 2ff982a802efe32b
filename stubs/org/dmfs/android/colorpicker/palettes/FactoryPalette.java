/*
 * Replacement for the colour picker library, which no registry here serves: written from the
 * calls SetNameActivity makes. A palette whose colours a ColorFactory computes.
 */
package org.dmfs.android.colorpicker.palettes;

public class FactoryPalette extends ArrayPalette {
	public FactoryPalette(String id, String name, ColorFactory factory, int count) {
		super(id, name, colors(factory, count));
	}

	public FactoryPalette(String id, String name, ColorFactory factory, int count, int columns) {
		super(id, name, colors(factory, count), columns);
	}

	private static int[] colors(ColorFactory factory, int count) {
		int[] colors = new int[count];
		for (int i = 0; i < count; ++i) {
			colors[i] = factory.getColor(i, count);
		}
		return colors;
	}
}
