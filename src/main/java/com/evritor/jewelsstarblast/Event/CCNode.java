/*
 * Animated sprite node driven by two tables: each mNodeDataList row holds X/Y/Z velocity in slots
 * 0–2, acceleration in 3–5, frame period in 6 and frame count in 7, and mFrameList gives the
 * sprite id for each row and frame. A caller picks a row with switchCtrl, and the next onUpdate
 * applies it through switchStatus, then moves the node, steps its frame, runs the attached
 * CCNodeFun and draws it. Positions and velocities are 16.16 fixed point: activation shifts
 * coordinates left 16 and draw shifts them back.
 */
package com.evritor.jewelsstarblast.Event;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.g2d.CCCanvas;
import com.evritor.jewelsstarblast.CCObject;

public class CCNode implements CCObject {

	/* Node Control Status */
	public static final int SwitchCtrl = 0x8000;
	public static final int KeepFrame = 0x4000;
	public static final int KeepInc = 0x2000;
	public static final int KeepAdc = 0x1000;
	public static final int KeepHit = 0x800;

	public boolean mIsVisible;
	public int mNodeType, mStatus, mSpriteId;

	public int mCtrl, mNextCtrl, mFrameMax, mCurFrame, mCurFrameRate;
	public int mFrameRateMax;
	public boolean mIsFrameEnd, mIsAssignOrigin;

	public int mOriginX, mOriginY;
	public int mXVal, mYVal, mZVal, mXInc, mYInc, mZInc, mXAdc, mYAdc, mZAdc;
	public int mXHitL, mXHitR, mYHitU, mYHitD, mZHitF, mZHitB, mDepth;
	public float mScaleX, mScaleY, mRotation;
	public boolean mFlipX, mFlipY;
	public float mRed, mGreen, mBlue, mAlpha;

	public int[][] mFrameList = null;
	public int[][] mNodeDataList = null;
	public CCNodeFun pFun = null;

	public CCNode() {
		init();
	}

	/**
	 * Restores idle defaults: hidden, no motion, no hit box, unit scale and all colour channels at
	 * 1. The tables, pFun and mFrameRateMax are left alone, so a pooled node keeps its tables
	 * between uses.
	 */
	public final void init() {
		this.mIsVisible = false;
		this.mNodeType = 0;
		this.mStatus = 0;
		this.mSpriteId = 0;
		this.mCtrl = 0;
		this.mNextCtrl = 0;
		this.mFrameMax = 0;
		this.mCurFrame = 0;
		this.mCurFrameRate = 0;
		this.mIsAssignOrigin = false;
		this.mOriginX = 0;
		this.mOriginY = 0;
		this.mXVal = 0;
		this.mYVal = 0;
		this.mZVal = 0;
		this.mXInc = 0;
		this.mYInc = 0;
		this.mZInc = 0;
		this.mXAdc = 0;
		this.mYAdc = 0;
		this.mZAdc = 0;
		this.mXHitL = 0;
		this.mXHitR = 0;
		this.mYHitU = 0;
		this.mYHitD = 0;
		this.mZHitF = 0;
		this.mZHitB = 0;
		this.mDepth = 0;
		this.mScaleX = 1.0f;
		this.mScaleY = 1.0f;
		this.mFlipX = false;
		this.mFlipY = false;
		this.mRotation = 0;
		this.mRed = 1.0f;
		this.mGreen = 1.0f;
		this.mBlue = 1.0f;
		this.mAlpha = 1.0f;
		this.mIsFrameEnd = false;
	}

	/**
	 * Returns false if the node is already visible. Otherwise it resets the node and requests a
	 * switch, so the first onUpdate loads row 0 from the tables, which must be set by then. For
	 * example, activation(100, 50, 0) stores mXVal = 6553600, which draw turns back into x 100.
	 */
	public final boolean activation(int x, int y, int z) {
		if (this.mIsVisible) {
			return false;
		}
		init();

		this.mIsVisible = true;
		this.mStatus = SwitchCtrl;
		this.mXVal = (x << 16);
		this.mYVal = (y << 16);
		this.mZVal = (z << 16);
		return true;
	}

	/**
	 * Does nothing unless SwitchCtrl is set. It loads the frame period and count from the new row
	 * and reloads each other part unless its Keep bit is set. With KeepFrame set and KeepHit
	 * clear, the kept frame index must also exist in the new row's frame list.
	 */
	public final void switchStatus() {
		int Status = this.mStatus;

		if ((Status & SwitchCtrl) == 0) {
			return;
		}

		this.mCtrl = this.mNextCtrl;

		if ((Status & KeepInc) == 0) {
			this.mXInc = this.mNodeDataList[this.mCtrl][0];
			this.mYInc = this.mNodeDataList[this.mCtrl][1];
			this.mZInc = this.mNodeDataList[this.mCtrl][2];
		}
		if ((Status & KeepAdc) == 0) {
			this.mXAdc = this.mNodeDataList[this.mCtrl][3];
			this.mYAdc = this.mNodeDataList[this.mCtrl][4];
			this.mZAdc = this.mNodeDataList[this.mCtrl][5];
		}
		this.mFrameRateMax = this.mNodeDataList[this.mCtrl][6];
		this.mFrameMax = this.mNodeDataList[this.mCtrl][7];

		if ((Status & KeepFrame) == 0) {
			this.mCurFrame = 0;
			this.mCurFrameRate = 0;
		}

		if ((Status & KeepHit) == 0) {
			this.mSpriteId = this.mFrameList[this.mCtrl][this.mCurFrame];
			getHitRange();
		}

		// Clears the five control bits, so later updates do not switch again until switchCtrl is
		// called.
		this.mStatus = ~(SwitchCtrl | KeepFrame | KeepInc | KeepAdc | KeepHit);
	}

