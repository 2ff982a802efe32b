/*
 * Lets the user pick a display name and a color for it, then saves both to preferences and closes.
 * onCreate binds the views first, because listener setup and init use them, then restores any
 * saved name and color into the editor and the preview view. Picking a color in the dialog only
 * updates the in-memory choice and the preview. Nothing reaches preferences until Done passes the
 * blank-name check in setName, so leaving with Back discards unsaved edits.
 */
package com.solrozo.couplelockscreen;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrozo.couplelockscreen.Utility.SettingsPrefs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;

import org.dmfs.android.colorpicker.ColorPickerDialogFragment;
import org.dmfs.android.colorpicker.palettes.AbstractPalette;
import org.dmfs.android.colorpicker.palettes.ArrayPalette;
import org.dmfs.android.colorpicker.palettes.ColorFactory;
import org.dmfs.android.colorpicker.palettes.FactoryPalette;
import org.dmfs.android.colorpicker.palettes.RandomPalette;

public class SetNameActivity extends FragmentActivity implements View.OnClickListener,
		ColorPickerDialogFragment.ColorDialogResultListener {

	private InterstitialAd interstitial;
	/**
	 * Sixteen ARGB values shown as the "Base 2" palette in the picker.
	 */
	private static final int[] COLORS = {
			0xff000000, 0xff0000ff, 0xff00ff00, 0xffff0000, 0xffffff00, 0xff00ffff, 0xffff00ff, 0xff404040, 0xff808080,
			0xff8080ff, 0xff80ff80, 0xffff8080, 0xffffff80, 0xff80ffff, 0xffff80ff, 0xffffffff };
	/**
	 * Sixteen colors for the "Material Colors" palette; MATERIAL_COLORS_SECONDARY below supplies
	 * sixteen more for "Dark Material Colors".
	 */
	private static final int[] MATERIAL_COLORS_PRIMARY = { 0xffe91e63, 0xfff44336, 0xffff5722, 0xffff9800, 0xffffc107,
			0xffffeb3b, 0xffcddc39, 0xff8bc34a, 0xff4caf50, 0xff009688, 0xff00bcd4, 0xff03a9f4, 0xff2196f3, 0xff3f51b5,
			0xff673ab7, 0xff9c27b0 };

	private static final int[] MATERIAL_COLORS_SECONDARY = { 0xffad1457, 0xffc62828, 0xffd84315, 0xffef6c00,
			0xffff8f00, 0xfff9a825, 0xff9e9d24, 0xff558b2f, 0xff2e7d32, 0xff00695c, 0xff00838f, 0xff0277bd,
			0xff1565c0, 0xff283593, 0xff4527a0, 0xff6a1b9a };
	/**
	 * Chosen color, with 1 acting as the "none chosen" marker. init only replaces it when the
	 * stored value differs from 1, and setName stores it as is, so a user who never picks a color
	 * saves 1 again.
	 */
	private int setColor = 1;
	/**
	 * Palette id of the last pick, handed to the dialog so reopening it within this activity
	 * instance shows the same palette. It starts null and is not saved to preferences.
	 */
	private String mSelectedPalette = null;
	private EditText edtName;
	private Button btnNameDone;
	private RelativeLayout relSetColor;
	private View viewC;
	private TextView title;
	private TextView setcolor;
	Typeface titletypeface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bindView must run before addListener and init, which use the fields it fills.
		setContentView(R.layout.setname_activity);
		bindView();
		addListener();
		init();
		loadAd();
	}

	/* Set Setting State all */

	public void init() {
		titletypeface = Typeface.createFromAsset(getAssets(),"Roboto-Black.ttf");
		title.setTypeface(titletypeface);
		setcolor.setTypeface(titletypeface);
		btnNameDone.setTypeface(titletypeface);
		// An empty stored name leaves the field as the layout has it. Otherwise the saved name is
		// shown and the cursor moves to its end.
		if (!SettingsPrefs.getStringPrefrence(this, "setName").equals("")) {
			edtName.setText(SettingsPrefs.getStringPrefrence(this, "setName"));
			edtName.setSelection(edtName.length());
		}
		// Reads the color with default 1, so a missing key and a stored 1 both leave setColor and
		// the preview untouched.
		if (SettingsPrefs.getInt(this, "setColor", 1) != 1) {
			setColor = SettingsPrefs.getInt(this, "setColor", 1);
			viewC.setBackgroundColor(SettingsPrefs.getInt(this, "setColor", 1));
		}
	}

	/* Load AdMob Native Ad */
	private void loadAd() {
		// Requests a native ad into the adViewN slot on this screen.
		NativeExpressAdView nAd = (NativeExpressAdView) findViewById(R.id.adViewN);
		AdRequest adRequestN = new AdRequest.Builder().build();
		nAd.loadAd(adRequestN);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		AdRequest adRequest = new AdRequest.Builder().build();

	}

	private void bindView() {
		edtName = (EditText) findViewById(R.id.edtName);
		relSetColor = (RelativeLayout) findViewById(R.id.relSetColor);
		btnNameDone = (Button) findViewById(R.id.btnNameDone);
		viewC = findViewById(R.id.viewC);
		title = (TextView) findViewById(R.id.txtNav);
		setcolor=(TextView) findViewById(R.id.setcolor);
		
	}

	private void addListener() {
		relSetColor.setOnClickListener(this);
		btnNameDone.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Routes clicks by view id: the color row opens the picker and Done tries to save.
		switch (v.getId()) {
		case R.id.relSetColor:
			ColorPicker();
			break;
		case R.id.btnNameDone:
			setName();
			break;
		default:
			break;
		}
	}

	/* Set Name */
	private void setName() {
		// Saving happens only when validateBlankField accepts the name field. Both values are
		// written together and the activity closes, so the color is stored even if the user never
		// changed it.
		if (SettingsPrefs.validateBlankField(edtName, this, "Enter Name")) {
			SettingsPrefs.setStringPrefrence(this, "setName", edtName.getText().toString());
			SettingsPrefs.putInt(this, "setColor", setColor);
			finish();
		}
	}

	/* ColorPicker Method */
	private void ColorPicker() {
		// The palette list is rebuilt each time the picker opens; entries are added in a fixed
		// order and then converted to the array that setPalettes takes.
		ColorPickerDialogFragment d = new ColorPickerDialogFragment();

		ArrayList<AbstractPalette> palettes = new ArrayList<AbstractPalette>();
		palettes.add(new ArrayPalette("material_primary", "Material Colors", MATERIAL_COLORS_PRIMARY, 4));
		palettes.add(new ArrayPalette("material_secondary", "Dark Material Colors", MATERIAL_COLORS_SECONDARY, 4));
		palettes.add(ArrayPalette.fromResources(this, "base", R.string.base_palette_name,
				R.array.base_palette_colors, R.array.base_palette_color_names));
		palettes.add(new ArrayPalette("base2", "Base 2", COLORS));
		palettes.add(new FactoryPalette("rainbow", "Rainbow", ColorFactory.RAINBOW, 16));
		palettes.add(new FactoryPalette("rainbow2", "Dirty Rainbow", new ColorFactory.RainbowColorFactory(.5f, .5f), 16));
		palettes.add(new FactoryPalette("pastel", "Pastel", ColorFactory.PASTEL, 16));
		palettes.add(new FactoryPalette("red/orange", "Red/Orange", new ColorFactory.CombinedColorFactory(
				ColorFactory.RED, ColorFactory.ORANGE), 16));
		palettes.add(new FactoryPalette("yellow/green", "Yellow/Green", new ColorFactory.CombinedColorFactory(
				ColorFactory.YELLOW, ColorFactory.GREEN), 16));
		palettes.add(new FactoryPalette("cyan/blue", "Cyan/Blue", new ColorFactory.CombinedColorFactory(
				ColorFactory.CYAN, ColorFactory.BLUE), 16));
		palettes.add(new FactoryPalette("purble/pink", "Purple/Pink", new ColorFactory.CombinedColorFactory(
				ColorFactory.PURPLE, ColorFactory.PINK), 16));
		palettes.add(new FactoryPalette("red", "Red", ColorFactory.RED, 16));
		palettes.add(new FactoryPalette("green", "Green", ColorFactory.GREEN, 16));
		palettes.add(new FactoryPalette("blue", "Blue", ColorFactory.BLUE, 16));
		palettes.add(new RandomPalette("random1", "Random 1", 1));
		palettes.add(new RandomPalette("random4", "Random 4", 4));
		palettes.add(new RandomPalette("random9", "Random 9", 9));
		palettes.add(new RandomPalette("random16", "Random 16", 16));
		palettes.add(new RandomPalette("random25", "Random 25", 25));
		palettes.add(new RandomPalette("random81", "Random 81", 81));
		palettes.add(new FactoryPalette("secondary1", "Secondary 1",
				new ColorFactory.CombinedColorFactory(new ColorFactory.ColorShadeFactory(18.f), new ColorFactory.ColorShadeFactory(
						53.f), new ColorFactory.ColorShadeFactory(80.f),
						new ColorFactory.ColorShadeFactory(140.f)), 16, 4));
		palettes.add(new FactoryPalette("secondary2", "Secondary 2",
				new ColorFactory.CombinedColorFactory(new ColorFactory.ColorShadeFactory(210.f), new ColorFactory.ColorShadeFactory(
						265.f), new ColorFactory.ColorShadeFactory(300.f),
						new ColorFactory.ColorShadeFactory(340.f)), 16, 4));

		d.setPalettes(palettes.toArray(new AbstractPalette[palettes.size()]));
		d.selectPaletteId(mSelectedPalette);

		// An empty tag is passed, so the fragment is shown without a lookup name.
		d.show(getSupportFragmentManager(), "");
	}

	@Override
	public void onColorChanged(int color, String paletteId, String colorName, String paletteName) {
		// Only the in-memory color and the preview change here; setName writes the color out when
		// Done is pressed.
		setColor = color;
		viewC.setBackgroundColor(setColor);
		mSelectedPalette = paletteId;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Left empty, so cancelling the dialog keeps whatever color was chosen before.
	 */
	@Override
	public void onColorDialogCancelled() {

	}

}
