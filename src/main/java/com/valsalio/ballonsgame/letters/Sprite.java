package com.valsalio.ballonsgame.letters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Base for drawn, moving game objects; subclasses supply update() and their own drawing state.
 */
public abstract class Sprite {
	private Bitmap bitmap;
	private Bitmap icon;
	private GameView gameView;
	private float width;
	private int height, column, posX = 0, posY = 0, delay, soundId;
	private long startTime = System.currentTimeMillis();

	private Rect srcRect = new Rect(), dstRect = new Rect(), iconSrcRect = new Rect(), iconDstRect = new Rect();

	public int getSoundId() {
		return soundId;
	}
	
	/**
	 * Multiplies by screen density and rounds to nearest, e.g. 10 dp at density 2.25 gives
	 * 22.5 + 0.5, which is 23.
	 */
	public int dpToPx(int dp){
	    int px = (int) (dp * gameView.getResources().getDisplayMetrics().density + 0.5f);   
	    return px;
	}

	public void draw(Canvas canvas) {
		// Nothing moves or draws until delay ms have passed since the sprite was created.
		if (delay <= System.currentTimeMillis() - startTime) {
			update();
			// Select appropriate part of the sprite for drawing using Rects
			int srcX = Math.round(column * width);
			int srcY = 0 * height;
			// adding 10dp as a padding to center to top of the icon align to
			// top of the bitmap image
			int padding = dpToPx(10);
			srcRect.set(srcX, srcY, Math.round(srcX + width), srcY + height);
			// The destination Rect defines the part of the canvas the selected
			// part of the sprite will be drawn on
			dstRect.set(posX, posY, Math.round(posX + width), posY + height);
			// Generate dimension of icon ballon
			iconSrcRect.set(0, 0, icon.getWidth(), icon.getHeight());
			iconDstRect.set(posX + (int) (width / 2) - icon.getWidth() / 2,
					posY + padding, posX
							+ (int) ((width + icon.getWidth()) / 2), posY
							+ padding + icon.getHeight());
			canvas.drawBitmap(bitmap, srcRect, dstRect, null);
			canvas.drawBitmap(icon, null, iconDstRect, null);
		}

	}

	// Testing hitting a ball by a touch event
	public boolean contains(float x, float y) {
		// The bounds are strict, so a touch exactly on the edge does not count.
		return (x > posX && x < posX + width && y > posY && y < posY + height);
	}

	protected abstract void update();

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public Bitmap getBitmap() {
		return this.bitmap;
	}
}
