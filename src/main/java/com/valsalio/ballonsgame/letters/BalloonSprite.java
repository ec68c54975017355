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
private GameView gameView2;
private float width2;
private int height2, frame;
private int posX2 = 0, posY2 = 0, scale, delay2, points2;
private long startTime2 = System.currentTimeMillis();
private int dx, dy;

private Rect srcRect2 = new Rect(), dstRect2 = new Rect(), iconSrcRect2 = new Rect(), iconDstRect2 = new Rect();
public int getPoints() {
	return points2;
}
public BalloonSprite(GameView gameView, Bitmap iconBitmap, Bitmap balloonBitmap, int points,
		int duration) {
	this.points2 = points;
	this.delay2 = duration;
	this.gameView2 = gameView;
	this.balloonBitmap = balloonBitmap;
	this.iconBitmap = iconBitmap;
	// Each frame is one fifth of the sheet width.
	this.width2 = balloonBitmap.getWidth() / 5f;// anim.gif contains 5 different ballons
	this.height2 = balloonBitmap.getHeight()/1;
	// The dimension is taken as a percentage, e.g. 200 px gives scale 2; below 1 it is clamped to
	// 1.
	this.scale = gameView2.getContext().getResources()
			.getDimensionPixelSize(R.dimen.scale) / 100;
	if (scale < 1)
		scale = 1;
	Random rnd = new Random();
	// The view must be wider than one frame, or nextInt throws IllegalArgumentException.
	posX2 = rnd.nextInt(gameView.getWidth() - (int) width2);
	posY2 = gameView.getHeight();
	// With scale 1, dx is -5..4 px and dy is -9..-5 px per frame, so balloons always move up.
	dx = rnd.nextInt(10 * scale) - 5 * scale;
	dy = (rnd.nextInt(5 * scale) + 5 * scale) * -1;
}

public int pxToDp(int px){
    px = (int) (px / gameView2.getResources().getDisplayMetrics().density + 0.5f);   
    return px;
}

public void draw(Canvas canvas) {
	if (delay2 <= System.currentTimeMillis() - startTime2) {
		update();
		// Select appropriate part of for drawing using Rects
		int srcX2 = Math.round(frame * width2);
		int srcY2 = 0 * height2;
		// adding 20dp as a padding to center to top of the icon align to
		// top of the bitmap image
		int padding2 = (int) (20 * gameView2.getResources().getDisplayMetrics().density + 0.5f);
		int offcenterIcon = 9; // offset between the middle of balloon to icon
		srcRect2.set(srcX2, srcY2, Math.round(srcX2 + width2), srcY2
				+ height2);
		// The destination Rect defines the part of the canvas the selected
		// part of the sprite will be drawn on
		dstRect2.set(posX2, posY2,
				Math.round(posX2 + scale * width2), posY2
						+ scale * height2);
		// Generate dimension of icon ballon
		iconSrcRect2.set(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
		iconDstRect2.set(
				posX2 + ((int) (width2 / 2) - iconBitmap.getWidth() / 2 + offcenterIcon),
				posY2 + (padding2+offcenterIcon),
				posX2 + scale * ((int) ((width2 + iconBitmap.getWidth()) / 2) - offcenterIcon), posY2
						+ scale * (padding2 + iconBitmap.getHeight()-offcenterIcon));
		canvas.drawBitmap(balloonBitmap, srcRect2, dstRect2, null);
		canvas.drawBitmap(iconBitmap, null, iconDstRect2, null);
	}

}
public boolean contains(float x, float y) {
	return (x >posX2  && x < posX2 + scale * width2 && y >  posY2 && y < posY2 + scale * height2);
}

protected void update() {
	// Reverses dx before the next step would cross either side edge.
	if (posX2 > gameView2.getWidth() - scale * width2 - dx || posX2 + dx < 0) {
		dx = -dx;
	}
	posX2 = posX2 + dx;
	// Once fully above the top, the balloon re-enters from the bottom with a new upward speed.
	if (posY2 <= -(scale * height2)) {
		posY2 = gameView2.getHeight();
		Random rnd = new Random();
		dy = (rnd.nextInt(5 * scale) + 5 * scale) * -1;
	}
	posY2 = posY2 + dy;
	// Cycles frame through 0..4.
	frame = ++frame % 5; // anim contains five frames for one balloon
}

public void setDelay(int duration) {
	this.delay2 = duration;
}
public Bitmap getBitmap() {
	return this.balloonBitmap;
}
}
