package com.BraroTor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Scales the three level images to fit a density-based box and starts the game with the chosen
 * level number.
 */
public class AirportLevelSelect extends Activity implements OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.levelselect);
		TextView tv1 = (TextView) findViewById(R.id.Back);
		ImageView iv1 = (ImageView) findViewById(R.id.normal);
		ImageView iv2 = (ImageView) findViewById(R.id.water);
		ImageView iv3 = (ImageView) findViewById(R.id.desert);

		Drawable d1 = iv1.getDrawable();
		Drawable d2 = iv2.getDrawable();
		Drawable d3 = iv3.getDrawable();

		Bitmap b1 = ((BitmapDrawable) d1).getBitmap();
		Bitmap b2 = ((BitmapDrawable) d2).getBitmap();
		Bitmap b3 = ((BitmapDrawable) d3).getBitmap();

		// Get current dimensions AND the desired bounding box
		int width1 = b1.getWidth();
		int height1 = b1.getHeight();
		int width2 = b2.getWidth();
		int height2 = b2.getHeight();
		int width3 = b3.getWidth();
		int height3 = b3.getHeight();
		float density = this.getApplicationContext().getResources()
							.getDisplayMetrics().density;
		// The box is 100 density-independent pixels, e.g. 150 px at density 1.5.
		int bounding = Math.round(100 * density);

		// Determine how much to scale: the smaller factor is used, so the
		// image always stays inside the bounding box AND either x/y axis
		// touches it.
		float xScale1 = (float) bounding / width1;
		float yScale1 = (float) bounding / height1;
		// Taking the smaller factor keeps both sides inside the box, e.g. a 300x200 image in a 150
		// box scales by 0.5 to 150x100.
		float scale1 = (xScale1 <= yScale1) ? xScale1 : yScale1;

		float xScale2 = (float) bounding / width2;
		float yScale2 = (float) bounding / height2;
		float scale2 = (xScale2 <= yScale2) ? xScale2 : yScale2;

		float xScale3 = (float) bounding / width3;
		float yScale3 = (float) bounding / height3;
		float scale3 = (xScale3 <= yScale3) ? xScale3 : yScale3;

		Matrix scaleMatrix1 = new Matrix();
		scaleMatrix1.postScale(scale1, scale1);

		Matrix scaleMatrix2 = new Matrix();
		scaleMatrix2.postScale(scale2, scale2);

		Matrix scaleMatrix3 = new Matrix();
		scaleMatrix3.postScale(scale3, scale3);

		// The true flag filters the scaled pixels so shrunk images stay smooth.
		Bitmap scaledBitmap1 = Bitmap.createBitmap(b1, 0, 0, width1, height1,
										scaleMatrix1, true);
		Bitmap scaledBitmap2 = Bitmap.createBitmap(b2, 0, 0, width2, height2,
				scaleMatrix2, true);
		Bitmap scaledBitmap3 = Bitmap.createBitmap(b3, 0, 0, width3, height3,
				scaleMatrix3, true);

		// Get the new dimensions
		width1 = scaledBitmap1.getWidth();
		height1 = scaledBitmap1.getHeight();
		width2 = scaledBitmap2.getWidth();
		height2 = scaledBitmap2.getHeight();
		width3 = scaledBitmap3.getWidth();
		height3 = scaledBitmap3.getHeight();

		BitmapDrawable bmd1 = new BitmapDrawable(scaledBitmap1);
		BitmapDrawable bmd2 = new BitmapDrawable(scaledBitmap2);
		BitmapDrawable bmd3 = new BitmapDrawable(scaledBitmap3);
		iv1.setImageDrawable(bmd1);
		iv2.setImageDrawable(bmd2);
		iv3.setImageDrawable(bmd3);
		// Assumes each image sits in a RelativeLayout; the size is set explicitly so the view
		// wraps the scaled image.
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) iv1
											.getLayoutParams();
		params1.width = width1;
		params1.height = height1;
		iv1.setLayoutParams(params1);
		
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) iv2
										.getLayoutParams();
		params2.width = width2;
		params2.height = height2;
		iv2.setLayoutParams(params2);
		
		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) iv3
										.getLayoutParams();
		params3.width = width3;
		params3.height = height3;
		iv3.setLayoutParams(params3);
	

		iv1.setOnClickListener(this);
		iv2.setOnClickListener(this);
		iv3.setOnClickListener(this);
		tv1.setOnClickListener(this);
	}

	// handle clicks
	@Override
	public void onClick(View V) {

		// get button id for quick reference
		int id = V.getId();
		// One intent serves all three levels; only the level extra differs per case.
		Intent I = new Intent(this, AirportGameStart.class);

		switch (id) {
		case R.id.normal:
			// play normal level
			//close level select
			this.finish();
			//start the game with the chosen level
			// The level number goes under the key AirportGameStart reads, 0 normal, 1 water, 2
			// desert.
			I.putExtra("com.BraroTor.data", 0);
		   	this.startActivity(I);
		   	
			break;
			
		case R.id.water:
			// play water level
			//close level select
			this.finish();
			//start the game with the chosen level
			I.putExtra("com.BraroTor.data", 1);
		   	this.startActivity(I);
			break;
		
		case R.id.desert:
			// play desert level
			//close level select
			this.finish();
			//start the game with the chosen level
			I.putExtra("com.BraroTor.data", 2);
		   	this.startActivity(I);
			break;

		case R.id.Back:
			// end level menu and return to main menu
			this.finish();
			// start the main menu
			Intent I2 = new Intent(this, BraroTorActivity.class);
			startActivity(I2);
			break;

		default:
			return;
		}
	}
}
