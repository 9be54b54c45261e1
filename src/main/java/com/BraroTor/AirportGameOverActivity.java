package com.BraroTor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

/**
 * Shows whether the finished score made the top 10 and sends the player to the scores or the main
 * menu.
 */
public class AirportGameOverActivity extends Activity implements OnClickListener{

	//member variables
	public boolean high = false;
	
    //main code
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	//remove title bar
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameover);
        TextView tv1 = (TextView)findViewById(R.id.exit);
        TextView tv2 = (TextView)findViewById(R.id.line1);
        TextView tv3 = (TextView)findViewById(R.id.line2);
        tv1.setOnClickListener(this);
        //grab score from the finished game
        Intent I = this.getIntent();
        // The key must match the one AirportGameStart puts on the intent, or getExtras finds no
        // score.
        int Score = I.getExtras().getInt("com.BraroTorScore.data");
        //initialize highscores
        Highscore hs = new Highscore(this);
        //the game has already added the score, so check if it is in the table and adjust the exit
        //button if so
        if(hs.isHighscore(Score)){
        	high = true;
        	tv1.setText("View Scores");
        	tv2.setText("Congratulations!");
        	tv3.setText("Your score was in the top 10!");
        }
        else{
        	tv1.setText("Main Menu");
        	tv2.setText("Too Bad!");
        	tv3.setText("You didn't reach the top 10!");
        }
    }

	//handle clicks
	@Override
	public void onClick(View V) {
		
		//get button id for quick reference
		int id = V.getId();
		
		switch(id){
		case R.id.exit:
				//close the game over screen
				this.finish();
				
				if(high)
				{
					//start the highscore screen
					Intent I0 = new Intent(this, AirportHighscoreActivity.class);
					startActivity(I0);
				}
				else
				{
					//start the main menu
					Intent I1 = new Intent(this, BraroTorActivity.class);
					startActivity(I1);
				}
				break;
				
		default:
			return;
		}
	}
}
