/*
 * Receives a broadcast and starts OnOffScreenService only when the screenLock setting is on. It
 * does nothing otherwise.
 */
package com.solrozo.couplelockscreen.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrozo.couplelockscreen.Utility.SettingsPrefs;

public class RebootService extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (SettingsPrefs.isLock(context, "screenLock")) {
			Intent myIntent = new Intent(context, OnOffScreenService.class);

			context.startService(myIntent);
		}

	}

}
