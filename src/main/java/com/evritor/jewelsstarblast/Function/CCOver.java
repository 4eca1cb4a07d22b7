/*
 * Shows the end-of-stage panel, in play mode 1 only. Init is called once: it parks the buttons 200
 * pixels off their place, blocks touch and shows ads. Main is called each frame: it slides the
 * buttons in and enables touch once they reach their place. A third button appears when the next
 * stage will open.
 */
package com.evritor.jewelsstarblast.Function;

import com.MoreGames.API.CCHomeAds;
import com.rabbit.gbd.Gbd;
import com.evritor.jewelsstarblast.CCGameRenderer;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCSave;

public class CCOver {
	private static int SetOff_X;
	private static boolean TouchFlag;
	private static boolean m_isSkip;

	public static void Init() {
		if (CCGlobal.g_PlayMode == 1) {
			// Starts 200 pixels out, so opposite buttons sit at x=360 and x=-40 and slide in from
			// both sides.
			SetOff_X = -200;
			TouchFlag = false;
			m_isSkip = CCSave.chkStageWillOpen(CCGlobal.g_SelWord, CCGlobal.g_GameStage + 1);
			CCHomeAds.showHomeAdsInGame();
			CCGameRenderer.showInterstialAdInGame();
		}
	}

	public static void Main() {
		if (CCGlobal.g_PlayMode == 1) {
			CCPUB.setPauseSCR();
			Gbd.canvas.writeSprite(388, 160, 146, 6);

			// The step comes from CCPUB.getOffset, given the current offset, the target 0.0 and
			// the frame time.
			SetOff_X += CCPUB.getOffset(SetOff_X, 0.0, CCPUB.getDeltaTime_H(16));
			// Touch turns on only when the offset is exactly 0, so buttons can't be pressed while
			// they are still sliding.
			if (SetOff_X == 0)
				TouchFlag = true;

			if (m_isSkip) {
				CCBTN.BTNFun(102, 376, 23, 160 - SetOff_X, 230, 6, TouchFlag);
				CCBTN.BTNFun(17, 389, 23, 160 + SetOff_X, 290, 6, TouchFlag);
				CCBTN.BTNFun(6, 377, 23, 160 - SetOff_X, 350, 6, TouchFlag);
			} else {
				CCBTN.BTNFun(102, 376, 23, 160 + SetOff_X, 235, 6, TouchFlag);
				CCBTN.BTNFun(6, 377, 23, 160 - SetOff_X, 310, 6, TouchFlag);
			}
		}
	}
}
