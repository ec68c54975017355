/*
 * Starts level 2 on click only if LevelUnlocks reports it unlocked. It stores 2 in the activity's
 * pendingLevel before calling startLevel.
 */
package com.valsalio.ballonsgame.letters;

import android.view.View;

class LevelTwoClickListener implements View.OnClickListener {
	final StartActivity activity;

	LevelTwoClickListener(StartActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// The click does nothing while level 2 is locked.
		if(!LevelUnlocks.getInstance(activity.context).isLevelLocked(2)){
			activity.pendingLevel = 2;
			activity.startLevel(activity.pendingLevel);
		}
		
	}
}
