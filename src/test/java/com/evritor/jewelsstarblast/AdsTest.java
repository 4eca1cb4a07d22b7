/*
 * Drives the app from the menu and inspects the activity's view tree and saved progress. One test
 * checks that the ad banner is taken off the view tree for the more-games screen and put back
 * after a pause and resume. The other checks that a report goes out once played stages pass 150,
 * and that later starts do not send it again.
 */
package com.evritor.jewelsstarblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.MoreGames.API.CCWebConn;
import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCSave;
import com.google.ads.AdView;

import org.junit.Test;

/**
 * The banner, the more-games screen and the progress pings, against the stand-ins.
 */
public class AdsTest extends GameTest {

	/**
	 * Walks the view tree depth first and returns the first AdView, or null when none is attached.
	 */
	private static AdView findBanner(View view) {
		if (view instanceof AdView) return (AdView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AdView found = findBanner(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void bannerLeavesForMoreGamesAndComesBack() {
		startToMenu();
		AdView banner = findBanner(activity.getWindow().getDecorView());
		assertNotNull("the banner is over the game view", banner);
		// CCAdView shows the banner only when visible, open and holding an ad, so with no ad
		// received it stays GONE.
		assertEquals("no ad to show", View.GONE, banner.getVisibility());

		tap(160, 420);
		runUntil("more games", () -> CCGameRenderer.mClickMoreGames);
		assertNull("taken off for more games", findBanner(activity.getWindow().getDecorView()));
		// Pausing and resuming the activity is what brings the banner back into the tree.
		controller.pause();
		controller.resume();
		frames(2);
		assertNotNull("back on return", findBanner(activity.getWindow().getDecorView()));
		assertTrue(CCGlobal.g_CurState == 32 || CCGlobal.g_CurState == 33);
	}

	@Test
	public void progressPastA150PlayedStagesIsReportedOnce() {
		startToMenu();
		CCSave.g_PlayedStageA = 100;
		CCSave.g_PlayedStageB = 51;
		CCSave.UpdataData();
		// Counts the reports already sent, so the checks below look only at what the next start
		// adds.
		int sent = CCWebConn.getAddresses().size();

		startToMenu();
		assertEquals(sent + 1, CCWebConn.getAddresses().size());
		assertTrue(CCWebConn.getAddresses().get(sent).contains("com.evritor.jewelsstarblast"));

		startToMenu();
		assertEquals("only once", sent + 1, CCWebConn.getAddresses().size());
	}
}
