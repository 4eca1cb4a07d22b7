/*
 * Keeps a countdown timer (play modes 1 and 2) or a score goal (mode 3) in static fields and draws
 * it as a bar each frame. InitTime must run first to set the time budget or score range. Main then
 * runs once per frame: TimePrice drains banked bonus time, TimeRun works out the remaining
 * fraction, and the draw and warning helpers read it. Pause lasts one frame only: setTimePause
 * sets a flag that Main clears at its end, so it must be called again before each paused frame.
 */
package com.evritor.jewelsstarblast.Function;

import com.rabbit.gbd.Gbd;
import com.evritor.jewelsstarblast.CCGameRenderer;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCTBL;
import com.evritor.jewelsstarblast.Maze.CCJewelsMAP;
import com.evritor.jewelsstarblast.Maze.CCMineMAP;

public class CCProgressBar
{
	public static final int HH 				= 60 * 60 * 1000;	//小时;
	public static final int MM 				= 60 * 1000;	//分钟;
	public static final int SS 				= 1000;			//秒;
	private static final int TIME_SPD			= 5;
	//----------------------------------------------
	public static final int MINE_X			= 160;
	public static final int MINE_Y			= 490;
	public static final int MINEBAR_X		= 73;
	public static final int MINEBAR_Y		= 460;
	public static final int STAGE_X			= 70;
	public static final int STAGE_Y			= 458;
	public static final int MINECX 			= 160;
	public static final int STAGECX			= 160;
	//----------------------------------------------
	private static final int MINE_LR_WIDTH 	= 10;
	private static final int MINE_LEN		= 227;
	private static final int STAGE_LR_WIDTH	= 8;
	private static final int STAGE_LEN		= 235;
	
	//----------------------------------------------
	private static final int STAGE_A_SUN		= 300000;
	/**
	 * Stage budget shrinks by this much per stage, e.g. world 1, stage 10: 300000 - 800*10 =
	 * 292000 ms.
	 */
	private static final int STAGE_A_SETOFF	= 40 * 5 * 4;
	private static final int STAGE_B_SUN		= 270000;
	private static final int STAGE_B_SETOFF	= 35 * 5 * 4;
	private static final int STAGE_C_SUN		= 240000;
	private static final int STAGE_C_SETOFF	= 30 * 5 * 4;
	private static final int STAGE_D_SUN		= 240000;
	private static final int STAGE_D_SETOFF	= 30 * 5 * 4;
	
	private static final int MINE_SUN		= 120 * 1000;
	private static final int MINE_SPEED		= 5000 / 15;
	private static final int STAGE_SPEED	= 5000;
	
	//----------------------------------------------
	private static float m_Percent;
	private static long m_CurSysTime;
	private static long m_StartTime;
	private static long m_PreTime;
	private static long m_RunTime;
	private static long m_LastTime;
	private static long m_UsedTime;
	private static long m_TimePrise;
	private static long m_TimeSum;
	private static long m_TimeWarning;
	private static int  m_Waring_Red;
	private static int  m_Waring_White;
	private static boolean m_IsPause;
	//----------------------------------------------
	private static int m_Score_Tar;
	private static int m_Score_Cur;
	private static int m_Score_Beg;
	private static int m_Score_End;
	/**
	 * Mode 3 goal multiplier, indexed by stage; stages 10 and above share the last entry.
	 */
	private static float ClassicStageScoreRate[]={2.0f, 1.9f, 1.8f, 1.7f, 1.6f, 1.5f, 1.4f, 1.3f, 1.3f, 1.3f, 1.3f};
	

//----------------------------------------------------------------------------------------------
	public static void InitTime(){
		m_Waring_Red			= 0;
		m_Waring_White			= 0;
		m_TimeWarning			= 0;
		m_RunTime				= 0;
		
		switch( CCGlobal.g_PlayMode )
		{
		case 1:
			switch( CCGlobal.g_SelWord )
			{
				case 1:	m_TimeSum = STAGE_A_SUN - STAGE_A_SETOFF * CCGlobal.g_GameStage;		break;
				case 2:	m_TimeSum = STAGE_B_SUN - STAGE_B_SETOFF * CCGlobal.g_GameStage;		break;
				case 3:	m_TimeSum = STAGE_C_SUN - STAGE_C_SETOFF * CCGlobal.g_GameStage;		break;
				case 4:	m_TimeSum = STAGE_D_SUN - STAGE_D_SETOFF * CCGlobal.g_GameStage;		break;
			}
			setTimeMax();
			break;
		case 2:
			m_TimeSum = MINE_SUN;
			setTimeMax();
			break;
		case 3:
			{
				float Rate=ClassicStageScoreRate[10];
				if(CCGlobal.g_GameStage<10)
				{
					Rate=ClassicStageScoreRate[CCGlobal.g_GameStage];
				}
				m_Score_Beg= CCGlobal.g_GameScore;
				m_Score_End= (int)(m_Score_Beg*Rate) ;
				if(m_Score_End<5000)
				{
					m_Score_End=5000;
				}
				m_Score_Cur=0;
				m_Score_Tar=0;
			}
			break;
		}
	}

