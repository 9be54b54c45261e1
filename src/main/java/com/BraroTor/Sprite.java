package com.BraroTor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public class Sprite {
	/**
	 * A class to represent a sprite graphic that moves around a screen.
	 */
		
		private Bitmap sprite; // The sprite we would like to represent
		private Rect sRectangle;
		float height; // The height of a single frame
		float width; // The width of a single frame
		/**
		 * Frame sizes are given for an 800x480 screen and scaled per axis in setScreen.
		 */
		private float origWidth=800; // The reference screen width to work off, 800x480 later gets compared to the actual screen size and relative scaling applied
		private float origHeight=480; // The reference screen height
		private float scaledHeight; // The frame height scaled to the actual screen
		private float scaledWidth; // The frame width scaled to the actual screen
		private float screenHeight; // The height of the screen
		private float screenWidth; // The width of the screen
		private float angle;
		private boolean loop; // Whether the sprite loops or not
		private float frameTimer=0; // How long the sprite has stayed on the same frame of animation
		public float fps; // The desired frames per second, put as how many milliseconds per frame, rather than frames per second!
		public float currentFrame=0; // The current frame this sprite is at
		public float xPos, yPos; // The current X,Y position of this sprite
		public float numFrames; // How many frames this sprite has
		private boolean dispose; // Set once a non-looping animation has finished
		
		
		public Sprite(Bitmap b, float x, float y, float height, float width, float fps, float numFrames, boolean loop) {
			/**
			 * Create a new Sprite instance using the as bitmap b, at coordinates (x,y) on the screen
			 * Set the width and height, along with the fps the animation runs at and how many frames it contains
			 * Set whether the sprite loops or not
			 */
			
			// Set up this instance's variables
			this.xPos=x;
			this.yPos=y;
			this.loop=loop;
			this.numFrames=numFrames;
			// Stored as milliseconds per frame, e.g. 10 fps gives 100; an fps of zero yields
			// infinity and the frame never advances.
			this.fps=1000/fps;
			this.height=height;
			this.width=width;
			sprite=b;
			// Set up the source rectangle for the first frame
			sRectangle=new Rect();
			sRectangle.top=0;
			sRectangle.bottom=(int) height;
			sRectangle.left=0;
			sRectangle.right=(int) width;
		}
		
		public void setScreen(int w, int h) {
			/**
			 * Update this sprite with the specified width and height
			 * This method should be called when the surface is initialised so
			 * we can scale the sprite correctly on this and every other device
			 */
			
			screenHeight=h;
			screenWidth=w;
			// E.g. a 32 px wide frame on a 1600 px wide screen draws 64 px wide; before setScreen
			// runs both scaled sizes are zero and nothing visible is drawn.
			scaledWidth=width*(screenWidth/origWidth);
			scaledHeight=height*(screenHeight/origHeight);
		}
		
		public void update(float gameTime) {
			/**
			 * The sprite is time code driven, we should therefore use the gameTime to
			 * determine how long this one frame took to process and thus pick the correct frame
			 * to display next
			 */
			frameTimer+=gameTime; // Increment the timer on this frame
			// Leftover time beyond the frame length is discarded, so long updates never skip
			// frames.
			if (frameTimer>fps) {
				currentFrame++; // Increment the frame if we've hit the time to make the next frame
				frameTimer=0;
				if (currentFrame>=numFrames) {
					currentFrame=0; // If we set the sprite to not loop, we have to keep track of the fact we've finished the animation now
					if (!loop) {
						dispose=true;
					}
				}
			}
			// Frames are laid out left to right in one row of the bitmap, e.g. frame 2 of a 32 px
			// frame starts at x 64.
			sRectangle.left=(int) (currentFrame*width);
			sRectangle.right=sRectangle.left+(int) width; // Update the rectangle with the correct frame number
		}
		
		public void updatePos(float x, float y) {
			// Heading comes from the move just made; the 90 degree offset matches a bitmap drawn
			// facing up. A call with the same position gives atan2(0,0), which resets the heading.
			angle = (float) Math.toDegrees(Math.atan2(yPos-y,xPos-x))-90.0f;
			xPos=x;	
			yPos=y;
		}
		
		public void draw (Canvas g) {
			/**
			 * Draw the current frame at the sprite's position, scaled to the screen
			 * and rotated to face its direction of travel
			 */
			RectF dest=new RectF(xPos-scaledWidth/2,yPos-scaledHeight/2, xPos+scaledWidth/2, yPos+scaledHeight/2); // Scale the bitmap to the correct size
			// Rotation is wrapped in save and restore so it does not carry over to later draws on
			// the same canvas.
			g.save(); // save the current canvas matrix
			g.rotate(angle, xPos, yPos); // Set the rotation to apply
			g.drawBitmap(sprite, sRectangle, dest, null); // apply this transformation to the bitmap
			g.restore(); // unset the rotation on the canvas
		} 

}
