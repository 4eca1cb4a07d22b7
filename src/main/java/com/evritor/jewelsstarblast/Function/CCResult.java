/*
 * Shows the end-of-round result screen for three play modes chosen by CCGlobal.g_PlayMode: mode 1
 * counts up the score and awards stars, mode 2 summarises depth and score, and mode 3 lists a
 * top-ten table. Init records the round's results through CCSave once, and Main is then called
 * every frame to advance and draw the screen. The stage and classic screens share static slide
 * offsets, a tick counter and a state value, and SetState resets the counter and state together.
 * The stage screen walks RESULT_MOVE, RESULT_COUNT, RESULT_RATE and RESULT_MENU in that order, and
 * its buttons respond only once TouchFlag is set at the end.
 */
package com.evritor.jewelsstarblast.Function;

import com.MoreGames.API.CCHomeAds;
import com.rabbit.gbd.Gbd;
import com.evritor.jewelsstarblast.CCGameRenderer;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCSave;
import com.evritor.jewelsstarblast.Data.CCTBL;
import com.evritor.jewelsstarblast.Maze.CCMineMAP;

public class CCResult 
{
	public CCResult()
	{
		super();
	}
	
	/************************************************************************************************/	
	
	private static final int RESULT_COUNT = 0x02;
	private static final int RESULT_RATE = 0x03;
	private static final int RESULT_MENU = 0x04;
	/**
	 * These are values for ResultState; the stage screen passes through them in the order MOVE,
	 * COUNT, RATE, MENU, which is not their numeric order.
	 */
	private static final int RESULT_MOVE = 0x01;

	/**
	 * The star slots at x 80, 160 and 240 match the three stars ShowStar_Stage draws at SetOff_X -
	 * 80, + 0 and + 80 once SetOff_X reaches 160.
	 */
	private static final int RateStarPos_X[] = {80, 160, 240};
	private static final int RateStarPos_Y = 310;

	private static int ResultState;
	private static boolean TouchFlag;
	/**
	 * SetOff_X is the panel's horizontal slide position, moving from -80 to 160; SetOff_Y is the
	 * buttons' vertical offset, moving from 100 to 0.
	 */
	private static int SetOff_X, SetOff_Y;
	private static int RunTime;
	private static int CountTime;
	private static int RateNum;

	private static int BestScore;
	private static int LastScore;
	private static int TimeBonus;
	private static int YourScore;
	private static int TotalScore;
	private static int Rating;
	
	private static int BestDepth;
	private static int YourDepth;

	/**
	 * Only play modes 1 to 3 are handled, and any other value leaves the screen state untouched.
	 * Each branch stores that mode's result before CCSave.UpdataData runs.
	 */
	public static void Init()
	{
		switch (CCGlobal.g_PlayMode)
		{
		case 1:
			Stage_Init();
			CCSave.UpdataData();
			break;
		case 2:
			Mine_Init();
			CCSave.UpdataData();
			break;
		case 3:
			Classic_Init();
			CCSave.UpdataData();
			break;
		}
	}
	/**
	 * Main must follow Init for the same mode, because each branch reads the state that its mode's
	 * Init set up.
	 */
	public static void Main()
	{
		switch (CCGlobal.g_PlayMode)
		{
		case 1:
			Stage_Main();
			break;
		case 2:
			Mine_Main();
			break;
		case 3:
			Classic_Main();
			break;
		}
	}

	/************************************************************************************************/
	
	/*** Stage Result ***/
	
