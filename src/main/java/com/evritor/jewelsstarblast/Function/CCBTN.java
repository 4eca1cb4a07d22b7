/*
 * Button handling: a press starts a short flash, and the pressed button's flag is published in
 * m_ExecBTN when the flash ends. The draw functions render buttons and call ExecBTN on touch.
 * BTNRun must be called every frame to count the flash down.
 */
package com.evritor.jewelsstarblast.Function;

import com.rabbit.gbd.Gbd;

public class CCBTN {

	public static int m_BTNRuntime_Pre = 0, m_BTNRuntime = 0,
			m_BTNFlag = 0, m_ExecBTN = 0;

	public static void InitBTN() {
		m_BTNFlag = -1;
		m_BTNRuntime = 0;
		m_BTNRuntime_Pre = 0;
		m_ExecBTN = -1;
	}

	public static void BTNFun_Lite(int Flag, int Act, int FlashAct, int X,
			int Y, int SPD) {
		Gbd.canvas.writeSprite(Act, X, Y, SPD);
		if ((m_BTNFlag == -1 || m_BTNFlag == Flag) && (m_BTNRuntime % 8 > 4)) {
			Gbd.canvas.writeSprite(FlashAct, X, Y, SPD);
		}
	}

	public static void BTNFun(int BTNFlag, int Act, int FlashAct, int X, int Y,
			int SPD, boolean TouchFlag) {

		Gbd.canvas.writeSprite(Act, X, Y, SPD);

		// The flash shows while the count mod 8 is 5–7, so starting from 16 it blinks at counts
		// 15–13 and 7–5.
		if ((m_BTNFlag == -1 || m_BTNFlag == BTNFlag) && m_BTNRuntime != 0
				&& m_BTNRuntime % 8 > 4) {
			Gbd.canvas.writeSprite(FlashAct, X, Y, SPD + 1);
		}

		if (TouchFlag) {
			// With Act -1, the flash sprite's area is used to test the touch.
			if (CCPUB.CHKTouchDown(Act == -1 ? FlashAct : Act, X, Y))
				ExecBTN(BTNFlag);
		}
	}

	// 圖示 (會快閃)
	public static void IconFun(int BTNFlag, int Act, int FlashAct, int X, int Y,
			int SPD, boolean TouchFlag) {

		Gbd.canvas.writeSprite(Act, X, Y, SPD);

		if ((m_BTNFlag == -1 || m_BTNFlag == BTNFlag) && m_BTNRuntime != 0
				&& m_BTNRuntime % 8 > 4) {
			Gbd.canvas.writeSprite(FlashAct, X, Y, SPD + 1);
		}

		if (CHKTouchValid() && TouchFlag) {
			if (CCPUB.CHKTouchUp(Act == -1 ? FlashAct : Act, X, Y))
				ExecBTN(BTNFlag);
		}
	}

	/**
	 * True only when some touch-up has y strictly between 80 and 420.
	 */
	public static boolean CHKTouchValid() {
		int Touch_Y;

		for (int i = 0; i < CCTouch.getTouchUpCount(); i++) {
			if (CCTouch.chkTouchUp(i)) {
				Touch_Y = CCTouch.getTouchUp_Y(i);
				if (Touch_Y > 80 && Touch_Y < 420)
					return true;
			}
		}
		return false;
	}

	public static void ExecBTN(int Flag) {
		// A press is ignored while another button is flashing.
		if (m_BTNRuntime == 0) {
			m_BTNFlag = Flag;
			CCMedia.PlaySound(CCMedia.SFX_CLICK);
			m_BTNRuntime = 16; // 8*2
		}
	}

	public static void BTNRun() {
		if (m_BTNRuntime != 0) {
			m_BTNRuntime -= CCPUB.getDeltaTime_H(1);
			if (m_BTNRuntime <= 0) {
				m_BTNRuntime = 0;
				// 將執行的BTN資訊傳出再做處理
				m_ExecBTN = m_BTNFlag;
				m_BTNFlag = -1;
			}
		}
	}
}
