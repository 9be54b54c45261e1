package com.BraroTor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * Game loop thread: every frame it steps the aircraft (only while running) and draws them, holding
 * mSurfaceHolder as the lock for all shared game state.
 */
class AirportThread extends Thread {
	
    public static final int STATE_LOSE = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_RUNNING = 4;
    public static final String KEY_TOTAL_LANDED = "mTotalLanded";

    private int mMode;

	private long mTotalTime;
	private long mIncrementTime;

    protected Bitmap mPlane1Image;
    protected Bitmap mPlane2Image;
    protected Bitmap mHeliImage;
    private float ColID;
    
    private int Score;
    private Highscore hs;
    
    Random spawn;
    Random spawnLoc;
    
    // Holds all aircraft currently in play
    private 	ArrayList<Aircraft> 	mAircraft;

    private     Context     mContext;

    private 	SurfaceHolder mSurfaceHolder;
    protected 	int framerate = 60;

	private Resources res;
	
    /** Handles to all the graphics to be drawn */
    private     Bitmap      mBackgroundImage; 

	private 	Handler 	mHandler; 		// Message handling
	private 	boolean 	mRun = false; 	// Set true to start running
	private		boolean		mSound = true;	// Sound state
	
    private 	int mCanvasHeight = 1;	// Current height of canvas
    private 	int mCanvasWidth = 1;	// Current width of canvas
    private 	boolean     mEnd = false;
    
    private float origWidth = 800,
    			  origHeight = 480,
    			  scaledWidth,
    			  scaledHeight;
    
    // Plane point positions
    protected 	float 	Plane1LandingX,
    					Plane1LandingY,
    					Plane2LandingX,
    					Plane2LandingY,
    					HeliLandingX,
    					HeliLandingY;
			
    
	// Touch controls sensitivity			
	private float 	heliBoxX,
					heliBoxY,
					plane1BoxX,
					plane1BoxY,
					plane2BoxX,
					plane2BoxY,
					boxWidth = 12, 
					boxHeight = 10;									
    
    private 	SoundManager 	mSoundManager;

    public AirportThread(SurfaceHolder surfaceHolder, Context context, Handler handler) {
        mSurfaceHolder = surfaceHolder;
        mHandler = handler;
        mContext = context;
        
        // Array for storing all plane objects
        mAircraft 			= new ArrayList<Aircraft>();
       
        res = context.getResources();   
        
        // Variables for creating new planes after fixed time interval
        mTotalTime 		= 0;
    	// Milliseconds of game time between spawns; mTotalTime grows by 100 per update, so 25000
    	// means one spawn every 250 frames.
    	mIncrementTime 	= 25000;
       
        // Load plane images to bitmaps
        mPlane1Image = BitmapFactory.decodeStream(res.openRawResource(R.drawable.plane1));
        mPlane2Image = BitmapFactory.decodeStream(res.openRawResource(R.drawable.plane2));
        mHeliImage   = BitmapFactory.decodeStream(res.openRawResource(R.drawable.heli));
    	
        // Aircraft id counter and current score
        ColID  = 0;
        Score  = 0;
        
        // Highscore manager
        hs = new Highscore(mContext);
        
        spawn 	 = new Random();
        spawnLoc = new Random();
        
        // Load Options
        mSound=context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getBoolean("sound", true);
        
        // Create sound effect manager
    	mSoundManager = new SoundManager();
   	 	mSoundManager.initSounds(mContext);
   	 	mSoundManager.addSound(1, R.raw.explosion);
    }
    
    
    
