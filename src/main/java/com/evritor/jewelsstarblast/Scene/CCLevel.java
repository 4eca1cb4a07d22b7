/*
 * Runs the level-select screen for the world in CCGlobal.g_SelWord. Init reads the level count and
 * saved progress, scrolls the list near the last played stage and sets state 32. Each frame, Main
 * reads buffered touches and runs the state step: 32 slides the rows and back button in, 33
 * handles drag scrolling and row taps, and 34 slides them out and calls setGameMode with
 * m_ExitMode. It then draws the title, rows, scrollbar and star effects. Buttons are registered
 * with CCBTN during the frame, and BTNSel acts on and clears the pressed ID in CCBTN.m_ExecBTN;
 * Exit fades to black and switches scene once a different mode is requested.
 */
package com.evritor.jewelsstarblast.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.evritor.jewelsstarblast.CCGameRenderer;
import com.evritor.jewelsstarblast.CCObject;
import com.evritor.jewelsstarblast.Text;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCSave;
import com.evritor.jewelsstarblast.Event.CCNodeEff;
import com.evritor.jewelsstarblast.Event.CCNodeObj;
import com.evritor.jewelsstarblast.Function.CCAd;
import com.evritor.jewelsstarblast.Function.CCBTN;
import com.evritor.jewelsstarblast.Function.CCMedia;
import com.evritor.jewelsstarblast.Function.CCPUB;
import com.evritor.jewelsstarblast.Function.CCTouch;

public class CCLevel implements CCObject
{
	/**
	 * Row 1 is used when g_SelWord is 4 and row 0 otherwise; the column is the level's parity, so
	 * neighbouring rows alternate sprites.
	 */
	private static final int LevelBoxTBL[][] = 
		{ 	
			{ 19,20 },
			{ 673,674 },
		};	
	/**
	 * Sprite table passed to every ShowNum call in LevelBox, for the level number and both scores.
	 */
	private static final int LevelNumTBL[] = { 25,26,27,28,29,30,31,32,33,34 };
	private int m_LevelMax;
	/**
	 * True only while the back button sits at BACK_ENDY; BTNMain sets it each frame and onKeyDown
	 * reads it.
	 */
	private boolean TouchFlag;
	/**
	 * Horizontal slide offset between LEVEL_BEGX and LEVEL_ENDX; at -350 even rows sit 350 px left
	 * and odd rows 350 px right.
	 */
	private int m_Level_X;
	/**
	 * Vertical scroll offset: 0 puts the first row at LEVEL_Y, it grows more negative as the list
	 * scrolls down, and chkLevel_Y keeps it within -m_Level_YEnd..m_Level_YBeg.
	 */
	private int m_Level_Y;
	private int m_Level_YBeg;
	private int m_Level_YEnd;
	private int m_Back_Y;
	private float m_Newscale;
	private float m_NewCount;
	/**
	 * Frame countdown to the next star effect; it starts at 0, so the first star appears on the
	 * first frame.
	 */
	private int MenuTitalDly;
	/**
	 * Number of unscored stages isOpen has let open in the current pass.
	 */
	private int m_WillOpen;
	/**
	 * Mode handed to setGameMode after the slide-out: 13 from the back button, 4 from a level tap.
	 */
	private int m_ExitMode;
	// DEF //	
	private final int LEVEL_X = 1;
	private final int LEVEL_Y = 85;
	private final int LEVEL_S = 58;
	private final int LEVEL_UY = 27;
	private final int LEVEL_DY = 413;
	private final int LEVEL_SPD = 1;
	private final int LEVEL_BEGX = -350;
	private final int LEVEL_ENDX = 0;
	private final int LEVEL_SPEED = 12;
	private final int BACK_BEGY = 520;
	private final int BACK_ENDY = 450;
	private final int BACK_SPEED = 8;
	private final float SCROLLBAR_Rate = (1.077F);
	private final float SCROLLBAR_LEN = (309.94702f);
	private final float SCROLLBAR_X = (314);
	private final float SCROLLBAR_Y = (85);
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Actions are only recorded in CCTouch here, under the lock on this; Main reads them under
		// the same lock.
		if ( event.getAction() == MotionEvent.ACTION_DOWN )
		{
			int ix = (int)event.getX();
			int iy = (int)event.getY();
			
			synchronized ( this )
			{
				CCTouch.TouchDown_W( ix,iy );
			}
		}
		else if ( event.getAction() == MotionEvent.ACTION_MOVE )
		{
			int ix = (int)event.getX();
			int iy = (int)event.getY();
			
			synchronized ( this )
			{
				CCTouch.TouchMove_W( ix,iy );
			}
		}
		else if ( event.getAction() == MotionEvent.ACTION_UP )
		{
			int ix = (int)event.getX();
			int iy = (int)event.getY();
			
			synchronized ( this )
			{
				CCTouch.TouchUp_W( ix,iy );
			}
		}
		
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bKey = false;
		
