/*
 * Double-buffers touch and back-key input. Event callbacks record up to ten down, move and up
 * events into write arrays. ReadTouch, called once per frame, snapshots those events and their
 * counts into read arrays and then clears the write side. Game code, such as the result screen's
 * skip check, queries only the snapshot, so events stay stable for the whole frame and each event
 * is seen in one frame only.
 */
package com.evritor.jewelsstarblast.Function;

public class CCTouch 
{
	public CCTouch()
	{
		super();
	}
	
	/************************************************************************************************/
	
	private static final int TOUCHBUF_MAX = 0x0A;
	
	/**
	 * Each write index is the number of events recorded since the last ReadTouch, and each _Count
	 * field holds the count from the last snapshot.
	 */
	private static int TouchDown_WIdx;
	private static int TouchDown_Count;
	private static int TouchMove_WIdx;
	private static int TouchMove_Count;
	private static int TouchUp_WIdx;
	private static int TouchUp_Count;
	private static boolean isKeyBack_W;
	private static boolean isKeyBack_R; 
	
	private static boolean[] TouchDown_W = new boolean[TOUCHBUF_MAX];
	private static int[] TouchDown_WX = new int[TOUCHBUF_MAX];
	private static int[] TouchDown_WY = new int[TOUCHBUF_MAX];

	private static boolean[] TouchMove_W = new boolean[TOUCHBUF_MAX];
	private static int[] TouchMove_WX = new int[TOUCHBUF_MAX];
	private static int[] TouchMove_WY = new int[TOUCHBUF_MAX];

	private static boolean[] TouchUp_W = new boolean[TOUCHBUF_MAX];
	private static int[] TouchUp_WX = new int[TOUCHBUF_MAX];
	private static int[] TouchUp_WY = new int[TOUCHBUF_MAX];

	/**
	 * The read arrays are never cleared, so only indices below the matching count hold this
	 * frame's events; higher indices keep older values.
	 */
	private static boolean[] TouchDown_R = new boolean[TOUCHBUF_MAX];
	private static int[] TouchDown_RX = new int[TOUCHBUF_MAX];
	private static int[] TouchDown_RY = new int[TOUCHBUF_MAX];

	private static boolean[] TouchMove_R = new boolean[TOUCHBUF_MAX];
	private static int[] TouchMove_RX = new int[TOUCHBUF_MAX];
	private static int[] TouchMove_RY = new int[TOUCHBUF_MAX];

	private static boolean[] TouchUp_R = new boolean[TOUCHBUF_MAX];
	private static int[] TouchUp_RX = new int[TOUCHBUF_MAX];
	private static int[] TouchUp_RY = new int[TOUCHBUF_MAX];
	
	/************************************************************************/
	
	public static void InitTouch()
	{
		for (int i = 0; i < TOUCHBUF_MAX; i++)
		{
			TouchDown_W[i] = false;
			TouchDown_WX[i] = 0;
			TouchDown_WY[i] = 0;
			
			TouchMove_W[i] = false;
			TouchMove_WX[i] = 0;
			TouchMove_WY[i] = 0;
			
			TouchUp_W[i] = false;
			TouchUp_WX[i] = 0;
			TouchUp_WY[i] = 0;
		}
		
		TouchDown_WIdx = 0;
		TouchMove_WIdx = 0;
		TouchUp_WIdx = 0;
		
		isKeyBack_W = false;
	}
	
	public static void TouchDown_W(int Touch_X,int Touch_Y)
	{
		// Once the buffer is full, the index is pulled back to 9, so a new event replaces the last
		// one instead of running past the array.
		if(TouchDown_WIdx >= TOUCHBUF_MAX)
		{
			TouchDown_WIdx = (TOUCHBUF_MAX - 1);
		}
		TouchDown_W[TouchDown_WIdx] = true;
		TouchDown_WX[TouchDown_WIdx] = Touch_X;
		TouchDown_WY[TouchDown_WIdx] = Touch_Y;
		
		// After ten events each new one overwrites the last slot, so a count never exceeds 10.
		TouchDown_WIdx++;
	}
	
	public static void TouchMove_W(int Touch_X,int Touch_Y)
	{
		if(TouchMove_WIdx >= TOUCHBUF_MAX)
		{
			TouchMove_WIdx = (TOUCHBUF_MAX - 1);
		}
		TouchMove_W[TouchMove_WIdx] = true;
		TouchMove_WX[TouchMove_WIdx] = Touch_X;
		TouchMove_WY[TouchMove_WIdx] = Touch_Y;
		
		TouchMove_WIdx++;
	}
	
