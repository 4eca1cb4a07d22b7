/*
 * Handles all messages queued on CCGameRenderer.cMSG, then empties the queue. Only window id 40 is
 * handled. Each message code plays a sound, starts an effect through mNodeEff[0], changes scores
 * or saves progress. The cursor fields give the effect position, while wParam and the time field
 * carry extra values such as score amounts.
 */
package com.evritor.jewelsstarblast.Function;

import com.evritor.jewelsstarblast.CCGameRenderer;
import com.evritor.jewelsstarblast.C_MSG;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCSave;
import com.evritor.jewelsstarblast.Event.CCNodeEff;
import com.evritor.jewelsstarblast.Event.CCNodeObj;

public class CCMSG {

	// 接收其他物件回傳訊息
	public static void MsgLoop() {
		int hWnd, message, wParam, MSG_Count;
		long lParam;
		int cX, cY;

		MSG_Count = CCGameRenderer.cMSG.GetMessageQueueLength();
		// The length is read again after each message, so messages added during handling are
		// processed in this same call before the queue is cleared.
		for (int i = 0; i < MSG_Count; i++, MSG_Count = CCGameRenderer.cMSG
				.GetMessageQueueLength()) {
			C_MSG Msg = CCGameRenderer.cMSG.GetMessageQueue(i);
			hWnd = Msg.GetMsgHWnd();
			message = Msg.GetMsgMessage();
			wParam = Msg.GetwParam();
			// The time field serves as a second integer argument and is cast to int when passed
			// on.
			lParam = Msg.GetMsgTime();
			cX = Msg.GetCursorX();
			cY = Msg.GetCursorY();
			switch (hWnd) {
				case 40:
					switch (message) {
						case 44:
							CCMedia.PlaySound(CCMedia.SFX_BOMB);
							CCPUB.setSceneDash();
							// Every effect starts through pool entry 0; CreatNodeEff decides which
							// node it uses.
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_BOMB, cX, cY, 0, 0);
							break;
						case 45:
							CCMedia.PlaySound(CCMedia.SFX_BLITZ);
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_BLITZ, cX, cY, 0, 0);
							break;
						case 46:
							CCMedia.PlaySound(CCMedia.SFX_ELEC);
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_BLITZ_H, cX, cY, wParam,
									(int) lParam);
							break;
						case 47:
							CCMedia.PlaySound(CCMedia.SFX_ELEC);
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_BLITZ_V, cX, cY, wParam,
									(int) lParam);
							break;
						case 48:
							CCMedia.PlaySound(CCMedia.SFX_BLITZ);
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_BLITZ_R, cX, cY, 0, 0);
							break;
						case 49:
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_LOCK, cX, cY, wParam,
									(int) lParam);
							break;
						case 50:
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_ICE, cX, cY, wParam,
									(int) lParam);
							break;
						case 51:
							// Points count only while g_CurState is 6. They go into the pending
							// score, which CCInfo later rolls into the shown total.
							if (CCGlobal.g_CurState == 6) {
								CCGlobal.g_CurScore += wParam;
								CCProgressBar.MakeScoreStar(cX, cY, wParam);
								CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_SCORE, cX, cY, wParam,
										0);
							}
							break;
						case 52:
							CCMedia.PlaySound(CCMedia.SFX_JEWELSSTAR);
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_JEWELSSTAR_IN, 160, 240, cX, cY);
							break;
						case 53:
							CCMedia.PlaySound(CCMedia.SFX_PASS);
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_JEWELSSTAR_OUT, cX, cY, 0, 0);
							break;
						case 54:
							CCMedia.PlaySound(CCMedia.SFX_NOCLR);
							CCSave.ClassicDisContinue();
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_NOMOREMOVE, 160, 240, cX, cY);
							break;
						case 55:
							CCPUB.setGameState(2);
							break;
						case 56:
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_RATESTAR, cX, cY, 0, 0);
							break;
						case 57:
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_CLRJEWELS, cX, cY, wParam,
									0);
							break;
						case 58:
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_TIMESTAR, cX, cY, 0, 0);
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_TIMESTAR, cX + 12, cY - 12, 0,
									0);
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_TIMESTAR, cX - 12, cY + 12, 0,
									0);
							break;
						case 59:
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_SCORESTAR, cX, cY, wParam,
									0);
							break;
						case 60:
							// No combo bonus in mode 2. Otherwise wParam 3, for example, adds
							// three times COMBO_LV.
							if (CCGlobal.g_PlayMode == 2)
								break;
							if (CCGlobal.g_CurState == 6) {
								CCMedia.PlaySound(CCMedia.SFX_COMBO1);
								CCGlobal.g_CurScore += (CCNodeEff.COMBO_LV * wParam);
								CCProgressBar.MakeScoreStar(cX, cY, wParam * CCNodeEff.COMBO_LV);
								CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_COMBO, cX, cY, wParam,
										0);
							}
							break;
						case 61:
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_LEVEL, -64, 240, 0, 0);
							break;
						case 62:
							CCMedia.PlaySound(CCMedia.SFX_PASS);
							// Saves the next stage number and the full score, counting points
							// still pending display.
							CCSave.g_ClassicLevel = CCGlobal.g_GameStage + 1;
							CCSave.g_ClassicScore = CCGlobal.g_GameScore
									+ CCGlobal.g_CurScore;
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_LEVELUP, -64, 240, 0, 0);
							break;
						case 69:
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_GO, -64, 240, 0, 0);
							break;
						case 63:
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_LAYERCLR, cX, cY, 0, 0);
							break;
						case 64:
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_LAYERCLRB, cX, cY, wParam,
									0);
							break;
						case 65:
							CCMedia.PlaySound(CCMedia.SFX_COMBO2);
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_CLEARED, 160, 320, 0, 0);
							break;
						case 66:
							CCMedia.PlaySound(CCMedia.SFX_JEWELSSTAR);
							// These two bonuses submit 30 and 100 to the progress bar along with
							// their banners.
							CCProgressBar.PriceSubmit_SS(30);
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_25SECBONUS, 160, 320, 0, 0);
							break;
						case 67:
							CCMedia.PlaySound(CCMedia.SFX_JEWELSSTAR);
							CCProgressBar.PriceSubmit_SS(100);
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_75SECBONUS, 160, 320, 0, 0);
							break;
						case 68:
							CCNodeObj.mNodeEff[0].CreatNodeEff(CCNodeEff.T_MINEPRISE, cX, cY, wParam,
									0);
							break;

					}
					break;
			}
		}
		// Clearing after the loop also drops codes that no case handled, so no message is seen
		// twice.
		CCGameRenderer.cMSG.RemoveAllMsgQueue();
	}
}