		switch ( keyCode )
		{
			case KeyEvent.KEYCODE_BACK:
				// The back key is always consumed but presses button 14 only once the back button
				// has finished sliding in.
				if ( TouchFlag ) { CCBTN.ExecBTN( 14 ); }
				bKey = true;
				break;
			default:
				break;
		}
		
		return bKey;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	public void Init()
	{
		TouchFlag = false;
		m_Back_Y = BACK_BEGY;
		m_LevelMax = CCSave.getWorldLevelMax( CCGlobal.g_SelWord );
		m_Level_X = LEVEL_BEGX;
		// E.g. played stage 5 gives -(5-2)*58 = -174, putting row index 3 at LEVEL_Y; values below
		// 2 give a positive offset that chkLevel_Y resets to 0.
		m_Level_Y = -(CCSave.getPlayedStage( CCGlobal.g_SelWord ) - 2) * LEVEL_S;
		m_Level_YBeg = 0;
		// Scroll limit: at the bottom the last row's top sits one row above LEVEL_DY, as the first
		// row's sits one row below LEVEL_UY at the top. With 20 levels, 20*58 - 328 = 832. It must
		// be set before chkLevel_Y runs below.
		m_Level_YEnd = m_LevelMax * LEVEL_S - (LEVEL_DY - LEVEL_Y) ;
		CCGlobal.g_RunTime = 0;
		// Marking the requested mode current keeps Exit idle until another mode is requested.
		CCGlobal.g_CurMode = CCGlobal.g_NexMode;
		chkLevel_Y();
		
		CCTouch.InitTouch();
		CCPUB.InitTouchMove();
		CCNodeObj.InitNode();
		CCPUB.setGameState( 32 );
		
		ViewOpen();
	}
	
	private void Exit()
	{
		if ( CCGlobal.g_CurMode != CCGlobal.g_NexMode )
		{
			// The fade-out starts once, since g_ViewExec 2 marks it pending; the mode switches
			// only after g_IsViewDark is set when the fade completes.
			if ( CCGlobal.g_ViewExec != 2 )	{ ViewDark(); }
			if ( CCGlobal.g_IsViewDark )
			{
				CCGameRenderer.cMain.setMode( CCGlobal.g_NexMode );				
			}
		}
	}
	
	private void ViewOpen()
	{
		Gbd.canvas.loadText( Text.LEVELA_SCR,0,0 );
		Gbd.canvas.startAction( CCActionType.FadeInFromBlack, 0, 0.3f );
		CCGlobal.g_ViewExec = 1;		
	}
	
	private void ViewDark()
	{		
		Gbd.canvas.startAction( CCActionType.FadeOutToBlack, 0, 0.3f );
		CCGlobal.g_ViewExec = 2;
	}	
	
	@Override
	public void onUpdate(float deltatime) {
		Main();
	}
	
