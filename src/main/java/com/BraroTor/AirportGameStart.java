package com.BraroTor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Hosts the airport view and passes touches to its thread until the game ends, then moves on to
 * game over.
 */
public class AirportGameStart extends Activity implements OnTouchListener{
	
	/** member variables */
	//the thread used for updating the game's logic
    private AirportThread mAirportThread;
	
	//the main view of the game: the airport
    private AirportView mAirportView;
    
    /**  main code */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	//remove title bar
       	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
           
        super.onCreate(savedInstanceState);
        
        //set up the main view
        setContentView(R.layout.maingame);
        
        //determine the level number selected
        Intent I = this.getIntent();
        // Must use the same key that AirportLevelSelect writes; the value is 0, 1 or 2 for the
        // three levels.
        int levelNum = I.getExtras().getInt("com.BraroTor.data");
        
        //attempt to grab the view from the UI and store the thread for ease
        mAirportView = (AirportView) findViewById(R.id.airport);
        // The thread is owned by the view, so the level and state are set on the view's thread,
        // not a new one.
        mAirportThread = mAirportView.getThread();
        
        //tell the thread to adjust the level to the one chosen
        mAirportThread.setLevel(levelNum);

        //send the level view the text status thing
        mAirportView.setTextView((TextView)findViewById(R.id.text));
        
        //hook up this view to touch
        mAirportView.setOnTouchListener(this);
        
        //no saved state thus first time running, attempt to start the thread
        if (savedInstanceState == null) {
            // we were just launched: set up a new game
            mAirportThread.setState(AirportThread.STATE_RUNNING);
        } else {
            // we are being restored: resume a previous game
            mAirportThread.restoreState(savedInstanceState);
        }
        
        //go fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        					 WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    
    //on touching this view
    //check thread for work being done
    public boolean onTouch(View v, MotionEvent event){
    	boolean ret;
    	// While the game runs, touches go to the thread; after it ends, only a press is handled
    	// here.
    	if(mAirportThread.getEnd() == false){
    		ret = mAirportThread.onTouch(v, event);
    	}

    	else{
            switch(event.getAction()){
            //once the game has ended, a press moves on to the game over screen
                case MotionEvent.ACTION_DOWN:
                	//end the game and show the game over screen with the score
                	this.finish();
                	// The score is read and sent under the key AirportGameOverActivity reads, so a
                	// change must be made in both.
                	int finalScore = mAirportThread.getScore();
                	Intent I = new Intent(this, AirportGameOverActivity.class);
                	I.putExtra("com.BraroTorScore.data", finalScore);
                	startActivity(I);
                	ret = true;
                	break;
                default:
                	// Moves and lifts after the end are not consumed, so only the first press
                	// leaves the game.
                	ret = false;
                	break;
            	}
    	}
		return ret;
    }
    
    //what to do when app is paused
    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the thread stops logic updates while the activity is hidden.
        mAirportView.getThread().pause(); // pause game when Activity pauses
    }

    /**
     * Stores game state.
     *
     * @param outState a Bundle in which to place the game state
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The thread writes its state into the same bundle that onCreate later hands to
        // restoreState.
        mAirportThread.saveState(outState);
    }

}
