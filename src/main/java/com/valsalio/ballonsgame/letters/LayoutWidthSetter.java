/*
 * Runnable posted by GameLoop.start that copies the loop's progress value into the progress bar's
 * layout width as raw pixels, without the dp conversion ProgressTicker applies.
 */
package com.valsalio.ballonsgame.letters;

class LayoutWidthSetter implements Runnable {
    final GameLoop owner;

    LayoutWidthSetter(GameLoop owner) {
        this.owner = owner;
    }

    public void run() {
        owner.layoutParams = owner.progressBar.getLayoutParams();
        owner.layoutParams.width = owner.progress;
        owner.progressBar.setLayoutParams(owner.layoutParams);
    }
}
