/*
 * Stand-in for the ad service's request (the real ad SDK is not served here and is not rebuilt):
 * it carries nothing, since the stand-in loads no ads.
 */
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
