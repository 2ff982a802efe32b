/*
 * Replacement for the colour picker library, which no registry here serves: written from the
 * calls SetNameActivity makes. A dialog that shows one palette at a time as swatches, with "<"
 * and ">" to move between the palettes; a tapped swatch is reported to the activity that shows
 * the dialog, which implements ColorDialogResultListener. Its views are made in code.
 */
package org.dmfs.android.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.dmfs.android.colorpicker.palettes.AbstractPalette;

public class ColorPickerDialogFragment extends DialogFragment {

	public interface ColorDialogResultListener {
		void onColorChanged(int color, String paletteId, String colorName, String paletteName);

		void onColorDialogCancelled();
	}

	private AbstractPalette[] mPalettes = new AbstractPalette[0];
	private String mSelectedPaletteId;
	private int mCurrent;
	private TextView mTitle;
	private LinearLayout mSwatches;

	public void setPalettes(AbstractPalette[] palettes) {
		mPalettes = palettes;
	}

	/** The palette shown first; null shows the first one. */
	public void selectPaletteId(String paletteId) {
		mSelectedPaletteId = paletteId;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = getActivity();
		for (int i = 0; i < mPalettes.length; ++i) {
			if (mPalettes[i].getId().equals(mSelectedPaletteId)) {
				mCurrent = i;
			}
		}
		LinearLayout header = new LinearLayout(context);
		header.addView(moveButton(context, "<", mPalettes.length - 1));
		mTitle = new TextView(context);
		header.addView(mTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		header.addView(moveButton(context, ">", 1));
		mSwatches = new LinearLayout(context);
		mSwatches.setOrientation(LinearLayout.VERTICAL);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(header);
		root.addView(mSwatches);
		showPalette();
		Dialog dialog = new Dialog(context);
		dialog.setContentView(root);
		return dialog;
	}

	private Button moveButton(Context context, String label, final int step) {
		Button button = new Button(context);
		button.setText(label);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCurrent = (mCurrent + step) % mPalettes.length;
				showPalette();
			}
		});
		return button;
	}

	private void showPalette() {
		final AbstractPalette palette = mPalettes[mCurrent];
		mTitle.setText(palette.getName());
		mSwatches.removeAllViews();
		int height = (int) (40 * getResources().getDisplayMetrics().density);
		LinearLayout row = null;
		for (int i = 0; i < palette.getNumberOfColors(); ++i) {
			if (i % palette.getNumberOfColumns() == 0) {
				row = new LinearLayout(getActivity());
				mSwatches.addView(row);
			}
			final int index = i;
			View swatch = new View(getActivity());
			swatch.setBackgroundColor(palette.getColor(i));
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((ColorDialogResultListener) getActivity()).onColorChanged(palette.getColor(index),
							palette.getId(), palette.getColorName(index), palette.getName());
					dismiss();
				}
			});
			row.addView(swatch, new LinearLayout.LayoutParams(0, height, 1));
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		((ColorDialogResultListener) getActivity()).onColorDialogCancelled();
	}
}
