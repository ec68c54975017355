/*
 * Runnable that GameLoop posts after each frame to resize the progress bar on the UI thread,
 * treating progress (0 to 146) as a width in dp. The alarm condition holds only while progress is
 * 110, since 110/146 ≈ 0.753 and 111/146 ≈ 0.760 falls outside. It fires on every tick that still
 * computes 110.
 */
package com.valsalio.ballonsgame.letters;

import android.util.TypedValue;

class ProgressTicker implements Runnable {
    final GameLoop owner;

    ProgressTicker(GameLoop owner) {
        this.owner = owner;
    }

    public void run() {
        // Example: progress 73 at density 2.0 gives a 146-pixel bar.
        int newWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, owner.progress,
        		owner.gameView.getResources().getDisplayMetrics());
        owner.layoutParams.width = newWidth;
        owner.progressBar.setLayoutParams(owner.layoutParams);
        // Alarm sound is played when the progress reaches 75% of the time.
        if ((owner.progress/146.0 > 0.75 )&& (owner.progress/146.0 < 0.76)) owner.gameView.playAlarm();
        
    

    }
}
