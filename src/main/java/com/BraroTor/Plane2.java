package com.BraroTor;

import android.graphics.Canvas;
import android.util.FloatMath;

import java.util.Vector;

/**
 * Type 2 plane, with the same movement rules as Heli: a fixed velocity with edge bouncing, or
 * following a touch path one point per update.
 */
public class Plane2 implements Aircraft{

	protected int type = 2; 								///< Type of plane (0 = Heli, 1 = Plane1, 2 = Plane2)
	
	protected float elapsedTime;							///< Time elapsed from creation of this object
	protected float magnitude;								///< Speed (magnitude of the velocity vector)
	protected Vector<vector2f> pathPoints;					///< Points for moving along path
	
	protected boolean crashed;
	protected boolean landed;
	protected boolean landing;
	protected boolean path;

    protected 	int mCanvasWidth;            ///< Current width of canvas
    protected 	int mCanvasHeight;           ///< Current height of canvas

	Canvas g;
	Sprite plane;
	public float id;
	
    // Velocities based on x,y axis
    public float velX;
    public float velY;
    public float posX;
    public float posY;
    
    // Constructor
    public Plane2(Sprite s, float posX, float posY, float velX, float velY, int h, int w, float id)
    {
    	this.posX = posX;
    	this.posY = posY;
    	
    	// set velocities in x,y to passed in values 
    	this.velX = velX;
    	this.velY = velY;
    	
    	plane = s;
    	
    	// Get Screen size
    	mCanvasHeight = h;
    	mCanvasWidth = w;

    	this.id = id;
    	
    	// Magnitude is the speed at spawn; for example, velocities 3 and 4 give 5. It is not
    	// updated when following a path changes the velocity.
    	magnitude = FloatMath.sqrt((velX*velX + velY*velY));
    	
    	pathPoints = new Vector<vector2f>();
    	
    	crashed = false;
    	landed = false;
    	landing = false;
    	
    } 
     
	@Override
	public float getID(){
		return id;
	}
    
	@Override
    public float getXPos(){
    	return posX;
    }
    
	@Override
    public float getYPos(){
    	return posY;
    }
	
	@Override
    public void setPos(float x, float y){
    	posX = x;
    	posY = y;
    	plane.updatePos(x, y);
    }
	
	@Override
	public void startPath(){
		if(!path) {
			path=true;
			pathPoints = new Vector<vector2f>();
		}
	}
	
	@Override
	public void setPathPoint(float x, float y) {
		pathPoints.add(new vector2f(x, y));
	}
	
	@Override
	public void endPath() {
		path=false;
	}
	
	@Override
	public boolean checkPath() {
		return path;
	}

	@Override
	public boolean checkCrashed() {
		return crashed;
	}
	
	@Override
	public void setLanding(boolean l) {
		landing = l;
	}
	
	@Override
	public void setCrashed(boolean c){
		crashed = c;
	}
	
	@Override
	public boolean checkLanding() {
		return landing;
	}
	
	@Override
	public boolean checkLanded() {
		return landed;
	}
	
	@Override
	public int getType() {
		return type;
	}
    
	@Override
    public void draw(Canvas g){
    	plane.draw(g);
    } // draw()
	
	@Override
    public void update(float dt) {
    	// With no path points left, a pending landing completes on this update.
    	if(pathPoints.isEmpty()) {
    		if(landing) landed = true;
    		
    		posX += velX;
    		posY += velY;
    		
    		plane.updatePos(posX, posY);
    	}
    	else {
	     	 // Assign current point in path points to the position
	     	 velX = pathPoints.firstElement().x - posX;
	     	 // Velocity becomes the jump to the next point, so speed after a path depends on how
	     	 // far apart the touch samples were.
	     	 velY = pathPoints.firstElement().y - posY;
	     	 
	     	 posX = pathPoints.firstElement().x;
	     	 posY = pathPoints.firstElement().y;
	     	 
	     	 plane.updatePos(posX, posY);
		        
	     	 // Delete current point from path
	     	 pathPoints.remove(pathPoints.firstElement());
    	}
    	
    	plane.update(dt);
        
    	// If over screen limits reverse direction
    	if ( posX < 0 ) velX = -velX;
    	if ( posX > mCanvasWidth )  velX = -velX;

    	if ( posY < 0 ) velY = -velY;
    	if ( posY > mCanvasHeight )  velY = -velY;
	    
    } 


}
