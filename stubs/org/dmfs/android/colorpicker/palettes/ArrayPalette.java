/*
 * Replacement for the colour picker library, which no registry here serves: written from the
 * calls SetNameActivity makes. A palette of given colours, with names where it is read from
 * resources.
 */
package org.dmfs.android.colorpicker.palettes;

import android.content.Context;
import android.content.res.Resources;

public class ArrayPalette extends AbstractPalette {
	private final String mId;
	private final String mName;
	private final int[] mColors;
	private final String[] mColorNames;
	private final int mColumns;

	public ArrayPalette(String id, String name, int[] colors) {
		this(id, name, colors, squareColumns(colors.length));
	}

	public ArrayPalette(String id, String name, int[] colors, int columns) {
		this(id, name, colors, null, columns);
	}

	private ArrayPalette(String id, String name, int[] colors, String[] colorNames, int columns) {
		mId = id;
		mName = name;
		mColors = colors;
		mColorNames = colorNames;
		mColumns = columns;
	}

	public static ArrayPalette fromResources(Context context, String id, int nameResId, int colorsArrayResId,
			int namesArrayResId) {
		Resources resources = context.getResources();
		int[] colors = resources.getIntArray(colorsArrayResId);
		return new ArrayPalette(id, resources.getString(nameResId), colors,
				resources.getStringArray(namesArrayResId), squareColumns(colors.length));
	}

	/* As many columns as rows */
	private static int squareColumns(int count) {
		return (int) Math.ceil(Math.sqrt(count));
	}

	@Override
	public String getId() {
		return mId;
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public int getNumberOfColors() {
		return mColors.length;
	}

	@Override
	public int getColor(int index) {
		return mColors[index];
	}

	@Override
	public String getColorName(int index) {
		return mColorNames == null ? null : mColorNames[index];
	}

	@Override
	public int getNumberOfColumns() {
		return mColumns;
	}
}
