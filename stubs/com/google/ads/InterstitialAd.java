/*
 * Ignores the activity and shows nothing; ScoreDialogTest counts b()'s log lines.
 */
package com.google.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad library's full-screen ad, which can't be had here: no network and no ad.
 * a() tells whether an ad request was loaded; b() shows the ad, here only a log line.
 */
public class InterstitialAd {
	private final String adUnitId;
	private AdRequest loaded;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		loaded = request;
	}

	public boolean a() {
		return loaded != null;
	}

	public void b() {
		Log.i("InterstitialAd", "show " + adUnitId);
	}
}
