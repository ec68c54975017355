/*
 * Toggles music on click. When muted it unmutes and resumes playback; otherwise it mutes. Either
 * way it shows the matching silent-mode icon on the menu item, if one exists, and on the mute
 * button.
 */
package com.valsalio.ballonsgame.letters;

import android.view.View;

class SoundToggleClickListener implements View.OnClickListener {
	final StartActivity activity;

	SoundToggleClickListener(StartActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (MusicPlayer.getInstance(activity.context).isMuted()) {
			MusicPlayer.getInstance(activity.context).unmute();
			MusicPlayer.getInstance(activity.context).resume();
			// The menu item is checked for null, but the button is used directly.
			if (activity.muteItem != null)
				activity.muteItem
						.setIcon(android.R.drawable.ic_lock_silent_mode_off);

			activity.muteButton
					.setBackgroundResource(android.R.drawable.ic_lock_silent_mode_off);

		} else {
			MusicPlayer.getInstance(activity.context).mute();
			if (activity.muteItem != null)
				activity.muteItem
						.setIcon(android.R.drawable.ic_lock_silent_mode);

			activity.muteButton
					.setBackgroundResource(android.R.drawable.ic_lock_silent_mode);
		}
	}
}
