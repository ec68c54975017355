package com.valsalio.ballonsgame.letters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.valsalio.ballonsgame.ABCletters.R;

import java.util.Random;

/**
 * Balloon drawn from a five-frame sheet, scaled by the scale dimension and carrying an icon; it
 * rises and bounces off the side edges.
 */
public class BalloonSprite extends Sprite {
	// Fields needed to animate balloons; iconBitmap: icon in ballon
private Bitmap balloonBitmap, iconBitmap;
private GameView gameView;
private float width;
private int height, frame;
private int posX = 0, posY = 0, scale, delay, soundId;
private long startTime = System.currentTimeMillis();
private int dx, dy;

private Rect srcRect = new Rect(), dstRect = new Rect(), iconSrcRect = new Rect(), iconDstRect = new Rect();
public int getSoundId() {
	return soundId;
}
public BalloonSprite(GameView gameView, Bitmap iconBitmap, Bitmap balloonBitmap, int soundId,
		int delay) {
	this.soundId = soundId;
	this.delay = delay;
	this.gameView = gameView;
	this.balloonBitmap = balloonBitmap;
	this.iconBitmap = iconBitmap;
	// Each frame is one fifth of the sheet width.
	this.width = balloonBitmap.getWidth() / 5f;// anim.gif contains 5 different ballons
	this.height = balloonBitmap.getHeight()/1;
	// The dimension is taken as a percentage, e.g. 200 px gives scale 2; below 1 it is clamped to
	// 1.
	this.scale = gameView.getContext().getResources()
			.getDimensionPixelSize(R.dimen.scale) / 100;
	if (scale < 1)
		scale = 1;
	Random rnd = new Random();
	// The view must be wider than one frame, or nextInt throws IllegalArgumentException.
	posX = rnd.nextInt(gameView.getWidth() - (int) width);
	posY = gameView.getHeight();
	// With scale 1, dx is -5..4 px and dy is -9..-5 px per frame, so balloons always move up.
	dx = rnd.nextInt(10 * scale) - 5 * scale;
	dy = (rnd.nextInt(5 * scale) + 5 * scale) * -1;
}

public int dpToPx(int dp){
    int px = (int) (dp * gameView.getResources().getDisplayMetrics().density + 0.5f);   
    return px;
}

public void draw(Canvas canvas) {
	if (delay <= System.currentTimeMillis() - startTime) {
		update();
		// Select appropriate part of for drawing using Rects
		int srcX = Math.round(frame * width);
		int srcY = 0 * height;
		// adding 20dp as a padding to center to top of the icon align to
		// top of the bitmap image
		int padding = dpToPx(20);
		int offcenterIcon = 9; // offset between the middle of balloon to icon
		srcRect.set(srcX, srcY, Math.round(srcX + width), srcY
				+ height);
		// The destination Rect defines the part of the canvas the selected
		// part of the sprite will be drawn on
		dstRect.set(posX, posY,
				Math.round(posX + scale * width), posY
						+ scale * height);
		// Generate dimension of icon ballon
		iconSrcRect.set(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
		iconDstRect.set(
				posX + ((int) (width / 2) - iconBitmap.getWidth() / 2 + offcenterIcon),
				posY + (padding+offcenterIcon),
				posX + scale * ((int) ((width + iconBitmap.getWidth()) / 2) - offcenterIcon), posY
						+ scale * (padding + iconBitmap.getHeight()-offcenterIcon));
		canvas.drawBitmap(balloonBitmap, srcRect, dstRect, null);
		canvas.drawBitmap(iconBitmap, null, iconDstRect, null);
	}

}
public boolean contains(float x, float y) {
	return (x >posX  && x < posX + scale * width && y >  posY && y < posY + scale * height);
}

protected void update() {
	// Reverses dx before the next step would cross either side edge.
	if (posX > gameView.getWidth() - scale * width - dx || posX + dx < 0) {
		dx = -dx;
	}
	posX = posX + dx;
	// Once fully above the top, the balloon re-enters from the bottom with a new upward speed.
	if (posY <= -(scale * height)) {
		posY = gameView.getHeight();
		Random rnd = new Random();
		dy = (rnd.nextInt(5 * scale) + 5 * scale) * -1;
	}
	posY = posY + dy;
	// Cycles frame through 0..4.
	frame = ++frame % 5; // anim contains five frames for one balloon
}

public void setDelay(int delay) {
	this.delay = delay;
}
public Bitmap getBitmap() {
	return this.balloonBitmap;
}
}
