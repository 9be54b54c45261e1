package com.BraroTor;

import android.graphics.Canvas;

import java.util.Vector;

/**
 * Helicopter aircraft, type 0. It flies straight at a fixed velocity and bounces off the screen
 * edges, or follows queued touch points one per update.
 */
public class Heli implements Aircraft {
	protected float elapsedTime; ///< Time elapsed from creation of this object
	protected int type = 0; ///< Type of plane (0 = Heli, 1 = Plane1, 2 = Plane2)

	Canvas g;
	Sprite heli;
	public float id;
	protected Vector<vector2f> pathPoints;

	protected boolean crashed;
	protected boolean landed;
	protected boolean landing;
	protected boolean path;

	protected int mCanvasHeight; ///< Current height of canvas
	protected int mCanvasWidth; ///< Current width of canvas

	// Velocities based on x,y axis
	public float velX;
	public float velY;
	public float posX;
	public float posY;

	// Constructor
	public Heli(Sprite s, float posX, float posY, float velX, float velY,
			int h, int w, float id) {
		this.posX = posX;
		this.posY = posY;

		// set velocities in x,y to passed in values
		this.velX = velX;
		this.velY = velY;

		heli = s;

		// Get Screen size
		mCanvasHeight = h;
		mCanvasWidth = w;

		this.id = id;

		pathPoints = new Vector<vector2f>();

		crashed = false;
		landed = false;
		landing = false;

	}
	
	@Override
	public float getID() {
		return id;
	}

	@Override
	public float getXPos() {
		return posX;
	}

	@Override
	public float getYPos() {
		return posY;
	}

	@Override
	public void setPos(float x, float y) {
		posX = x;
		posY = y;
		heli.updatePos(x, y);
	}
	
	@Override
	public void setLanding(boolean l) {
		landing = l;
	}

	@Override
	public boolean checkLanding() {
		return landing;
	}

	@Override
	public boolean checkCrashed() {
		return crashed;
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
	public void setCrashed(boolean c) {
		crashed = c;
	}

	@Override
	public void startPath() {
		if (!path) {
			path = true;
			// A new path drops any points left from the previous path. While a path is active the
			// call does nothing, so points keep adding to the same queue.
			pathPoints = new Vector<vector2f>();
		}
	}

	@Override
	public void setPathPoint(float x, float y) {
		pathPoints.add(new vector2f(x, y));
	}

	@Override
	public void endPath() {
		path = false;
	}

	@Override
	public boolean checkPath() {
		return path;
	}
	
	@Override
	public void draw(Canvas g) {
		heli.draw(g);
	} // draw()

	@Override
	public void update(float dt) {
		// Without a path keep moving along the current velocity
		if (pathPoints.isEmpty()) {
			if (landing)
				landed = true;

			posX += velX;
			posY += velY;

			heli.updatePos(posX, posY);
		} else { // Assign current point in path points to the position
			// Sets the velocity to the last step taken, so when the path runs out the aircraft
			// keeps going in that direction and at that step size.
			velX = pathPoints.firstElement().x - posX;
			velY = pathPoints.firstElement().y - posY;

			posX = pathPoints.firstElement().x;
			posY = pathPoints.firstElement().y;

			heli.updatePos(posX, posY);

			// Delete current point from path
			pathPoints.remove(pathPoints.firstElement());
		}

		heli.update(dt);

		// If over screen limits reverse direction
		if (posX < 0.0f)
			velX = -velX;
		if (posX > mCanvasWidth)
			velX = -velX;

		if (posY < 0.0f)
			velY = -velY;
		if (posY > mCanvasHeight)
			velY = -velY;

	}
}
