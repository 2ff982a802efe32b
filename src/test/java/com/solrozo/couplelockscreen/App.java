package com.solrozo.couplelockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app's screens as the app itself joins them, from the launcher intent on. */
public class App {
	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static MainActivity home() {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		try {
			Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			return (MainActivity) Robolectric.buildActivity(cls, launch).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks the view and starts the screen it opens. */
	public static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
		from.findViewById(viewId).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		if (!next.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("opened " + next.getComponent().getClassName());
		}
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** The battery broadcast a device always has, sticky as the lock screen reads it. */
	public static void battery(int level, int scale) {
		app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale));
	}

	public static LockActivity lockScreen() {
		battery(57, 100);
		return open(home(), R.id.itempreview, LockActivity.class);
	}

	public static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Drags the zipper on root from the top middle down to the bottom band and lets go there. */
	public static void unzip(View root) {
		View frames = root.findViewById(R.id.imageView1);
		View handle = root.findViewById(R.id.Myimage);
		int x = frames.getWidth() / 2, height = frames.getHeight();
		touch(handle, MotionEvent.ACTION_DOWN, x, 2);
		touch(handle, MotionEvent.ACTION_MOVE, x, height - 2);
		touch(handle, MotionEvent.ACTION_UP, x, height - 2);
	}

	public static void type(View root, String digits) {
		int[] keys = { R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7,
				R.id.num8, R.id.num9 };
		for (char digit : digits.toCharArray()) {
			root.findViewById(keys[digit - '0']).performClick();
		}
	}
}
