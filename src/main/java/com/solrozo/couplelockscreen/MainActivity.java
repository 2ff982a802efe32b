/*
 * Runs the home screen with a lock on/off toggle and entries for preview, settings and rating. The
 * toggle stores the "screenLock" flag and starts or stops the lock services, and defaultSettings
 * syncs the toggle with that flag at start. Preview and settings show an interstitial ad when one
 * has loaded; the ad's close callback then opens the screen recorded in id. Otherwise the screen
 * opens at once.
 */
package com.solrozo.couplelockscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solrozo.couplelockscreen.Utility.SettingsPrefs;
import com.solrozo.couplelockscreen.service.DisplayLockService;
import com.solrozo.couplelockscreen.service.OnOffScreenService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class MainActivity extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

	private ToggleButton ivEnaOnOff;
	private RelativeLayout itemSettings,itemRateus,itempreview,relEnabled;
	private TextView txtonoff,txt_preview,txtoptions,txtTitle,txt_main_Settings,txtrateus;
	Typeface titletypeface;
	/**
	 * Built and loaded in loadAd; it is shown only when isLoaded reports true.
	 */
	private InterstitialAd interstitial;
	/**
	 * Remembers which entry was tapped, so the ad-close callback knows which screen to open.
	 */
	private int id;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage);
		bindView();
		addListener();
		init();
		defaultSettings();
			
			loadAd();
		
		
	}
	/**
	 * Loads the native ad in the layout and starts loading one interstitial; the listener is
	 * attached right after the load request.
	 */
	private void loadAd() {
		 NativeExpressAdView nAd = (NativeExpressAdView) findViewById(R.id.adViewN);
			nAd.loadAd(new AdRequest.Builder().build());
			
			 interstitial = new InterstitialAd(this);
			 interstitial.setAdUnitId(getString(R.string.admob_inter));
			 AdRequest adRequest1 = new AdRequest.Builder().build();
			 interstitial.loadAd(adRequest1);
			 interstitial.setAdListener(new AdListener()
			    {
			    	@Override
			        public void onAdClosed() {
			    		// The settings case has no break, so it falls into the default break; any
			    		// other id opens nothing.
			    		switch (id) {
						case R.id.itempreview:
							loadLockActivity();
							break;
						case R.id.itemSettings:
							loadSettingActivity();
							default:
							break;
						}
			           
			        }
			    });
			
			
	}

	public void init() {
		titletypeface = Typeface.createFromAsset(this.getAssets(),
				"Roboto-Black.ttf");
		txtonoff.setTypeface(titletypeface);
		txt_preview.setTypeface(titletypeface);
		txtoptions.setTypeface(titletypeface);
		txt_main_Settings.setTypeface(titletypeface);
		txtrateus.setTypeface(titletypeface);
		
		txtTitle.setTypeface(titletypeface);
	}

	private void bindView() {
		//Relative Layout
		itemSettings = (RelativeLayout)findViewById(R.id.itemSettings);
		itempreview = (RelativeLayout)findViewById(R.id.itempreview);
		itemRateus = (RelativeLayout)findViewById(R.id.itemRateus);
		relEnabled = (RelativeLayout)findViewById(R.id.relEnabled);
		
		//Toggle Button
		ivEnaOnOff = (ToggleButton)findViewById(R.id.ivEnaOnOff);
		
		//Text View
		txtonoff = (TextView)findViewById(R.id.txtonoff);
		txt_preview = (TextView)findViewById(R.id.txt_preview);
		txtoptions = (TextView)findViewById(R.id.txtoptions);
		txt_main_Settings = (TextView)findViewById(R.id.txt_main_Settings);
		txtrateus = (TextView)findViewById(R.id.txtrateus);
		txtTitle = (TextView)findViewById(R.id.txtNav);
	}
	
	private void addListener() {
		//Relative Layout
		itemSettings.setOnClickListener(this);
		itempreview.setOnClickListener(this);
		itemRateus.setOnClickListener(this);
		
		//Toggle button
		ivEnaOnOff.setOnClickListener(this);
		//Relative Layout
		relEnabled.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivEnaOnOff:
			serviceEbableDisable();
			break;
		// If no ad is ready, settings open directly; otherwise they open when the ad is closed.
		case R.id.itemSettings:
			id=R.id.itemSettings;
			if(interstitial!=null){
				 if (interstitial.isLoaded())
				    {
				        interstitial.show();
				    }
				 else {
					 loadSettingActivity(); 
					} 
			} else {
				loadSettingActivity();
			}
			break;
		case R.id.itempreview:
			id=R.id.itempreview;
			if(interstitial!=null){
			if (interstitial.isLoaded())
   	    {
   	        interstitial.show();
   	    }
		    else {
		    	 loadLockActivity(); 
			}
			} else {
				loadLockActivity(); 
			}
			break;
		// Opens this app's store page through a market: link, identified by its package name.
		case R.id.itemRateus:
			Intent intentR = new Intent(Intent.ACTION_VIEW);
			intentR.setData(Uri.parse("market://details?id=" + getPackageName()));
			startActivity(intentR);
			break;
		default:
			break;
		}
	}

	
	
	private void loadLockActivity() {
		Intent regServicesActivity = new Intent(MainActivity.this,
				LockActivity.class);
		startActivity(regServicesActivity);
	}
	
	private void loadSettingActivity() {
		Intent regServicesActivity = new Intent(MainActivity.this,
				SettingActivity.class);
		startActivity(regServicesActivity);
	}

	/**
	 * Disabling stops both services, while enabling starts only OnOffScreenService. The toggle is
	 * set in code so it always matches the saved flag.
	 */
	private void serviceEbableDisable() {
		if (SettingsPrefs.isLock(this, "screenLock")) {
			SettingsPrefs.setLock(getApplicationContext(),
					"screenLock", false);
			stopService(new Intent(MainActivity.this,
					OnOffScreenService.class));
			stopService(new Intent(MainActivity.this,
					DisplayLockService.class));
			ivEnaOnOff.setChecked(false);
		} else {
			SettingsPrefs.setLock(getApplicationContext(),
					"screenLock", true);
			startService(new Intent(MainActivity.this,
					OnOffScreenService.class));
			ivEnaOnOff.setChecked(true);
		}
	}

	/**
	 * Starts OnOffScreenService again on every launch while the lock is enabled, so the service
	 * runs after the app is reopened.
	 */
	private void defaultSettings() {
		if (SettingsPrefs.isLock(this, "screenLock")) {
			ivEnaOnOff.setChecked(true);
			startService(new Intent(MainActivity.this,
					OnOffScreenService.class));
		} else{
			ivEnaOnOff.setChecked(false);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	}
}
