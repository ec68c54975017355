/*
 * Wraps a private SharedPreferences file, named by a string resource, that stores the high score,
 * the mute flag and lock flags for levels 2 and 3. Each setter commits its change at once, and
 * every key comes from a string resource.
 */
package com.valsalio.ballonsgame.letters;

import android.content.Context;
import android.content.SharedPreferences;

import com.valsalio.ballonsgame.ABCletters.R;

public class GamePreferences {
	private Context context;
	private SharedPreferences preferences;

	public GamePreferences(Context context) {
		this.context = context;
		this.preferences = this.context.getSharedPreferences(
				this.context.getString(R.string.preference_file_key),
				Context.MODE_PRIVATE);
	}

	public int getHighScore() {
		// Returns 0 when no score has been saved yet.
		return preferences.getInt(
				context.getString(R.string.saved_high_score), 0);
	}

	public void saveHighScore(int highScore) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(context.getString(R.string.saved_high_score), highScore);

		// commit writes synchronously and returns a success flag, which is not checked here.
		editor.commit();
		}
	public void setLevelStatus(int level, boolean isLocked){
		SharedPreferences.Editor editor = preferences.edit();
		// Only levels 2 and 3 have keys; any other level commits an empty edit.
		switch(level){
		case 2:
			editor.putBoolean(context.getString(R.string.level_2_status), isLocked);
			break;
		case 3:
			editor.putBoolean(context.getString(R.string.level_3_status), isLocked);
			break;
		}

		editor.commit();
		}
	public void setMuted(boolean isMuted){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(context.getString(R.string.saved_mute_option), isMuted);

		editor.commit();
	}
	public boolean isMuted(){
		return preferences.getBoolean(context.getString(R.string.saved_mute_option), false);
	}
	public boolean isLevelLocked(int level){
		// A level with no stored flag, or any level other than 2 or 3, reads as locked; on a fresh
		// install both level 2 and level 3 return true.
		boolean locked = true;
		switch(level){
		case 2:
			locked = preferences.getBoolean(context.getString(R.string.level_2_status), true);
			break;
		case 3:
			locked = preferences.getBoolean(context.getString(R.string.level_3_status), true);
			break;
		}

		return locked;
	}
}