    /**
     * Sets the background, landing points and landing tolerance boxes in 800x480 coordinates;
     * setSurfaceSize later scales them, so this must run before it. Any level other than 0 to 2
     * leaves everything unchanged, including a null background.
     */
    public void setLevel(int l) {
    	switch(l) {
    		case 0:
    			 mBackgroundImage = BitmapFactory.decodeResource(res, R.drawable.airport1);
    			
    			 Plane1LandingX = 229;
    			 Plane1LandingY = 202;
    			 
    			 Plane2LandingX = 410;
    			 Plane2LandingY = 340;
    			 
    			 HeliLandingX = 462;
    			 HeliLandingY = 167;
    			 
    			 plane1BoxX = 15;
    			 plane1BoxY = 18;
    			 
    			 plane2BoxX = 21;
    			 plane2BoxY = 21;
    			 
    			 heliBoxX = 17;
    			 heliBoxY = 18;
    			 
    			 break;
    		case 1:
				 mBackgroundImage = BitmapFactory.decodeResource(res, R.drawable.airport2);
				
				 Plane1LandingX = 253;
				 Plane1LandingY = 304;
				 
				 Plane2LandingX = 402;
				 Plane2LandingY = 158;
				 
				 HeliLandingX = 490;
				 HeliLandingY = 254;
				 
				 plane1BoxX = 21;
				 plane1BoxY = 20;
   			 
				 plane2BoxX = 18;
				 plane2BoxY = 17;
   			 
				 heliBoxX = 23;
				 heliBoxY = 25;
				 
				 break;
    		case 2:
    			 mBackgroundImage = BitmapFactory.decodeResource(res, R.drawable.airport3);
    			
    			 Plane1LandingX = 544;
    			 Plane1LandingY = 264;
    			 
    			 Plane2LandingX = 544;
    			 Plane2LandingY = 202;
    			 
    			 HeliLandingX = 308;
    			 HeliLandingY = 244;
    			 
    			 plane1BoxX = 15;
    			 plane1BoxY = 21;
    			 
    			 plane2BoxX = 15;
    			 plane2BoxY = 21;
    			 
    			 heliBoxX = 19;
    			 heliBoxY = 19;
    			
    			 break;
    		default:
    			break;
    	}
    }
    
    /**
     * Pauses the Airport Mayhem physics engine
     */
    public void pause() {
        synchronized (mSurfaceHolder) {
            if (mMode == STATE_RUNNING)
           	 setState(STATE_PAUSE);
        }
    }
    
    /**
     * Restores Airport Mayhem state from the supplied Bundle
     * 
     * @param savedState Bundle
     */
    public synchronized void restoreState(Bundle savedState) {
        synchronized (mSurfaceHolder) {
            // A restored game always starts paused, and only the score is restored, not the
            // aircraft.
            setState(STATE_PAUSE);

            Score = savedState.getInt(KEY_TOTAL_LANDED);
        }
    }    

    /**
     * Returns the current score
     * 
     * @return Score int
     */
    public int getScore() {
    	return Score;
    }
    
    @Override
    public void run() {
        while (mRun) {
            Canvas c = null;
            try {
                c = mSurfaceHolder.lockCanvas(null);
                synchronized (mSurfaceHolder) {
                    if (mMode == STATE_RUNNING) {
                        // The step is fixed at 1000/framerate ms (16 at 60, so dt = 0.016) rather
                        // than measured, and the loop does not sleep, so game speed follows how
                        // fast the device draws.
                        int period = 1000 / framerate; 
                        update(period/1000.0f);
                    }
                    	// Drawing happens in every mode so a paused or lost game still shows its
                    	// last frame; lockCanvas returns null while the surface is not valid.
                    	if (c != null) doDraw(c);
                }
            } finally {
                // do this in a finally so that if an exception is thrown
                // during the above, we don't leave the Surface in an
                // inconsistent state
                if (c != null) {
                    mSurfaceHolder.unlockCanvasAndPost(c);
                }
            }
        }
    }
    
    /**
     * Dump game state to the provided Bundle. 
     * 
     * @param map Bundle for storing game state.
     * @return Bundle.
     */
    public Bundle saveState(Bundle map) {
        synchronized (mSurfaceHolder) {
            if (map != null) {
                map.putInt(KEY_TOTAL_LANDED, Score);
            }
        }
        return map;
    }
    
    /**
     * Used to signal the thread whether it should be running or not.
     * Passing true allows the thread to run; passing false will shut it
     * down if it's already running.
     * 
     * @param b true to run, false to shut down
     */
    public void setRunning(boolean b) {
        // Only read between frames, so run() exits after the frame in progress finishes.
        mRun = b;
    }
    
    /**
     * Sets the current mode for the application
     * @param mode New mode of current application
     */
    public void setState(int mode) {
        synchronized (mSurfaceHolder) {
            setState(mode, null);
        }
    }
    
    public boolean getEnd() {
    	return mEnd;
    }
    
