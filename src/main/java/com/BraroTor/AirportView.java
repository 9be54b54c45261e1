package com.BraroTor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

/**
 * The airport surface: owns the game thread, runs it while the surface exists and shows the
 * thread's status messages on the text view it is given.
 */
public class AirportView extends SurfaceView implements SurfaceHolder.Callback {
	
	//the thread that updates and draws the game on this view's surface
	private AirportThread thread;
	
	//the status text shown over the game
	private TextView mStatusText;

	public AirportView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		//listen for the surface being created, changed and destroyed
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		
		//each message of the thread carries the status text and its visibility
		thread = new AirportThread(holder, context, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				mStatusText.setVisibility(m.getData().getInt("viz"));
				mStatusText.setText(m.getData().getString("text"));
			}
		});
	}

	public AirportThread getThread() {
		return thread;
	}

	public void setTextView(TextView textView) {
		mStatusText = textView;
	}

	//the surface has a new size: scale the level to it
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		thread.setSurfaceSize(width, height);
	}

	//the surface is ready: start the game loop
	public void surfaceCreated(SurfaceHolder holder) {
		thread.setRunning(true);
		// A thread can be started only once, so this view supports a single creation of its
		// surface.
		thread.start();
	}

	//the surface is going: stop the game loop and wait until it has finished its frame
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		thread.setRunning(false);
		// Keep joining through interrupts: the surface must not go while the loop may still draw
		// on it.
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}
}