	private void Main()
	{
		CCGameRenderer.cAdView.setAdClose();
		synchronized ( this )
		{
			CCTouch.ReadTouch();
		}		
		
		CCPUB.RunTime();
		
		switch ( CCGlobal.g_CurState )
		{
			case 32: 				
				Scene1();
				break;
			case 33: 
				Scene2();
				break;
			case 34: 
				Scene3();
				break;				
			default : break;
		}
		
		// Drawing follows the state step so rows use this frame's offsets, and BTNSel runs after
		// LevelCtrl and BTNMain have registered their buttons.
		NewScale( 0.2f,0.003f );
		TitleShow();
		LevelShow();
		Scrollbar();
		MakeMenuStar();
		
		BTNMain();
		BTNSel();
		CCAd.Ad();
		
		CCMedia.MediaContrl();
		CCNodeObj.ExecNode();
		Exit();
	}
	
	public void NewScale( float Area1,float Speed )
	{
		float Area2 = Area1 / 2;

		m_NewCount = m_NewCount + CCPUB.getDeltaTime_H(Speed);
		// Triangle wave: with Area1 0.2, count 0 gives |0 - 0.1| - 0.1 + 1 = 1.0 and count 0.1
		// gives 0.9, so the scale pulses between 0.9 and 1.0.
		m_Newscale =  Math.abs( m_NewCount % Area1 - Area2 ) - Area2 + 1;
	}
	
	private void TitleShow()
	{			
		if ( CCGlobal.g_SelWord == 4 )		{ Gbd.canvas.writeSprite( 672,160,42,4 ); }
		else																{ Gbd.canvas.writeSprite( 41,160,42,4 ); }
		Gbd.canvas.writeSprite( 43,160,0,3 );
		Gbd.canvas.writeSprite( 44,160,490,3 ); 		
	}	
	
	private void MakeMenuStar()
	{
		// Post-decrement fires when the count reaches 0, then reloads it with Random(30) + 40.
		if ( MenuTitalDly-- == 0 )
		{
			MenuTitalDly = CCPUB.Random(30) + 40;
			int XVal;
			if ( CCGlobal.g_SelWord == 4 ) 	{ XVal = CCPUB.Random(160) + 80; }
			else															{ XVal = CCPUB.Random(260) + 30; }
			int YVal = CCPUB.Random(34) + 24;
			
			CCNodeObj.mNodeEff[0].CreatNodeEff( CCNodeEff.T_STAREFF_A,XVal,YVal,0,0 );
		}		
	}
	
	private void Scene1()
	{		
		m_Back_Y += CCPUB.getOffset( m_Back_Y,BACK_ENDY,CCPUB.getDeltaTime_H(BACK_SPEED) );			
		m_Level_X += CCPUB.getOffset( m_Level_X,LEVEL_ENDX,CCPUB.getDeltaTime_H(LEVEL_SPEED) );
		// The state advances only when getOffset lands exactly on LEVEL_ENDX, which enables
		// scrolling and taps in state 33.
		if ( m_Level_X == LEVEL_ENDX )
		{
			CCPUB.setGameState( 33 );
		}
	}
	
	private void Scene2()
	{
		LevelCtrl();
	}
	
	private void Scene3()
	{		
		m_Back_Y += CCPUB.getOffset( m_Back_Y,BACK_BEGY,CCPUB.getDeltaTime_H(BACK_SPEED) );			
		m_Level_X += CCPUB.getOffset( m_Level_X,LEVEL_BEGX,CCPUB.getDeltaTime_H(LEVEL_SPEED) );
		// The scene switch waits only for the rows; the back button moves at its own speed.
		if ( m_Level_X == LEVEL_BEGX )
		{						
			CCPUB.setGameMode( m_ExitMode );
		}
	}	
	
	private void BTNMain()
	{
		TouchFlag = false;
		if ( m_Back_Y == BACK_ENDY )	{ TouchFlag = true; }
		
		CCBTN.BTNFun( 14,24,23,256,m_Back_Y,3,TouchFlag );
	}
	
