/*
 * Checks Highscore, the flight of each Aircraft subclass and Sprite frame timing directly, without
 * an activity or a game thread. Each Highscore is rebuilt on the application context, so a new
 * instance shows what the previous one stored.
 */
package com.BraroTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: the highscore table, the aircraft's flight and the sprites' frames. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void highscoresKeepTheTenBestWithATieAheadAndReset() {
		Highscore hs = new Highscore(RuntimeEnvironment.getApplication());
		// Scores 1 to 10 fill the table; with 1 now lowest, a tie of 1 counts but 0 does not.
		for (int s = 1; s <= 10; s++) assertTrue(hs.addScore(s));
		assertTrue(hs.isHighscore(1));
		assertFalse(hs.isHighscore(0));
		assertFalse(hs.addScore(0));
		// The new 5 takes a place beside the old 5 and pushes the 1 out, giving the expected
		// order.
		assertTrue(hs.addScore(5));
		int[] expected = {10, 9, 8, 7, 6, 5, 5, 4, 3, 2};
		hs = new Highscore(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 10; i++) assertEquals(expected[i], hs.getScore(i));
		hs.resetScore();
		hs = new Highscore(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 10; i++) assertEquals(0, hs.getScore(i));
	}

	@Test
	public void eachAircraftFliesItsPathPointByPointThenLandsAndTurnsAtEdges() {
		Bitmap b = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		// The three subclasses get the same sprite and start at 100,100, each with its own type
		// index.
		Aircraft[] all = {new Heli(new Sprite(b, 100, 100, 50, 50, 1000, 1, true), 100, 100, 1, 1, 480, 800, 0),
				new SmallPlane(new Sprite(b, 100, 100, 50, 50, 1000, 1, true), 100, 100, 1, 1, 480, 800, 1),
				new Plane2(new Sprite(b, 100, 100, 50, 50, 1000, 1, true), 100, 100, 1, 1, 480, 800, 2)};
		for (Aircraft a : all) {
			a.startPath();
			a.setPathPoint(110, 120);
			a.setPathPoint(120, 140);
			a.setLanding(true);
			a.endPath();
			// Each update takes one queued point, first 110,120 and then 120,140.
			a.update(0.016f);
			assertEquals(110, a.getXPos(), 0);
			assertEquals(120, a.getYPos(), 0);
			a.update(0.016f);
			assertEquals(120, a.getXPos(), 0);
			assertFalse(a.checkLanded());
			// the path used up, it lands and keeps the last step's heading
			a.update(0.016f);
			assertTrue(a.checkLanded());
			// The last step moved +10,+20, so with the path used up the aircraft goes on to
			// 130,160.
			assertEquals(130, a.getXPos(), 0);
			assertEquals(160, a.getYPos(), 0);
			// past the right edge it turns back
			a.startPath();
			a.setPathPoint(805, 160);
			a.endPath();
			a.update(0.016f);
			a.update(0.016f);
			// The first update reaches 805, past the 800 edge; the second leaves it at x 130,
			// heading back.
			assertEquals(805 - 675, a.getXPos(), 0);
		}
	}

	@Test
	public void spriteFramesAdvanceWithTimeAndLoop() {
		// A 300-pixel-wide strip cut into 50-pixel frames gives six frames.
		Sprite heli = new Sprite(Bitmap.createBitmap(300, 50, Bitmap.Config.ARGB_8888), 0, 0, 50, 50, 1000, 6, true);
		// Half a second is too little to leave frame 0, while each update of 2 moves on exactly
		// one frame.
		heli.update(0.5f);
		assertEquals(0, heli.currentFrame, 0);
		for (int frame = 1; frame < 6; frame++) {
			heli.update(2);
			assertEquals(frame, heli.currentFrame, 0);
		}
		heli.update(2);
		// After the sixth frame, the frame index wraps to 0.
		assertEquals(0, heli.currentFrame, 0);
	}
}
