/*
 * Handles a click by closing the score dialog with finishWithResultOne, the opposite of the first
 * listener.
 */
package com.valsalio.ballonsgame.letters;

import android.view.View;

class ScoreDialogSecondClickListener implements View.OnClickListener {
	final ScoreDialog dialog;

	ScoreDialogSecondClickListener(ScoreDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.finishWithResultOne();
	}
}
