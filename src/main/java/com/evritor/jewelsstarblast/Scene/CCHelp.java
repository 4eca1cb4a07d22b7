/*
 * Runs the help scene. Init places the two help pages and fades in, and each onUpdate tick reads
 * touch input and slides the panel at m_Back_Y into place. In enter mode 3 the player can drag
 * between the pages. The button, or Back once it is enabled, slides the panel out again, and
 * HelpExit picks a game mode from m_EnterMode. Exit fades to black and switches mode once
 * g_NexMode differs from the current mode. setEnterMode must be called before Init.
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
import com.evritor.jewelsstarblast.Function.CCAd;
import com.evritor.jewelsstarblast.Function.CCBTN;
import com.evritor.jewelsstarblast.Function.CCMedia;
import com.evritor.jewelsstarblast.Function.CCPUB;
import com.evritor.jewelsstarblast.Function.CCTouch;

public class CCHelp implements CCObject{
    public static final int BTN_START = 1;
    public static final int BTN_BACK = 0;
    public static int m_EnterMode;//进入帮助场景模式(进入帮助选择)
    public static int m_ExitBTN;//退出帮助场景位置

    private int m_ScrPull_X;	//滚屏值
    private int m_Back_Y;//背景界面(BACK)

    /**
     * The panel rests at BACK_ENDY while shown, and it starts and ends hidden at BACK_BEGY.
     */
    private final int BACK_BEGY = 480+40;
    private final int BACK_ENDY = 480-20;
    private final int BACK_SPEED = 8;
    private final int SCR_SPEED = 8;
    
    /**
     * True only on ticks when the panel is fully in place; it gates both the button and the Back
     * key.
     */
    private boolean m_TouchFlag;

    private int m_CurState;//自定义游戏状态

    public CCHelp()
    {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        boolean back = false;
        switch (keyCode)
        {
            // Back is always consumed, but it fires button 14 only once the panel is in place.
            case KeyEvent.KEYCODE_BACK:
                if(m_TouchFlag){
                    CCBTN.ExecBTN(14);
                }
                back = true;
                break;
        }
        return back;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each touch phase goes to CCTouch under the same lock that Main holds around ReadTouch,
        // so input and the update tick do not interleave; the event is never reported as consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) (event.getX());
            int y = (int) (event.getY());
            synchronized (this) {
                CCTouch.TouchDown_W(x, y);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int x = (int) (event.getX());
            int y = (int) (event.getY());
            synchronized (this) {
                CCTouch.TouchMove_W(x, y);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) (event.getX());
            int y = (int) (event.getY());
            synchronized (this) {
                CCTouch.TouchUp_W(x, y);
            }
        }

        return false;
    }

    @Override
    public void onUpdate(float deltatime) {
        Main();
    }

    public  void  Init()//帮助场景(进入)初始化
    {
        // Enter mode 6 opens on the second page at offset -320; every other mode opens on the
        // first.
        switch (m_EnterMode)
        {
            case 6:
                m_ScrPull_X = -320;
                break;
            default:
                m_ScrPull_X = 0;
                break;
        }
        CCGlobal.g_RunTime = 0;
        m_Back_Y = BACK_BEGY;//背景
        m_CurState = 32;//自定义游戏状态设为初始状态
        // Making the two modes equal keeps Exit idle until g_NexMode changes.
        CCGlobal.g_CurMode    = CCGlobal.g_NexMode;//游戏当前模式
        CCTouch.InitTouch();
        CCPUB.InitTouchMove();

        ViewOpen();//视镜重置

    }

    private  void  Exit()//帮助场景(退出)
    {
        if( CCGlobal.g_CurMode == CCGlobal.g_NexMode )//判读下个模式是否是当前模式
        {
            return;
        }

        // The fade starts only once; after it, g_ViewExec is 2 and later ticks just wait for
        // g_IsViewDark.
        if( CCGlobal.g_ViewExec  != 2 )//判定视镜(是否退出)
        {
            ViewDark();//视镜变暗
        }
        if(CCGlobal.g_IsViewDark)//判定视镜是否变暗
        {
            CCGameRenderer. cMain.setMode(CCGlobal.g_NexMode);//设置下个模式
        }
    }

    private void  ViewOpen()//视镜重置
    {
    	Gbd.canvas.loadText(Text.HELP_ARCADE_SCR, 0,0);
    	Gbd.canvas.loadText(Text.HELP_MINERAL_SCR, 1,0);
    	Gbd.canvas.setTextXVal(0,m_ScrPull_X);
    	// Page 1 sits 320 pixels right of page 0, so the two pages move as one strip.
    	Gbd.canvas.setTextXVal(1,320+m_ScrPull_X);
    	Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
        CCGlobal.g_ViewExec = 1;
    }

    private void ViewDark()//视镜变暗
    {
    	Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
        CCGlobal.g_ViewExec = 2;
    }

    private void Main()//帮助场景(主要)
    {
    	// Touch is read before the scroll and buttons use it, BTNSel takes the button result in
    	// the same tick, and Exit runs last.
    	CCGameRenderer.cAdView.setAdClose();
        synchronized (this) {
            CCTouch.ReadTouch();//获取触摸框信息
        }
        CCPUB.RunTime();

        switch (m_CurState)
        {
        case 32://初始场景
            Scene1();
            break;
        case 33://中间场景
            Scene2();
            break;
        case 34://结束场景
            Scene3();
            break;
    }

        ShowInfo();//显示说明信息(列表滑行状态下)

        chkScrPull();//滚屏检查
        onClick();
        BTNMain();//(帮助场景)按钮界面
        BTNSel();//按钮选择(选中手动)
        CCAd.Ad();//广告
        CCMedia.MediaContrl();
        Exit();//帮助场景(退出)
    }

