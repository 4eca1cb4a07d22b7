/*
 * Unit checks of CCPUB's helpers that never start the activity. They cover getOffset stepping,
 * getCountSpeed, getDeltaTime_H under set frame deltas, and ShowNum drawing into a fresh CCCanvas.
 */
package com.evritor.jewelsstarblast;

import static org.junit.Assert.assertEquals;

import com.evritor.jewelsstarblast.Function.CCPUB;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.g2d.CCCanvas;
import com.rabbit.gbd.utils.CCTimer;

import org.junit.Test;

import java.util.Arrays;

/**
 * CCPUB's movement, count-up, frame scaling and number drawing.
 */
public class PubTest extends GameTest {

	@Test
	public void getOffsetStepsAtMostSpeedAndLandsExactlyOnTheTarget() {
		int x = -80;
		// Going from -80 to 160 at speed 16 takes 15 full steps. The bound of 20 ends a loop that
		// never lands, and the final x must be exactly 160.
		for (int step = 0; step < 20 && x != 160; step++) {
			int offset = CCPUB.getOffset(x, 160, 16);
			assertEquals(true, Math.abs(offset) <= 16);
			x += offset;
		}
		assertEquals(160, x);
		assertEquals(-16, CCPUB.getOffset(100, -80.0, 16));
		// The distance here, 0.5, is below the speed 0.6, so the offset is the signed distance
		// itself.
		assertEquals(-0.5f, CCPUB.getOffset(1.5f, 1.0, 0.6f), 0);
	}

	@Test
	public void countUpTakesASixthAndAtLeastOneWithTheSignOfWhatIsLeft() {
		// 300 / 6 gives 50. 5 / 6 rounds to zero, so the result is 1 with the sign of what is
		// left. Nothing left gives 0.
		assertEquals(50, CCPUB.getCountSpeed(0, 300));
		assertEquals(1, CCPUB.getCountSpeed(0, 5));
		assertEquals(-1, CCPUB.getCountSpeed(0, -5));
		assertEquals(0, CCPUB.getCountSpeed(0, 0));
	}

	@Test
	public void frameScalingFollowsTheDeltaAndNeverStallsAtZero() {
		CCTimer.setDeltaTime(1 / 60f);
		assertEquals(16, CCPUB.getDeltaTime_H(16));
		CCTimer.setDeltaTime(1 / 30f);
		// The result scales with the delta measured against 1/60: 16 at 1/60 stays 16, and 0.1 at
		// 1/30 becomes 0.2. With a zero delta, 1 still gives 1 but 0.1 gives 0.
		assertEquals(0.2f, CCPUB.getDeltaTime_H(0.1f), 0.0001);
		CCTimer.setDeltaTime(0);
		assertEquals(1, CCPUB.getDeltaTime_H(1));
		assertEquals(0, CCPUB.getDeltaTime_H(0.1f), 0);
	}

	@Test
	public void showNumPadsPlacesAndReturnsTheEndOfTheNumber() {
		// A fresh canvas makes the sprite list read after endFrame hold only the digits drawn by
		// these two calls.
		Gbd.canvas = new CCCanvas();
		int[] digits = { 100, 101, 102, 103, 104, 105, 106, 107, 108, 109 };
		// 305 is drawn padded to 00305 and the call returns 154, which is 100 plus four 12 px
		// steps plus half a width. The centred call draws only 305 and returns 118.
		assertEquals(100 + 4 * 12 + 6, CCPUB.ShowNum(305, 100, 50, 12, 5, 1, digits, 4));
		assertEquals("centred", 100 + 12 + 6, CCPUB.ShowNum(305, 100, 50, 12, 1, 5, digits, 4));
		Gbd.canvas.endFrame(0);
		assertEquals(Arrays.asList(100, 100, 103, 100, 105, 103, 100, 105), Gbd.canvas.getShownSprites());
	}
}
