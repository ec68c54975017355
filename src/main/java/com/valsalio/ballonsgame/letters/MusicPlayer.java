/*
 * One background music player shared by all screens. The first resume while unmuted creates a
 * looping track at 40% volume and starts it. Pause, mute and release act on that track. Mute
 * pauses it and sets a flag that makes resume do nothing, and unmute only clears the flag, so
 * music restarts on the next resume call.
 */
package com.valsalio.ballonsgame.letters;

import android.content.Context;
import android.media.MediaPlayer;

import com.valsalio.ballonsgame.ABCletters.R;

public class MusicPlayer {
	private static MusicPlayer instance = null;
	private static Context context = null;
	private MediaPlayer player;
	private Boolean muted = false;

	private MusicPlayer() {

	}

	/**
	 * The context is stored only when the instance is first created; contexts passed to later
	 * calls are ignored.
	 */
	public static MusicPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new MusicPlayer();
			if (context != null) {
				MusicPlayer.context = context;
			}
		}
		return instance;
	}

	private void initPlayer() {
		if (player == null) {
			try{
				player = MediaPlayer.create(context, R.raw.looped);
				player.setVolume(0.4f, 0.4f);
				player.setLooping(true);
				player.start();
			} catch (Exception e) { 
				e.printStackTrace();
			}
		}
	}	

	public void resume() {
		if (!muted) {
			try {
				if (player != null) {
					player.start();
				} else { 
					initPlayer();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	public void pause() {
		try {
			if (player != null) {
				player.pause();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Leaves player null, so the next resume builds a fresh track through initPlayer.
	 */
	public void release() {
		try {
			player.release();
			player = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Boolean isMuted() {
		return muted;
	}
	
	public void mute() {
		try {
			if (player != null) {
				player.pause();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		muted = true;
	}

	public void unmute() {
		muted = false;
	}
}