	private void BTNSel()
	{
		CCBTN.BTNRun();
 
		switch ( CCBTN.m_ExecBTN )
		{
			// Button 14 is the back button registered in BTNMain.
			case 14:
				m_ExitMode = 13;
				CCPUB.setGameState( 34 );
				break;				
			default : break;
		}
		
		InitWillOpen();
		// Walks every index from 0 with a fresh count, as LevelShow does, so a level acts as open
		// exactly when it is drawn open; a locked level's ID is ignored.
		for ( int Index = 0 ; Index < m_LevelMax ; ++Index )
		{
			if ( isOpen( Index ) )
		  {
			  if (CCBTN.m_ExecBTN == (300 + Index))
			  {
				  CCGlobal.g_GameStage = Index;
				  m_ExitMode = 4;
				  CCPUB.setGameState( 34 );						  
			  }
		  }
		}		
		
		// Clears the pressed ID so a press is handled only in the frame it arrives.
		CCBTN.m_ExecBTN = -1;	
	}		
	
	private void LevelCtrl()
	{
		CCPUB.CHKTouchMove_Y();
		// The drag distance is subtracted from the offset, then clamped.
		m_Level_Y -= CCPUB.getMoveArea();
		
		chkLevel_Y();
		
		for ( int Index = 0 ; Index < m_LevelMax ; ++Index )
		{							
			int YVal = m_Level_Y + LEVEL_Y + Index * LEVEL_S;
			// Only rows inside the visible band get a button, so off-screen rows can't be tapped.
			if ( chkYArea( YVal ) ) 
			{
				// IDs 300 + index are matched back in BTNSel.
				CCBTN.BTNFun_Lite( Index + 300,-1,18,LEVEL_X,YVal,2); // 300 ~ ..
				if ( CCPUB.IsClick() )
				{
					if ( CCPUB.CHKTouchUp( 19,LEVEL_X,YVal ) )
					{
						CCBTN.ExecBTN( Index + 300 );
					}
				}				
			}
		}
	}
	
	private void chkLevel_Y()
	{
		if ( m_Level_Y > m_Level_YBeg )	{ m_Level_Y = m_Level_YBeg; }
		// With fewer than six levels m_Level_YEnd is negative; e.g. 5 levels give 290 - 328 = -38,
		// and this test then forces the offset to 38.
		if ( m_Level_Y < -m_Level_YEnd ) { m_Level_Y = -m_Level_YEnd; }		
	}
	
	private void LevelShow()
	{
		int XVal = LEVEL_X;
		int YVal = LEVEL_Y;
		
		InitWillOpen();
		// isOpen runs for every index, off-screen ones included, so the allowance for unscored
		// stages is spent in order from stage 0.
		for ( int Index = 0 ; Index < m_LevelMax ; ++Index )
		{							
			int YPos = YVal + m_Level_Y;
			boolean OpenCheck = isOpen( Index ); 
			if ( chkYArea( YPos ) ) 			{	LevelBox( OpenCheck,Index,XVal,YPos ); }
			YVal += LEVEL_S;
		}		
	}
	
	private void Scrollbar()
	{
		if ( CCGlobal.g_CurState == 33 ) 
		{
			Gbd.canvas.writeSprite( 495,SCROLLBAR_X,SCROLLBAR_Y,5, 1,1,1,1, 1,SCROLLBAR_Rate,0,false,false);
			
			// After clamping the offset is at most 0, so abs gives the distance scrolled.
			float Val1 = Math.abs( m_Level_Y );
			float Val2 = Math.abs( m_Level_YEnd );
			// Thumb offset is the fraction scrolled times the track length, e.g. -416 of 832 gives
			// 0.5 * 309.947 = 154.
			int Y = (int)( ( Val1 / Val2 ) * SCROLLBAR_LEN );
			
			Gbd.canvas.writeSprite( 496,SCROLLBAR_X,(SCROLLBAR_Y + Y),5 );		
		}
	}
	
