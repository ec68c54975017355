package com.valsalio.ballonsgame.letters;

import android.view.View;

class LevelTwoClickListener implements View.OnClickListener {
	final StartActivity activity;

	LevelTwoClickListener(StartActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// The click does nothing unless isLevelUnlocked(2) returns false.
		if(!LevelUnlocks.getInstance(activity.context).isLevelUnlocked(2)){
			activity.pendingLevel = 2;
			activity.startLevel(activity.pendingLevel);
		}
		
	}
}