	/**
	 * Puts the start a full budget in the past, so the remaining time computes to exactly zero and
	 * stays there.
	 */
	private static void setTimeMin() {
		m_TimePrise = 0;
		m_StartTime = System.currentTimeMillis() - m_TimeSum;
		m_PreTime = System.currentTimeMillis();
	}
	/**
	 * Re-anchors the start at now, which makes the remaining time equal the full budget; any
	 * banked bonus is dropped.
	 */
	private static void setTimeMax() {
		m_TimePrise = 0;
		m_StartTime = System.currentTimeMillis();
		m_PreTime = System.currentTimeMillis();
	}

public static void Main(){ 
	switch( CCGlobal.g_PlayMode )
	{
		case 1:
			// In mode 1 this state freezes the timer and hides the bar; mode 2 still draws while
			// only the clock stops.
			if( CCGlobal.g_CurState == 10 ){ return; }
			TimePrice();
			TimeRun();
			Progress_Stage();
			TimeWaring_Stage();
			break;
		case 2:
			if( CCGlobal.g_CurState != 10 )
			{
				TimePrice();
				TimeRun();
			}
			Progress_Mine();
			TimeWaring_Mine();
			break;
		case 3:
			Progress_Classic();
			break;
	}
	WaringPrompt();
	m_IsPause = false;
}

//----------------------------------------------------------------------------------------------
	private static void TimeRun(){
		getCurSysTime();
		TimePause();
		m_UsedTime =  m_CurSysTime - m_StartTime;
		m_LastTime = m_TimeSum - m_UsedTime;
		m_Percent = (float)m_LastTime / m_TimeSum;
		if( m_Percent < 0 ){ m_Percent = 0; m_LastTime = 0; setTimeMin(); }
		if( m_Percent > 1 ){ m_Percent = 1; setTimeMax(); }
		// Game over needs all of: an empty bar, no pause this frame, state 6, and in mode 2
		// getisMinePull being false.
		if( m_Percent == 0 )
		if( !m_IsPause )
		if( CCGlobal.g_CurState == 6 ){
			if(		 CCGlobal.g_PlayMode != 2
				||	(CCGlobal.g_PlayMode == 2 && !CCMineMAP.getisMinePull()) )
			{
				CCJewelsMAP.setIsOver(true);			//游戏结束;
			}
		}
	}

	private static void getCurSysTime(){ m_CurSysTime = System.currentTimeMillis(); }
	public static long getRunTime(){ return m_RunTime; }
	
	/**
	 * Unpaused frames add to the run time. Paused frames push the start forward by the gap
	 * instead, so paused time never uses up the budget. m_PreTime advances either way, so each gap
	 * is counted once.
	 */
	private static void TimePause(){		//暂停时间处理;
		if( !m_IsPause ){
			m_RunTime += m_CurSysTime - m_PreTime;
			m_PreTime = m_CurSysTime;
		}else{
			m_StartTime += m_CurSysTime - m_PreTime;
			m_PreTime = m_CurSysTime;
		}
	}
	public static void setTimePause(){ m_IsPause = true; }
	
	/**
	 * Banked bonus is added back gradually. Each frame the start moves forward by the step
	 * CCPUB.getDeltaTime_H gives for the mode's speed, and the bonus shrinks by the same step.
	 */
	private static void TimePrice(){		//时间加速处理;
		if( CCGlobal.g_CurState 	== 6 
		&&	m_TimePrise != 0 ){
			switch( CCGlobal.g_PlayMode )
			{
				case 1:
					m_TimePrise -= CCPUB.getDeltaTime_H(STAGE_SPEED);
					m_StartTime += CCPUB.getDeltaTime_H(STAGE_SPEED);
					
					// Blinks the white highlight on frames where g_RunTime % 16 is 9 to 15.
					if( CCGlobal.g_RunTime % 16 > 8 ){
							m_Waring_White = 1;
					}
					break;
				case 2:
					m_TimePrise -= CCPUB.getDeltaTime_H(MINE_SPEED);
					m_StartTime += CCPUB.getDeltaTime_H(MINE_SPEED);
					break;
			}
			// The part of the last step past the end of the bonus is taken back, so the start moves
			// by exactly what was drained.
			if( m_TimePrise < 0 ){ m_StartTime += m_TimePrise; m_TimePrise = 0; }
		}
	}
	
