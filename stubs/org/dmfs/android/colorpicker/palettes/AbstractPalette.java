/*
 * Replacement for the colour picker library, which no registry here serves: written from the
 * calls SetNameActivity makes. A palette: named colours laid out in columns.
 */
package org.dmfs.android.colorpicker.palettes;

public abstract class AbstractPalette {
	public abstract String getId();

	public abstract String getName();

	public abstract int getNumberOfColors();

	public abstract int getColor(int index);

	/** The colour's name, or null where the palette has none. */
	public abstract String getColorName(int index);

	public abstract int getNumberOfColumns();
}
