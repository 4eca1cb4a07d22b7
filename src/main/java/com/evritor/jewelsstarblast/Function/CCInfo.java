/*
 * Draws the score header for the current play mode. Modes 1 and 3 show level, current and best
 * score, except in state 10. Mode 2 draws the mine panel with depth, current and best score. The
 * shown score rolls up: each ShowCurScore call moves part of the pending g_CurScore into
 * g_GameScore, and CountScoreB moves the rest at once.
 */
package com.evritor.jewelsstarblast.Function;

import com.rabbit.gbd.Gbd;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCSave;
import com.evritor.jewelsstarblast.Data.CCTBL;
import com.evritor.jewelsstarblast.Maze.CCMineMAP;

public class CCInfo {

	private static final int INFO_Y1 = 11;
	private static final int INFO_Y2 = 28;

	public static void Main() {

		switch (CCGlobal.g_PlayMode) {
			case 1:
			case 3:
				if (CCGlobal.g_CurState != 10) {
					ShowLevel();
					ShowCurScore();
					ShowBestScore();
				}
				break;
			case 2: // MineGame
				Gbd.canvas.writeSprite(516, 160, 0, 3);
				Gbd.canvas.writeSprite(649, 56, 22, 4);
				CCPUB.ShowNum(CCMineMAP.getMineDepth(), 28, 22, 12, 1, 5,
						CCTBL.MineDepthTBL, 4);
				CCPUB.ShowNum(CCGlobal.g_CurScore, 120, 23, 12, 1, 5,
						CCTBL.CurScoreTBL, 4);
				CCPUB.ShowNum(CCSave.g_MineBestScore, 217, 22, 12, 1, 5,
						CCTBL.BestScoreTBL, 4);
				Gbd.canvas.writeSprite(546, 160, 348, 4);
				Gbd.canvas.writeSprite(517, 160, 490, 3);
				break;
			default:
				break;
		}
	}

	private static void ShowLevel() {
		Gbd.canvas.writeSprite(263, 30, INFO_Y1, 4);
		// In mode 1, a sprite picked by g_SelWord 1–4 and a label come before the number; other
		// values draw no sprite. Both modes show g_GameStage + 1, so stage 0 reads as level 1.
		if (CCGlobal.g_PlayMode == 1) {
			switch (CCGlobal.g_SelWord) {
				case 1:
					Gbd.canvas.writeSprite(587, 15, 28, 4);
					break;
				case 2:
					Gbd.canvas.writeSprite(588, 15, 28, 4);
					break;
				case 3:
					Gbd.canvas.writeSprite(589, 15, 28, 4);
					break;
				case 4:
					Gbd.canvas.writeSprite(646, 15, 28, 4);
					break;
			}
			Gbd.canvas.writeSprite(651, 27, 28, 4);
			CCPUB.ShowNum(CCGlobal.g_GameStage + 1, 39, 28, 12, 2, 1,
					CCTBL.LevelANumTBL, 4);
		}
		if (CCGlobal.g_PlayMode == 3)
			CCPUB.ShowNum(CCGlobal.g_GameStage + 1, 27, 28, 12, 2, 1,
					CCTBL.LevelANumTBL, 4);
	}

	private static void ShowCurScore() {
		CountScoreA();
		Gbd.canvas.writeSprite(264, 120, INFO_Y1, 4);
		CCPUB.ShowNum(CCGlobal.g_GameScore, 120, INFO_Y2, 12, 1, 5,
				CCTBL.CurScoreTBL, 4);
	}

	private static void CountScoreA() {
		int Score;
		// getCountSpeed sets how much moves this frame. The sum of g_GameScore and g_CurScore
		// stays the same, so no points are lost while the count rolls up.
		Score = CCPUB.getCountSpeed(0, CCGlobal.g_CurScore);
		CCGlobal.g_GameScore += Score;
		CCGlobal.g_CurScore -= Score;
	}

	public static void CountScoreB() {
		CCGlobal.g_GameScore += CCGlobal.g_CurScore;
		CCGlobal.g_CurScore = 0;
	}

	private static void ShowBestScore() {
		Gbd.canvas.writeSprite(265, 216, INFO_Y1, 4);
		CCPUB.ShowNum(CCGlobal.g_BestScore, 216, INFO_Y2, 10, 1, 5,
				CCTBL.BestScoreTBL, 4);
	}
}
