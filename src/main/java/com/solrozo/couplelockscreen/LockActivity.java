/*
 * Runs the lock screen: the user drags a zipper image down and either unlocks or reaches a
 * four-digit PIN pad. The touch listener set up in onCreate maps the finger's height to one of ten
 * frames through setImage, which records the progress in framenumber. Releasing on the last frame
 * either finishes the activity or shows the PIN pad and sets is_Pwd. Digit clicks build srtPwd,
 * lighting one dot per digit, and compare it with the stored password after each digit. init
 * applies the saved name, colour, photo and battery text once at creation.
 */
package com.solrozo.couplelockscreen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrozo.couplelockscreen.Utility.CustomDigitalClock;
import com.solrozo.couplelockscreen.Utility.SettingsPrefs;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class LockActivity extends Activity implements android.view.View.OnClickListener {
	Typeface faceAll;
	private TextView txtShowName,txtScTimeAm,txtBattry,dot1,dot2,dot3,dot4;
	/**
	 * Progress of the zipper: 1 to 10 after setImage, and 0 after a release resets it.
	 */
	private int framenumber;
	private ImageView relBG,imgbg,num0,num1,num2,num3,num4,num5,num6,num7,num8,num9,imgbtn;
	/**
	 * Set once the PIN pad is shown, so a release outside the top band no longer snaps the zipper
	 * back.
	 */
	private Boolean is_Pwd = false;
	private LinearLayout linTop,linPwdMain;
	private CustomDigitalClock txtScTime;
	/**
	 * Left edge of the middle fifth of the zipper width; with mEndWidthRange it bounds the
	 * top-centre band where a release keeps the current frame.
	 */
	private int mStartWidthRange;
	private int mEndWidthRange;
	private int mSWidth;
	private int mSHeight;
	
	
	
	 /**
	  * Decodes a Base64 string into a bitmap; BitmapFactory gives null if the bytes are not an
	  * image.
	  */
	 public static Bitmap decodeBase64(String input) 
	    {
	        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
	        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
	    }
	 
	 /**
	  * Ten zipper frames in order; entry 0 is shown at rest and entry 9 is the frame whose release
	  * triggers unlock.
	  */
	 public int[] zipbackgrounds = {R.drawable.zip1,R.drawable.zip2,R.drawable.zip3,
			 R.drawable.zip4,R.drawable.zip5,R.drawable.zip6,R.drawable.zip7,R.drawable.zip8,
			 R.drawable.zip9,R.drawable.zip10 };
	 
	 /**
	  * Shows frame index and sets framenumber to index + 1, so only index 9 gives the value 10
	  * that unlocks.
	  */
	 private void setImage(int index){
		 switch (index) {
			case 1:
				imgbg.setBackgroundResource( zipbackgrounds[1]);
				framenumber = 2;
				break;
			case 2:
				imgbg.setBackgroundResource( zipbackgrounds[2]);
				framenumber = 3;
				break;
			case 3:
				imgbg.setBackgroundResource( zipbackgrounds[3]);
				framenumber = 4;
				break;
			case 4:
				imgbg.setBackgroundResource( zipbackgrounds[4]);
				framenumber = 5;
				break;
			case 5:
				imgbg.setBackgroundResource( zipbackgrounds[5]);
				framenumber = 6;
				break;
			case 6:
				imgbg.setBackgroundResource( zipbackgrounds[6]);
				framenumber = 7;
				break;
			case 7:
				imgbg.setBackgroundResource( zipbackgrounds[7]);
				framenumber = 8;
				break;
			case 8:
				imgbg.setBackgroundResource( zipbackgrounds[8]);
				framenumber = 9;
				break;
			case 9:
				imgbg.setBackgroundResource( zipbackgrounds[9]);
				framenumber = 10;
				break;

			// Covers 0, negative and 10 or more, so a finger below the image or above it falls
			// back to the first frame.
			default:
				imgbg.setBackgroundResource( zipbackgrounds[0]);
				framenumber = 1;
				break;
			}
	 }
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_activity);
		bindView();
		addListener();
		init();
		imgbtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Sizes are read on every event because the view is only measured after layout,
				// and would be 0 in onCreate.
				mSHeight = imgbg.getHeight();
				mSWidth = imgbg.getWidth();
				// With a width of 500 this gives 200 and 300, the middle fifth.
				mStartWidthRange = (mSWidth / 5) * 2;
				mEndWidthRange = (mSWidth / 5) * 3;
				
				switch (event.getAction()) {
		            // DOWN and MOVE return here, so the code after the switch runs only for
		            // release and other actions such as cancel. Example: height 1000 gives steps
		            // of 100, and y = 450 gives index 4, frame zip5 and framenumber 5.
		            case MotionEvent.ACTION_DOWN:
		            case MotionEvent.ACTION_MOVE:
		            	// Pick the zipper frame from the finger's vertical position
		            	setImage((int) (event.getY() / (mSHeight / 10)));
		            	return true;
		            case MotionEvent.ACTION_UP:
		            	// The finger was in the bottom tenth when released.
		            	if (framenumber == 10) {
							if (SettingsPrefs.isLock(LockActivity.this, "passwordLock")) {
								linPwdMain.setVisibility(View.VISIBLE);
								linTop.setVisibility(View.GONE);
								txtShowName.setVisibility(View.GONE);
								is_Pwd = true;
							} else {
								finish();
							}
						}
		        }
				
				// Clears the completed state so the next drag must reach the bottom again.
				if (framenumber >= 10) {
					framenumber = 0;
				}
				
				// The band check binds tighter than "|| is_Pwd": a release in the top sixth and
				// middle fifth, or any release once the PIN pad is up, keeps the frame. Every
				// other release redraws the first frame.
				if (event.getY() < mSHeight / 6 && event.getX() > mStartWidthRange
						&& event.getX() < mEndWidthRange || is_Pwd) {

				} else {
					framenumber = 0;
					setImage(0);
				}
				return true;			
			}
		});
		
	}
	/**
	 * Needs bindView to have run, since it writes straight into the bound views.
	 */
	public void init() {
		faceAll = Typeface.createFromAsset(this.getAssets(),
				"Roboto-Black.ttf");
		txtScTime.setTypeface(faceAll);
		txtScTimeAm.setTypeface(faceAll);
		txtShowName.setTypeface(faceAll);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		setImage(0);
		setBatteryLevel();
		// 1 is the default returned when no colour is saved, so the text keeps its layout colour
		// unless a colour was chosen.
		if (!(1 == SettingsPrefs.getInt(this,"setColor", 1))) {
			txtShowName.setTextColor(SettingsPrefs.getInt(this,
					"setColor", 1));
			txtScTime.setTextColor(SettingsPrefs.getInt(this,
					"setColor", 1));
			txtScTimeAm.setTextColor(SettingsPrefs.getInt(this,
					"setColor", 1));
		}

		SettingsPrefs.updateclock(txtScTimeAm);
		
			// An empty saved name leaves the layout's text in place.
			if (!SettingsPrefs.getStringPrefrence(LockActivity.this,
					"setName").equals("")) {
				txtShowName.setText(SettingsPrefs.getStringPrefrence(this,
						"setName"));
			}

			// The saved photo is stored as Base64 text and decoded into the background image view.
			if (!(SettingsPrefs.getStringPrefrence(this, "setImg") == ""))
				relBG.setImageBitmap(decodeBase64(SettingsPrefs
						.getStringPrefrence(this, "setImg")));
	}

	private void bindView() {
		linPwdMain = (LinearLayout) findViewById(R.id.linPwdMain);
		linTop = (LinearLayout) findViewById(R.id.linMainTop);
		
		relBG = (ImageView) findViewById(R.id.imageShowPhoto);
		imgbg = (ImageView) findViewById(R.id.imageView1);
		imgbtn = (ImageView) findViewById(R.id.Myimage);
		
		txtShowName = (TextView) findViewById(R.id.txtShowName);
		txtScTime = (CustomDigitalClock) findViewById(R.id.txtScTime);
		txtScTimeAm = (TextView) findViewById(R.id.txtScTimeAm);
		txtBattry = (TextView) findViewById(R.id.txtBattry);
		
		dot1 = (TextView) findViewById(R.id.dot1);
		dot2 = (TextView) findViewById(R.id.dot2);
		dot3 = (TextView) findViewById(R.id.dot3);
		dot4 = (TextView) findViewById(R.id.dot4);
		
		
		num1 = (ImageView) findViewById(R.id.num1);
		num2 = (ImageView) findViewById(R.id.num2);
		num3 = (ImageView) findViewById(R.id.num3);
		num4 = (ImageView) findViewById(R.id.num4);
		num5 = (ImageView) findViewById(R.id.num5);
		num6 = (ImageView) findViewById(R.id.num6);
		num7 = (ImageView) findViewById(R.id.num7);
		num8 = (ImageView) findViewById(R.id.num8);
		num9 = (ImageView) findViewById(R.id.num9);
		num0 = (ImageView) findViewById(R.id.num0);
	}
	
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
	
	/**
	 * Digits typed so far, and their count; both reset together after four digits.
	 */
	private String srtPwd = "";
	private int chkLenth = 0;
	
	/**
	 * Compares after every digit, so a stored code of fewer than four digits unlocks as soon as it
	 * is typed. Example: with "1234" stored, "1", "12" and "123" fail and "1234" finishes the
	 * activity.
	 */
	public void SetEdit(String strIndex) {
		if (SettingsPrefs.getStringPrefrence(LockActivity.this, "setPassword").equals(srtPwd)) {
			finish();
			
		}
		// The match test runs first, so a correct fourth digit finishes the activity instead of
		// being cleared; a wrong one clears the entry and the dots.
		if (srtPwd.length() == 4) {
			srtPwd = "";
			chkLenth = 0;
			setPassD();
		}  
	}
	
	public void setPassD() {
		dot1.setBackgroundResource(R.drawable.password_dot2);
		dot2.setBackgroundResource(R.drawable.password_dot2);
		dot3.setBackgroundResource(R.drawable.password_dot2);
		dot4.setBackgroundResource(R.drawable.password_dot2);
	}
	
	/**
	 * Lights the dot for the digit being added; it must run before chkLenth is incremented, since
	 * count 0 lights the first dot.
	 */
	public void setPass() {
		if (chkLenth == 0) {
			dot1.setBackgroundResource(R.drawable.password_dot1);
		}
		if (chkLenth == 1) {
			dot2.setBackgroundResource(R.drawable.password_dot1);
		}
		if (chkLenth == 2) {
			dot3.setBackgroundResource(R.drawable.password_dot1);
		}
		if (chkLenth == 3) {
			dot4.setBackgroundResource(R.drawable.password_dot1);
		}
}
	
	/**
	 * Each digit key appends its digit, lights a dot, counts it and checks the code; presses after
	 * four digits are ignored until SetEdit resets the count.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.num0:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "0";
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num1:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "1";
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num2:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "2";
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num3:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "3";
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num4:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "4";
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num5:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "5";
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num6:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "6";
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num7:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "7";
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num8:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "8";
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num9:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "9";
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		default:
			break;
		}
	}
	

	/**
	 * Passing a null receiver returns the last sticky battery broadcast without registering
	 * anything.
	 */
	private float getBatteryLevel() {
		Intent batteryIntent = this.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		if (level >= 0 && scale > 0) {
			// Integer percentage, e.g. level 57 of scale 200 gives 28.
			return level * 100 / scale;
		}

		return 100.0f * (level / scale); 
	}

	/**
	 * Called once from init, so the shown level is the one at creation time.
	 */
	private void setBatteryLevel(){
		int batteryLevel = (int) getBatteryLevel();

		txtBattry.setText(String.valueOf(batteryLevel)+"%");
	}

}
