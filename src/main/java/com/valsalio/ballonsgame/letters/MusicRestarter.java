/*
 * Stops the game view's chime and rewinds it to the start; does nothing when no chime is set.
 */
package com.valsalio.ballonsgame.letters;

class MusicRestarter implements Runnable {
	final GameView gameView;

	MusicRestarter(GameView gameView) {
		this.gameView = gameView;
	}

	@Override
	public void run() {
		if (gameView.chimeSound != null) { 
     	   gameView.chimeSound.pause();
           gameView.chimeSound.seekTo(0); 
       }
	}
}