    /**
     * Handle touch events from View passed into game thread
     * 
     * @param v View
     * @param e MotionEvent
     */
    public boolean onTouch(View v, MotionEvent e) {
    	
    	Aircraft tempA;
    	
    	
		// The game thread changes the aircraft list while it holds mSurfaceHolder, so a touch waits
		// for the frame in progress.
		synchronized (mSurfaceHolder) {
		switch(e.getAction()) {
			case MotionEvent.ACTION_DOWN: 						
										// A press on a paused game only resumes it; a lost
										// game is never resumed.
										if(mMode == STATE_PAUSE) {
											unPause();
											break;
										}
										for(int i = 0; i < mAircraft.size(); i++) {
											tempA = mAircraft.get(i);
											
											// Grab box is 15 px either side in x and 30 px in y,
											// fixed in screen pixels and not scaled. Every
											// aircraft under the finger starts a path.
											if(e.getX() < tempA.getXPos() + 15.0f && e.getX() > tempA.getXPos() - 15.0f &&
											   e.getY() < tempA.getYPos() + 30.0f && e.getY() > tempA.getYPos() - 30.0f) { 						
												tempA.startPath();
												tempA.setPathPoint(e.getX(), e.getY());
											}
										}
										
										break;
			case MotionEvent.ACTION_UP:
										for(int i = 0; i < mAircraft.size(); i++) {
											tempA = mAircraft.get(i);
											
											// Lifting the finger ends the path of every aircraft;
											// points already queued are still flown.
											tempA.endPath();
										}
										break;
			
			case MotionEvent.ACTION_MOVE:
										for(int i = 0; i < mAircraft.size(); i++) {
											tempA = mAircraft.get(i);
											
											// The first point that falls in the matching landing
											// box marks the aircraft as landing and stops the
											// path, so later moves add no more points. Types: 0
											// heli, 1 first plane, 2 second plane.
											if(tempA.checkPath()) {
												tempA.setPathPoint(e.getX(), e.getY());
												
												
												if(tempA.getType() == 0 &&
												   e.getX() < HeliLandingX + heliBoxX && e.getX() > HeliLandingX - heliBoxX && 
												   e.getY() < HeliLandingY + heliBoxY && e.getY() > HeliLandingY - heliBoxY) {
													tempA.setLanding(true);
													tempA.endPath();
												}
												else if(tempA.getType() == 1 &&
												   e.getX() < Plane1LandingX + plane1BoxX && e.getX() > Plane1LandingX - plane1BoxX && 
												   e.getY() < Plane1LandingY + plane1BoxY && e.getY() > Plane1LandingY - plane1BoxY) {
													tempA.setLanding(true);
													tempA.endPath();
												}
												else if(tempA.getType() == 2 &&
												   e.getX() < Plane2LandingX + plane2BoxX && e.getX() > Plane2LandingX - plane2BoxX && 
												   e.getY() < Plane2LandingY + plane2BoxY && e.getY() > Plane2LandingY - plane2BoxY) {
													tempA.setLanding(true);
													tempA.endPath();
												}
											} 
										}
					
									break;
		}
		}
		
		return true;
    }
    
    /**
     * Sets the game mode. That is, whether we are running, paused, or in the
     * failure state.
     * 
     * @param mode one of the STATE_* constants
     * @param message string to add to screen or null
     */
    public void setState(int mode, CharSequence message) {
        synchronized (mSurfaceHolder) {
            mMode = mode;

            // Every non-running state sends the handler a "text" and "viz" message; RUNNING sends
            // nothing here, and unPause hides the text when a paused game resumes.
            if (mMode != STATE_RUNNING) {
		   	     CharSequence str = "";
		   	     if (mMode == STATE_PAUSE) {
		   	    	str = res.getText(R.string.mode_pause);
		   	     } else if (mMode == STATE_LOSE) {
		   	    	str = 	res.getString(R.string.mode_lose_prefix) + Score;
		   	     }

            	// Show Text message on screen
                if (message != null) {
                    str = message + "\n" + str;
                    Message msg = mHandler.obtainMessage();
                    Bundle b = new Bundle();
                    b.putString("text", str.toString());
                    b.putInt("viz", View.VISIBLE);
                    msg.setData(b);
                    mHandler.sendMessage(msg);
                }
                else {
                    Message msg = mHandler.obtainMessage();
                    Bundle b = new Bundle();
                    b.putString("text", str.toString());
                    b.putInt("viz", View.VISIBLE);
                    msg.setData(b);
                    mHandler.sendMessage(msg);
                }
            }
        }
    }

