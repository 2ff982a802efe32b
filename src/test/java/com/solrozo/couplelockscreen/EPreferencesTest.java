/*
 * Checks that EPreferences stores strings, ints and booleans. They must read back through the same
 * instance and through the app's "cleaner_pref" file, and clear must remove them so the defaults
 * come back.
 */
package com.solrozo.couplelockscreen;

import static org.junit.Assert.assertEquals;

import com.solrozo.couplelockscreen.Utility.EPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EPreferencesTest {

	@Test
	public void valuesPutReadBackUntilCleared() {
		EPreferences prefs = EPreferences.getInstance(App.app());
		prefs.putString("name", "Anna");
		prefs.putInt("count", 3);
		prefs.putBoolean("on", true);
		assertEquals("Anna", prefs.getString("name", ""));
		assertEquals(3, prefs.getInt("count", 0));
		assertEquals(true, prefs.getBoolean("on", false));
		// Reading the file directly shows which preferences file EPreferences writes to.
		assertEquals("Anna", App.app().getSharedPreferences("cleaner_pref", 0).getString("name", ""));

		prefs.clear();
		assertEquals("", prefs.getString("name", ""));
		assertEquals(0, prefs.getInt("count", 0));
	}
}
