/*
 * Plays the normal airport level from start to end. start() sets up AirportGameStart with level 0,
 * finds its airport view's GameSurface and creates the surface, which starts the game thread. Each
 * test then grants frames with surface.frames and feeds touches with drag. The aircraft list and
 * the sound pool are read out of the game thread by reflection. After each test, stop() destroys
 * the surface, so the thread is told to stop and is joined before the next test builds a new game.
 */
package com.BraroTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Play on the normal airport, through AirportGameStart on an 800x480 surface. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurface.class)
public class GameTest {
	/**
	 * The activity's controller, kept so tests can pause or recreate the game screen.
	 */
	private ActivityController<AirportGameStart> game;
	private GameSurface surface;

	private void start() {
		// Level 0 under "com.BraroTor.data" is the normal airport: the same key and number that
		// level select sends for its first image.
		Intent level = new Intent().putExtra("com.BraroTor.data", 0);
		game = Robolectric.buildActivity(AirportGameStart.class, level).setup();
		surface = GameSurface.of(game.get());
		// create() calls surfaceCreated and then surfaceChanged at 800x480, which starts the loop
		// and sizes the level; nothing is drawn until frames() grants permits.
		surface.create();
	}

	@After
	public void stop() {
		// The surface is marked gone before surfaceDestroyed runs, so a loop waiting in lockCanvas
		// wakes with a null canvas instead of blocking the join forever.
		surface.destroy();
	}

	private AirportThread thread() {
		return ((AirportView) game.get().findViewById(R.id.airport)).getThread();
	}

	private List<Aircraft> aircraft() {
		// The thread's own list, read between granted frames.
		return ReflectionHelpers.getField(thread(), "mAircraft");
	}

	private TextView status() {
		return game.get().findViewById(R.id.text);
	}

	/** A press at the first point, moves through the others and a lift at the last, as a finger. */
	private void drag(float... xy) {
		View v = game.get().findViewById(R.id.airport);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < xy.length; i += 2) {
			// Every event uses t as both down time and event time. For drag(400, 240) the loop
			// runs once and sends only the press, followed by the lift at the same point.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
		}
		// The lift repeats the last point, so the drawn path ends where the finger stopped.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
	}

	/** Waits for the next aircraft and draws its path into its landing spot on the normal airport. */
	private void landOne() {
		while (aircraft().isEmpty()) surface.frames(10);
		Aircraft a = aircraft().get(0);
		// Landing spots indexed by getType(), in the 800x480 coordinates of the normal airport.
		float[][] spots = {{462, 167}, {229, 202}, {410, 340}};
		float[] spot = spots[a.getType()];
		drag(a.getXPos(), a.getYPos(), spot[0], spot[1]);
		// Four frames cover the two or three queued points plus the landing.
		surface.frames(4);
	}

	/** Waits for two aircraft and drags the first onto the second. */
	private void crashTwo() {
		while (aircraft().size() < 2) surface.frames(10);
		Aircraft a = aircraft().get(0), b = aircraft().get(1);
		// The path leads the first aircraft onto the second's position, and three frames let them
		// meet.
		drag(a.getXPos(), a.getYPos(), b.getXPos(), b.getYPos());
		surface.frames(3);
	}

	private boolean explosionPlayed() {
		// The SoundPool sits inside the thread's SoundManager; Robolectric's shadow of it records
		// which resources were played.
		SoundPool pool = ReflectionHelpers.getField(ReflectionHelpers.getField(thread(), "mSoundManager"), "mSoundPool");
		return shadowOf(pool).wasResourcePlayed(R.raw.explosion);
	}

	@Test
	public void anAircraftLeadIntoItsSpotLands() {
		start();
		landOne();
		assertEquals(1, thread().getScore());
		// A landed aircraft is removed from the list as well as counted.
		assertTrue(aircraft().isEmpty());
	}

	@Test
	public void twoAircraftThatTouchEndTheGameOnceAndThePressOpensGameOver() {
		start();
		landOne();
		crashTwo();
		assertTrue(thread().getEnd());
		assertTrue(explosionPlayed());
		assertEquals(View.VISIBLE, status().getVisibility());
		// The status line reports the one aircraft landed before the crash.
		assertTrue(status().getText().toString().endsWith(": 1"));

		// A press on the ended game opens game over, carrying the score.
		drag(400, 240);
		Intent over = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(AirportGameOverActivity.class.getName(), over.getComponent().getClassName());
		assertEquals(1, over.getExtras().getInt("com.BraroTorScore.data"));
		// Only after the game-over screen is set up does the table hold the 1, with the next place
		// still 0.
		Robolectric.buildActivity(AirportGameOverActivity.class, over).setup();
		Highscore hs = new Highscore(game.get());
		assertEquals(1, hs.getScore(0));
		assertEquals(0, hs.getScore(1));
	}

	@Test
	public void withSoundOffACrashIsSilent() {
		// One click in settings turns sound off; the preference is read when the game starts, so
		// it is set before start().
		Robolectric.setupActivity(AirportSettingsActivity.class).findViewById(R.id.sound).performClick();
		start();
		crashTwo();
		assertTrue(thread().getEnd());
		assertFalse(explosionPlayed());
	}

	@Test
	public void aPausedGameResumesOnAPress() {
		start();
		game.pause();
		// While paused, 300 frames spawn no aircraft and the status shows the pause text.
		surface.frames(300);
		assertTrue(aircraft().isEmpty());
		assertEquals(View.VISIBLE, status().getVisibility());
		assertEquals(game.get().getString(R.string.mode_pause), status().getText().toString());

		drag(400, 240);
		// After the press resumes the game, the status hides and exactly one aircraft appears
		// within 300 frames.
		surface.frames(300);
		assertEquals(View.INVISIBLE, status().getVisibility());
		assertEquals(1, aircraft().size());
	}

	@Test
	public void aTouchWaitsForTheFrameInProgress() throws InterruptedException {
		start();
		Thread touch = new Thread(() -> drag(400, 240));
		// the game thread holds the holder through each frame
		synchronized (((SurfaceView) game.get().findViewById(R.id.airport)).getHolder()) {
			touch.start();
			touch.join(1000);
			// Still running after a second means the touch is waiting for the holder's lock.
			assertTrue(touch.isAlive());
		}
		touch.join();
	}

	@Test
	public void theLoopEndsWithoutAnErrorWhenTheSurfaceGoes() {
		start();
		// One frame ensures the loop is running before the surface goes.
		surface.frames(1);
		Throwable[] error = {null};
		thread().setUncaughtExceptionHandler((t, e) -> error[0] = e);
		// lockCanvas now returns null; the loop must end without throwing, which the handler would
		// record.
		surface.destroy();
		assertNull(error[0]);
	}

	@Test
	public void aRecreatedGameKeepsItsScoreAndStartsPaused() {
		start();
		landOne();
		// The old surface is destroyed first so its thread stops. The recreated activity has a new
		// view and shadow, so the surface is fetched again.
		surface.destroy();
		game.recreate();
		surface = GameSurface.of(game.get());
		surface.create();
		surface.frames(300);
		// The score survives recreation, and the status stays visible because the game comes back
		// paused with no aircraft.
		assertEquals(1, thread().getScore());
		assertTrue(aircraft().isEmpty());
		assertEquals(View.VISIBLE, status().getVisibility());
	}
}
