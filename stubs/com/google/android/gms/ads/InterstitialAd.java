/*
 * Stand-in for the ad service's full-screen ad (the real ad SDK is not served here and is not
 * rebuilt): no network; it never becomes loaded, so callers go straight on to their screen.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
