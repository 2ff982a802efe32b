/*
 * Tests the background path of the lock. The home toggle starts OnOffScreenService, a screen-off
 * broadcast makes it start DisplayLockService, and that service adds the lock layout as a window.
 * Robolectric only records start requests, so the helpers build and run each started service by
 * hand. overlays finds the lock windows by their root id. The tests cover one overlay per lock,
 * unlocking by zipper and by PIN, hiding the lock during calls and starting at boot.
 */
package com.solrozo.couplelockscreen.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.solrozo.couplelockscreen.App;
import com.solrozo.couplelockscreen.R;
import com.solrozo.couplelockscreen.Utility.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

	/**
	 * One DisplayLockService per test, created on the first screen-off and reused afterwards.
	 */
	private ServiceController<DisplayLockService> displayService;

	@Before
	public void newProcess() {
		// Static state in DisplayLockService is reset so that it does not carry over from an
		// earlier test.
		DisplayLockService.int_lock = 0;
		// The sticky battery broadcast for the lock layout to read when it is built.
		App.battery(80, 100);
	}

	/** The lock turned on at home, then the screen turned off: runs what the app starts. */
	private void lockOnThenScreenOff() {
		App.home().findViewById(R.id.ivEnaOnOff).performClick();
		// The service is built from the recorded intent so that its onCreate registers the
		// screen-off receiver.
		Robolectric.buildService(OnOffScreenService.class, shadowOf(App.app()).getNextStartedService()).create()
				.startCommand(0, 1);
		screenOff();
	}

	private void screenOff() {
		App.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Runs the queued receiver, which starts DisplayLockService.
		shadowOf(Looper.getMainLooper()).idle();
		Intent display = shadowOf(App.app()).getNextStartedService();
		assertEquals(DisplayLockService.class.getName(), display.getComponent().getClassName());
		if (displayService == null) {
			displayService = Robolectric.buildService(DisplayLockService.class, display).create();
		}
		// Each screen-off delivers another start command to the same service instance.
		displayService.startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The lock overlays among the windows' views. */
	private static List<View> overlays() {
		WindowManager wm = (WindowManager) App.app().getSystemService(Context.WINDOW_SERVICE);
		List<View> overlays = new ArrayList<View>();
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			// Only windows whose root is the lock layout are counted.
			if (view.getId() == R.id.relativeLayout) {
				overlays.add(view);
			}
		}
		return overlays;
	}

	@Test
	public void screenOffShowsOverlayOnceAndZipperRemovesIt() {
		lockOnThenScreenOff();
		assertEquals(1, overlays().size());
		// A second screen-off while locked still leaves one overlay, so no duplicate is added.
		screenOff();
		assertEquals(1, overlays().size());

		// Unzipping on the overlay itself removes its window.
		App.unzip(overlays().get(0));
		assertEquals(0, overlays().size());
	}

	@Test
	public void pinPadOnOverlayTakesStoredPin() {
		SettingsPrefs.setLock(App.app(), "passwordLock", true);
		SettingsPrefs.setStringPrefrence(App.app(), "setPassword", "2580");
		lockOnThenScreenOff();
		View overlay = overlays().get(0);
		App.unzip(overlay);
		assertEquals(View.VISIBLE, overlay.findViewById(R.id.linPwdMain).getVisibility());
		App.type(overlay, "258");
		// Three digits of 2580 leave the overlay in place; the fourth removes it.
		assertEquals(1, overlays().size());
		App.type(overlay, "0");
		assertEquals(0, overlays().size());
	}

	@Test
	public void ringingHidesOverlayAndIdleShowsItAgain() {
		lockOnThenScreenOff();
		TelephonyManager phone = (TelephonyManager) App.app().getSystemService(Context.TELEPHONY_SERVICE);
		// A ringing call removes the overlay, and idle afterwards brings it back.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertEquals(0, overlays().size());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(1, overlays().size());
		screenOff();
		assertEquals(1, overlays().size());

		// Answered, and the screen turned off during the call.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		screenOff();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		// After a screen-off during an answered call, the end of the call leaves exactly one
		// overlay, not two.
		assertEquals(1, overlays().size());

		// Unlocked and turned off at home: a later call brings no lock back.
		App.unzip(overlays().get(0));
		App.home().findViewById(R.id.ivEnaOnOff).performClick();
		// Turning the lock off only records stop requests, so the test destroys DisplayLockService
		// itself.
		displayService.destroy();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		// After the service is destroyed, call state changes add no overlay.
		assertEquals(0, overlays().size());
	}

	@Test
	public void bootStartsScreenServiceOnlyWhileLockIsOn() {
		App.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// A boot with screenLock unset starts nothing.
		assertNull(shadowOf(App.app()).getNextStartedService());

		SettingsPrefs.setLock(App.app(), "screenLock", true);
		App.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(OnOffScreenService.class.getName(),
				shadowOf(App.app()).getNextStartedService().getComponent().getClassName());
	}
}
