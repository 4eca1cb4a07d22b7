package com.evritor.jewelsstarblast;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * @intro 该接口是整个工程的类接口 应该类必须继承该类 来达到接收事件并且处理
 */
public interface CCObject
{
	/**
	 * @intro 屏幕触摸事件接口
	 */
	boolean onTouchEvent(MotionEvent event);

	/**
	 * @intro 键盘按下事件接口
	 */
	boolean onKeyDown(int keyCode, KeyEvent event);

	/**
	 * @intro  键盘松开事件接口
	 */
	boolean onKeyUp(int keyCode, KeyEvent event);
	
	/**
	 * The per-update hook; the only method here not tied to a touch or key event.
	 */
	void onUpdate(float deltatime);

}
