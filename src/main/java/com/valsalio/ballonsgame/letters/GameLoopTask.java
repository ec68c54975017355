/*
 * Runs the game on a background thread. It sets up the balloons and gives the loop its duration
 * and progress bar. It then calls tick repeatedly until the loop reference is null or its state is
 * STOPPED.
 */
package com.valsalio.ballonsgame.letters;

import android.os.AsyncTask;

class GameLoopTask extends AsyncTask<Void, Integer, Long> {

	final GameView gameView;

	GameLoopTask(GameView gameView) {
		this.gameView = gameView;
	}

	protected Long doInBackground(Void... params) {
		gameView.setupBalloons();
		if (gameView.gameLoop != null) {
			gameView.gameLoop.setDuration(gameView.totalDuration);
			gameView.gameLoop.setProgressBar(gameView.progressBar);
			// Only a NEW or RUNNING loop is started; any other state returns 0 without ticking.
			if (gameView.gameLoop.getState() == GameState.NEW
					|| gameView.gameLoop.getState() == GameState.RUNNING) {
				gameView.setGameLoopState(GameState.RUNNING);
				gameView.gameLoop.start();
				// run frames until the loop is gone or stopped
				while (true) {
					// The field is read again on every pass, so setting gameLoop to null from
					// elsewhere ends the loop.
					if (gameView.gameLoop == null) {
						break;
					}
					if (gameView.gameLoop.getState() != GameState.STOPPED) {
						gameView.gameLoop.tick();
					} else {
						break;
					}
				}
			}
		}
		return 0l;
	}

	@SuppressWarnings("unused")
	protected void onProgressUpdate(Integer... vals) {
		// no-op
	}

	@SuppressWarnings("unused")
	protected void onPostExecute(Long result) {
		// no-op
	}
}