	public static void TouchUp_W(int Touch_X,int Touch_Y)
	{
		if(TouchUp_WIdx >= TOUCHBUF_MAX)
		{
			TouchUp_WIdx = (TOUCHBUF_MAX - 1);
		}
		TouchUp_W[TouchUp_WIdx] = true;
		TouchUp_WX[TouchUp_WIdx] = Touch_X;
		TouchUp_WY[TouchUp_WIdx] = Touch_Y;
		
		TouchUp_WIdx++;
	}
	
	/**
	 * The flag reaches getKeyBack only at the next ReadTouch, which then clears the write-side
	 * flag, so one press is reported for one frame.
	 */
	public static void KeyBack(boolean Flag)
	{
		isKeyBack_W = Flag; 
	}
	
	public static void ReadTouch()
	{	
		// Counts and the back-key flag are taken before InitTouch resets the write side.
		TouchDown_Count = TouchDown_WIdx;
		TouchMove_Count = TouchMove_WIdx;
		TouchUp_Count = TouchUp_WIdx;
		isKeyBack_R = isKeyBack_W;
		
		// Only the recorded entries are copied. With three downs, for example, slots 0 to 2 of the
		// read arrays change and slots 3 to 9 keep their old values.
		System.arraycopy(TouchDown_W, 0x00, TouchDown_R, 0x00, TouchDown_WIdx);
		System.arraycopy(TouchDown_WX, 0x00, TouchDown_RX, 0x00, TouchDown_WIdx);
		System.arraycopy(TouchDown_WY, 0x00, TouchDown_RY, 0x00, TouchDown_WIdx);
		System.arraycopy(TouchMove_W, 0x00, TouchMove_R, 0x00, TouchMove_WIdx);
		System.arraycopy(TouchMove_WX, 0x00, TouchMove_RX, 0x00, TouchMove_WIdx);
		System.arraycopy(TouchMove_WY, 0x00, TouchMove_RY, 0x00, TouchMove_WIdx);
		System.arraycopy(TouchUp_W, 0x00, TouchUp_R, 0x00, TouchUp_WIdx);
		System.arraycopy(TouchUp_WX, 0x00, TouchUp_RX, 0x00, TouchUp_WIdx);
		System.arraycopy(TouchUp_WY, 0x00, TouchUp_RY, 0x00, TouchUp_WIdx);
		
		// Resetting here makes each event visible in exactly one snapshot.
		InitTouch();
	}
	
	/**
	 * This is the number of down events in the last snapshot, from 0 to 10; CCResult treats any
	 * nonzero count as a request to skip its count.
	 */
	public static int getTouchDownCount()
	{
		return TouchDown_Count;
	}
	/**
	 * An Idx outside 0 to 9 throws ArrayIndexOutOfBoundsException, and an Idx at or above
	 * getTouchDownCount() returns data from earlier frames.
	 */
	public static boolean chkTouchDown(int Idx)
	{
		return TouchDown_R[Idx];
	}
	public static int getTouchDown_X(int Idx)
	{
		return TouchDown_RX[Idx];
	}
	public static int getTouchDown_Y(int Idx)
	{
		return TouchDown_RY[Idx];
	}
	public static int getTouchMoveCount()
	{
		return TouchMove_Count;
	}
	public static boolean chkTouchMove(int Idx)
	{
		return TouchMove_R[Idx];
	}
	public static int getTouchMove_X(int Idx)
	{
		return TouchMove_RX[Idx];
	}
	public static int getTouchMove_Y(int Idx)
	{
		return TouchMove_RY[Idx];
	}
	public static int getTouchUpCount()
	{
		return TouchUp_Count;
	}
	public static boolean chkTouchUp(int Idx)
	{
		return TouchUp_R[Idx];
	}
	public static int getTouchUp_X(int Idx)
	{
		return TouchUp_RX[Idx];
	}
	public static int getTouchUp_Y(int Idx)
	{
		return TouchUp_RY[Idx];
	}
	
	public static boolean getKeyBack()
	{
		return isKeyBack_R;
	}
	
	/************************************************************************************************/
}
