package com.BraroTor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ten highest scores in descending order, stored in the "Highscore" preferences as score0 to
 * score9.
 */
public class Highscore {
	private SharedPreferences preferences;
	private int[] scores;
	
	/*
	 * Loads scores from preferences, defaulting to zero
	 */
	public Highscore (Context ctx){
		preferences = ctx.getSharedPreferences("Highscore", Context.MODE_PRIVATE);
		scores = new int[10];
		
	for(int i=0;i<10;i++){
		scores[i]=preferences.getInt("score"+i, 0);
		}
	}
	/*
	 * Returns score of selector i
	 */
	public int getScore(int i){
		return scores[i];
	}
	/*
	 * Returns true if score s is not lower than the lowest highscore
	 */
	public boolean isHighscore(int s){
		// p is the first position whose score is not above s. Ties count as high scores, and a new
		// score goes in ahead of equal ones.
		int p=0;
		while (p < 10 && scores[p]>s){
			p++;
			}
		if (p==10) return false;
		else return true;
	}
	/*
	 * Resets all stored scores to default zero score
	 */
	public void resetScore(){
		SharedPreferences.Editor myScores =preferences.edit();
		for(int i=0;i<10;i++){
			myScores.putInt("score"+i, 0);
			}
		// resetScore does not clear the in-memory array, so this object keeps returning the old
		// scores until it is made again.
		myScores.commit();
	}
	/*
	 * Adds score s onto highscore table
	 */
	public boolean addScore(int s){
		int p=0, x;
		while (p < 10 && scores[p]>s){
			p++;
			}
		if (p==10) return false;
		
		// Shifts the lower entries down one place; the old tenth entry is dropped.
		for(x=9;x>p;x--){
			scores[x]=scores[x-1];
		}
		scores[p]=s;
		SharedPreferences.Editor myScores=preferences.edit();
		for(x=0;x<10;x++){
			myScores.putInt("score"+x, scores[x]);
		}
		myScores.commit();
		return true;
	}
}
