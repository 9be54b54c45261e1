package com.BraroTor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the device's part of the game screen, which Robolectric lacks: an 800x480 surface
 * whose lockCanvas hands the game thread a canvas on a bitmap, one frame per frames() call.
 */
@Implements(SurfaceView.class)
public class GameSurface extends ShadowSurfaceView {
	public static final int WIDTH = 800, HEIGHT = 480;

	final Bitmap screen = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	private final Semaphore allowed = new Semaphore(0), drawn = new Semaphore(0);
	private volatile boolean gone;

	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas(Rect dirty) {
			// Blocks the game thread until frames() allows another frame; once gone, it never
			// blocks and returns null so the loop can stop.
			if (!gone) allowed.acquireUninterruptibly();
			return gone ? null : new Canvas(screen);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			drawn.release();
		}
	};

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	/** The surface of a game screen's airport view. */
	static GameSurface of(Activity game) {
		return Shadow.extract(game.findViewById(R.id.airport));
	}

	/** As a device does when the view is shown: the surface is created at its size. */
	void create() {
		for (SurfaceHolder.Callback c : holder.getCallbacks()) {
			c.surfaceCreated(holder);
			c.surfaceChanged(holder, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
		}
	}

	/** Lets the game loop draw n more frames, then runs what it posted to the main looper. */
	void frames(int n) {
		// Each posted frame releases one permit, so taking n means n whole frames; 30 s bounds a
		// stalled loop.
		allowed.release(n);
		try {
			if (!drawn.tryAcquire(n, 30, TimeUnit.SECONDS)) throw new IllegalStateException("the game loop stopped");
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		// Runs the status messages the thread posted to the main looper, so the text view matches
		// these frames.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** As a device does when the view goes: the surface stops handing out canvases, then is destroyed. */
	void destroy() {
		// Set gone before releasing: a thread already waiting in lockCanvas wakes, gets null, and
		// the join in surfaceDestroyed can return.
		gone = true;
		allowed.release();
		for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceDestroyed(holder);
	}
}
