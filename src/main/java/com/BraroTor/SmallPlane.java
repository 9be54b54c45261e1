/*
 * Moves one aircraft each frame and keeps its Sprite's position, heading and animation in step.
 * Between startPath and endPath, setPathPoint queues points, and update then jumps to one queued
 * point per call. With no points queued, the plane drifts by its velocity and reverses an axis
 * once it leaves the canvas.
 */
package com.BraroTor;

import android.graphics.Canvas;
import android.util.FloatMath;

import java.util.Vector;

public class SmallPlane implements Aircraft {
	protected boolean landed, landing, crashed, path;
	protected int type = 1;
	protected int mCanvasHeight, mCanvasWidth;
	public float id;
	public float posX, posY;
	public float magnitude, velX, velY;
	Sprite plane;
	protected Vector<vector2f> pathPoints;
	protected float elapsedTime;
	
	public SmallPlane(Sprite s, float x, float y, float vX, float vY, int cH, int cW, float id) {
		posX=x;
		posY=y;
		velX=vX;
		velY=vY;
		plane=s;
		mCanvasHeight=cH;
		mCanvasWidth=cW;
		this.id=id;
		// Speed is computed once from the starting velocity, for example (3,4) gives 5, and is not
		// refreshed when the velocity changes later.
		magnitude=FloatMath.sqrt(velX*velX+velY*velY);
		pathPoints=new Vector<vector2f>();
		crashed=false;
		landed=false;
		landing=false;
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
		posX=x;
		posY=y;
		plane.updatePos(x, y);
	}

	@Override
	public void startPath() {
		// The queue is replaced only when no path is already open, so repeated startPath calls
		// keep the points gathered so far.
		if (!path) {
			path=true;
			pathPoints=new Vector<vector2f>();
		}
	}

	@Override
	public void setPathPoint(float x, float y) {
		pathPoints.add(new vector2f(x,y));
	}

	@Override
	public void endPath() {
		path=false;
	}

	public void stopVel() {
		velX=0;
		velY=0;
	}

	@Override
	public void setLanding(boolean l) {
		landing=l;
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
	public boolean checkPath() {
		return path;
	}

	@Override
	public boolean checkCrashed() {
		return crashed;
	}

	@Override
	public void setCrashed(boolean c) {
		crashed=c;
	}

	@Override
	public void draw(Canvas g) {
		plane.draw(g);
	}

	@Override
	public void update(float dt) {
		if (pathPoints.isEmpty()) {
			// Landed is set only after all queued path points have been consumed.
			if (landing) {
				landed=true;
			}
			posX+=velX;
			posY+=velY;
			plane.updatePos(posX, posY);
		} else {
			// The last step becomes the new velocity, so the plane keeps that heading once the
			// path runs out; for example, moving from (10,10) to (13,14) leaves a velocity of
			// (3,4).
			velX=(pathPoints.firstElement().x-posX);
			velY=(pathPoints.firstElement().y-posY);
			posX=pathPoints.firstElement().x;
			posY=pathPoints.firstElement().y;
			plane.updatePos(posX, posY);
			pathPoints.remove(pathPoints.firstElement());
		}
		plane.update(dt); // Advance the sprite's animation
		// Only the velocity is reversed; the position itself is not clamped back inside the
		// canvas.
		if (posX<0) {
			velX=-velX;
		}
		if (posX>mCanvasWidth) {
			velX=-velX;
		}
		if (posY<0) {
			velY=-velY;
		}
		if (posY>mCanvasHeight) {
			velY=-velY;
		}
	}

}
