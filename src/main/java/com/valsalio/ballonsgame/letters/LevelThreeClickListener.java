/*
 * Starts level 3 on click only if LevelUnlocks reports it unlocked. It stores 3 in the activity's
 * pendingLevel before calling startLevel.
 */
package com.valsalio.ballonsgame.letters;

import android.view.View;

class LevelThreeClickListener implements View.OnClickListener {
	final StartActivity activity;

	LevelThreeClickListener(StartActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// The click does nothing while level 3 is locked.
		if(!LevelUnlocks.getInstance(activity.context).isLevelLocked(3)){
			activity.pendingLevel = 3;
			activity.startLevel(activity.pendingLevel);
		}
		
	}
}
