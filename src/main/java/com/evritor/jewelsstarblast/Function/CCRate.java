/*
 * Decides when to show a rating prompt and draws it. Init records the session start.
 * chkRateCondition returns true at most once per Init, after 30 minutes, unless the saved flag is
 * RATE_RATE or RATE_NOSHOW; it then switches to state 13. RateFun pauses the screen and draws the
 * box with its three buttons.
 */
package com.evritor.jewelsstarblast.Function;

import com.rabbit.gbd.Gbd;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCSave;

public class CCRate {
	//----------------------------------------------------------------------------
	private static long 	m_StartTime;
	private static boolean 	m_isRate;
	//----------------------------------------------------------------------------
	public static final int RATEBOX_X		= 160;
	public static final int RATEBOX_Y		= 232;
	
//----------------------------------------------------------------------------------------------
	
	public static void Init(){
		m_StartTime = System.currentTimeMillis();
		m_isRate  = false;
	}
	
//----------------------------------------------------------------------------------------------
	
	public static boolean chkRateCondition(){  
		boolean val = false;
		long CurTime;
		
		if( m_isRate ){ val = false; }
		else
		if( (CCSave.g_RateFlag == CCSave.RATE_RATE) || (CCSave.g_RateFlag == CCSave.RATE_NOSHOW) ){ val = false; }
		else {
			CurTime = System.currentTimeMillis();
			// Counts whole minutes with integer division, so 29.9 minutes still gives false.
			val = ((CurTime - m_StartTime) / CCProgressBar.MM >= 30 );
			if (val){    //弹出RATE框
				// Latching m_isRate stops later calls from switching state again until Init runs.
				m_isRate = val;
				CCPUB.setGameState( 13 );
			}
		}
		return val;
	}
	
//----------------------------------------------------------------------------------------------
	public static void RateFun(){
		CCGlobal.g_IsPauseScr = true;
		Gbd.canvas.writeSprite(485, RATEBOX_X, RATEBOX_Y, 6);
		
		CCBTN.BTNFun(201,-1,486, RATEBOX_X - 96, RATEBOX_Y + 66, 6, true);
		CCBTN.BTNFun(202,-1,486, RATEBOX_X,	   RATEBOX_Y + 66, 6, true);
		CCBTN.BTNFun(203,-1,486, RATEBOX_X + 96, RATEBOX_Y + 66, 6, true);
	}
	
	//----------------------------------------------------------------------------
}
