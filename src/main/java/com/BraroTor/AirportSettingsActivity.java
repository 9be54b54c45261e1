package com.BraroTor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toggles sound, resets highscores and returns to the main menu, keeping settings in the private
 * "Settings" preferences.
 */
public class AirportSettingsActivity extends Activity implements OnClickListener{
	//member variables
	private boolean soundSettings;
	private Highscore hs;
	
    //main code
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	//remove title bar
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        hs = new Highscore(this);
        getSettings();
        TextView tv1 = (TextView)findViewById(R.id.sound);
        TextView tv2 = (TextView)findViewById(R.id.reset);
        TextView tv3 = (TextView)findViewById(R.id.Back);
        String sound = (soundSettings) ? "Sound: On" : "Sound: Off";
        tv1.setText(sound);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
    }

    public void getSettings(){
    	//get a reference to the saved settings
    	SharedPreferences settings = getSharedPreferences("Settings", Activity.MODE_PRIVATE);
    	//set this objects values to the settings
    	soundSettings = settings.getBoolean("sound", true);
    }
    public void setText(){
    	//set the text on this activity
    	TextView tv1 = (TextView)findViewById(R.id.sound);
        String sound = (soundSettings) ? "Sound: On" : "Sound: Off";
        tv1.setText(sound);
    }
	//handle clicks
	@Override
	public void onClick(View V) {
		
		//get button id for quick reference
		int id = V.getId();
		//create a reference to the saved settings
		SharedPreferences settings = getSharedPreferences("Settings", Activity.MODE_PRIVATE);
		//create an editor to handle changing the saved settings
		SharedPreferences.Editor editor = settings.edit();
		
		switch(id){
		case R.id.sound:
			//change sound settings
			editor.putBoolean("sound", !soundSettings);
			break;
		case R.id.reset:
			//reset highscore and confirm
			hs.resetScore();
			Toast toast = Toast.makeText(getApplicationContext(), "Scores have been reset", Toast.LENGTH_SHORT);
			toast.show();
			break;
		case R.id.Back:
			//end settings screen and return to main menu
			this.finish();
			//start the main menu
			Intent I2 = new Intent(this, BraroTorActivity.class);
			startActivity(I2);
			break;
		default:
			break;
		}
		// Committed for every click, which writes nothing new unless sound was toggled.
		editor.commit();
		//update the settings and displayed text
		getSettings();
		setText();
	}
}
