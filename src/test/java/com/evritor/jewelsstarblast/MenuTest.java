/*
 * Walks the main menu through the GameTest harness. Each top button is tapped, the resulting
 * g_CurMode and g_CurState pair is checked along with the play mode or help entry mode, and then
 * the way back is tapped. It also covers the classic submenu offered for a saved run, the music
 * and sound toggles and their saved flags, and the rate intent. The last check is that the back
 * key finishes the activity only after writing the save, proven by a restart that reads the value
 * back.
 */
package com.evritor.jewelsstarblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.MoreGames.API.MoreGames;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCSave;
import com.evritor.jewelsstarblast.Scene.CCHelp;
import com.rabbit.gbd.Gbd;

import org.junit.Test;

/**
 * The main menu, its classic submenu and its toggles.
 */
public class MenuTest extends GameTest {

	/**
	 * Taps the given return button and waits for mode 3 with state 33, the pair these tests read
	 * as the idle top menu.
	 */
	private void toMenuFrom(int backX, int backY) {
		tap(backX, backY);
		runUntil("menu again", () -> CCGlobal.g_CurMode == 3 && CCGlobal.g_CurState == 33);
	}

	@Test
	public void eachButtonLeadsWhereItShouldAndBackLeavesAfterSaving() {
		startToMenu();

		tap(160, 240);
		runUntil("world select", () -> CCGlobal.g_CurMode == 13 && CCGlobal.g_CurState == 33);
		assertEquals(1, CCGlobal.g_PlayMode);
		toMenuFrom(250, 450);

		tap(30, 450);
		runUntil("help", () -> shows(371));
		assertEquals(3, CCHelp.m_EnterMode);
		frames(20);
		toMenuFrom(80, 460);

		// The first mine visit passes through help with m_EnterMode 6 rather than the 3 set by the
		// help button. Its continue tap is at the same (80, 460) point as the help page's return.
		tap(160, 300);
		runUntil("mine, through its help the first time", () -> shows(372));
		assertEquals(2, CCGlobal.g_PlayMode);
		assertEquals(6, CCHelp.m_EnterMode);
		frames(20);
		tap(80, 460);
		runUntil("mine play", () -> CCGlobal.g_CurMode == 7 && CCGlobal.g_CurState == 6);
		// Back during play leads to a screen whose return button is at (160, 310). Twenty frames
		// let that screen appear before the tap.
		back();
		frames(20);
		toMenuFrom(160, 310);

		tap(160, 360);
		runUntil("classic play", () -> CCGlobal.g_CurMode == 8 && CCGlobal.g_CurState == 6);
		assertEquals(3, CCGlobal.g_PlayMode);
		back();
		frames(20);
		toMenuFrom(160, 290);

		tap(160, 420);
		// mClickMoreGames goes true once the tap is handled. The started activity must be the
		// MoreGames class, after which the menu returns to state 33 by itself.
		runUntil("more games", () -> CCGameRenderer.mClickMoreGames);
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(MoreGames.class.getName(), more.getComponent().getClassName());
		runUntil("menu slid in again", () -> CCGlobal.g_CurState == 33);

		// This value is set only in memory. If back did not save before finishing, the restart
		// below, which runs after zeroing it, would read 0 instead of 4321.
		CCSave.g_BestScoreA[7] = 4321;
		back();
		runUntil("exit", () -> activity.isFinishing());
		CCSave.g_BestScoreA[7] = 0;
		startToMenu();
		assertEquals("saved before leaving", 4321, CCSave.g_BestScoreA[7]);
	}

	@Test
	public void classicSubmenuOffersNewContinueAndBackForASavedRun() {
		startToMenu();
		// A non-zero g_ClassicLevel marks a saved run. The classic button then opens the submenu
		// instead of starting play, so sprite 655 is drawn and sprite 0 is not.
		CCSave.g_ClassicLevel = 3;
		tap(160, 360);
		runUntil("submenu", () -> CCGlobal.g_CurState == 33 && shows(655));
		assertFalse(shows(0));
		tap(160, 390);
		runUntil("top menu", () -> CCGlobal.g_CurState == 33 && shows(0));

		tap(160, 360);
		runUntil("submenu", () -> CCGlobal.g_CurState == 33 && shows(655));
		// The new-run choice at (160, 260) starts mode 8 from stage 0 and clears g_ClassicLevel.
		tap(160, 260);
		runUntil("a new classic run", () -> CCGlobal.g_CurMode == 8 && CCGlobal.g_CurState == 6);
		assertEquals(0, CCGlobal.g_GameStage);
		assertEquals("the saved run is dropped", 0, CCSave.g_ClassicLevel);
	}

	@Test
	public void musicAndSoundTogglesChangeWhatPlaysAndAreSaved() {
		startToMenu();
		// Music channel 0 holds the menu track while music is on, and null while it is off.
		assertEquals("audio/bgm_music1.mp3", Gbd.audio.getMusic(0));

		tap(290, 400);
		runUntil("music off", () -> shows(5));
		assertNull(Gbd.audio.getMusic(0));
		assertFalse(CCSave.g_MusicStatus);

		tap(290, 450);
		runUntil("sound off", () -> shows(8));
		// The count of played sounds is taken before the music tap, because with sound off that
		// tap must add no entry to the list.
		int sounds = Gbd.audio.getSoundsPlayed().size();
		tap(290, 400);
		runUntil("music on", () -> shows(4));
		assertEquals("music resumes", "audio/bgm_music1.mp3", Gbd.audio.getMusic(0));
		assertEquals("no click is heard", sounds, Gbd.audio.getSoundsPlayed().size());

		// A restart reloads the settings from the save file: music on, sound off, and sound toggle
		// sprite 8 drawn again.
		startToMenu();
		assertTrue(CCSave.g_MusicStatus);
		assertFalse("sound stays off", CCSave.g_SoundStatus);
		assertTrue(shows(8));
	}

	@Test
	public void rateOpensThisAppsStorePage() {
		startToMenu();
		tap(30, 400);
		frames(20);
		// The rate tap starts a VIEW intent whose data is this package's store details page.
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.evritor.jewelsstarblast", rate.getData().toString());
	}
}