	private boolean chkYArea( int YVal )
	{
		// Bounds are strict, so a row whose top is exactly 27 or 413 is hidden.
		return (( YVal > LEVEL_UY ) && ( YVal < LEVEL_DY ));
	}
	
	private void LevelBox( boolean OpenStage,int Level,int X,int Y )
	{
		final int SPD = LEVEL_SPD;
		int XVal = X;
		int YVal = Y;
		
		 // Even rows add the slide offset and odd rows subtract it, so rows enter from alternating
		 // sides.
		 if ( Level % 2 == 0 ){ XVal += m_Level_X; }
		 else								 { XVal -= m_Level_X; }

		if ( CCGlobal.g_SelWord == 4 ) { Gbd.canvas.writeSprite( LevelBoxTBL[1][ Level % 2 ],XVal,YVal,SPD ); } 
		else																 { Gbd.canvas.writeSprite( LevelBoxTBL[0][ Level % 2 ],XVal,YVal,SPD ); }
		Gbd.canvas.writeSprite( 35,XVal + 92,YVal + 16,SPD );
		Gbd.canvas.writeSprite( 36,XVal + 194,YVal + 16,SPD );
		
		if ( OpenStage )
		{
			Gbd.canvas.writeSprite( 21,XVal + 25,YVal + 27,1 );
			// Level numbers are shown 1-based.
			CCPUB.ShowNum( Level + 1,( XVal + 25 ),( YVal + 25 ),12,1,5,LevelNumTBL,SPD );
			
			CCPUB.ShowNum( CCSave.getLastScores( Level ),( XVal + 92 ),( YVal + 37 ),12,1,5,LevelNumTBL,SPD );
			CCPUB.ShowNum( CCSave.getBestScores( Level ),( XVal + 194 ),( YVal + 37 ),12,1,5,LevelNumTBL,SPD );
						
			// A level with no last score gets sprite 42, pulsing with m_Newscale.
			if ( CCSave.getLastScores( Level ) == 0 )
			{
				Gbd.canvas.writeSprite( 42,XVal + 294,YVal + 18,2, 1,1,1,1,m_Newscale,m_Newscale,45.0f,false,false);
			}
		}
		else
		{
				Gbd.canvas.writeSprite( 22,XVal + 25,YVal + 27,1 );
				Gbd.canvas.writeSprite( 39,XVal + 25,YVal + 25,1 );
															
				Gbd.canvas.writeSprite( 40,XVal + 92,YVal + 37,SPD );
				Gbd.canvas.writeSprite( 40,XVal + 194,YVal + 37,SPD );				
		}
		
		int Rating = CCSave.getRating( Level );
		// Three rating slots: with rating 2, sprite 37 is drawn at X+250 and X+268, and sprite 38
		// at X+286.
		for ( int Index = 0 ; Index < 3 ; ++Index )
		{
			if ( Rating > Index ) {	Gbd.canvas.writeSprite( 37,XVal + 250 + Index*18,YVal + 28,SPD ); }
			else 									{	Gbd.canvas.writeSprite( 38,XVal + 250 + Index*18,YVal + 28,SPD ); }			
		}
	}
	
	private void InitWillOpen() { m_WillOpen = 0; }
	// Stages with no score yet: only the first three of them are open
	private boolean isOpen( int Stage )
	{
		// Relies on m_WillOpen, so calls must run in ascending order after InitWillOpen; e.g. last
		// scores 100,0,0,0,0 open stages 0 to 3 and lock stage 4.
		boolean isOpen = true;
		if ( CCSave.getLastScores( Stage ) == 0 )
		{	
			if ( m_WillOpen < 3 ) { m_WillOpen++; }
			else									isOpen = false;
		}		
		return isOpen;
	}
}
