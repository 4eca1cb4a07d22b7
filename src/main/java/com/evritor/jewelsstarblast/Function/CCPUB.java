package com.evritor.jewelsstarblast.Function;

import android.content.Intent;
import android.net.Uri;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.math.MathUtils;
import com.rabbit.gbd.utils.CCTimer;
import com.evritor.jewelsstarblast.CCGameRenderer;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCSave;

/**
 * Shared helpers: frame-rate scaling, movement, scene state, touch, number and bar drawing, the
 * sound toggles and the store links.
 */
public class CCPUB {

	/**
	 * Distance to scroll this frame. It follows the finger while one is down and carries on, slowing
	 * to 0, after it lifts.
	 */
	public static int MoveInc;

	private static final int CLICK_AREA = 10;
	private static final int DASH_TIME = 16;

	private static boolean m_Touching;
	private static boolean m_Dragged;
	private static int m_TouchPre;
	private static int m_Down_X, m_Down_Y;
	private static int m_DashTime;

	public static int Random(int Max) {
		if (Max <= 0) return 0;
		return MathUtils.random.nextInt(Max);
	}

	// ---------------------------------------------------------------------------
	// Frame-rate scaling, to 60 frames a second
	// ---------------------------------------------------------------------------
	/**
	 * Rounded and never 0 for a value that is not 0, so counters such as the button flash still run
	 * down in a frame whose delta is 0 (the pause).
	 */
	public static int getDeltaTime_H(int Val) {
		int Ret = (int) Math.round((double) Val * CCTimer.getDeltaTime() * 60);
		return Ret != 0 ? Ret : Integer.signum(Val);
	}

	public static float getDeltaTime_H(float Val) {
		return Val * CCTimer.getDeltaTime() * 60;
	}

	/**
	 * The step from Cur toward Tar, at most Speed, landing exactly on Tar.
	 */
	public static int getOffset(int Cur, double Tar, int Speed) {
		int Diff = (int) (Tar - Cur);
		if (Math.abs(Diff) <= Speed) return Diff;
		return Diff > 0 ? Speed : -Speed;
	}

	public static float getOffset(float Cur, double Tar, float Speed) {
		float Diff = (float) (Tar - Cur);
		if (Math.abs(Diff) <= Speed) return Diff;
		return Diff > 0 ? Speed : -Speed;
	}

	/**
	 * One step of a count from Cur up to Tar: a sixth of what is left, at least 1.
	 */
	public static int getCountSpeed(int Cur, int Tar) {
		int Diff = Tar - Cur;
		int Step = Diff / 6;
		if (Step == 0) Step = Integer.signum(Diff);
		return Step;
	}

	public static void RunTime() {
		CCGlobal.g_RunTime += getDeltaTime_H(1);
	}

	// ---------------------------------------------------------------------------
	// Scene state
	// ---------------------------------------------------------------------------
	public static void setGameMode(int Mode) {
		CCGlobal.g_NexMode = Mode;
	}

	public static void setGameState(int State) {
		CCGlobal.g_CurState = State;
		switch (State) {
			case 5:  // LEVEL banner, which moves on to 6
				CCGameRenderer.cMSG.SendMessage(40, 61, 0);
				break;
			case 10:
				CCResult.Init();
				break;
			case 11:
				CCOver.Init();
				break;
			case 14: // GO banner, which moves on to 6
				CCGameRenderer.cMSG.SendMessage(40, 69, 0);
				break;
		}
	}

	public static void setPauseSCR() {
		CCGlobal.g_IsPauseScr = true;
	}

	public static void showPauseSCR() {
		if (CCGlobal.g_IsPauseScr) {
			Gbd.canvas.writeSprite(9, 160, 240, 5);
		}
		CCGlobal.g_IsPauseScr = false;
	}

	public static void setSceneDash() {
		if (CCSave.g_ShakeStatus) m_DashTime = DASH_TIME;
	}

	public static void SceneDashCtrl() {
		if (m_DashTime > 0) {
			m_DashTime -= getDeltaTime_H(1);
			CCGlobal.g_SceneDash_X = Random(7) - 3;
			CCGlobal.g_SceneDash_Y = Random(7) - 3;
		} else {
			CCGlobal.g_SceneDash_X = 0;
			CCGlobal.g_SceneDash_Y = 0;
		}
	}

