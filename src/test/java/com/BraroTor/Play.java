/*
 * Runs the app interactively inside a single Robolectric test. main() runs the class through
 * JUnitCore and exits with 0 on success or 1 otherwise. play() opens the launcher intent, then
 * reads steps from standard input and hands each to run(). run() acts on the current screen, tears
 * that screen down if it finished, and opens whatever it started through open(); open() also
 * creates a GameSurface when the new screen has the airport view. After every step, show() prints
 * the screen's texts, score and aircraft, and writes a numbered PNG. The surface field is non-null
 * only while the game is the current screen, and it is destroyed before that screen goes so the
 * game thread stops.
 */
package com.BraroTor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command (README), not a test: Robolectric stands in for the device and runs the app
 * from the launcher activity of the manifest. Steps come one a line from standard input (click ID,
 * drag X1 Y1 X2 Y2 ..., frames N, leave, return, recreate); after each, the current screen, its
 * visible texts and a PNG of it in target/screens/ are shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GameSurface.class, qualifiers = "w800dp-h480dp")
public class Play {
	/**
	 * The current screen's controller; open() replaces it.
	 */
	private ActivityController<? extends Activity> screen;
	private GameSurface surface;
	/**
	 * Numbers the pictures 000.png, 001.png and so on, one per show().
	 */
	private int step;

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Play.class);
		// Failures go to standard error, since the exit code alone carries no detail.
		for (Failure f : result.getFailures()) System.err.println(f.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		// The package manager resolves the manifest's launcher activity, so the session starts
		// where a device would.
		open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.BraroTor"));
		show("start");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			// A blank line splits to a single empty word and is skipped.
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty()) continue;
			try {
				run(w);
			} catch (RuntimeException e) {
				System.out.println("! " + e.getMessage());
			}
			show(line.trim());
		}
		// At end of input the game thread is stopped so the run can exit.
		if (surface != null) surface.destroy();
	}

	private void run(String[] w) throws Exception {
		Activity a = screen.get();
		switch (w[0]) {
		case "click":
			// The word after click is a resource name, so "click start" finds R.id.start; an
			// unknown or hidden view is refused.
			View v = a.findViewById(a.getResources().getIdentifier(w[1], "id", a.getPackageName()));
			if (v == null || !v.isShown()) throw new IllegalArgumentException("no view " + w[1] + " on this screen");
			v.performClick();
			break;
		case "drag":
			View view = a.findViewById(R.id.airport);
			// The step word plus whole pairs gives an odd length of at least 3, as "drag 10 20 30
			// 40" has five words.
			if (view == null || w.length < 3 || w.length % 2 == 0) throw new IllegalArgumentException("drag X1 Y1 X2 Y2 ... on the game");
			long t = SystemClock.uptimeMillis();
			for (int i = 1; i < w.length; i += 2) {
				int action = i == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
				// Event times step up by i so each move comes after the press.
				view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, Float.parseFloat(w[i]), Float.parseFloat(w[i + 1]), 0));
			}
			// The lift comes after every move, at the last point.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + w.length, MotionEvent.ACTION_UP,
					Float.parseFloat(w[w.length - 2]), Float.parseFloat(w[w.length - 1]), 0));
			break;
		case "frames":
			if (surface == null) throw new IllegalArgumentException("frames only on the game");
			surface.frames(Integer.parseInt(w[1]));
			break;
		case "leave":
			// Leaving pauses, saves state and stops the screen as a device does, but keeps the
			// surface and its thread.
			screen.pause().saveInstanceState(new Bundle()).stop();
			break;
		case "return":
			screen.restart().start().resume();
			break;
		case "recreate":
			// The old thread is stopped before recreation; showSurface then takes the new view's
			// surface.
			if (surface != null) surface.destroy();
			screen.recreate();
			showSurface();
			break;
		default:
			throw new IllegalArgumentException("unknown step " + w[0]);
		}
		// a finished screen is left, a started one becomes the current one
		shadowOf(Looper.getMainLooper()).idle();
		// Read after the looper has run, so starts posted during the step are caught.
		Intent next = shadowOf(a).getNextStartedActivity();
		if (a.isFinishing()) {
			// Pause first, then the surface goes, then stop and destroy, as on a device. Clearing
			// the field makes frames refuse until a game is opened again.
			screen.pause();
			if (surface != null) surface.destroy();
			surface = null;
			screen.stop().destroy();
		}
		if (next != null) open(next);
	}

	private void open(Intent intent) throws Exception {
		// The class named in the intent is built and set up through create, start and resume.
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		screen = Robolectric.buildActivity(c, intent).setup();
		showSurface();
	}

	private void showSurface() {
		// Only the game screen has the airport view.
		surface = screen.get().findViewById(R.id.airport) == null ? null : GameSurface.of(screen.get());
		if (surface != null) surface.create();
		// Runs what the new screen posted, such as the thread's first status message.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void show(String what) throws Exception {
		// Posted status updates are applied before the texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		Activity a = screen.get();
		System.out.println("== " + what + " -> " + a.getClass().getSimpleName());
		texts(a.getWindow().getDecorView());
		if (ShadowToast.getLatestToast() != null) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		// Cleared so each toast is printed once.
		ShadowToast.reset();
		// On the game, the picture is the bitmap the thread draws into; other screens are drawn
		// from their view tree.
		Bitmap png = surface == null ? null : surface.screen;
		if (surface != null) {
			AirportThread thread = ((AirportView) a.findViewById(R.id.airport)).getThread();
			System.out.println("  Aircraft Landed: " + thread.getScore() + (thread.getEnd() ? " (game over)" : ""));
			List<Aircraft> aircraft = ReflectionHelpers.getField(thread, "mAircraft");
			for (Aircraft p : aircraft) {
				// Names by getType() index.
				String[] types = {"heli", "plane1", "plane2"};
				System.out.printf("  %s at %.0f %.0f%n", types[p.getType()], p.getXPos(), p.getYPos());
			}
		} else {
			View root = a.getWindow().getDecorView();
			// Bitmap.createBitmap rejects a zero size, which a view has before layout.
			png = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(png));
		}
		File file = new File("target/screens", String.format("%03d.png", step++));
		// The folder is made relative to the working directory.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument has no effect.
			png.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  picture: " + file);
	}

	private void texts(View v) {
		// A hidden view hides its children too, so the walk stops here.
		if (!v.isShown()) return;
		String id = v.getId() == View.NO_ID ? "" : "[" + v.getResources().getResourceEntryName(v.getId()) + "] ";
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			// Line breaks become " / " to keep one printed line per view.
			System.out.println("  " + id + ((TextView) v).getText().toString().replace("\n", " / "));
		} else if (v instanceof ImageView && !id.isEmpty()) {
			// Pictures are listed only when they have an id to name them.
			System.out.println("  " + id + "(picture)");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
		}
	}
}