private static final int [][] ArrowACTTBL = {
										{365,366,367},	//Left
										{368,369,370},	//Right
											 };
    private void ShowInfo()//显示说明列表
    {
        int I;
        if( m_EnterMode == 3 ){
            // Arrow frame: RunTime/8 %3 cycles 0, 1, 2, and each frame is held for 8 ticks.
            I = CCGlobal.g_RunTime/8 %3;
            // The left arrow shows only on the second page and the right arrow only on the first,
            // so neither shows mid-drag.
            if( m_ScrPull_X == -320 )
                Gbd.canvas.writeSprite(ArrowACTTBL[0][I],30,77, 4);
            Gbd.canvas.writeSprite(371,160,77, 4);
            if(m_ScrPull_X == 0 )
                Gbd.canvas.writeSprite(ArrowACTTBL[1][I],290,77, 4);
        }
    }

    public static void setEnterMode(int EnterMode, int ExitBTN)
    {
        m_EnterMode = EnterMode;
        m_ExitBTN   = ExitBTN;
    }

    private void Scene1()//帮助场景进入初始界面(移入视镜)
    {
        // The state changes only when getOffset lands m_Back_Y exactly on BACK_ENDY.
        m_Back_Y += CCPUB.getOffset(m_Back_Y ,BACK_ENDY,CCPUB.getDeltaTime_H(BACK_SPEED));
        if( m_Back_Y == BACK_ENDY )
        {
            m_CurState = 33;//第2场景
        }
    }
    private void Scene2()//帮助场景中间界面(主界面)
    {
    }
    private void Scene3()//帮助场景退出界面(移出视镜)
    {
        m_Back_Y += CCPUB.getOffset(m_Back_Y,BACK_BEGY,CCPUB.getDeltaTime_H(BACK_SPEED));
        if( m_Back_Y == BACK_BEGY )
        {
            HelpExit();
        }
    }
    private void BTNMain()//(帮助场景)按钮界面
    {
    	m_TouchFlag=false;
    	if(m_Back_Y==BACK_ENDY)
    		m_TouchFlag=true;
        if(  m_ExitBTN == BTN_BACK )//判断退出场景BTN位置(退出帮助场景)
        {
            CCBTN.BTNFun(14, 24, 23, 80,m_Back_Y,3,m_TouchFlag);//自定义按钮
        }
        else//继续游戏(退出帮助场景)
        {
            CCBTN.BTNFun(15, 372, 373, 80,m_Back_Y,3,m_TouchFlag);//自定义按钮
        }
    }
    private void BTNSel()//按钮选择(选中手动)
    {
        CCBTN.BTNRun();//按钮效果(帮助场景)
        switch(CCBTN.m_ExecBTN)
        {
            case 14:
            case 15:
                m_CurState = 34;
                break;
        }
        // Reset every tick, so each press is handled only once.
        CCBTN.m_ExecBTN = -1;
    }

    private void  HelpExit()//(帮助场景)退出
    {
        // Enter modes 3, 4, 6 and 8 map to game modes 3, 5, 7 and 9; any other enter mode sets
        // nothing.
        switch(m_EnterMode)
        {
            case 3:
                CCPUB.setGameMode(3);
                break;
            case 4:
                CCPUB.setGameMode(5);
                break;
            case 6:
                CCPUB.setGameMode(7);
                break;
            case 8:
                CCPUB.setGameMode(9);
                break;
        }
    }

    private void chkScrPull()//滚屏检查(左右列表图片)
    {
        if(m_EnterMode == 3)
        {
            CCPUB.CHKTouchMove_X();//触摸移动(序列图)
            m_ScrPull_X -= CCPUB.getMoveArea();//左右列表图片
            // After release, if the strip stops between pages, MoveInc is set from which side of
            // -160 it lies on: +8 past -160, otherwise -8. Any smaller nonzero speed is raised to
            // 8 in its own direction. For example, a release at -200 gives MoveInc 8.
            if( CCPUB.m_IsTouch() == false && (m_ScrPull_X%320) != 0 )//自动回位到确定列表页面
            {
                if( CCPUB.MoveInc == 0 )//停止条件
                {
                    if( m_ScrPull_X < -160 )//左右临界判定(列表1)
                    {
                        CCPUB.MoveInc = SCR_SPEED;
                    }
                    else//列表2
                    {
                        CCPUB.MoveInc = -SCR_SPEED;
                    }
                }
                if( CCPUB.MoveInc  > 0 && CCPUB.MoveInc < SCR_SPEED )
                {
                    CCPUB.MoveInc = SCR_SPEED;
                }
                if( CCPUB.MoveInc  < 0 && CCPUB.MoveInc > -SCR_SPEED )
                {
                    CCPUB.MoveInc = -SCR_SPEED;
                }
            }
            // The offset is clamped to the two page positions, 0 and -320, before both pages are
            // moved.
            if( m_ScrPull_X > 0 )//左右图边界判定(高位界)
            {
                m_ScrPull_X = 0;
            }
            if( m_ScrPull_X < -320 )//左右图边界判定(低位界)(滑动范围判定)
            {
                m_ScrPull_X = -320;
            }
            Gbd.canvas.setTextXVal(0,m_ScrPull_X);
            Gbd.canvas.setTextXVal(1,(320+m_ScrPull_X));
        }
    }

    private void onClick()
    {
    }
}