	// ---------------------------------------------------------------------------
	// Touch
	// ---------------------------------------------------------------------------
	private static boolean chkTouchArea(int Act, int X, int Y, int Touch_X, int Touch_Y) {
		return Touch_X >= X + Gbd.canvas.getXHitL(Act) && Touch_X <= X + Gbd.canvas.getXHitR(Act)
				&& Touch_Y >= Y + Gbd.canvas.getYHitU(Act) && Touch_Y <= Y + Gbd.canvas.getYHitD(Act);
	}

	public static boolean CHKTouchDown(int Act, int X, int Y) {
		for (int i = 0; i < CCTouch.getTouchDownCount(); i++) {
			if (CCTouch.chkTouchDown(i)
					&& chkTouchArea(Act, X, Y, CCTouch.getTouchDown_X(i), CCTouch.getTouchDown_Y(i)))
				return true;
		}
		return false;
	}

	public static boolean CHKTouchUp(int Act, int X, int Y) {
		for (int i = 0; i < CCTouch.getTouchUpCount(); i++) {
			if (CCTouch.chkTouchUp(i)
					&& chkTouchArea(Act, X, Y, CCTouch.getTouchUp_X(i), CCTouch.getTouchUp_Y(i)))
				return true;
		}
		return false;
	}

	public static boolean m_IsTouch() {
		return m_Touching;
	}

	public static void InitTouchMove() {
		MoveInc = 0;
		m_Touching = false;
	}

	public static void CHKTouchMove_X() {
		CHKTouchMove(true);
	}

	public static void CHKTouchMove_Y() {
		CHKTouchMove(false);
	}

	/**
	 * Reads this frame's touches along one axis into MoveInc, and notes how far the finger went
	 * from where it came down, for IsClick.
	 */
	private static void CHKTouchMove(boolean AxisX) {
		int Move = 0;
		boolean Active = false;

		for (int i = 0; i < CCTouch.getTouchDownCount(); i++) {
			if (!CCTouch.chkTouchDown(i)) continue;
			m_Down_X = CCTouch.getTouchDown_X(i);
			m_Down_Y = CCTouch.getTouchDown_Y(i);
			m_TouchPre = AxisX ? m_Down_X : m_Down_Y;
			m_Touching = true;
			m_Dragged = false;
			Active = true;
		}
		for (int i = 0; i < CCTouch.getTouchMoveCount(); i++) {
			if (!CCTouch.chkTouchMove(i) || !m_Touching) continue;
			int X = CCTouch.getTouchMove_X(i);
			int Y = CCTouch.getTouchMove_Y(i);
			Move += m_TouchPre - (AxisX ? X : Y);
			m_TouchPre = AxisX ? X : Y;
			if (!chkClickArea(X, Y, m_Down_X, m_Down_Y)) m_Dragged = true;
			Active = true;
		}
		for (int i = 0; i < CCTouch.getTouchUpCount(); i++) {
			if (!CCTouch.chkTouchUp(i) || !m_Touching) continue;
			Move += m_TouchPre - (AxisX ? CCTouch.getTouchUp_X(i) : CCTouch.getTouchUp_Y(i));
			m_Touching = false;
			Active = true;
		}

		if (Active || m_Touching) {
			MoveInc = Move;
		} else {
			MoveInc = MoveInc * 9 / 10;
		}
	}

	public static int getMoveArea() {
		return MoveInc;
	}

	private static boolean chkClickArea(int X, int Y, int Down_X, int Down_Y) {
		return Math.abs(X - Down_X) <= CLICK_AREA && Math.abs(Y - Down_Y) <= CLICK_AREA;
	}

