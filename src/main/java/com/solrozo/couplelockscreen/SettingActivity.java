/*
 * Settings menu that opens the photo, password and name screens and offers a share action. For the
 * three screen items, onClick stores the tapped item's id in the id field and shows the
 * interstitial when one is loaded. The ad's onAdClosed callback then reads id to open the matching
 * screen, so id must be set before show is called. When no ad is ready the screen opens at once.
 * The share item never involves the ad.
 */
package com.solrozo.couplelockscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class SettingActivity extends Activity implements View.OnClickListener {
	private RelativeLayout itemSetPhoto, itemSetPassword, itemSetName, itemShare;
	private InterstitialAd interstitial;
	/**
	 * Last tapped menu item; written in onClick and read in onAdClosed to decide which screen
	 * follows the ad.
	 */
	private int id;
	private TextView txtSetBacks;
	private TextView txtSetPassword;
	private TextView txtSetName;
	private TextView txtsettings;
	private TextView txtAppShare;
	private TextView txtNav_settings;
	Typeface titletypeface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);
		bindView();
		addListener();
		init();
		loadAd();
	}

	/* Load Native AdMob Ad */
	private void loadAd() {
		// Starts the native ad and the interstitial request in onCreate so an ad may be ready by
		// the first tap.
		NativeExpressAdView nAd = (NativeExpressAdView) findViewById(R.id.adViewN);
		AdRequest adRequestN = new AdRequest.Builder().build();
		nAd.loadAd(adRequestN);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// This listener is the only path from a shown interstitial to the next screen; without it,
		// a tap that shows the ad would open nothing.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// An id outside the three items, such as the initial 0, opens nothing.
				switch (id) {
				case R.id.itemSetPhoto:
					loadSetPhotoActivity();
					break;
				case R.id.itemSetPassword:
					loadSetPasswordActivity();
					break;
				case R.id.itemSetName:
					loasSetNameActivity();
					break;
				default:
					break;
				}
			}
		});
	}

	/* Set Text View Font */
	public void init() {
		titletypeface = Typeface.createFromAsset(getAssets(),"Roboto-Black.ttf");
		txtSetBacks.setTypeface(titletypeface);
		txtSetPassword.setTypeface(titletypeface);
		txtSetName.setTypeface(titletypeface);
		txtsettings.setTypeface(titletypeface);
		txtAppShare.setTypeface(titletypeface);
		txtNav_settings.setTypeface(titletypeface);

	}

	/* Initialise All Views */
	private void bindView() {
		itemSetPhoto = (RelativeLayout) findViewById(R.id.itemSetPhoto);
		itemSetPassword = (RelativeLayout) findViewById(R.id.itemSetPassword);
		itemSetName = (RelativeLayout) findViewById(R.id.itemSetName);
		itemShare = (RelativeLayout) findViewById(R.id.itemShare);
		txtSetBacks = (TextView) findViewById(R.id.txtSetBacks);
		txtSetPassword = (TextView) findViewById(R.id.txtSetPassword);
		txtSetName = (TextView) findViewById(R.id.txtSetName);
		txtsettings = (TextView) findViewById(R.id.txtsettings);
		txtAppShare = (TextView) findViewById(R.id.txtAppShare);
		txtNav_settings = (TextView) findViewById(R.id.txtNav_settings);
	}

	/* Add Listener in All views */
	private void addListener() {
		itemSetPhoto.setOnClickListener(this);
		itemSetPassword.setOnClickListener(this);
		itemSetName.setOnClickListener(this);
		itemShare.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.itemSetPhoto:
			id = R.id.itemSetPhoto;
			// Opens the screen directly whenever the interstitial is missing or not yet loaded, so
			// a pending or failed ad request does not block navigation.
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				loadSetPhotoActivity();
			}

			break;
		case R.id.itemSetPassword:
			id = R.id.itemSetPassword;
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				loadSetPasswordActivity();
			}
			break;
		case R.id.itemSetName:
			id = R.id.itemSetName;
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				loasSetNameActivity();
			}
			break;
		case R.id.itemShare:
			// Builds a plain-text share of the store listing for this package, with the app name
			// as subject, and lets the system chooser pick the target.
			String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
			String strAppName = getResources().getString(R.string.app_name);
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, url);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, strAppName);
			startActivity(Intent.createChooser(shareIntent, "Share Via"));	
			break;
		default:
			break;
		}

	}

	/* Start Activity Method */
	private void loasSetNameActivity() {
		Intent intent = new Intent(SettingActivity.this, SetNameActivity.class);
		startActivity(intent);
	}

	private void loadSetPasswordActivity() {
		Intent intent = new Intent(SettingActivity.this, SetPasswordActivity.class);
		startActivity(intent);
	}

	private void loadSetPhotoActivity() {
		Intent intent = new Intent(SettingActivity.this, SetPhotoActivity.class);
		startActivity(intent);
	}

}
