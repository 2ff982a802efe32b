/*
 * Drives the home screen started from the launcher intent: its menu labels, the lock toggle with
 * the services it starts and stops, and the items that lead to the lock preview, the store page,
 * settings and the share chooser. Each test reaches its screens through App, as a user would. It
 * then checks the intents Robolectric recorded, since Robolectric records them and does not launch
 * them.
 */
package com.solrozo.couplelockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solrozo.couplelockscreen.Utility.SettingsPrefs;
import com.solrozo.couplelockscreen.service.DisplayLockService;
import com.solrozo.couplelockscreen.service.OnOffScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void launcherIntentStartsHomeScreenWithItsMenu() {
		MainActivity home = App.home();
		assertEquals("Lock Screen", ((TextView) home.findViewById(R.id.txtNav)).getText().toString());
		assertEquals("Preview", ((TextView) home.findViewById(R.id.txt_preview)).getText().toString());
		assertEquals("Settings", ((TextView) home.findViewById(R.id.txt_main_Settings)).getText().toString());
		assertEquals("Rate Us", ((TextView) home.findViewById(R.id.txtrateus)).getText().toString());
	}

	@Test
	public void toggleTurnsLockOnAndOffAndRelaunchRestartsIt() {
		ShadowApplication app = shadowOf(App.app());
		ToggleButton toggle = (ToggleButton) App.home().findViewById(R.id.ivEnaOnOff);
		// With no stored setting, the toggle starts unchecked and the home screen starts no
		// service.
		assertFalse(toggle.isChecked());
		assertEquals(null, app.getNextStartedService());

		toggle.performClick();
		assertTrue(SettingsPrefs.isLock(App.app(), "screenLock"));
		assertTrue(toggle.isChecked());
		// Turning the lock on stores the screenLock flag and also starts OnOffScreenService.
		assertEquals(OnOffScreenService.class.getName(), app.getNextStartedService().getComponent().getClassName());

		// A fresh home screen reads the stored flag, so its toggle comes up checked and it starts
		// OnOffScreenService again.
		ToggleButton relaunched = (ToggleButton) App.home().findViewById(R.id.ivEnaOnOff);
		assertTrue(relaunched.isChecked());
		assertEquals(OnOffScreenService.class.getName(), app.getNextStartedService().getComponent().getClassName());

		relaunched.performClick();
		assertFalse(SettingsPrefs.isLock(App.app(), "screenLock"));
		assertFalse(relaunched.isChecked());
		// Turning the lock off stops both services, and the recorded order is OnOffScreenService
		// first, then DisplayLockService.
		assertEquals(OnOffScreenService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
		assertEquals(DisplayLockService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void previewOpensLockScreen() {
		// lockScreen goes through the preview item, and open throws if that click started any
		// other activity.
		assertNotNull(App.lockScreen());
	}

	@Test
	public void rateUsOpensStorePage() {
		MainActivity home = App.home();
		home.findViewById(R.id.itemRateus).performClick();
		Intent rate = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The link uses the market: scheme with the app's own package id, and it is only recorded,
		// never resolved.
		assertEquals("market://details?id=com.solrozo.couplelockscreen", rate.getDataString());
	}

	@Test
	public void settingsOpensItsScreens() {
		SettingActivity settings = App.open(App.home(), R.id.itemSettings, SettingActivity.class);
		assertEquals("Set Photo", ((TextView) settings.findViewById(R.id.txtSetBacks)).getText().toString());
		// The same settings instance is clicked three times, and each open reads the next recorded
		// intent, so these calls must stay in click order.
		App.open(settings, R.id.itemSetPassword, SetPasswordActivity.class);
		App.open(settings, R.id.itemSetName, SetNameActivity.class);
		App.open(settings, R.id.itemSetPhoto, SetPhotoActivity.class);
	}

	@Test
	public void shareSendsStoreUrlThroughChooser() {
		SettingActivity settings = App.open(App.home(), R.id.itemSettings, SettingActivity.class);
		settings.findViewById(R.id.itemShare).performClick();
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser carries the actual share intent as its EXTRA_INTENT extra.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("https://play.google.com/store/apps/details?id=com.solrozo.couplelockscreen",
				share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Lock Screen", share.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