    /* Callback invoked when the surface dimensions change. */
    public void setSurfaceSize(int width, int height) {
        synchronized (mSurfaceHolder) {
            mCanvasWidth = width;
            mCanvasHeight = height;
 
            // Ratio of the real surface to the 800x480 design size, e.g. 1600x960 gives 2.0 in
            // both.
            scaledWidth = width/origWidth;
            scaledHeight = height/origHeight;
            
            // The values are multiplied in place, so each call compounds the scaling: a second
            // size change scales from the already scaled values, not from the level values.
            boxWidth *= scaledWidth;
            boxHeight *= scaledHeight;
            
            Plane1LandingX *= scaledWidth;
            Plane1LandingY *= scaledHeight;
            
            Plane2LandingX *= scaledWidth; 
            Plane2LandingY *= scaledHeight;
            
            HeliLandingX *= scaledWidth;
            HeliLandingY *= scaledHeight;
            
            plane1BoxX *= scaledWidth;
            plane1BoxY *= scaledHeight;
            
            plane2BoxX *= scaledWidth;
            plane2BoxY *= scaledHeight;

            heliBoxX *= scaledWidth;
            heliBoxY *= scaledHeight;
            
            // Replaces the background with a scaled copy, so setLevel must have set it first.
            mBackgroundImage = Bitmap.createScaledBitmap(mBackgroundImage, width, height, true);
        }
    }
    
    public void unPause() {
        synchronized (mSurfaceHolder) {
        	// Hide the status text, since the running state sends no message
        	Message msg = mHandler.obtainMessage();
        	Bundle b = new Bundle();
        	b.putString("text", "");
        	b.putInt("viz", View.INVISIBLE);
        	msg.setData(b);
        	mHandler.sendMessage(msg);
       	}
        setState(STATE_RUNNING);
    }
    
    private void doDraw(Canvas canvas) { 	
    	if(!mEnd) {
			canvas.drawBitmap(mBackgroundImage, 0, 0, null);
			
			Paint p = new Paint();
			p.setColor(Color.BLACK);
			p.setTextSize(15.0f);
			
			canvas.drawText("Aircraft Landed: " + Score, 20.0f, 20.0f, p);
			
			// Draw all planes
			Iterator<Aircraft> it = mAircraft.iterator();
			while(it.hasNext()) {
				it.next().draw(canvas);
			}
    	}
    	else {
    		Paint p = new Paint();
    		p.setColor(Color.RED);
    		// Text and offsets are scaled by height and width to roughly center the messages: at
    		// 800 wide, the first line starts 210 px left of center.
    		float ts = 30.0f*scaledHeight;
			p.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    		p.setTextSize(ts);
    		
    		int xOff1 = (int) (210 * scaledWidth);
    		int xOff2 = (int) (160 * scaledWidth);
    		
    		canvas.drawText("Game Over! You Scored " + Score, mCanvasWidth/2 - xOff1, mCanvasHeight/2, p);
    		canvas.drawText("(Touch to Continue)", mCanvasWidth/2 - xOff2, mCanvasHeight/2 + ts*2, p);
    	}
    }
    
    /**
     * Side 0 is the left edge, 1 the right, 2 and 3 a random x along the top or bottom. genPosY
     * uses the same side numbers. nextInt needs a size of at least 1, which the initial size of 1
     * gives.
     */
    private float genPosX(int i) {
    	float 	posX = 0.0f;
    	
    	switch(i) {
	    		case 0: posX = 0.0f;
	    				break;
	    		case 1: posX = mCanvasWidth;
	    				break;
	    		case 2: posX = (spawnLoc.nextInt(mCanvasWidth));
	    				break;
	    		case 3: posX = (spawnLoc.nextInt(mCanvasWidth));
	    				break;
	    		default: break;
    	}
    	
    	return posX;
    }
    
    private float genPosY(int i) {
    	float 	posY = 0.0f;
    	
    	switch(i) {
	    		case 0: posY = (spawnLoc.nextInt(mCanvasHeight));
	    				break;
	    		case 1: posY = (spawnLoc.nextInt(mCanvasHeight));
	    				break;
	    		case 2: posY = 0.0f;
	    				break;
	    		case 3: posY = mCanvasHeight;
	    		  		break;
	    		default: break;
    	}
    	
    	return posY;
    }
    
