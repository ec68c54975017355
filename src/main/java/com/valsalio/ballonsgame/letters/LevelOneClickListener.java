/*
 * Starts level 1 on click with no lock check, first recording it in the activity's pendingLevel.
 */
package com.valsalio.ballonsgame.letters;

import android.view.View;

class LevelOneClickListener implements View.OnClickListener {
	final StartActivity activity;

	LevelOneClickListener(StartActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {

		activity.pendingLevel = 1;
		activity.startLevel(activity.pendingLevel);
		
	}
}
