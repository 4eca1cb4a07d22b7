/*
 * Runs the standard stage scene of the jewel game. Touch events are stored via CCTouch under this
 * object's lock and read back under the same lock at the start of each onUpdate frame. The frame
 * then steps the CCGlobal.g_CurState machine, draws the score map, info and progress bar, and
 * handles buttons and the back key. Finally Exit carries out any pending mode change after a fade
 * to black. The stage number and selected world in CCGlobal choose the background and the best
 * score, and button choices move between stages and into help, results or the rate prompt.
 */
package com.evritor.jewelsstarblast.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.utils.CCTimer;
import com.evritor.jewelsstarblast.CCGameRenderer;
import com.evritor.jewelsstarblast.CCObject;
import com.evritor.jewelsstarblast.Text;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCSave;
import com.evritor.jewelsstarblast.Event.CCNodeObj;
import com.evritor.jewelsstarblast.Function.CCAd;
import com.evritor.jewelsstarblast.Function.CCBTN;
import com.evritor.jewelsstarblast.Function.CCInfo;
import com.evritor.jewelsstarblast.Function.CCMSG;
import com.evritor.jewelsstarblast.Function.CCMedia;
import com.evritor.jewelsstarblast.Function.CCOver;
import com.evritor.jewelsstarblast.Function.CCPUB;
import com.evritor.jewelsstarblast.Function.CCProgressBar;
import com.evritor.jewelsstarblast.Function.CCRate;
import com.evritor.jewelsstarblast.Function.CCResult;
import com.evritor.jewelsstarblast.Function.CCTouch;
import com.evritor.jewelsstarblast.Maze.CCJewelsMAP;
import com.evritor.jewelsstarblast.Maze.CCScrMAP;

