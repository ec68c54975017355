/*
 * Completion listener that releases the game view's prompt sound and nulls the field, so the view
 * no longer holds a released player.
 */
package com.valsalio.ballonsgame.letters;

import android.media.MediaPlayer;

class MusicCompletionHandler implements MediaPlayer.OnCompletionListener {
     final GameView gameView;

     MusicCompletionHandler(GameView gameView) {
         this.gameView = gameView;
     }

     public void onCompletion(MediaPlayer mp) {
    	gameView.promptSound.release();
        gameView.promptSound = null;

     }
}