	/**
	 * Banks a 36th of the budget, e.g. 120000 / 12 / 3 = 3333 ms with integer division.
	 */
	public static void PriceTimeSubmit(){
		m_TimePrise += m_TimeSum / 12 / 3;
	}
	
	/**
	 * Takes seconds. In mode 2 m_UsedTime briefly holds the remaining time. The budget becomes
	 * remaining plus bonus, with a floor of MINE_SUN, and the start is re-anchored so the
	 * remaining time is unchanged. With 100000 remaining and 30 s banked, the budget becomes
	 * 130000 and the bar drops to about 0.77. TimePrice then drains the bonus back to full.
	 */
	public static void PriceSubmit_SS(int mm){
		m_TimePrise += mm * SS;
		if( CCGlobal.g_PlayMode == 2 ){
			m_CurSysTime = System.currentTimeMillis();
			m_PreTime = m_CurSysTime;
			
			m_UsedTime = m_TimeSum - (m_CurSysTime - m_StartTime);
			m_TimeSum = m_TimeSum + m_StartTime + m_TimePrise - m_CurSysTime;
			if( m_TimeSum < MINE_SUN ) { m_TimeSum = MINE_SUN; }
			m_StartTime = m_CurSysTime - m_TimeSum + m_UsedTime;
		}
	}

	/**
	 * Warns only with no bonus pending and 26–29 or 0–9 whole seconds left; 27500 ms gives 27,
	 * which warns.
	 */
	public static boolean IsTimeWaring(){
		boolean val = false;
		if( m_TimePrise == 0 ){
			int ss = (int)(m_LastTime / SS);
			if( (ss < 30 && ss > 25) || ss < 10 ){ val = true; }
		}
		return val;
	}
	
	public static float getTimeLastPercent(){ return m_Percent; }
	
	public static int GetTimeRating(){		//打分
		return m_Percent < 0.3 ? 1 : (m_Percent < 0.6 ? 2 : 3 );
	}
	
//----------------------------------------------------------------------------------------------
	public static void onSysResume(){//真实时间流逝处理(当系统被压入后台,再弹起时);
		m_IsPause = true;
		getCurSysTime();
		TimePause();
		m_IsPause = false;
	}

//----------------------------------------------------------------------------------------------
	private static void TimeWaring_Sound(){		//时间警告声音播放
		int ss = (int)(m_LastTime / SS);
		if( ss >= 10 ){
			m_TimeWarning = m_TimeWarning + CCPUB.getDeltaTime_H(1);
			if( m_TimeWarning > 24 ){ m_TimeWarning = 0;
				CCMedia.PlaySound(CCMedia.SFX_TIMEWARNING);
			}
		}
	}
	
	/**
	 * Each highlight flag lasts one frame: it is drawn once, then counted back to zero.
	 */
	private static void WaringPrompt(){
		//高亮提示
		if( m_Waring_Red		!= 0 ){ m_Waring_Red--;
			Gbd.canvas.writeSprite(293, STAGE_X, STAGE_Y, 5);
		}
		if( m_Waring_White	!= 0 ){	m_Waring_White--;
			Gbd.canvas.writeSprite(268, STAGE_X, STAGE_Y, 5);
		}
	}

	
//----------------------------------------------------------------------------------------------
	private static void Progress_Stage(){
		Gbd.canvas.writeSprite(292, STAGE_X-40, STAGE_Y, 5);
		Gbd.canvas.writeSprite(267, STAGE_X, STAGE_Y, 5);
		ProgressBar_Show(m_Percent);
	}

	//----------------------------------------------------------------------
	private static void ProgressBar_Show(float Percent){
		int Len_L,Len_M,Len_R;
		int Len_S = (int)(STAGE_LEN * Percent);
		if( Len_S >= STAGE_LR_WIDTH*2 ){
			Len_L = Len_R = STAGE_LR_WIDTH;
			Len_M = Len_S - Len_L*2;
		}else{
			Len_L = Len_S / 2;
			Len_M = 0;
			Len_R = Len_S - Len_L;
		}
		CCPUB.ShowBar_H(Len_L,						STAGE_X,				STAGE_Y, CCTBL.StageBarTBL_L, 5);
		CCPUB.ShowBar_H(Len_M,						STAGE_X + Len_L,		STAGE_Y, CCTBL.StageBarTBL_M, 5);
		CCPUB.ShowBar_H(Len_R,						STAGE_X + Len_L + Len_M,STAGE_Y, CCTBL.StageBarTBL_R, 5);
	}
	
