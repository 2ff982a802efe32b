/*
 * Lets the user set a password and switch the password lock on or off, with both stored through
 * SettingsPrefs. onCreate binds the views, then defaultSettings fills both fields with any saved
 * password and sets the toggle from the stored lock flag. The toggle writes the lock flag at once.
 * Done saves the password and enables the lock only when the toggle is on and both fields match.
 * Back and leaving the app finish the screen unless the toggle is on with no saved password.
 */
package com.solrozo.couplelockscreen;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.solrozo.couplelockscreen.Utility.SettingsPrefs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class SetPasswordActivity extends Activity implements View.OnClickListener {
	private ToggleButton ivPassEnaOnOff;
	private EditText edtPass, edtConPass;
	private Button btnPassReset, btnPassDone;
	private InterstitialAd interstitial;
	private int id;
	private TextView title;
	private TextView passwordactive;
	Typeface titletypeface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setpassword_activity);
		bindView();
		addListener();
		init();
		// Runs after bindView so the fields and the toggle exist when the saved state is copied
		// into them.
		defaultSettings();
		loadAd();
	}

	/* Load AdMob Native Ad */
	private void loadAd() {
		NativeExpressAdView nAd = (NativeExpressAdView) findViewById(R.id.adViewN);
		AdRequest adRequestN = new AdRequest.Builder().build();
		nAd.loadAd(adRequestN);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

	}

	/* Set fonts */
	public void init() {
		titletypeface = Typeface.createFromAsset(getAssets(),"Roboto-Black.ttf");
		title.setTypeface(titletypeface);
		passwordactive.setTypeface(titletypeface);
		btnPassDone.setTypeface(titletypeface);
		btnPassReset.setTypeface(titletypeface);}

	private void bindView() {
		edtPass = (EditText) findViewById(R.id.edtPass);
		edtConPass = (EditText) findViewById(R.id.edtConPass);
		btnPassReset = (Button) findViewById(R.id.btnPassReset);
		btnPassDone = (Button) findViewById(R.id.btnPassDone);
		ivPassEnaOnOff = (ToggleButton) findViewById(R.id.ivPassEnaOnOff);
		title=(TextView) findViewById(R.id.txtNav);
		passwordactive=(TextView) findViewById(R.id.passwordactive);
	}

	private void addListener() {
		ivPassEnaOnOff.setOnClickListener(this);
		btnPassReset.setOnClickListener(this);
		btnPassDone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivPassEnaOnOff:
			ivPassEnaOnOff.setChecked(ivPassEnaOnOff.isChecked());
			ebablePasswordLock();
			break;
		case R.id.btnPassReset:
			resetPassword();
			break;
		case R.id.btnPassDone:
			setPassword();
			break;
		default:
			break;
		}

	}

	/* Set Password */

	private void setPassword() {
		// With the toggle off nothing is saved, and a toast asks the user to activate the lock.
		if (ivPassEnaOnOff.isChecked()) {

			// Both fields must pass the blank check and be equal. For example, "abcd" and "abce"
			// show the mismatch toast and store nothing.
			if (SettingsPrefs.validateBlankField(edtPass, this, "Enter Valid Password") && SettingsPrefs.validateBlankField(edtConPass, this, "Enter Valid Password")) {
				if (edtPass.getText().toString().equals(edtConPass.getText().toString())) {
					SettingsPrefs.setStringPrefrence(this, "setPassword", edtPass.getText().toString());
					SettingsPrefs.setLock(getApplicationContext(), "passwordLock", true);
					finish();
				} else {
					Toast.makeText(this, "Password does not match", Toast.LENGTH_SHORT).show();
				}
			}

		} else {
			Toast.makeText(this, "Please Activate Password Lock", Toast.LENGTH_SHORT).show();
		}
	}

	/* Reset Password Method */
	private void resetPassword() {
		// Clears only the two fields; the stored password stays until Done saves new text.
		edtPass.setText("");
		edtConPass.setText("");
	}

	/* Turn off the stored password lock if it is on, or back on over a saved password */
	private void ebablePasswordLock() {
		
		// A stored lock that is on is always turned off, whatever the toggle shows. When it is
		// off, it is turned on only if the toggle is now checked and a password was saved earlier.
		// Toggling on with no saved password leaves the lock off until setPassword stores one.
		if (SettingsPrefs.isLock(this, "passwordLock")) {
			SettingsPrefs.setLock(getApplicationContext(), "passwordLock", false);
		} else if (ivPassEnaOnOff.isChecked() && !SettingsPrefs.getStringPrefrence(this, "setPassword").equals("")) {
			SettingsPrefs.setLock(getApplicationContext(), "passwordLock", true);
		}
	}

	/* Restore saved state */
	private void defaultSettings() {
		// An empty stored password leaves both fields as laid out. Otherwise both fields are
		// filled, so pressing Done without edits passes the match check.
		if (!SettingsPrefs.getStringPrefrence(this, "setPassword").equals("")) {
			edtPass.setText(SettingsPrefs.getStringPrefrence(this, "setPassword"));
			edtConPass.setText(SettingsPrefs.getStringPrefrence(this, "setPassword"));
			edtPass.setSelection(edtPass.length());
			edtConPass.setSelection(edtConPass.length());

		}
		if (SettingsPrefs.isLock(this, "passwordLock")) {
			ivPassEnaOnOff.setChecked(true);
		} else {
			ivPassEnaOnOff.setChecked(false);
		}

	}

	
	@Override
	public void onBackPressed() {
		// The check uses the stored password, not the field text, so typing a password without
		// pressing Done does not let the user leave while the toggle is on.
		if (ivPassEnaOnOff.isChecked()) {
			if (!SettingsPrefs.getStringPrefrence(this, "setPassword").equals("")) {
				finish();
			} else {
				Toast.makeText(this, "Enter Password", Toast.LENGTH_SHORT).show();
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Applies the same rule as onBackPressed when the user leaves by other means, such as the
		// Home key.
		if (ivPassEnaOnOff.isChecked()) {
			if (!SettingsPrefs.getStringPrefrence(this, "setPassword").equals("")) {
				finish();
			} else {
				Toast.makeText(this, "Enter Password", Toast.LENGTH_SHORT).show();
			}
		} else {
			finish();
		}

	}

}
