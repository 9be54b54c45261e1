/*
 * Checks the screens around the game without a game loop. Each test sets up an activity, clicks
 * views with performClick, and click() checks that the screen finished itself and returns the
 * intent it started; assertOpens compares that intent by class name. Highscore instances built on
 * the application share stored scores, so scores added in a test show up in screens set up later
 * in that test.
 */
package com.BraroTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screens around the game: main menu, level select, highscores, game over and settings. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** Clicks the view and returns what the screen started, checking that it closed itself. */
	private static Intent click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Each screen calls finish() before starting the next, so a click that leaves must leave
		// the screen finishing.
		assertTrue(screen.isFinishing());
		// getNextStartedActivity removes the intent it returns, so each click is checked against
		// its own start.
		return shadowOf(screen).getNextStartedActivity();
	}

	private static void assertOpens(Class<?> expected, Intent intent) {
		assertEquals(expected.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void mainMenuOpensEachScreen() {
		// A fresh menu for each click, since a clicked menu has already finished.
		assertOpens(AirportLevelSelect.class, click(Robolectric.setupActivity(BraroTorActivity.class), R.id.start));
		assertOpens(AirportSettingsActivity.class, click(Robolectric.setupActivity(BraroTorActivity.class), R.id.settings));
		assertOpens(AirportHighscoreActivity.class, click(Robolectric.setupActivity(BraroTorActivity.class), R.id.highscore));
	}

	@Test
	public void levelSelectFitsEachAirportAndStartsItsLevel() {
		// The view order matches the level numbers 0, 1 and 2 that each image sends.
		int[] levels = {R.id.normal, R.id.water, R.id.desert};
		for (int level = 0; level < 3; level++) {
			AirportLevelSelect select = Robolectric.setupActivity(AirportLevelSelect.class);
			ImageView image = select.findViewById(levels[level]);
			// Each airport image is fitted to 100 by 60.
			assertEquals(100, image.getLayoutParams().width);
			assertEquals(60, image.getLayoutParams().height);
			Intent game = click(select, levels[level]);
			assertOpens(AirportGameStart.class, game);
			assertEquals(level, game.getExtras().getInt("com.BraroTor.data"));
		}
		assertOpens(BraroTorActivity.class, click(Robolectric.setupActivity(AirportLevelSelect.class), R.id.Back));
	}

	@Test
	public void highscoresShowTheStoredScoresBestFirst() {
		Highscore hs = new Highscore(RuntimeEnvironment.getApplication());
		// Added as 3 then 7, they show as 7 then 3 with their places; an empty place shows 0, as
		// in "10. 0".
		hs.addScore(3);
		hs.addScore(7);
		AirportHighscoreActivity scores = Robolectric.setupActivity(AirportHighscoreActivity.class);
		assertEquals("1. 7", ((TextView) scores.findViewById(R.id.score0)).getText().toString());
		assertEquals("2. 3", ((TextView) scores.findViewById(R.id.score1)).getText().toString());
		assertEquals("10. 0", ((TextView) scores.findViewById(R.id.score9)).getText().toString());
		assertOpens(BraroTorActivity.class, click(scores, R.id.Back));
	}

	private static AirportGameOverActivity gameOver(int score) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AirportGameOverActivity.class);
		// The score goes under the same key the game uses when it opens game over.
		return Robolectric.buildActivity(AirportGameOverActivity.class, i.putExtra("com.BraroTorScore.data", score)).setup().get();
	}

	@Test
	public void gameOverTellsWhetherTheScoreMadeTheTopTen() {
		// With 4 already stored among zeros, a score of 4 reaches the top ten, and exit leads to
		// the highscores.
		new Highscore(RuntimeEnvironment.getApplication()).addScore(4);
		AirportGameOverActivity top = gameOver(4);
		assertEquals("Your score was in the top 10!", ((TextView) top.findViewById(R.id.line2)).getText().toString());
		assertOpens(AirportHighscoreActivity.class, click(top, R.id.exit));

		Highscore hs = new Highscore(RuntimeEnvironment.getApplication());
		// Ten 9s fill the table, so its lowest entry is 9 and a 4 no longer qualifies; exit then
		// reads Main Menu and opens it.
		for (int i = 0; i < 10; i++) hs.addScore(9);
		AirportGameOverActivity low = gameOver(4);
		assertEquals("You didn't reach the top 10!", ((TextView) low.findViewById(R.id.line2)).getText().toString());
		assertEquals("Main Menu", ((TextView) low.findViewById(R.id.exit)).getText().toString());
		assertOpens(BraroTorActivity.class, click(low, R.id.exit));
	}

	@Test
	public void settingsToggleSoundAndResetTheScores() {
		AirportSettingsActivity settings = Robolectric.setupActivity(AirportSettingsActivity.class);
		TextView sound = settings.findViewById(R.id.sound);
		// Sound starts on with empty preferences.
		assertEquals("Sound: On", sound.getText().toString());
		sound.performClick();
		assertEquals("Sound: Off", sound.getText().toString());
		// The click stores false under "sound" in the "Settings" preferences, which the game
		// reads.
		assertFalse(settings.getSharedPreferences("Settings", Context.MODE_PRIVATE).getBoolean("sound", true));

		new Highscore(settings).addScore(6);
		// Reset empties the table, so the first place reads 0, and a toast confirms it.
		settings.findViewById(R.id.reset).performClick();
		assertEquals(0, new Highscore(settings).getScore(0));
		assertEquals("Scores have been reset", ShadowToast.getTextOfLatestToast());
		assertOpens(BraroTorActivity.class, click(settings, R.id.Back));
	}
}
