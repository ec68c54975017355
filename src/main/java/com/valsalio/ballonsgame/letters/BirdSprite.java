package com.valsalio.ballonsgame.letters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Random;

/**
 * Single-frame bird that moves like a balloon but at a fixed speed.
 */
public class BirdSprite extends Sprite {
	private Bitmap birdBitmap, iconBitmap;
	private GameView gameView;
	private float width;
	private int height, frame;
	private int posX = 0, posY = 0, value, delay;
	private long startTime = System.currentTimeMillis();
	private Rect srcRect = new Rect(), dstRect = new Rect(), iconSrcRect = new Rect(), iconDstRect = new Rect();
	private int dx, dy;

	public BirdSprite(GameView gameView, Bitmap iconBitmap, Bitmap birdBitmap,
			int value, int delay) {
		this.value = value;
		this.delay = delay;
		this.gameView = gameView;
		this.birdBitmap = birdBitmap;
		this.iconBitmap = iconBitmap;
		// The whole bitmap is one frame.
		this.width = birdBitmap.getWidth() / 1f;
		this.height = birdBitmap.getHeight()/1;
		Random rnd = new Random();
		// The view must be wider than the bird, or nextInt throws IllegalArgumentException.
		posX = rnd.nextInt(gameView.getWidth() - (int) width);
		posY = gameView.getHeight();
		// dx is -5..4 px and dy is -9..-5 px per frame, so the bird always moves up.
		dx = rnd.nextInt(10) - 5;
		dy = (rnd.nextInt(5) + 5) * -1;
	}

	public int dpToPx(int dp){
	    int px = (int) (dp * gameView.getResources().getDisplayMetrics().density + 0.5f);   
	    return px;
	}
	public void draw(Canvas canvas) {
		if (delay <= System.currentTimeMillis() - startTime) {
			update();
			// Select appropriate part of the sprite for drawing using Rects
			int srcX = Math.round(0 * width);
			int srcY = 0 * height;
			// adding 30dp as a padding to center to top of the icon align to
			// top of the bitmap image
			int padding = dpToPx(30);
			srcRect.set(srcX, srcY, Math.round(srcX + width), srcY + height);
			// The destination Rect defines the part of the canvas the selected
			// part of the sprite will be drawn on
			dstRect.set(posX, posY, Math.round(posX + width), posY + height);
			// Generate dimension of icon ballon
			iconSrcRect.set(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
			iconDstRect.set(posX + (int) (width / 2) - iconBitmap.getWidth() / 2,
					posY + padding, posX
							+ (int) ((width + iconBitmap.getWidth()) / 2), posY
							+ padding + iconBitmap.getHeight());
			canvas.drawBitmap(birdBitmap, srcRect, dstRect, null);
		}

	}

	public boolean contains(float x, float y) {
		return (x > posX && x < posX + width && y > posY && y < posY + height);
	}

	protected void update() {

		// Reverses dx before the next step would cross either side edge.
		if (posX > gameView.getWidth() - width - dx || posX + dx < 0) {
			dx = -dx;
		}
		posX = posX + dx;
		// Once fully above the top, the bird re-enters from the bottom with a new upward speed.
		if (posY <= -birdBitmap.getHeight()) {
			posY = gameView.getHeight();
			Random rnd = new Random();
			dy = (rnd.nextInt(5) + 5) * -1;
		}
		posY = posY + dy;
		frame = ++frame % 1;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}
	/**
	 * Returns the value passed to the constructor.
	 */
	public int getValue() {
		return value;
	}

	public Bitmap getIcon() {
		return iconBitmap;
	}

}
