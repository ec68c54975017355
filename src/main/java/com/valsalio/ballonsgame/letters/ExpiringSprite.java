/*
 * Draws a bitmap centred on a point but kept inside the game view, for a fixed number of draws,
 * then removes itself from the shared sprite list.
 */
package com.valsalio.ballonsgame.letters;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.List;

public class ExpiringSprite {
	private float posX;
	private float posY;
	private int framesLeft = 15;
	private Bitmap bitmap;
	private List sprites;

	public ExpiringSprite(List sprites, GameView gameView, float x, float y,
			Bitmap bitmap) {
		// Example: x=10 with a 40-pixel bitmap gives 10-20=-10, which is raised to 0.
		this.posX = Math.min(Math.max(x - bitmap.getWidth() / 2, 0),
				gameView.getWidth() - bitmap.getWidth());
		this.posY = Math.min(Math.max(y - bitmap.getHeight() / 2, 0),
				gameView.getHeight() - bitmap.getHeight());
		this.bitmap = bitmap;
		this.sprites = sprites;
	}

	private void tick() {
		// The count drops before the test, so 15 draws happen: the fifteenth reaches 0, removes
		// the sprite and still draws it that frame.
		if (--framesLeft < 1) {
			sprites.remove(this);
		}
	}

	public void draw(Canvas canvas) {
		tick();
		canvas.drawBitmap(bitmap, posX, posY, null);
	}


}
