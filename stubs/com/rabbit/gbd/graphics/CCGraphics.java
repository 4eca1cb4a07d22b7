package com.rabbit.gbd.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.rabbit.gbd.Gbd;

/**
 * Stand-in for the engine's graphics surface: the game view, which shows the logical screen
 * stretched over itself, and maps view pixels back to that screen.
 */
public class CCGraphics extends View {
	private final int mScreenWidth;
	private final int mScreenHeight;

	public CCGraphics(Context context, int screenWidth, int screenHeight) {
		super(context);
		mScreenWidth = screenWidth;
		mScreenHeight = screenHeight;
	}

	public int getScreenWidth() {
		return mScreenWidth;
	}

	public int getScreenHeight() {
		return mScreenHeight;
	}

	public int convertToScreenX(float x) {
		return getWidth() == 0 ? (int) x : (int) (x * mScreenWidth / getWidth());
	}

	public int convertToScreenY(float y) {
		return getHeight() == 0 ? (int) y : (int) (y * mScreenHeight / getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.scale((float) getWidth() / mScreenWidth, (float) getHeight() / mScreenHeight);
		Gbd.canvas.paint(canvas, mScreenWidth, mScreenHeight);
		canvas.restore();
	}
}