	public static void Stage_Init()
	{
		RateNum = 0;

		SetState(RESULT_MOVE);
		SetOff_X = -80;
		SetOff_Y = 100;
		TouchFlag = false;
		
		BestScore = CCGlobal.g_BestScore;
		// The remaining-time value is scaled by 100000, so a value of 0.25 gives a bonus of 25000.
		TimeBonus = (int)(CCProgressBar.getTimeLastPercent() * 100000);
		
		CCInfo.CountScoreB();
		YourScore = CCGlobal.g_GameScore;
		
		TotalScore = 0;
		LastScore = TimeBonus + YourScore;
		// Rating is the number of whole multiples of a per-world divisor. With the default divisor
		// of 31500, a LastScore of 70000 gives 2, anything under 31500 gives 0 and is raised to 1,
		// and 94500 or more is capped at 3.
		switch (CCGlobal.g_SelWord)
		{
		case 0x02:
			Rating = LastScore / 28500;
			break;
		case 0x03:
			Rating = LastScore / 25500;
			break;
		case 0x04:
			Rating = LastScore / 24000;
			break;
		default:
			Rating = LastScore / 31500;
			break;
		}
		// The upper clamp also keeps RateNum within the three entries of RateStarPos_X, since
		// RateNum is used as an index into it.
		if (Rating > 3)
		{
			Rating = 3;
		}
		if (Rating < 1)
		{
			Rating = 1;
		}
		// Saves the full score now, because the count animation later drains TimeBonus and
		// YourScore to zero.
		CCSave.UpDataStageInfo(CCGlobal.g_GameStage, LastScore, Rating);
		
		CCHomeAds.showHomeAdsInGame();	
		CCGameRenderer.showInterstialAdInGame();			
	}
	public static void Stage_Main()
	{
		CCPUB.setPauseSCR();

		switch (ResultState)
		{
		case RESULT_MOVE:
			MoveCtrl_Stage();
			break;
		case RESULT_COUNT:
			CountCtrl_Stage();
			break;
		case RESULT_RATE:
			Rate_Stage();
			break;
		case RESULT_MENU:
			MenuCtrl_Stage();
			ShowMenu_Stage();	
			break;
		}
		// Stars, title and scores are drawn every frame in every state, after the state step, so
		// they use this frame's offsets.
		ShowStar_Stage();
		ShowTital_Stage();
		ShowScore_Stage();
	}

	private static void SetState(int State)
	{
		RunTime = 0;
		ResultState = State;
	}
	private static void MoveCtrl_Stage()
	{
		// CCPUB.getOffset moves SetOff_X toward 160, and the state advances only when it lands
		// exactly on 160.
		SetOff_X += CCPUB.getOffset(SetOff_X, 160, CCPUB.getDeltaTime_H(0x10));
		if (SetOff_X == 160)
		{
			SetState(RESULT_COUNT);
		}
	}
	private static void CountCtrl_Stage()
	{
		int Score;

		// The first 64 ticks are a pause before counting starts.
		if (RunTime < 64)
		{
			RunTime += CCPUB.getDeltaTime_H(0x01);
		}
		else
		{
			// Each tick moves a share of the time bonus, then a share of the score, into
			// TotalScore. Clamping each share to what remains keeps both from going negative, so
			// the two remainders plus TotalScore always equal LastScore.
			Score = CCPUB.getCountSpeed(0, TimeBonus);
			if (Score > TimeBonus) Score = TimeBonus;
			TotalScore += Score;
			TimeBonus -= Score;

			Score = CCPUB.getCountSpeed(0, YourScore);
			if (Score > YourScore) Score = YourScore;
			TotalScore += Score;
			YourScore -= Score;

			// Any touch this frame finishes the count at once by moving both remainders into
			// TotalScore.
			if (CCTouch.getTouchDownCount() != 0)
			{
				TotalScore += TimeBonus;
				TimeBonus = 0;
				TotalScore += YourScore;
				YourScore = 0;
			}

			if (TimeBonus != 0 || YourScore != 0)
			{
				// The count sound plays once every four ticks of CountTime while anything is left
				// to count.
				CountTime += CCPUB.getDeltaTime_H(0x01);
				if (CountTime > 3)
				{
					CountTime = 0;
					CCMedia.PlaySound(CCMedia.SFX_COUNT);
				}
			}

			if (TimeBonus == 0 && YourScore == 0)
			{
				// RunTime is already 64 here, so the stars start after a further 48 ticks.
				if (RunTime < 64 + 96 / 2)
				{
					RunTime += CCPUB.getDeltaTime_H(0x01);
				}
				else
				{
					SetState(RESULT_RATE);
				}
			}
		}
	}
	private static void Rate_Stage()
	{
		// A new star is sent each time RunTime passes 0x20, which is 33 ticks, until RateNum
		// reaches Rating; RateNum then picks the slot for the next star.
		if (RateNum < Rating)
		{
			RunTime += CCPUB.getDeltaTime_H(0x01);
			if (RunTime > 0x20)
			{
				RunTime = 0;
				CCGameRenderer.cMSG.SendMessage(40, 56, 0, 0, RateStarPos_X[RateNum], RateStarPos_Y);
				RateNum++;
			}
		}
		else
		{
			// RunTime was reset to zero at the last star, so the menu follows 64 ticks after it.
			if (RunTime < 64)
			{
				RunTime += CCPUB.getDeltaTime_H(0x01);
			}
			else
			{
				SetState(RESULT_MENU);
			}
		}
	}
	private static void MenuCtrl_Stage()
	{
		// The buttons slide up from 100 to 0, and TouchFlag enables them only once they have fully
		// arrived.
		SetOff_Y += CCPUB.getOffset(SetOff_Y, 0, CCPUB.getDeltaTime_H(0x08));
		if (SetOff_Y == 0)
		{
			TouchFlag = true;
		}
	}