    // Check for a collision between any two planes
    private boolean TestPlaneCollisions(){
    	// Test each plane against each other
    	for(int i = 0; i < mAircraft.size(); i++) {
    		// Checks every ordered pair, so each pair is tested twice; ids tell an aircraft apart
    		// from itself. Boxes are 2*boxWidth by 2*boxHeight around each position.
    		for(int j = 0; j < mAircraft.size(); j++) {
    			
				// Check we are not colliding with ourself
				if(mAircraft.get(i).getID() != mAircraft.get(j).getID()) {
					
					float l1 = mAircraft.get(i).getXPos() - boxWidth;
					float l2 = mAircraft.get(j).getXPos() - boxWidth;
					float r1 = mAircraft.get(i).getXPos() + boxWidth;
					float r2 = mAircraft.get(j).getXPos() + boxWidth;
					float t1 = mAircraft.get(i).getYPos() - boxHeight;
					float t2 = mAircraft.get(j).getYPos() - boxHeight;
					float b1 = mAircraft.get(i).getYPos() + boxHeight;
					float b2 = mAircraft.get(j).getYPos() + boxHeight;
					
					if (b1 > t2 && t1 < b2) {
						if (r1 > l2 && l1 < r2) {
							
							// Only the first overlapping pair is marked crashed, and the search
							// stops there.
							mAircraft.get(i).setCrashed(true);
							mAircraft.get(j).setCrashed(true);
							
							// found collisions, no need to do more
							return true;
						}
						
					}
				}
    		}
    	}
    	
    	return false;
    } 
    
    private void checkLanded() {	
    	//Check for landed planes
		for(int i = 0; i < mAircraft.size(); i++) {
			// Removing without stepping i back skips the aircraft that moves into slot i; it gets
			// checked on the next frame.
			if(mAircraft.get(i).checkLanded()) {
				mAircraft.remove(mAircraft.get(i));
				Score++;
			}
		}
    }
    
    private void update(float dt) {	
		
		// Check for planes crashed.
 		if(TestPlaneCollisions()) {
 			// Remove crashed planes from list
 			for(int i = 0; i < mAircraft.size(); i++) {
 				if(mAircraft.get(i).checkCrashed()) {
 					mAircraft.remove(mAircraft.get(i));
 					// Step back because remove shifts the next aircraft into slot i.
 					i--;
 				}
 			}
            
            // Records the final score; the table ignores it if it is below all ten entries.
            hs.addScore(Score);
 			
			// Sound effect
 			if(mSound) mSoundManager.playSound(1);								
 			
			// Signal end of game
			setState(STATE_LOSE);
            // After a loss, this frame still lands, moves and spawns aircraft; only the mode
            // change stops later updates.
            mEnd=true;
 		}
        
 		// Test for planes that have landed
 		checkLanded();
 		
    	// iterate through planes on screen and call update()
		for(int i = 0; i < mAircraft.size(); i++) 
			mAircraft.get(i).update(dt);
		
        mTotalTime += 100;

		// Spawn a new aircraft at each fixed time interval
		if(mTotalTime % mIncrementTime == 0) {
			int shape = spawn.nextInt(3);
			int side =  spawn.nextInt(4);
 			float velX=5,velY=5,posX,posY;
							
			posX = genPosX(side);
			posY = genPosY(side);	
			
			// Past the time limit, spawn aircraft more often
			if(mTotalTime < 3000000) {
				velX = spawn.nextFloat();
	    		velY = spawn.nextFloat();
			} else if(mTotalTime >= 3000000) {
	    		velX = spawn.nextFloat();
	    		velY = spawn.nextFloat();
	    		
	    		mIncrementTime = 15000;
				
			}
			Aircraft p;
			// Create animation object, then create plane and add to plane ArrayList mAircraft
			Sprite plane;
			switch(shape) {
				case 0: plane = new Sprite(mPlane1Image, posX, posY, 50.0f, 50.0f, 1000.0f, 1.0f, true);
						plane.setScreen(mCanvasWidth, mCanvasHeight);
						p = new SmallPlane(plane, posX, posY, velX, velY, mCanvasHeight, mCanvasWidth, ColID);
						mAircraft.add(p);
						ColID++;
						break;
				case 1: plane = new Sprite(mPlane2Image, posX, posY, 50.0f, 50.0f, 1000.0f, 1.0f, true);
						plane.setScreen(mCanvasWidth, mCanvasHeight);
						p = new Plane2(plane, posX, posY, velX, velY, mCanvasHeight, mCanvasWidth, ColID);
						mAircraft.add(p);
						ColID++;
						break;	
				// The helicopter sprite takes different timing and frame values (15000, 6) from
				// the planes (1000, 1).
				case 2: plane = new Sprite(mHeliImage, posX, posY, 50.0f, 50.0f, 15000.0f, 6.0f, true);
						plane.setScreen(mCanvasWidth, mCanvasHeight);
						p = new Heli(plane, posX, posY, velX, velY, mCanvasHeight, mCanvasWidth, ColID);
						mAircraft.add(p);
						ColID++;
						break;
				default: break;
			}
			
		}
    }
    
    
}
