/*
 * Writes each call to the log under tag Analytics, where StartActivityTest counts menu events.
 */
package com.google.a.a.a;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the analytics library, which can't be had here: no network. a() is the shared
 * tracker; a(Activity) and b(Activity) mark an activity's start and stop; b() gives the tracker
 * whose a(category, action, label, value) sends an event, here written to the log.
 */
public class n {
	private static final String TAG = "Analytics";
	private static final n instance = new n();

	public static n a() {
		return instance;
	}

	public static n b() {
		return instance;
	}

	public void a(Activity activity) {
		Log.i(TAG, "start " + activity.getClass().getSimpleName());
	}

	public void b(Activity activity) {
		Log.i(TAG, "stop " + activity.getClass().getSimpleName());
	}

	public void a(String category, String action, String label, Long value) {
		Log.i(TAG, "event " + category + "," + action + "," + label + "," + value);
	}
}
