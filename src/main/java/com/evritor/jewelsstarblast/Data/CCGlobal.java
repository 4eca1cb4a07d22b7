/*
 * Holds the scene, score and view state as static fields that the other classes read and write
 * directly, so each value lives for the whole process and starts at 0 or false.
 */
package com.evritor.jewelsstarblast.Data;

/**
 * The game's shared state.
 */
public class CCGlobal {
	public static int g_BestScore;
	public static int g_CurDepth;
	public static int g_CurMode;
	public static int g_CurScore;
	public static int g_CurState;
	public static int g_GameScore;
	public static int g_GameStage;
	public static int g_NexMode;
	public static int g_PlayMode;
	public static int g_RunTime;
	/**
	 * A frame count, raised by CCPUB.RunTime by one frame-scaled step each call.
	 */
	public static int g_SceneDash_X;
	/**
	 * Set by CCPUB.SceneDashCtrl to a random -3 to 3 while a shake lasts, and back to 0 after it.
	 */
	public static int g_SceneDash_Y;
	public static int g_SelWord;
	public static int g_ViewExec;

	public static boolean g_IsHelp;
	public static boolean g_IsPauseScr;
	public static boolean g_IsSave;
	public static boolean g_IsViewDark;
	public static boolean g_IsViewOpen;
	public static boolean g_isonPause;
	public static boolean g_isonResume;
}
