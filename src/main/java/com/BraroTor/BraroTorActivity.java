package com.BraroTor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

/**
 * The main menu: opens level select, the settings or the highscores.
 */
public class BraroTorActivity extends Activity implements OnClickListener{
	
    //main code
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	//remove title bar
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The title bar can only be removed before setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        TextView tv1 = (TextView)findViewById(R.id.start);
        TextView tv2 = (TextView)findViewById(R.id.settings);
        TextView tv3 = (TextView)findViewById(R.id.highscore);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
    }

	//handle clicks
	@Override
	public void onClick(View V) {
		
		//get button id for quick reference
		int id = V.getId();
		
		// Each choice closes the menu before opening the next screen, and those screens start the
		// menu again on Back, so only one screen is open at a time.
		switch(id){
		case R.id.start:
			//close the menu and start level select
			this.finish();
			Intent I0 = new Intent(this, AirportLevelSelect.class);
			startActivity(I0);
			break;
		case R.id.settings:
			//close the menu and start the settings screen
			this.finish();
			Intent I1 = new Intent(this, AirportSettingsActivity.class);
			startActivity(I1);
			break;
		case R.id.highscore:
			//close the menu and start the highscore screen
			this.finish();
			Intent I2 = new Intent(this, AirportHighscoreActivity.class);
			startActivity(I2);
			break;
		default:
			return;
		}
	}
}
