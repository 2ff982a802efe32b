/*
 * Shows a full-screen lock overlay from a service. The first start inflates the lock layout, fills
 * in the clock, battery, name, colour and photo from saved settings, and adds the layout to the
 * window manager as a system-level window. Dragging the zipper image steps through ten frames.
 * Releasing on the last frame either removes the overlay or, when the password lock setting is on,
 * shows a four-digit keypad. The static int_lock counter and the isRunning flag keep the overlay
 * from being added twice across repeated starts and call-state changes, and every path that
 * removes the overlay resets int_lock to 0.
 */
package com.solrozo.couplelockscreen.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrozo.couplelockscreen.R;
import com.solrozo.couplelockscreen.Utility.CustomDigitalClock;
import com.solrozo.couplelockscreen.Utility.SettingsPrefs;

public class DisplayLockService extends Service implements
		View.OnClickListener {

	/**
	 * Counts start requests since the overlay was last removed. Only the step to 1 calls
	 * display(), and each removal path sets it back to 0.
	 */
	public static int int_lock = 0;
	private ImageView imgbg, imgbtn;
	private LinearLayout linTop;
	private int mSWidth, mSHeight;
	private int mStartWidthRange, mEndWidthRange;
	private WindowManager wm;
	/**
	 * Cleared while a call rings or is off-hook and set again when the line goes idle, so the
	 * listener knows to show the overlay again after a call.
	 */
	static boolean isRunning = false;
	private ViewGroup mTopView;
	int flwrWidth, mDiplayWidth;
	int flwrHeight, mDisplayHeight;
	int margin;
	/**
	 * Frame shown by the zipper, from 1 to 10 as set by setImage. The value 10 means the zipper is
	 * fully open and is checked on release.
	 */
	private int framenumber;
	private TextView txtShowName, txtScTimeAm, dot1,
			dot2, dot3, dot4, txtBattry;
	private CustomDigitalClock txtScTime;
	private ImageView relBG, num0, num1, num2, num3, num4, num5, num6, num7, num8, num9;
	Typeface faceAll;

	/**
	 * The ten zipper frames in order, indexed by the position passed to setImage.
	 */
	public int[] zipbackgrounds = { R.drawable.zip1, R.drawable.zip2,
			R.drawable.zip3, R.drawable.zip4, R.drawable.zip5, R.drawable.zip6,
			R.drawable.zip7, R.drawable.zip8, R.drawable.zip9, R.drawable.zip10 };
	private RelativeLayout relativeLayout;
	private LinearLayout linPwdMain;
	/**
	 * Number of digits typed so far, from 0 to 4, kept in step with the length of srtPwd.
	 */
	private int chkLenth = 0;
	/**
	 * True while the keypad is showing, which stops the touch handler from resetting the zipper.
	 */
	private Boolean is_Pwd = false;
	private String srtPwd = "";
	private StateListener phoneStateListener;

	@Override
	public void onCreate() {

		isRunning = true;
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// A second start while the overlay is already up only raises the counter, for example from
		// 1 to 2, so no second view is added.
		int_lock++;
		if (int_lock == 1) {

			display();
		}
	}

	/**
	 * Maps a zipper position from 0 to 9 to its frame and stores framenumber as the position plus
	 * one. Any other position changes nothing and leaves the previous frame in place.
	 */
	private void setImage(int position) {

		switch (position) {

		case 0:
			imgbg.setBackgroundResource(zipbackgrounds[0]);
			framenumber = 1;
			break;
		case 1:
			imgbg.setBackgroundResource(zipbackgrounds[1]);
			framenumber = 2;
			break;
		case 2:
			imgbg.setBackgroundResource(zipbackgrounds[2]);
			framenumber = 3;
			break;
		case 3:
			imgbg.setBackgroundResource(zipbackgrounds[3]);
			framenumber = 4;
			break;
		case 4:
			imgbg.setBackgroundResource(zipbackgrounds[4]);
			framenumber = 5;
			break;
		case 5:
			imgbg.setBackgroundResource(zipbackgrounds[5]);
			framenumber = 6;
			break;
		case 6:
			imgbg.setBackgroundResource(zipbackgrounds[6]);
			framenumber = 7;
			break;
		case 7:
			imgbg.setBackgroundResource(zipbackgrounds[7]);
			framenumber = 8;
			break;

		case 8:
			imgbg.setBackgroundResource(zipbackgrounds[8]);
			framenumber = 9;
			break;

		case 9:
			imgbg.setBackgroundResource(zipbackgrounds[9]);
			framenumber = 10;
			break;

		}
	}

	@SuppressWarnings("deprecation")
	private void display() {

		// The listener is registered once per service instance, so calling display() again after a
		// call does not stack listeners.
		if (phoneStateListener == null) {
			phoneStateListener = new StateListener();
			TelephonyManager telephonyManager = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		}

		wm = (WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		// Inflated without a parent because addView below attaches the tree to the window manager.
		mTopView = (ViewGroup) ((LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.lock_activity, null);

		// bindView must run first because addListener and init use the views it looks up.
		bindView();
		addListener();
		init();

		// Full-screen translucent system window that shows above the keyguard and is kept in
		// portrait.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
						| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
				PixelFormat.TRANSLUCENT);
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.format = PixelFormat.TRANSLUCENT;
		params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		wm.addView(mTopView, params);
		imgbtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Sizes are read on every touch because the image has real dimensions only after
				// it has been laid out.
				mSHeight = imgbg.getHeight();
				mSWidth = imgbg.getWidth();
				// The handle zone is the middle fifth across. For a 1000 px wide image, x must be
				// between 400 and 600.
				mStartWidthRange = (mSWidth / 5) * 2;
				mEndWidthRange = (mSWidth / 5) * 3;

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					// The height is split into ten bands. With a height of 1000, a touch at y=950
					// gives band 9, which is frame 10, the open zipper.
					setImage((int) (event.getY() / (mSHeight / 10)));
					return true;
				case MotionEvent.ACTION_UP:

					// Only a release on the final frame unlocks. Releasing on an earlier frame
					// falls through to the reset below.
					if (framenumber == 10) {

						if (SettingsPrefs.isLock(DisplayLockService.this,
								"passwordLock")) {
							linPwdMain.setVisibility(View.VISIBLE);
							linTop.setVisibility(View.GONE);
							txtShowName.setVisibility(View.GONE);

							is_Pwd = true;

						} else {
							// The isShown check keeps the view from being removed when it is not
							// currently displayed.
							if (relativeLayout.isShown()) {
								int_lock = 0;
								is_Pwd = false;
								wm.removeView(relativeLayout);

							}
						}

					}
					break;
				}

				// Wraps the frame counter after a full opening so the next gesture starts from the
				// beginning.
				if (framenumber >= 10) {
					framenumber = 0;
				}
				// Reset the zipper unless the touch is on its handle or the password pad is showing
				if ((event.getY() < mSHeight / 6)
						&& (event.getX() > mStartWidthRange)
						&& event.getX() < mEndWidthRange) {

				} else if (is_Pwd) {

				} else {
					// A touch outside the top-sixth middle strip, while no keypad is showing, sets
					// the zipper back to frame 1 through setImage(0).
					framenumber = 0;
					is_Pwd = false;
					setImage(0);
				}

				return true;
			}

		});
	}

	/**
	 * Decodes a Base64 string to a bitmap. It returns null if decoding throws, and BitmapFactory
	 * also yields null for bytes that are not an image.
	 */
	public Bitmap StringToBitMap(String encodedString) {
		try {
			byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
					encodeByte.length);
			return bitmap;
		} catch (Exception e) {
			e.getMessage();
			return null;
		}
	}

	/**
	 * Looks up every view from the inflated tree, so it needs mTopView to be set first.
	 */
	private void bindView() {
		relativeLayout = (RelativeLayout) mTopView
				.findViewById(R.id.relativeLayout);
		linPwdMain = (LinearLayout) mTopView.findViewById(R.id.linPwdMain);

		linTop = (LinearLayout) mTopView.findViewById(R.id.linMainTop);
		relBG = (ImageView) mTopView.findViewById(R.id.imageShowPhoto);
		imgbg = (ImageView) mTopView.findViewById(R.id.imageView1);
		imgbtn = (ImageView) mTopView.findViewById(R.id.Myimage);
		txtShowName = (TextView) mTopView.findViewById(R.id.txtShowName);
		txtScTime = (CustomDigitalClock) mTopView.findViewById(R.id.txtScTime);
		txtScTimeAm = (TextView) mTopView.findViewById(R.id.txtScTimeAm);
		txtBattry = (TextView) mTopView.findViewById(R.id.txtBattry);

		dot1 = (TextView) mTopView.findViewById(R.id.dot1);
		dot2 = (TextView) mTopView.findViewById(R.id.dot2);
		dot3 = (TextView) mTopView.findViewById(R.id.dot3);
		dot4 = (TextView) mTopView.findViewById(R.id.dot4);
		num1 = (ImageView) mTopView.findViewById(R.id.num1);
		num2 = (ImageView) mTopView.findViewById(R.id.num2);
		num3 = (ImageView) mTopView.findViewById(R.id.num3);
		num4 = (ImageView) mTopView.findViewById(R.id.num4);
		num5 = (ImageView) mTopView.findViewById(R.id.num5);
		num6 = (ImageView) mTopView.findViewById(R.id.num6);
		num7 = (ImageView) mTopView.findViewById(R.id.num7);
		num8 = (ImageView) mTopView.findViewById(R.id.num8);
		num9 = (ImageView) mTopView.findViewById(R.id.num9);
		num0 = (ImageView) mTopView.findViewById(R.id.num0);

	}

	/**
	 * All ten digit keys share this service's onClick handler.
	 */
	private void addListener() {
		num0.setOnClickListener(this);
		num1.setOnClickListener(this);
		num2.setOnClickListener(this);
		num3.setOnClickListener(this);
		num4.setOnClickListener(this);
		num5.setOnClickListener(this);
		num6.setOnClickListener(this);
		num7.setOnClickListener(this);
		num8.setOnClickListener(this);
		num9.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	private void init() {

		faceAll = Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf");
		txtScTime.setTypeface(faceAll);
		txtScTimeAm.setTypeface(faceAll);
		txtShowName.setTypeface(faceAll);

		wm.getDefaultDisplay().getMetrics(new DisplayMetrics());
		// Starts on the closed zipper frame, which also sets framenumber to 1.
		setImage(0);

		// The battery percentage is read once here, when the overlay is built.
		setBatteryLevel();

		// The value 1 serves as the default for "no colour saved". Any other stored int is applied
		// as the text colour of the name, time and am/pm views.
		if (SettingsPrefs.getInt(DisplayLockService.this,
				"setColor", 1) != 1) {
			txtShowName.setTextColor(SettingsPrefs.getInt(
					DisplayLockService.this, "setColor", 1));
			txtScTime.setTextColor(SettingsPrefs.getInt(
					DisplayLockService.this, "setColor", 1));

			txtScTimeAm.setTextColor(SettingsPrefs.getInt(
					DisplayLockService.this, "setColor", 1));

		}
		SettingsPrefs.updateclock(txtScTimeAm);
		if (!SettingsPrefs.getStringPrefrence(this, "setName")
				.equals("")) {
			txtShowName.setText(SettingsPrefs.getStringPrefrence(
					getApplicationContext(), "setName"));
		}

		// The saved photo is stored as a Base64 string and is turned into a bitmap by
		// decodeBase64.
		if (SettingsPrefs.getStringPrefrence(this, "setImg") != "") {

			relBG.setImageBitmap(decodeBase64(SettingsPrefs.getStringPrefrence(
					getApplicationContext(), "setImg")));
		}
	}

	@Override
	public void onDestroy() {

		// Stops call-state callbacks so the listener does not keep acting after the service is
		// gone.
		if (phoneStateListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
					phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}

	/**
	 * Runs after each digit and compares srtPwd with the saved password. For a saved value of
	 * 1234, typing 1, 2, 3, 4 matches on the fourth digit and removes the overlay. Once four
	 * digits have been typed, the entry and the dots are cleared whether or not they matched.
	 */
	public void SetEdit(String Input) {
		if (SettingsPrefs
				.getStringPrefrence(this, "setPassword").equals(
						srtPwd)) {
			if (relativeLayout.isShown()) {
				is_Pwd = false;
				int_lock = 0;
				wm.removeView(relativeLayout);

			}
		}
		if (srtPwd.length() == 4) {
			srtPwd = "";
			chkLenth = 0;
			setPassD();
		}
	}

	/**
	 * Returns all four dots to the unfilled drawable.
	 */
	public void setPassD() {

		dot1.setBackgroundResource(R.drawable.password_dot2);
		dot2.setBackgroundResource(R.drawable.password_dot2);
		dot3.setBackgroundResource(R.drawable.password_dot2);
		dot4.setBackgroundResource(R.drawable.password_dot2);
	}

	/**
	 * Fills the dot for the digit being added. It is called before chkLenth is incremented, so a
	 * chkLenth of 0 fills dot1.
	 */
	public void setPass() {

		if (chkLenth == 0)
			dot1.setBackgroundResource(R.drawable.password_dot1);
		if (chkLenth == 1)
			dot2.setBackgroundResource(R.drawable.password_dot1);
		if (chkLenth == 2)
			dot3.setBackgroundResource(R.drawable.password_dot1);
		if (chkLenth == 3)
			dot4.setBackgroundResource(R.drawable.password_dot1);

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.num1:
			// Caps entry at four digits, since SetEdit resets the count once it reaches four.
			if (chkLenth < 4) {
				srtPwd += ("1");
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num2:
			if (chkLenth < 4) {
				srtPwd += ("2");
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num3:
			if (chkLenth < 4) {
				srtPwd += ("3");
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num4:
			if (chkLenth < 4) {
				srtPwd += ("4");
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num5:
			if (chkLenth < 4) {
				srtPwd += ("5");
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num6:
			if (chkLenth < 4) {
				srtPwd += ("6");
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num7:
			if (chkLenth < 4) {
				srtPwd += ("7");
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num8:
			if (chkLenth < 4) {
				srtPwd += ("8");
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num9:
			if (chkLenth < 4) {
				srtPwd += ("9");
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num0:
			if (chkLenth < 4) {
				srtPwd += ("0");
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		}
	}

	/**
	 * Does the same decoding as StringToBitMap but catches nothing, so malformed Base64 throws
	 * IllegalArgumentException.
	 */
	public static Bitmap decodeBase64(String input) {
		byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
		return BitmapFactory
				.decodeByteArray(decodedBytes, 0, decodedBytes.length);
	}

	/**
	 * Passing a null receiver returns the current sticky battery broadcast without registering
	 * anything. The percentage is level*100/scale, so a level of 45 on a scale of 50 gives 90.
	 */
	private float getBatteryLevel() {
		Intent batteryIntent = registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		return level >= 0 && scale > 0 ? level * 100 / scale
				: 100.0f * (level / scale);
	}

	private void setBatteryLevel() {
		int level = (int) getBatteryLevel();
		txtBattry.setText(String.valueOf(level) + "%");
	}

	/**
	 * Ringing removes the overlay and clears isRunning, and off-hook also clears isRunning. The
	 * idle state after a call shows the overlay again through the same counter check as onStart.
	 */
	class StateListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {

			case TelephonyManager.CALL_STATE_IDLE:

				if (!isRunning) {
					// Counted as in onStart, so a lock still shown is not added twice.
					isRunning = true;
					int_lock++;
					if (int_lock == 1) {
						display();
					}
				}
				break;
			case TelephonyManager.CALL_STATE_RINGING:

				isRunning = false;
				if (relativeLayout.isShown()) {
					int_lock = 0;
					is_Pwd = false;
					wm.removeView(relativeLayout);

				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:

				isRunning = false;
				break;
			default:
				break;
			}
		}
	}
}
