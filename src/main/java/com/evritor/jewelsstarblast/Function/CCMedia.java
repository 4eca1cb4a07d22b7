/*
 * Queues and plays sound effects and switches background music. PlaySound(int) only sets a flag
 * for an effect index. MediaContrl, called later, plays every flagged effect on its fixed channel
 * or a rotating one, then clears all flags, so one effect queued several times before a
 * MediaContrl call plays once. PlayGameMusic uses m_MenuPlay to decide whether the looping track
 * must be restarted.
 */
package com.evritor.jewelsstarblast.Function;

import com.rabbit.gbd.Gbd;
import com.evritor.jewelsstarblast.Media;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCSave;

public class CCMedia
{
	public static final int SFX_FALL = 0;
	public static final int SFX_CLR = 1;
	public static final int SFX_UNSWAP = 2;
	public static final int SFX_CLICK = 3;
	public static final int SFX_COMBO1 = 4;
	public static final int SFX_ELEC = 5;
	public static final int SFX_BLITZ = 6;
	public static final int SFX_PASS = 15;
	public static final int SFX_FAIL = 14;
	public static final int SFX_TIMEWARNING = 13;
	public static final int SFX_COUNT = 7;
	public static final int SFX_COMBO2 = 17;
	public static final int SFX_DASH = 8;
	public static final int SFX_JEWELSSTAR = 9;
	public static final int SFX_ICE = 10;
	public static final int SFX_LOCK = 11;
	public static final int SFX_NOCLR = 12;
	public static final int SFX_BOMB = 16;
	public static final int SFX_MAX = 25;
	private static int m_SFXControl = 0;
	private static int m_Channel = 0;
	public static final int MUS_MAX = 1;
	public static final int BGM_MUSIC = 0;
	private static boolean m_MenuPlay;

	/**
	 * Channels 0 and 1 are reserved for effects with a fixed entry in SoundChannelTBL; the rest
	 * are shared.
	 */
	public static final int CNL_FIX = 2; // 固定声道
	public static final int CNL_MAX = 8; // 总声道数
	public static final int CNL_RAN = CNL_MAX - CNL_FIX; // 可动声道数

	private static boolean[] SoundFlag = new boolean[SFX_MAX];
	// sound resource id for each SFX index
	private static final int SoundResIDTBL[] = { Media.sfx_fall_sfx, Media.sfx_clr_sfx,
			Media.sfx_unswap_sfx, Media.sfx_click_sfx, Media.sfx_combo_sfx, Media.sfx_elec_sfx,
			Media.sfx_blitz_sfx, Media.sfx_count_sfx, Media.sfx_dash_sfx, Media.sfx_jewelsstar_sfx,
			Media.sfx_ice_sfx, Media.sfx_lock_sfx, Media.sfx_noclr_sfx, Media.sfx_timewarning_sfx,
			Media.sfx_fail_sfx, Media.sfx_pass_sfx, Media.sfx_bomb_sfx, Media.sfx_combo_sfx };
	private static final float SoundVolumeTBL[] = { 2.f, 1.f, 1.f, 1.f, 0.7f, 1.f,
		1.f, 1.f, 1.f, 1.f, 1.f, 1.f, 1.f, 1.f, 1.f, 1.f, 1.f, 1.f, 1.f,
		1.f };
	// fixed channel for each SFX index, -1 uses a rotating channel
	private static final int SoundChannelTBL[] =
	{
		0,1,-1,-1,-1,-1,-1,0,-1,-1,
		-1,-1,-1,-1,-1,-1,-1,-1,-1,-1
	};

	public static void InitSound()
	{
		Gbd.audio.loadSound("audio/sound.cfg", 1);
		m_MenuPlay = true;
	}

	public static void InitSoundFlag()
	{
		for (int i = 0; i < SFX_MAX; i++)
		{
			SoundFlag[i] = false;
		}
	}

	public static void setMediaState()
	{
		Gbd.audio.setSoundEnable(CCSave.g_SoundStatus);
		Gbd.audio.setMusicEnable(CCSave.g_MusicStatus);
	}

	public static void StopMusic()
	{
		Gbd.audio.stopMusic(BGM_MUSIC);
	}

	public static void setMenuPlay(boolean flag)
	{
		m_MenuPlay = flag;
	}

	public static void PlayGameMusic()
	{
		if (CCGlobal.g_CurMode == 6)
		{
			Gbd.audio.stopMusic(BGM_MUSIC);
			Gbd.audio.playMusic(BGM_MUSIC, Media.bgm_music2_bgm, true);
			m_MenuPlay = true;
		}
		else
		{
			if (m_MenuPlay)
			{
				Gbd.audio.stopMusic(BGM_MUSIC);
				Gbd.audio.playMusic(BGM_MUSIC, Media.bgm_music1_bgm, true);
			}
			m_MenuPlay = false;
		}
	}

	public static void PlaySound(int SoundIdx)
	{
		SoundFlag[SoundIdx] = true;
	}
	
	public static void PlaySound(int Channel,int SoundRes, boolean loop, float rate,float volume)
	{
		Gbd.audio.playSound(Channel,SoundRes,loop,rate,volume);
	}

	public static void SetMediaCrl(int fix_Flag)
	{
		// Bits are ORed in and never cleared here, so flags from earlier calls stay set.
		m_SFXControl |= fix_Flag;
	}

	public static void MediaContrl()
	{
		for (int i = 0; i < SFX_MAX; i++)
		{
			if (SoundFlag[i])
			{
				// The rotation advances for every flagged effect, including fixed-channel ones, so
				// fixed effects also shift which shared channel comes next.
				ChangeChannel();
				int Channel = SoundChannelTBL[i];
				if(Channel != -1)
				{
					Gbd.audio.playSound(Channel,SoundResIDTBL[i], false, 1.0f,
							SoundVolumeTBL[i]);
				}
				else
				{
					// Shared channels run from CNL_FIX to CNL_MAX-1, that is 2 to 7.
					Gbd.audio.playSound(m_Channel + CNL_FIX,SoundResIDTBL[i], false, 1.0f,
						SoundVolumeTBL[i]);
				}
			}
		}
		// Clearing after the loop means an effect is played once per call, however often it was
		// queued.
		InitSoundFlag();
	}

	private static void ChangeChannel()
	{
		m_Channel++;
		// Wraps within CNL_RAN (6): m_Channel 5 becomes 0, so the next shared effect goes to
		// channel 2.
		m_Channel %= CNL_RAN;
	}
}
