/*
 * Stand-in for the ad service's listener (the real ad SDK is not served here and is not rebuilt):
 * the callbacks the app overrides, which this stand-in never calls, since no ad is ever shown.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
