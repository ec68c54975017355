/*
 * Holds process-wide lock flags for levels 2 and 3, loaded from and written to GamePreferences.
 * Level 1 and any other number always report unlocked. Callers should run loadUnlocks before
 * unlockLevel and saveUnlocks, because saveUnlocks writes both flags and would otherwise store the
 * default locked value for the other level.
 */
package com.valsalio.ballonsgame.letters;

import android.content.Context;

public class LevelUnlocks {
	private boolean level1Locked = false;
	private boolean level2Locked = true;
	private boolean level3Locked = true;
	private Context context;
	private static LevelUnlocks instance = null;
	
	/**
	 * Lazily creates one shared instance; only the context from the first call is kept, and later
	 * contexts are ignored.
	 */
	public static LevelUnlocks getInstance(Context context) {
		if (instance == null) {
			instance = new LevelUnlocks(context);
		}
		return instance;
	}
	
	private LevelUnlocks(Context c) {
		context = c;
	}

	public void loadUnlocks() {
		GamePreferences prefs = new GamePreferences(context);
		level2Locked = prefs.isLevelLocked(2);
		level3Locked = prefs.isLevelLocked(3);
	}
	
	public void unlockLevel(int level) {
		switch (level) {
		case 2: 
			level2Locked = false;
			break;
		case 3:
			level3Locked = false;
			break;
		}
	}
	
	public void saveUnlocks() {
		GamePreferences prefs = new GamePreferences(context);
		prefs.setLevelStatus(2, level2Locked);
		prefs.setLevelStatus(3, level3Locked);

	}

	public boolean isLevelLocked(int level) {
		switch (level) {
		case 2: 
			return level2Locked;
		case 3:
			return level3Locked;
		}
		// Level 1 and unknown levels fall through to unlocked.
		return false;
	}
		
}