	//时间警告
	private static void TimeWaring_Stage(){
		if( CCGlobal.g_CurState == 6 ){
			if( IsTimeWaring() ){
				if( CCGlobal.g_RunTime % 16 > 8 )	 m_Waring_Red = 1;
				TimeWaring_Sound();
			}
		}
	}

//----------------------------------------------------------------------------------------------
	//时间进度条显示处理
	private static void Progress_Mine(){
		TimeShow_Num(m_LastTime, 15, MINE_Y-20, 4);
		TimeShow_Bar();
	}

	/**
	 * Draws mm:ss with two digits each; minutes wrap modulo 100. 125000 ms shows 02:05.
	 */
	public static void TimeShow_Num(long TimeRun, int X, int Y, 
									int SPD){	//时间显示 分秒;
		int mm = (int)(TimeRun / MM);	TimeRun = TimeRun - mm * MM;
		int ss = (int)(TimeRun / SS);
		Gbd.canvas.writeSprite(CCTBL.MineTimeTBL[(mm / 10) % 10],	X + 0,	Y, SPD);
		Gbd.canvas.writeSprite(CCTBL.MineTimeTBL[mm % 10],			X + 10,	Y, SPD);
		Gbd.canvas.writeSprite(652,									X + 17,	Y, SPD);
		Gbd.canvas.writeSprite(CCTBL.MineTimeTBL[(ss / 10) % 10],	X + 22,	Y, SPD);
		Gbd.canvas.writeSprite(CCTBL.MineTimeTBL[ss % 10],			X + 32,	Y, SPD);
	}

	private static void TimeShow_Bar(){
		int X = MINEBAR_X, Y = MINEBAR_Y;
		int Len_L, Len_M, Len_R;
		int Len_S = (int)(MINE_LEN * m_Percent);
		if( Len_S >= MINE_LR_WIDTH * 2 ){
			Len_L = Len_R = MINE_LR_WIDTH;
			Len_M = Len_S - Len_L * 2;
		}else{
			Len_L = Len_S / 2;
			Len_M = 0;
			Len_R = Len_S - Len_L;
		}
		CCPUB.ShowBar_H(Len_L,				X,							Y,	CCTBL.MineBarTBL_L, 5);
		CCPUB.ShowBar_H(Len_M,				X + Len_L,					Y,	CCTBL.MineBarTBL_M, 5);
		CCPUB.ShowBar_H(Len_R,				X + Len_L + Len_M,			Y,	CCTBL.MineBarTBL_R, 5);
	}

	private static void TimeWaring_Mine(){		//时间警告高亮闪烁提示;
		if( CCGlobal.g_CurState == 6 ){
			if( IsTimeWaring() ){
				if( CCGlobal.g_RunTime % 16 > 8 ) Gbd.canvas.writeSprite(129*4+2, MINE_X, MINE_Y, 5);
				TimeWaring_Sound();
			}
		}
	}

//----------------------------------------------------------------------------------------------
	private static void Progress_Classic(){
		Gbd.canvas.writeSprite(659, 35, 464, 5);
		Gbd.canvas.writeSprite(267, STAGE_X, STAGE_Y, 5);
		// The shown score eases toward the target at the rate CCPUB.getCountSpeed gives. Progress
		// is points gained over points needed, e.g. 1500 / (5000 - 2000) = 0.5.
		m_Score_Cur		+=   CCPUB.getCountSpeed(0, m_Score_Tar-m_Score_Cur);	//分数平缓归愈
		m_Percent=(float)m_Score_Cur/(m_Score_End-m_Score_Beg);
		if(m_Percent<0)m_Percent=0f;
		if(m_Percent>1)m_Percent=1f;
		// The m_IsPass check makes this pass message send only once.
		if(CCJewelsMAP.m_IsPass==false&&!m_IsPause&&m_Percent==1&&CCGlobal.g_CurState == 6){    //过关
			CCJewelsMAP.setIsPass(true);
			CCGameRenderer.cMSG.SendMessage(40, 62, 0);
		}
		ProgressBar_Show(m_Percent);
	}
	
	/**
	 * Raises the score target that the bar eases toward and flashes the white highlight for one
	 * frame.
	 */
	public static void PriceScoreSubmit(int Score){
		m_Score_Tar += Score;
		m_Waring_White = 1;
	}
	
	public static void MakeScoreStar(int x, int y, int Score){			//进度条分数增加
		if( CCGlobal.g_PlayMode == 3 )
			CCGameRenderer.cMSG.SendMessage(40, 59, Score, 0, x, y);
	}
}
