/*
 * Handles a click by closing the score dialog with finishWithResultTwo; the second listener maps
 * to result one.
 */
package com.valsalio.ballonsgame.letters;

import android.view.View;

class ScoreDialogFirstClickListener implements View.OnClickListener {
	final ScoreDialog dialog;

	ScoreDialogFirstClickListener(ScoreDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.finishWithResultTwo();
	}
}
