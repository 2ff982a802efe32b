/*
 * Tests the name and PIN settings screens, each reached from home through settings by
 * fromSettings. The name test enters a name, picks a colour in the picker dialog and checks that
 * both reach the lock screen. The PIN tests check when a PIN is stored, when the form refuses it,
 * and how back behaves with the password lock on or off. find walks the dialog's view tree because
 * the picker builds its views in code, without ids.
 */
package com.solrozo.couplelockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrozo.couplelockscreen.Utility.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetNameAndPasswordTest {

	/**
	 * Two opens in a row, home to settings and then settings to the item; each throws if the click
	 * opened a different screen.
	 */
	private static <T extends android.app.Activity> T fromSettings(int item, Class<T> screen) {
		return App.open(App.open(App.home(), R.id.itemSettings, SettingActivity.class), item, screen);
	}

	/** The view below root that shows the text, or whose background is the colour. */
	private static View find(View root, Object textOrColor) {
		// The text match is tried first, then a ColorDrawable background. textOrColor is a String
		// for one and a boxed Integer for the other, and equals never matches across those types,
		// so a colour never matches a label.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(textOrColor)
				|| root.getBackground() instanceof ColorDrawable
						&& textOrColor.equals(((ColorDrawable) root.getBackground()).getColor())) {
			return root;
		}
		// The search goes depth first in child order, and the first match wins, so duplicate texts
		// or colours give the earliest one.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); ++i) {
			View found = find(((ViewGroup) root).getChildAt(i), textOrColor);
			if (found != null) {
				return found;
			}
		}
		// null means nothing under root matched.
		return null;
	}

	@Test
	public void nameAndColourPickedOnSecondPaletteAreStoredAndShown() {
		SetNameActivity setName = fromSettings(R.id.itemSetName, SetNameActivity.class);
		// With the name field empty, Done only shows a toast; it stores nothing and the screen
		// stays open.
		setName.findViewById(R.id.btnNameDone).performClick();
		assertEquals("Enter Name", ShadowToast.getTextOfLatestToast());
		assertEquals("", SettingsPrefs.getStringPrefrence(setName, "setName"));
		assertFalse(setName.isFinishing());

		((EditText) setName.findViewById(R.id.edtName)).setText("Anna");
		setName.findViewById(R.id.relSetColor).performClick();
		// Idling the main looper runs the dialog fragment's pending transaction, so its dialog
		// exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The chosen colour is on the second palette, so the picker moves forward once before the
		// swatch is searched for.
		find(picker, ">").performClick();
		assertNotNull(find(picker, "Dark Material Colors"));
		find(picker, 0xffc62828).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A swatch click reports the colour to SetNameActivity, which shows it on viewC, and it
		// closes the dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0xffc62828, ((ColorDrawable) setName.findViewById(R.id.viewC).getBackground()).getColor());

		setName.findViewById(R.id.btnNameDone).performClick();
		assertTrue(setName.isFinishing());
		// The default of 1 differs from the colour, so the assertion passes only if the colour was
		// really stored.
		assertEquals(0xffc62828, SettingsPrefs.getInt(setName, "setColor", 1));
		TextView shown = (TextView) App.lockScreen().findViewById(R.id.txtShowName);
		assertEquals("Anna", shown.getText().toString());
		assertEquals(0xffc62828, shown.getCurrentTextColor());
	}

	@Test
	public void pinIsStoredWhenLockIsOnAndBothFieldsMatch() {
		SetPasswordActivity setPassword = fromSettings(R.id.itemSetPassword, SetPasswordActivity.class);
		// The toggle turns passwordLock on; without that, Done refuses, as the last test shows.
		setPassword.findViewById(R.id.ivPassEnaOnOff).performClick();
		((EditText) setPassword.findViewById(R.id.edtPass)).setText("4321");
		((EditText) setPassword.findViewById(R.id.edtConPass)).setText("4321");
		setPassword.findViewById(R.id.btnPassDone).performClick();
		assertTrue(setPassword.isFinishing());
		assertEquals("4321", SettingsPrefs.getStringPrefrence(setPassword, "setPassword"));
		assertTrue(SettingsPrefs.isLock(setPassword, "passwordLock"));

		SetPasswordActivity again = fromSettings(R.id.itemSetPassword, SetPasswordActivity.class);
		// Two clicks bring the toggle back to on, so back finishes the screen and the stored lock
		// stays on.
		again.findViewById(R.id.ivPassEnaOnOff).performClick();
		again.findViewById(R.id.ivPassEnaOnOff).performClick();
		again.onBackPressed();
		assertTrue(again.isFinishing());
		assertTrue(SettingsPrefs.isLock(again, "passwordLock"));
	}

	@Test
	public void pinFormRefusesBlankOrInactiveAndGuardsBack() {
		SettingsPrefs.setLock(App.app(), "passwordLock", true);
		SetPasswordActivity setPassword = fromSettings(R.id.itemSetPassword, SetPasswordActivity.class);
		EditText pin = (EditText) setPassword.findViewById(R.id.edtPass);
		// With both fields blank, Done refuses with a toast.
		setPassword.findViewById(R.id.btnPassDone).performClick();
		assertEquals("Enter Valid Password", ShadowToast.getTextOfLatestToast());
		// While the lock is on and no valid PIN has been entered, back is refused and the screen
		// stays open.
		setPassword.onBackPressed();
		assertEquals("Enter Password", ShadowToast.getTextOfLatestToast());
		assertFalse(setPassword.isFinishing());

		pin.setText("12");
		// Reset empties the PIN field.
		setPassword.findViewById(R.id.btnPassReset).performClick();
		assertEquals("", pin.getText().toString());

		setPassword.findViewById(R.id.ivPassEnaOnOff).performClick();
		// Switching the lock off stores passwordLock false at once, before Done is pressed.
		assertFalse(SettingsPrefs.isLock(setPassword, "passwordLock"));
		pin.setText("12");
		((EditText) setPassword.findViewById(R.id.edtConPass)).setText("12");
		setPassword.findViewById(R.id.btnPassDone).performClick();
		// Matching fields are still refused while the lock is off, and no PIN is stored.
		assertEquals("Please Activate Password Lock", ShadowToast.getTextOfLatestToast());
		assertEquals("", SettingsPrefs.getStringPrefrence(setPassword, "setPassword"));
	}
}