public class CCRun_Stage implements CCObject{
	// scene background per world, chosen by stage / 25 % 4
	private static final String WordASCRTBL[][] = {
		{ Text.SCENE_A1_SCR, Text.SCENE_A2_SCR, Text.SCENE_A3_SCR,
				Text.SCENE_A4_SCR },
		{ Text.SCENE_B1_SCR, Text.SCENE_B2_SCR, Text.SCENE_B3_SCR,
				Text.SCENE_B4_SCR },
		{ Text.SCENE_C1_SCR, Text.SCENE_A3_SCR, Text.SCENE_C3_SCR,
				Text.SCENE_B3_SCR },
		{ Text.SCENE_A3_SCR, Text.SCENE_B3_SCR, Text.SCENE_C3_SCR,
				Text.SCENE_B3_SCR } };	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN ){
			int sx = (int)event.getX();
			int sy = (int)event.getY();
			synchronized (this) {
				CCTouch.TouchDown_W(sx, sy);
			}
		}else if(event.getAction() == MotionEvent.ACTION_MOVE ){
			int sx = (int)event.getX();
			int sy = (int)event.getY();
			synchronized (this) {
				CCTouch.TouchMove_W(sx, sy);
			}
		}else if(event.getAction() == MotionEvent.ACTION_UP ){
			int sx = (int)event.getX();
			int sy = (int)event.getY();
			synchronized (this) {
				CCTouch.TouchUp_W(sx, sy);
			}
			
		}
		return false;
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			
			return false;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return false;
		case KeyEvent.KEYCODE_POWER:
			return false;
		// The back key is consumed and only flagged; KeyBackFun acts on it inside Main.
		case KeyEvent.KEYCODE_BACK:
			CCTouch.KeyBack(true);
			return true;
		case KeyEvent.KEYCODE_HOME:
			return false;
		case KeyEvent.KEYCODE_MENU:
			return false;
		}
		return false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent e) {
		return false;
	}
	
	@Override
	public void onUpdate(float deltatime) {
		Main();
	}
	
	/**
	 * Stage 0 sends the scene to help mode 11 and returns false, while any other stage fades in
	 * and returns true. State 1 is set first, so the scene's first frame resets the round.
	 */
	public boolean Init(){
		CCGlobal.g_CurMode = CCGlobal.g_NexMode;
		CCGlobal.g_isonPause = false;
		CCGlobal.g_isonResume = false;
		CCPUB.setGameState(1);
		CCTouch.InitTouch();
		CCNodeObj.InitNode();
		boolean Result = true;
		if (CCGlobal.g_GameStage != 0) {
			ViewOpen();
		} else {
			// the first stage shows the help scene instead
			CCHelp.setEnterMode(4, CCHelp.BTN_START);
			CCGameRenderer.cMain.setMode(11);
			Result = false;
		}
		return Result;
	}
	/**
	 * Keeps g_CurState so an interrupted round continues; only touch and the pause flags are
	 * reset.
	 */
	public void Resume(){
		CCGlobal.g_CurMode = CCGlobal.g_NexMode;
		CCGlobal.g_isonPause = false;
		CCGlobal.g_isonResume = false;
		CCTouch.InitTouch();
		ViewOpen();
	}
	private void InitAgain(){
		CCGlobal.g_RunTime = 0;
		CCGlobal.g_CurScore = 0;
		CCGlobal.g_GameScore = 0;
		// The best score is read for the current stage, so it follows stage changes made by
		// buttons 17 and 105 on the next reset.
		CCGlobal.g_BestScore = CCSave.getBestScores(CCGlobal.g_GameStage);
	}
	
	/**
	 * While g_NexMode differs, the fade-out starts once, because g_ViewExec 2 blocks a restart.
	 * The mode switches only after g_IsViewDark shows the fade ended.
	 */
	private void Exit(){
		if (CCGlobal.g_CurMode != CCGlobal.g_NexMode) {
			if (CCGlobal.g_ViewExec != 2) {
				ViewDark();
			}
			if (CCGlobal.g_IsViewDark) {
				CCGameRenderer.cMain.setMode(CCGlobal.g_NexMode);
			}
		}
	}
	
	private void ViewOpen() {
		int ScrIdx;
		// Example: stage 60 gives 60 / 25 = 2, then 2 % 4 = 2, the third background; stage 110
		// gives 4 % 4 = 0, wrapping back to the first.
		ScrIdx = CCGlobal.g_GameStage / 25 % 4;
		switch (CCGlobal.g_SelWord) {
		case 1:
			Gbd.canvas.loadText(WordASCRTBL[0][ScrIdx], 0, 0);
			break;
		case 2:
			Gbd.canvas.loadText(WordASCRTBL[1][ScrIdx], 0, 0);
			break;
		case 3:
			Gbd.canvas.loadText(WordASCRTBL[2][ScrIdx], 0, 0);
			break;
		// World 4 uses one fixed background, and any other value loads none but still fades in.
		case 4:
			Gbd.canvas.loadText(Text.SCENE_C3_SCR, 0, 0);
			break;
		default:
			break;
		}
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f); // 淡入
		CCGlobal.g_ViewExec = 1;
	}
	
	private void ViewDark() {
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);// 淡出到黑屏
		CCGlobal.g_ViewExec = 2;
	}
	
	private void Main(){
		synchronized(this){
			CCTouch.ReadTouch();
		}
		
		CCPUB.RunTime();
		// State 1 resets the round and waits in 5 with the timer paused, 2 rebuilds the board and
		// runs, 6 steps the board and score maps, 9 pauses, 10 shows results, 11 shows game over
		// with the ad open, and 13 shows the rate prompt.
		switch (CCGlobal.g_CurState) {
		case 1:
			CCGameRenderer.cAdView.setAdClose();
			CCNodeObj.InitNode();
			InitAgain();
			CCJewelsMAP.Init();
			CCProgressBar.InitTime();
			CCPUB.setGameState(5);
			break;
		case 2:
			CCGameRenderer.cAdView.setAdClose();
			CCNodeObj.InitNode();
			CCJewelsMAP.InitMapAgain();
			CCPUB.setGameState(6);
			break;
		case 5:
			CCProgressBar.setTimePause();
			break;
		case 6:
			CCGameRenderer.cAdView.setAdClose();
			CCJewelsMAP.Main();// 主程序
			CCScrMAP.Main();
			break;
		case 9:
			CCGameRenderer.cAdView.setAdOpen();
			CCProgressBar.setTimePause();
			// A zero delta time keeps timed logic from advancing during the pause.
			CCTimer.setDeltaTime(0.0f);
			CCPUB.setPauseSCR();
			break;
		case 10:
			CCGameRenderer.cAdView.setAdClose();
			CCResult.Main();
			break;
		case 11:
			CCGameRenderer.cAdView.setAdOpen();
			CCOver.Main();
			break;
		case 13:
			CCRate.RateFun();
			break;
		default:
			break;
		}
		
		CCScrMAP.ShowSCRMap();// 场景地图视图
		CCInfo.Main();// 信息视图
		CCProgressBar.Main();// 进度条
		
		BTNMain();// 显示控制
		BTNSel();// 控制选择
		CCAd.Ad();
		
		CCMedia.MediaContrl();
		CCPUB.SceneDashCtrl();// 闪屏控制
		CCPUB.showPauseSCR();// 显示暂停状态
		CCNodeObj.ExecNode();
		CCMSG.MsgLoop();
		KeyBackFun();
		SystemResponse();
		Test();
		Exit();
	}
	
	private void Test(){
		
	}
	
	/**
	 * A system pause becomes pause state 9 only while running. Clearing both flags every frame
	 * means each request is handled once.
	 */
	private void SystemResponse() {
		if (CCGlobal.g_isonPause) {
			if (CCGlobal.g_CurState == 6) {
				CCPUB.setGameState(9);
			}
		}
		CCGlobal.g_isonPause = false;
		CCGlobal.g_isonResume = false;
		
	}
	
	/**
	 * Turns back into the button id BTNSel handles for the state: running gives pause 100, pause
	 * gives resume 101, results and game over give menu 6, and the rate prompt gives 202.
	 */
	private void KeyBackFun() {
		if (CCTouch.getKeyBack()) {
			switch (CCGlobal.g_CurState) {
			case 6:
				CCBTN.ExecBTN(100);
				break;
			case 9:
				CCBTN.ExecBTN(101);
				break;
			case 10:
				CCBTN.ExecBTN(6);
				break;
			case 11:
				CCBTN.ExecBTN(6);
				break;
			case 13:
				CCBTN.ExecBTN(202);
				break;
			default:
				break;
			}

		}
	}
	
	private void BTNMain(){
		// The visible flag is true only in running state 6, so the pause button shows only then.
		if (CCGlobal.g_CurState == 6) {// 运行状态显示暂停按钮
			CCBTN.BTNFun(100, 12, 13, 293, 16, 3, true);
		} else {// 不显示暂停按钮
			CCBTN.BTNFun(100, 12, 13, 293, 16, 3, false);
		}
		switch (CCGlobal.g_CurState) {
		case 9:
			Gbd.canvas.writeSprite(14, 160, 120, 0x06);
			CCBTN.BTNFun(101, 15, 11, 160, 180, 0x06, true);        //btn play   
            CCBTN.BTNFun(102, 16, 11, 160, 245, 0x06, true); //btn again   
            CCBTN.BTNFun(6, 17, 11, 160, 310, 0x06, true);       //btn menu    	
            CCPUB.MusicBTN(240, 375, 0x06, true);
            CCPUB.SoundBTN(160, 375, 0x06, true);
            CCBTN.BTNFun(5, 3, 0x06, 80, 375, 0x06, true);           //help            
            break;
            
		default:
			break;
		}
	}
	
	private void BTNSel() {
		CCBTN.BTNRun();
		switch (CCBTN.m_ExecBTN) {
		case 5:
			CCHelp.setEnterMode(4, CCHelp.BTN_BACK);
			CCPUB.setGameMode(11);
			break;
		// Play resumes in state 6 whichever state was current.
		case 101:
			if (CCGlobal.g_CurState == 10) {
				CCPUB.setGameState(6);
			}
			CCPUB.setGameState(6);
			break;
		case 6:
			CCPUB.setGameMode(10);
			break;
		case 8:
			CCPUB.setMusicStatus();
			break;
		case 7:
			CCPUB.setSoundStatus();
			break;
		
		case 102:
			CCPUB.setGameState(1);
			break;
		case 100:
			if (CCGlobal.g_CurState == 6) {
				CCPUB.setGameState(9);
			}
			break;
		
		// 201 saves RATE_RATE before CCPUB.Rate, 203 saves RATE_NOSHOW, and 202 saves nothing; all
		// three then go to results state 10.
		case 201: {
			CCSave.UpDataRateFlag(CCSave.RATE_RATE);// 回写评论状态
			CCSave.UpdataData();
			CCPUB.Rate();// // 转向评论
			CCPUB.setGameState(10);// 转向结果目录
		}
			break;
		case 202:{
			CCPUB.setGameState(10);// 转向结果目录
		}
		break;
		case 203:{
			CCSave.UpDataRateFlag(CCSave.RATE_NOSHOW);		// 评论时间推迟
			CCSave.UpdataData();
			CCPUB.setGameState(10);	// 转向结果目录
		}
			break;
			
		// Advances and clamps to the world's last index, then restarts in state 1. With a maximum
		// of 30, stage 29 would become 30 and is held at 29.
		case 17: {
			int MaxStage = CCSave.getWorldLevelMax(CCGlobal.g_SelWord) - 1;

			CCGlobal.g_GameStage += 1;
			if (CCGlobal.g_GameStage >= MaxStage) {
				CCGlobal.g_GameStage = MaxStage;
			}
			CCPUB.setGameState(1);
		}
			break;
		// With a maximum of 30, going from 28 to 29 switches to mode 13, while any lower new stage
		// restarts the round at state 1.
		case 105:
			// last stage of the world leaves the scene
			if (++CCGlobal.g_GameStage == CCSave.getWorldLevelMax(CCGlobal.g_SelWord) - 1) {
				CCPUB.setGameMode(13);
				break;
			}
			CCPUB.setGameState(1);
			break;
		default:
			break;
		}
		// Resetting the id makes each press act in one frame only.
		CCBTN.m_ExecBTN = -1;
	}
}