	private static void ShowTital_Stage()
	{
		// The title moves opposite to the panel, from x 400 to x 160, so the two meet at the
		// centre.
		Gbd.canvas.writeSprite(374, 320 - SetOff_X, 80, 6);
	}
	private static void ShowScore_Stage()
	{
		Gbd.canvas.writeSprite(381, SetOff_X - 60, 145, 6);
		Gbd.canvas.writeSprite(382, SetOff_X - 60, 180, 6);
		Gbd.canvas.writeSprite(383, SetOff_X - 60, 215, 6);
		Gbd.canvas.writeSprite(380, SetOff_X - 60, 250, 6);
		// Labels sit 60 pixels left of SetOff_X and numbers 20 pixels right of it. TimeBonus and
		// YourScore show their draining remainders, so those rows count down while TotalScore
		// counts up.
		CCPUB.ShowNum(BestScore, SetOff_X + 20, 145, 12, 0x01, 0x01, CCTBL.BestScoreTBL, 6);
		CCPUB.ShowNum(TimeBonus, SetOff_X + 20, 180, 12, 0x01, 0x01, CCTBL.BestScoreTBL, 6);
		CCPUB.ShowNum(YourScore, SetOff_X + 20, 215, 12, 0x01, 0x01, CCTBL.BestScoreTBL, 6);
		CCPUB.ShowNum(TotalScore, SetOff_X + 30, 250, 16, 0x01, 0x01, CCTBL.YourNumBTBL, 6);
	}
	private static void ShowStar_Stage()
	{
		Gbd.canvas.writeSprite(378, SetOff_X - 80, RateStarPos_Y, 6);
		Gbd.canvas.writeSprite(378, SetOff_X + 0, RateStarPos_Y, 6);
		Gbd.canvas.writeSprite(378, SetOff_X + 80, RateStarPos_Y, 6);
	}
	private static void ShowMenu_Stage()
	{
		CCBTN.BTNFun(0x69, 375, 23, 160, SetOff_Y + 375, 6, TouchFlag);
		CCBTN.BTNFun(102, 376, 23, 80, SetOff_Y + 430, 6, TouchFlag);
		CCBTN.BTNFun(6, 377, 23, 240, SetOff_Y + 430, 6, TouchFlag);
	}

	/************************************************************************************************/

	/*** Mine Result ***/
	
