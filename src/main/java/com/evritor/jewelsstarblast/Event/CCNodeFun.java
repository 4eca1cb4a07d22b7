/*
 * Hooks a CCNode calls after each update and on touch.
 */
package com.evritor.jewelsstarblast.Event;

import android.view.MotionEvent;

public interface CCNodeFun {
	void onUpdate(float deltatime);

	void onTouchEvent(MotionEvent event);
}
