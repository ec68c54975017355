package com.valsalio.ballonsgame.letters;

import android.view.View;

class LevelThreeClickListener implements View.OnClickListener {
	final StartActivity activity;

	LevelThreeClickListener(StartActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// The click does nothing unless isLevelUnlocked(3) returns false.
		if(!LevelUnlocks.getInstance(activity.context).isLevelUnlocked(3)){
			activity.pendingLevel = 3;
			activity.startLevel(activity.pendingLevel);
		}
		
	}
}
