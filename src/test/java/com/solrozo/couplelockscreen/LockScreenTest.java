/*
 * Tests the lock screen activity reached through the preview item. The zipper image follows a
 * finger down through ten frames and unlocks only when released in the lowest band. A PIN pad
 * replaces the zipper when a password is stored. The screen also shows stored settings, the
 * battery level and the clock. resId tells which drawable a view's background was made from, and
 * frames and PIN dots are compared that way.
 */
package com.solrozo.couplelockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrozo.couplelockscreen.Utility.SettingsPrefs;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
	/**
	 * The ten zipper frames in drag order: frame i is expected while the finger is in the i-th of
	 * ten equal bands of imageView1's height.
	 */
	private static final int[] FRAMES = { R.drawable.zip1, R.drawable.zip2, R.drawable.zip3, R.drawable.zip4,
			R.drawable.zip5, R.drawable.zip6, R.drawable.zip7, R.drawable.zip8, R.drawable.zip9, R.drawable.zip10 };

	static int resId(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void zipperFollowsFingerAndUnlocksInBottomBand() {
		LockActivity lock = App.lockScreen();
		ImageView frames = (ImageView) lock.findViewById(R.id.imageView1);
		View handle = lock.findViewById(R.id.Myimage);
		// band is a tenth of the frame view's height. For a height of 1000, the moves below land
		// at 50, 150, … 950, the middle of each band.
		int x = frames.getWidth() / 2, band = frames.getHeight() / 10;
		assertEquals(R.drawable.zip1, resId(frames));

		App.touch(handle, MotionEvent.ACTION_DOWN, x, 2);
		for (int i = 0; i < 10; ++i) {
			App.touch(handle, MotionEvent.ACTION_MOVE, x, i * band + band / 2);
			assertEquals(FRAMES[i], resId(frames));
		}
		// Letting go at 5 * band, the top of the sixth band, is not low enough: the zipper snaps
		// back to the first frame and the activity stays open.
		App.touch(handle, MotionEvent.ACTION_MOVE, x, 5 * band);
		App.touch(handle, MotionEvent.ACTION_UP, x, 5 * band);
		assertEquals(R.drawable.zip1, resId(frames));
		assertFalse(lock.isFinishing());

		// unzip lets go at height - 2, inside the last band, and that finishes the activity.
		App.unzip(lock.getWindow().getDecorView());
		assertTrue(lock.isFinishing());
	}

	@Test
	public void zipperShowsPinPadWhereStoredPinUnlocksAndFourWrongDigitsClearDots() {
		// With passwordLock on and a stored PIN, the zipper opens the PIN pad instead of
		// finishing.
		SettingsPrefs.setLock(App.app(), "passwordLock", true);
		SettingsPrefs.setStringPrefrence(App.app(), "setPassword", "1234");
		LockActivity lock = App.lockScreen();
		View root = lock.getWindow().getDecorView();
		App.unzip(root);
		assertFalse(lock.isFinishing());
		assertEquals(View.VISIBLE, lock.findViewById(R.id.linPwdMain).getVisibility());
		assertEquals(View.GONE, lock.findViewById(R.id.linMainTop).getVisibility());
		assertEquals(View.GONE, lock.findViewById(R.id.txtShowName).getVisibility());

		// After three digits the third dot is filled and the fourth is still empty, so
		// password_dot1 marks a typed digit and password_dot2 an empty place.
		App.type(root, "999");
		assertEquals(R.drawable.password_dot1, resId(lock.findViewById(R.id.dot3)));
		assertEquals(R.drawable.password_dot2, resId(lock.findViewById(R.id.dot4)));
		// A wrong fourth digit does not unlock and does not keep the entry: the dots go back to
		// empty, so the following 1234 starts fresh.
		App.type(root, "9");
		assertFalse(lock.isFinishing());
		assertEquals(R.drawable.password_dot2, resId(lock.findViewById(R.id.dot1)));

		App.type(root, "1234");
		assertTrue(lock.isFinishing());
	}

	@Test
	public void showsStoredLookBatteryAndTime() {
		Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		SettingsPrefs.setStringPrefrence(App.app(), "setName", "Anna");
		// The colour is stored as an ARGB int, and both the name and the clock are expected to use
		// it.
		SettingsPrefs.putInt(App.app(), "setColor", 0xffff0000);
		SettingsPrefs.setStringPrefrence(App.app(), "setImg", SettingsPrefs.encodeTobase64(photo));
		// The minute may change while the screen starts, so the clock may show the time from
		// before or after. The format matches CustomDigitalClock's choice between k:mm and h:mm.
		String format = DateFormat.is24HourFormat(App.app()) ? "k:mm" : "h:mm";
		String before = DateFormat.format(format, new Date()).toString();

		LockActivity lock = App.lockScreen();
		TextView name = (TextView) lock.findViewById(R.id.txtShowName);
		TextView clock = (TextView) lock.findViewById(R.id.txtScTime);
		assertEquals("Anna", name.getText().toString());
		assertEquals(0xffff0000, name.getCurrentTextColor());
		assertEquals(0xffff0000, clock.getCurrentTextColor());
		Bitmap shown = ((BitmapDrawable) ((ImageView) lock.findViewById(R.id.imageShowPhoto)).getDrawable()).getBitmap();
		assertEquals(30, shown.getWidth());
		assertEquals(20, shown.getHeight());
		// 57% comes from the sticky battery broadcast that lockScreen sends with level 57 of scale
		// 100.
		assertEquals("57%", ((TextView) lock.findViewById(R.id.txtBattry)).getText().toString());
		String after = DateFormat.format(format, new Date()).toString();
		assertTrue(Arrays.asList(before, after).contains(clock.getText().toString()));
		// The AM/PM text is checked against the host locale's "a" pattern.
		assertEquals(new SimpleDateFormat("a").format(new Date()),
				((TextView) lock.findViewById(R.id.txtScTimeAm)).getText().toString());
	}
}
