/*
 * Declares what every aircraft must offer: per-frame movement from an elapsed-time value, reading
 * and setting its position, drawing onto a Canvas, building a path point by point, and crash and
 * landing flags.
 */
package com.BraroTor;

import android.graphics.Canvas;

public interface Aircraft {
	
	//movement methods
    public void update(float timeDiff);
    public float getXPos();
    public float getYPos();
    public void setPos(float posX, float posY);
    
    //drawing method
    public void draw(Canvas canvas);
    
    //pathing methods
    public void startPath();
    public void setPathPoint(float posX, float posY);
    public void endPath();
    public boolean checkPath();
    
    //status methods
    public boolean checkCrashed();
	public void setCrashed(boolean crash);
	public boolean checkLanding();
	public void setLanding(boolean flag);
	public boolean checkLanded();
	
	/**
	 * The identifier comes back as a float, unlike getType, which returns an int.
	 */
	public float getID();
	public int getType();

}