	/**
	 * Adds deltatime × 65536 to the timer and steps one frame when the timer reaches
	 * mFrameRateMax, keeping the remainder. For example, with a period of 32768 and deltatime 0.5,
	 * every call moves one frame. After the last frame it wraps to 0 and sets mIsFrameEnd for that
	 * one update. At most one frame is stepped per call.
	 */
	public final void Animation(float deltatime) {
		this.mIsFrameEnd = false;

		if ((this.mStatus & KeepFrame) != 0) {
			return;
		}

		this.mCurFrameRate += 65536 * deltatime;
		if (this.mCurFrameRate >= this.mFrameRateMax) {
			this.mCurFrameRate -= this.mFrameRateMax;
			this.mCurFrame++;

			if (this.mCurFrame >= this.mFrameMax) {
				this.mCurFrame = 0;
				this.mIsFrameEnd = true;
			}

			this.mSpriteId = this.mFrameList[this.mCtrl][this.mCurFrame];
			getHitRange();
		}
	}

	/**
	 * Velocity is updated before position, and each float product is truncated back to int by the
	 * compound assignment.
	 */
	public final void updatePosition(float deltatime) {
		if ((this.mStatus & KeepInc) == 0) {
			this.mXInc += this.mXAdc * deltatime;
			this.mYInc += this.mYAdc * deltatime;
			this.mZInc += this.mZAdc * deltatime;
		}

		this.mXVal += this.mXInc * deltatime;
		this.mYVal += this.mYInc * deltatime;
		this.mZVal += this.mZInc * deltatime;
	}

	/**
	 * Swaps left with right when mirrored on X and up with down when mirrored on Y, so the box
	 * follows the flipped sprite. mSpriteId must already be current.
	 */
	public final void getHitRange() {
		CCCanvas canvas = Gbd.canvas;

		if ((this.mStatus & KeepHit) != 0) {
			return;
		}

		if (!this.mFlipX) {
			this.mXHitL = canvas.getXHitL(this.mSpriteId);
		} else {
			this.mXHitL = canvas.getXHitR(this.mSpriteId);
		}
		if (!this.mFlipX) {
			this.mXHitR = canvas.getXHitR(this.mSpriteId);
		} else {
			this.mXHitR = canvas.getXHitL(this.mSpriteId);
		}
		if (!this.mFlipY) {
			this.mYHitU = canvas.getYHitU(this.mSpriteId);
		} else {
			this.mYHitU = canvas.getYHitD(this.mSpriteId);
		}
		if (!this.mFlipY) {
			this.mYHitD = canvas.getYHitD(this.mSpriteId);
		} else {
			this.mYHitD = canvas.getYHitU(this.mSpriteId);
		}

		this.mZHitF = canvas.getZHitF(this.mSpriteId);
		this.mZHitB = canvas.getZHitB(this.mSpriteId);
	}

	public final void draw() {

		if (!this.mIsAssignOrigin) {
			Gbd.canvas.writeSprite(this.mSpriteId, this.mXVal >> 16, this.mYVal
					>> 16, this.mDepth, this.mRed, this.mGreen, this.mBlue,
					this.mAlpha, this.mScaleX, this.mScaleY, this.mRotation,
					this.mFlipX, this.mFlipY);
		} else {
			Gbd.canvas.writeSprite(this.mSpriteId, this.mXVal >> 16,
					this.mYVal >> 16, this.mDepth, this.mOriginX,
					this.mOriginY, this.mRed, this.mGreen, this.mBlue,
					this.mAlpha, this.mScaleX, this.mScaleY, this.mRotation,
					this.mFlipX, this.mFlipY);
		}
	}

	/* Public API */

	public final void switchCtrl(int nextCtrl, int otherFlag) {
		// Only records the request; the change happens at the next onUpdate. otherFlag adds Keep
		// bits, and any earlier pending request is replaced.
		this.mStatus = ~(SwitchCtrl | KeepFrame | KeepInc | KeepAdc | KeepHit);
		this.mStatus |= SwitchCtrl | otherFlag;
		this.mNextCtrl = nextCtrl;
	}

	public final void setVisible(boolean val) {
		this.mIsVisible = val;
	}

	public final void setNodeFun(CCNodeFun fun) {
		this.pFun = fun;
	}

	public final void setFrameList(int[][] FrameData) {
		this.mFrameList = FrameData;
	}

	public final void setNodeDataList(int[][] NodeData) {
		this.mNodeDataList = NodeData;
	}

	public final boolean animationComplete() {
		return this.mIsFrameEnd;
	}

	public final void cleanNode() {
		setVisible(false);
		setNodeFun(null);
	}

	/* Implements CCObject */

	@Override
	public void onUpdate(float deltatime) {

		if (!this.mIsVisible) {
			return;
		}

		// A pending switch is applied before motion and animation use the row. The callback runs
		// after both, and visibility is checked again because the callback may hide the node.
		switchStatus();
		updatePosition(deltatime);
		Animation(deltatime);

		if (this.pFun != null) {

			this.pFun.onUpdate(deltatime);
		}

		if (this.mIsVisible)
			draw();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The event always reports as unconsumed, even when a callback handles it.
		if (this.pFun != null) {
			this.pFun.onTouchEvent(event);
		}

		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
