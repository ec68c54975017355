package com.valsalio.ballonsgame.letters;

import android.content.Context;

/**
 * Singleton holding the flags for levels 2 and 3; other level numbers have no flag.
 */
public class LevelUnlocks {
	private boolean level1Unlocked = false;
	private boolean level2Unlocked = true;
	private boolean level3Unlocked = true;
	private Context context;
	private static LevelUnlocks instance = null;
	
	/**
	 * The context from the first call is kept for all later loads and saves.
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
		level2Unlocked = prefs.isLevelUnlocked(2);
		level3Unlocked = prefs.isLevelUnlocked(3);
	}
	
	/**
	 * Level numbers other than 2 and 3 are ignored.
	 */
	public void lockLevel(int level) {
		switch (level) {
		case 2: 
			level2Unlocked = false;
			break;
		case 3:
			level3Unlocked = false;
			break;
		}
	}
	
	/**
	 * Writes both flags, so any change to one level persists the other as well.
	 */
	public void saveUnlocks() {
		GamePreferences prefs = new GamePreferences(context);
		prefs.setLevelStatus(2, level2Unlocked);
		prefs.setLevelStatus(3, level3Unlocked);

	}

	/**
	 * Levels other than 2 and 3, including 1, return false.
	 */
	public boolean isLevelUnlocked(int level) {
		switch (level) {
		case 2: 
			return level2Unlocked;
		case 3:
			return level3Unlocked;
		}
		return false;
	}
		
}
