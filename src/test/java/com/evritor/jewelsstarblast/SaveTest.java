/*
 * Checks the save file JewelsStar.ini in the app's files directory. A restart through startToMenu
 * must reload every field set here, and the file must begin with version 1001 as a little-endian
 * int. A file with another version is loaded but left untouched by UpdataData. The CCSave update
 * helpers must keep best scores, played counts, the classic top list and the stage opening rule.
 */
package com.evritor.jewelsstarblast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evritor.jewelsstarblast.Data.CCGlobal;
import com.evritor.jewelsstarblast.Data.CCSave;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The save file: what survives a restart, its layout, and the rules that update what it holds.
 */
public class SaveTest extends GameTest {

	private File saveFile() {
		return new File(activity.getFilesDir(), "JewelsStar.ini");
	}

	@Test
	public void everyScoreRatingSettingAndTheClassicRunSurviveARestart() throws Exception {
		startToMenu();
		// With no file present, the first start writes the defaults at once as 4911 bytes. Any
		// change to the layout changes this length.
		assertEquals("the first start writes the defaults", 4911, saveFile().length());

		CCSave.g_ShakeStatus = false;
		CCSave.g_RateFlag = CCSave.RATE_NOSHOW;
		CCSave.g_LastScoreA[0] = 11;
		CCSave.g_BestScoreB[99] = 22;
		CCSave.g_RatingC[50] = 3;
		CCSave.g_LastScoreD[50] = 44;
		CCSave.g_PlayedStageD = 51;
		CCSave.g_MineBestDepth = 60;
		CCSave.g_MineBestScore = 70000;
		CCSave.g_ClassicBestScore[15] = 80;
		CCSave.g_ClassicLevel = 9;
		// A negative classic score checks that the sign survives the round trip through the file.
		CCSave.g_ClassicScore = -1;
		CCSave.UpdataData();
		byte[] head = Files.readAllBytes(saveFile().toPath());
		// The bytes E9 03 00 00 are 1001 as a little-endian int.
		assertArrayEquals("version 1001, little-endian, first", new byte[] { (byte) 0xE9, 3, 0, 0, 1, 1, 0 },
				java.util.Arrays.copyOf(head, 7));

		startToMenu();
		assertFalse(CCSave.g_ShakeStatus);
		assertEquals(CCSave.RATE_NOSHOW, CCSave.g_RateFlag);
		assertEquals(11, CCSave.g_LastScoreA[0]);
		assertEquals(22, CCSave.g_BestScoreB[99]);
		assertEquals(3, CCSave.g_RatingC[50]);
		assertEquals(44, CCSave.g_LastScoreD[50]);
		assertEquals(51, CCSave.g_PlayedStageD);
		assertEquals(60, CCSave.g_MineBestDepth);
		assertEquals(70000, CCSave.g_MineBestScore);
		assertEquals(80, CCSave.g_ClassicBestScore[15]);
		assertEquals(9, CCSave.g_ClassicLevel);
		assertEquals(-1, CCSave.g_ClassicScore);
	}

	@Test
	public void aFileOfAnotherVersionIsReadButNeverOverwritten() throws Exception {
		startToMenu();
		byte[] data = Files.readAllBytes(saveFile().toPath());
		// Setting the low version byte to 0xE8 makes the version 1000.
		data[0] = (byte) 0xE8;
		FileOutputStream out = new FileOutputStream(saveFile());
		out.write(data);
		out.close();

		startToMenu();
		CCSave.g_MineBestScore = 5;
		CCSave.UpdataData();
		// The file must still hold the altered bytes after a changed score is saved.
		assertArrayEquals(data, Files.readAllBytes(saveFile().toPath()));
	}

	@Test
	public void updatesKeepTheBestAndTheClassicListInOrder() {
		CCGlobal.g_SelWord = 2;
		CCSave.g_LastScoreB[5] = 0;
		CCSave.g_BestScoreB[5] = 0;
		CCSave.g_RatingB[5] = 0;
		CCSave.g_PlayedStageB = 0;
		// With g_SelWord 2 the updates go to the B arrays. The later, lower score replaces only
		// the last score, not the best score or the rating.
		CCSave.UpDataStageInfo(5, 900, 3);
		CCSave.UpDataStageInfo(5, 400, 1);
		assertEquals("the last score is always replaced", 400, CCSave.g_LastScoreB[5]);
		assertEquals("the best only rises", 900, CCSave.g_BestScoreB[5]);
		assertEquals(3, CCSave.g_RatingB[5]);
		// Playing stage index 5 sets the played count to 6. Playing stage 2 afterwards leaves it
		// at 6.
		CCSave.UpDataStageInfo(2, 100, 1);
		assertEquals("the played count only rises", 6, CCSave.g_PlayedStageB);

		CCSave.g_MineBestScore = 0;
		CCSave.g_MineBestDepth = 0;
		// Best score and best depth are tracked separately: 500 stays over 200, while depth 40
		// replaces 10.
		CCSave.UpDataMineInfo(500, 10);
		CCSave.UpDataMineInfo(200, 40);
		assertEquals(500, CCSave.g_MineBestScore);
		assertEquals(40, CCSave.g_MineBestDepth);

		java.util.Arrays.fill(CCSave.g_ClassicBestScore, 0);
		// Each score is inserted in descending order, so 50, 80, 60, 70 yield 80, 70, 60, 50, with
		// the remaining entries still 0.
		for (int score : new int[] { 50, 80, 60, 70 }) {
			CCSave.UpDataClassicInfo(score);
		}
		assertArrayEquals(new int[] { 80, 70, 60, 50, 0 }, java.util.Arrays.copyOf(CCSave.g_ClassicBestScore, 5));
	}

	@Test
	public void aStageOpensWhileAtMostThreeStagesUpToItAreUnplayed() {
		java.util.Arrays.fill(CCSave.g_LastScoreA, 0);
		for (int stage = 0; stage < 8; stage++) {
			CCSave.g_LastScoreA[stage] = 100;
		}
		// With stages 0 to 7 scored, stage 10 has three unplayed stages up to it (8, 9, 10) and
		// opens, while stage 11 would have four and does not. getPlayedStage counts the eight
		// scored stages.
		assertTrue(CCSave.chkStageWillOpen(1, 10));
		assertFalse(CCSave.chkStageWillOpen(1, 11));
		assertEquals(8, CCSave.getPlayedStage(1));
		for (int stage = 0; stage < 100; stage++) {
			CCSave.g_LastScoreA[stage] = 100;
		}
		// With all 100 stages scored, stage 99 opens nothing further and the played count stops at
		// 99.
		assertFalse("the last stage has no next one", CCSave.chkStageWillOpen(1, 99));
		assertEquals(99, CCSave.getPlayedStage(1));
	}
}
