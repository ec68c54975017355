/*
 * Starts the game view's loading once its drawing surface is created; surface size changes and
 * destruction are ignored.
 */
package com.valsalio.ballonsgame.letters;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
    final GameView gameView;

    SurfaceCallback(GameView gameView) {
        this.gameView = gameView;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) { }

    public void surfaceCreated(SurfaceHolder holder) {
        gameView.startLoading();
    }

    public void surfaceDestroyed(SurfaceHolder holder) { }
}
