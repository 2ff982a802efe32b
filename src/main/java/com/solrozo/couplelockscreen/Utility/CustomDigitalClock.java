package com.solrozo.couplelockscreen.Utility;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The lock screen's clock: shows the current hours and minutes, 12-hour unless the device is set
 * to 24-hour, and keeps them current while attached to a window.
 */
public class CustomDigitalClock extends TextView {

	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			long now = System.currentTimeMillis();
			setText(DateFormat.format(DateFormat.is24HourFormat(getContext()) ? "k:mm" : "h:mm", now));
			postDelayed(this, 1000 - now % 1000);
		}
	};

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ticker.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(ticker);
	}
}
