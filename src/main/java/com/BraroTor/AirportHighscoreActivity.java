package com.BraroTor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

/**
 * Shows the ten highscores, best first, and returns to the main menu.
 */
public class AirportHighscoreActivity extends Activity implements OnClickListener{
	
	//the score lines, best first
	private static final int[] SCORE_IDS = {R.id.score0, R.id.score1, R.id.score2, R.id.score3,
		R.id.score4, R.id.score5, R.id.score6, R.id.score7, R.id.score8, R.id.score9};
	
    //main code
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	//remove title bar
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The title bar can only be removed before setContentView; requested after it,
        // requestWindowFeature throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.highscore);
        //show each stored score with its place
        Highscore hs = new Highscore(this);
        // SCORE_IDS holds exactly ten ids, so places run 1 to 10; a place with no stored score
        // shows 0, e.g. "10. 0".
        for(int i=0;i<10;i++){
        	TextView tv = (TextView)findViewById(SCORE_IDS[i]);
        	tv.setText((i+1) + ". " + hs.getScore(i));
        }
        TextView tv1 = (TextView)findViewById(R.id.Back);
        tv1.setOnClickListener(this);
    }

	//handle clicks
	@Override
	public void onClick(View V) {
		
		switch(V.getId()){
		case R.id.Back:
			//end highscore screen and return to main menu
			this.finish();
			// finish() only marks this screen to close, so the menu still starts; it is opened
			// anew because it closed itself.
			Intent I = new Intent(this, BraroTorActivity.class);
			startActivity(I);
			break;
		default:
			return;
		}
	}
}
