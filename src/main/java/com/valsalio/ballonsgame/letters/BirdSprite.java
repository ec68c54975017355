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
	private GameView gameView3;
	private float width3;
	private int height3, frame;
	private int posX = 0, posY = 0, value, delay3;
	private long startTime3 = System.currentTimeMillis();
	private Rect srcRect3 = new Rect(), dstRect3 = new Rect(), iconSrcRect3 = new Rect(), iconDstRect3 = new Rect();
	private int dx, dy;

	public BirdSprite(GameView gameView, Bitmap iconBitmap, Bitmap birdBitmap,
			int value, int duration) {
		this.value = value;
		this.delay3 = duration;
		this.gameView3 = gameView;
		this.birdBitmap = birdBitmap;
		this.iconBitmap = iconBitmap;
		// The whole bitmap is one frame.
		this.width3 = birdBitmap.getWidth() / 1f;
		this.height3 = birdBitmap.getHeight()/1;
		Random rnd = new Random();
		// The view must be wider than the bird, or nextInt throws IllegalArgumentException.
		posX = rnd.nextInt(gameView.getWidth() - (int) width3);
		posY = gameView.getHeight();
		// dx is -5..4 px and dy is -9..-5 px per frame, so the bird always moves up.
		dx = rnd.nextInt(10) - 5;
		dy = (rnd.nextInt(5) + 5) * -1;
	}

	public int pxToDp(int px){
	    px = (int) (px / gameView3.getResources().getDisplayMetrics().density + 0.5f);   
	    return px;
	}
	public void draw(Canvas canvas) {
		if (delay3 <= System.currentTimeMillis() - startTime3) {
			update();
			// Select appropriate part of the sprite for drawing using Rects
			int srcX = Math.round(0 * width3);
			int srcY = 0 * height3;
			// adding 30dp as a padding to center to top of the icon align to
			// top of the bitmap image
			int padding = (int) (30 * gameView3.getResources().getDisplayMetrics().density + 0.5f);
			srcRect3.set(srcX, srcY, Math.round(srcX + width3), srcY + height3);
			// The destination Rect defines the part of the canvas the selected
			// part of the sprite will be drawn on
			dstRect3.set(posX, posY, Math.round(posX + width3), posY + height3);
			// Generate dimension of icon ballon
			iconSrcRect3.set(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
			iconDstRect3.set(posX + (int) (width3 / 2) - iconBitmap.getWidth() / 2,
					posY + padding, posX
							+ (int) ((width3 + iconBitmap.getWidth()) / 2), posY
							+ padding + iconBitmap.getHeight());
			canvas.drawBitmap(birdBitmap, srcRect3, dstRect3, null);
		}

	}

	public boolean contains(float x, float y) {
		return (x > posX && x < posX + width3 && y > posY && y < posY + height3);
	}

	protected void update() {

		// Reverses dx before the next step would cross either side edge.
		if (posX > gameView3.getWidth() - width3 - dx || posX + dx < 0) {
			dx = -dx;
		}
		posX = posX + dx;
		// Once fully above the top, the bird re-enters from the bottom with a new upward speed.
		if (posY <= -birdBitmap.getHeight()) {
			posY = gameView3.getHeight();
			Random rnd = new Random();
			dy = (rnd.nextInt(5) + 5) * -1;
		}
		posY = posY + dy;
		frame = ++frame % 1;
	}

	public void setDelay(int duration) {
		this.delay3 = duration;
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