	/**
	 * A touch up this frame, with the finger kept within a few pixels of where it came down.
	 */
	public static boolean IsClick() {
		int Down_X = m_Down_X, Down_Y = m_Down_Y;
		boolean Dragged = m_Dragged;

		for (int i = 0; i < CCTouch.getTouchDownCount(); i++) {
			if (!CCTouch.chkTouchDown(i)) continue;
			Down_X = CCTouch.getTouchDown_X(i);
			Down_Y = CCTouch.getTouchDown_Y(i);
			Dragged = false;
		}
		for (int i = 0; i < CCTouch.getTouchMoveCount(); i++) {
			if (CCTouch.chkTouchMove(i)
					&& !chkClickArea(CCTouch.getTouchMove_X(i), CCTouch.getTouchMove_Y(i), Down_X, Down_Y))
				Dragged = true;
		}
		for (int i = 0; i < CCTouch.getTouchUpCount(); i++) {
			if (CCTouch.chkTouchUp(i) && !Dragged
					&& chkClickArea(CCTouch.getTouchUp_X(i), CCTouch.getTouchUp_Y(i), Down_X, Down_Y))
				return true;
		}
		return false;
	}

	// ---------------------------------------------------------------------------
	// Numbers and bars
	// ---------------------------------------------------------------------------
	/**
	 * Draws Num's digits Width apart, padded with zeros to Len. Align 5 centres the number on X,
	 * otherwise the first digit sits at X. Returns the x just past the last digit.
	 */
	public static int ShowNum(int Num, int X, int Y, int Width, int Len, int Align, int[] NumTBL,
			int SPD) {
		return ShowNumScale(Num, X, Y, Width, Len, Align, NumTBL, SPD, 1, 1, -1);
	}

	public static int ShowNumScale(int Num, int X, int Y, int Width, int Len, int Align, int[] NumTBL,
			int SPD, float Alpha, float Scale, int HeadAct) {
		String Digits = String.valueOf(Math.abs(Num));
		while (Digits.length() < Len) Digits = "0" + Digits;

		int XVal = X;
		if (Align == 5) XVal = X - (Digits.length() - 1) * Width / 2;

		Gbd.canvas.writeSprite(HeadAct, XVal - Width, Y, SPD, 1, 1, 1, Alpha, Scale, Scale, 0, false,
				false);
		for (int i = 0; i < Digits.length(); i++) {
			Gbd.canvas.writeSprite(NumTBL[Digits.charAt(i) - '0'], XVal, Y, SPD, 1, 1, 1, Alpha, Scale,
					Scale, 0, false, false);
			XVal += Width;
		}
		return XVal - Width / 2;
	}

	/**
	 * Draws a bar Len px long from X, taking each time the widest piece that still fits. Rows of
	 * TBL are {sprite, width}, widest first, ending at {65535, 65535}.
	 */
	public static void ShowBar_H(int Len, int X, int Y, int[][] TBL, int SPD) {
		for (int i = 0; TBL[i][0] != 65535 && Len > 0; ) {
			if (TBL[i][1] > Len) {
				i++;
				continue;
			}
			Gbd.canvas.writeSprite(TBL[i][0], X, Y, SPD);
			X += TBL[i][1];
			Len -= TBL[i][1];
		}
	}

	// ---------------------------------------------------------------------------
	// Music and sound buttons
	// ---------------------------------------------------------------------------
	public static void MusicBTN(int X, int Y, int SPD, boolean TouchFlag) {
		CCBTN.BTNFun(8, CCSave.g_MusicStatus ? 4 : 5, 6, X, Y, SPD, TouchFlag);
	}

	public static void SoundBTN(int X, int Y, int SPD, boolean TouchFlag) {
		CCBTN.BTNFun(7, CCSave.g_SoundStatus ? 7 : 8, 6, X, Y, SPD, TouchFlag);
	}

	public static void setMusicStatus() {
		CCSave.g_MusicStatus = !CCSave.g_MusicStatus;
		CCMedia.setMediaState();
		CCSave.UpdataData();
	}

	public static void setSoundStatus() {
		CCSave.g_SoundStatus = !CCSave.g_SoundStatus;
		CCMedia.setMediaState();
		CCSave.UpdataData();
	}

	// ---------------------------------------------------------------------------
	// Store pages
	// ---------------------------------------------------------------------------
	public static void Rate() {
		OpenMarket("details?id=" + Gbd.app.getPackageName());
	}

	public static void Rate_DragonGem() {
		OpenMarket("search?q=DragonGem");
	}

	public static void Rate_JewelsLegend() {
		OpenMarket("search?q=JewelsLegend");
	}

	private static void OpenMarket(final String Page) {
		Gbd.app.getHandler().post(new Runnable() {
			public void run() {
				Gbd.app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + Page)));
			}
		});
	}
}