	private static void Mine_Init()
	{
		// Mode 2 has no state machine: Mine_Main slides the panel every frame and enables its
		// buttons at once.
		SetOff_X = -80;
		BestScore = CCSave.g_MineBestScore;
		YourScore = CCGlobal.g_CurScore;
		
		BestDepth = CCSave.g_MineBestDepth;
		YourDepth = CCMineMAP.getMineDepth();
		// Best values are captured before UpDataMineInfo is called, so anything it changes in the
		// saved records does not alter what this screen shows.
		CCSave.UpDataMineInfo(YourScore, YourDepth);
	}
	private static void Mine_Main()
	{
		CCPUB.setPauseSCR();

		Gbd.canvas.writeSprite(388, 160, 80, 6);

		SetOff_X += CCPUB.getOffset(SetOff_X, 160, CCPUB.getDeltaTime_H(0x10));
		TouchFlag = true;
		
		Gbd.canvas.writeSprite(384, SetOff_X - 70, 144, 6);
		Gbd.canvas.writeSprite(385, SetOff_X - 70, 176, 6);
		Gbd.canvas.writeSprite(386, SetOff_X - 70, 208, 6);
		Gbd.canvas.writeSprite(380, SetOff_X - 70, 290, 6);
		
		// Numbers slide in from the right at 320 - SetOff_X + 40 while labels slide in from the
		// left. ShowNum's return value, plus 14, places the sprite drawn after each depth number.
		CCPUB.ShowNum(BestScore, 320 - SetOff_X + 40, 144, 12, 0x01, 0x05, CCTBL.BestScoreTBL, 6);
		int tempBestDepth =	CCPUB.ShowNum(BestDepth, 320 - SetOff_X + 40, 176, 12, 0x01, 0x05, CCTBL.BestScoreTBL, 6);
		int tempYourDepth = CCPUB.ShowNum(YourDepth, 320 - SetOff_X + 40, 208, 12, 0x01, 0x05, CCTBL.CurScoreTBL, 6);
		
		CCPUB.ShowNum(YourScore, 320 - SetOff_X + 50, 290, 16, 0x01, 0x05, CCTBL.YourNumBTBL, 6);
		
		Gbd.canvas.writeSprite(648, tempBestDepth + 14, 176, 6);
		Gbd.canvas.writeSprite(647, tempYourDepth + 14, 208, 6);		
		
		Gbd.canvas.writeSprite(387, SetOff_X - 70, 240, 6);
		CCProgressBar.TimeShow_Num(CCProgressBar.getRunTime(), 320 - SetOff_X + 30, 240, 6);		
		
		CCBTN.BTNFun(6, 377, 23, 80, 380, 6, TouchFlag);
		CCBTN.BTNFun(102, 376, 23, 240, 380, 6, TouchFlag);
	}
	
	/*** Classic Result ***/
	
	private static void Classic_Init()
	{
		SetState(RESULT_MOVE);
		SetOff_X = -80;
		SetOff_Y = 100;
		TouchFlag = false;
		
		BestScore = CCGlobal.g_BestScore;
		YourScore = CCGlobal.g_GameScore;
				
		CCSave.UpDataClassicInfo(YourScore);
	}
	private static void Classic_Main()
	{
		CCPUB.setPauseSCR();

		Gbd.canvas.writeSprite(660, 160, 80, 6);

		// Classic has no count or rating step: after sliding in, it goes straight to the menu
		// state.
		switch (ResultState)
		{
		case RESULT_MOVE:
			MoveCtrl_Classic();
			break;
		case RESULT_MENU:
			MenuCtrl_Classic();
			ShowMenu_Classic();	
			break;
		}
		ShowScore_Classic();
	}
	
	private static void MoveCtrl_Classic()
	{
		SetOff_X += CCPUB.getOffset(SetOff_X, 160, CCPUB.getDeltaTime_H(0x10));
		if (SetOff_X == 160)
		{
			SetState(RESULT_MENU);
		}
	}
	private static void MenuCtrl_Classic()
	{
		SetOff_Y += CCPUB.getOffset(SetOff_Y, 0, CCPUB.getDeltaTime_H(0x08));
		if (SetOff_Y == 0)
		{
			TouchFlag = true;
		}
	}
	private static void ShowMenu_Classic()
	{
		CCBTN.BTNFun(102, 376, 23, 240, SetOff_Y + 420, 6, TouchFlag);
		CCBTN.BTNFun(6, 377, 23, 80, SetOff_Y + 420, 6, TouchFlag);
	}
	private static void ShowScore_Classic()
	{
		// Ranks 1 to 10 are drawn 20 pixels apart starting at y 140, so rank 10 sits at y 320.
		for (int i = 0; i < 10; i++)
		{
			// The entry equal to the current score blinks
			if (CCSave.g_ClassicBestScore[i] != YourScore || CCGlobal.g_RunTime % 32 >= 8)
			{
				Gbd.canvas.writeSprite(671, SetOff_X - 100, i * 20 + 140, 6);
				CCPUB.ShowNum(i + 1, SetOff_X - 80, i * 20 + 140, 12, 1, 1, CCTBL.ClassicNumBTBL, 6);
				CCPUB.ShowNum(CCSave.g_ClassicBestScore[i], SetOff_X + 40, i * 20 + 140, 12, 1, 1, CCTBL.BestScoreTBL, 6);
			}
		}
		Gbd.canvas.writeSprite(380, SetOff_X - 60, 360, 6);
		CCPUB.ShowNum(YourScore, SetOff_X + 30, 360, 16, 1, 1, CCTBL.YourNumBTBL, 6);
	}

	/************************************************************************************************/

}
