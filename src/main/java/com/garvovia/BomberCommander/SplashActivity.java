/*
 * Launch screen that, before showing its layout, records today as the last played date, steps six
 * explosion animations to their end and scales the static speeds and ranges of the unit classes to
 * the screen diagonal. It then styles the title, shows the package version name, and wires the
 * play button either to a toast, once the stored last played date is past the expiry cutoff, or to
 * ModeActivity. Touching the credits text opens CreditsActivity through a custom movement method.
 * A static divisor set here backs convertToDp, so other code gets usable results only after this
 * onCreate has run.
 */
package com.garvovia.BomberCommander;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garvovia.BomberCommander.MovingObjects.ArtilleryTank;
import com.garvovia.BomberCommander.MovingObjects.BomberPlane;
import com.garvovia.BomberCommander.MovingObjects.Explosion;
import com.garvovia.BomberCommander.MovingObjects.HealthShip;
import com.garvovia.BomberCommander.MovingObjects.HealthTruck;
import com.garvovia.BomberCommander.MovingObjects.LargePlaneExplosion;
import com.garvovia.BomberCommander.MovingObjects.LargeShip;
import com.garvovia.BomberCommander.MovingObjects.LargeTank;
import com.garvovia.BomberCommander.MovingObjects.LightTank;
import com.garvovia.BomberCommander.MovingObjects.LightTankShellExplosion;
import com.garvovia.BomberCommander.MovingObjects.MediumPlaneExplosion;
import com.garvovia.BomberCommander.MovingObjects.MineExplosion;
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallPlaneExplosion;
import com.garvovia.BomberCommander.MovingObjects.SmallShip;
import com.garvovia.BomberCommander.MovingObjects.SmallTank;
import com.garvovia.BomberCommander.MovingObjects.SmallTankShellExplosion;
import com.garvovia.BomberCommander.MovingObjects.Submarine;

import java.util.Date;

public class SplashActivity extends Activity {
	
	/**
	 * Asset path of the typeface loaded here and by SurvivalActivity through this constant.
	 */
	public final static String FONT_NAME = "METALORD.TTF";
	
	/**
	 * Cutoff compared against the last played date in onCreate; any later date turns the play
	 * button into a message.
	 */
	public final static Date EXPIRY_DATE = new Date(112,6,7);
	
	/**
	 * Static, so convertToDp can be called from anywhere without an instance; it stays 0 until
	 * onCreate assigns it.
	 */
	private static float mDpConversionDivisor;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 160 dpi is Android's baseline density, so a 320 dpi screen gives 2.0 and
        // convertToDp(100) returns 50.
        mDpConversionDivisor = (float) (dm.densityDpi/160.0);
        
        // Runs before setContentView, so the unit statics are already scaled before any game
        // screen can be opened from this one.
        initialiseTextures();
        
        DatabaseInterface db = new DatabaseInterface(this);
        
        Date currentDate = new Date(System.currentTimeMillis());
        // Stored before the expiry check below, which reads the last played date back from the
        // database.
        db.setLastPlayedDate(currentDate);
        
        setContentView(R.layout.splash);
        
        Typeface font = Typeface.createFromAsset(getAssets(), FONT_NAME);
        
        Button button = (Button) findViewById(R.id.PlayButton);
        button.setTypeface(font);
        
        //Once the build has expired the play button only shows a message
        Date lastPlayed = db.getLastPlayedDate();
        // Only the listener differs between the two branches; the button is shown and styled the
        // same either way.
        if (lastPlayed.after(EXPIRY_DATE)){
	        button.setOnClickListener(new View.OnClickListener() {
	     		
	     		public void onClick(View v) {
	     			// The toast text comes from the expired string resource, and starting no
	     			// activity keeps the user on this screen.
	     			runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(SplashActivity.this, getResources().getString(R.string.expired), 
									Toast.LENGTH_SHORT).show();
						}
					});
	    			
			        return;
	     		}
	     	});		
        } else {
	        button.setOnClickListener(new View.OnClickListener() {
	     		
	     		public void onClick(View v) {
	     			Intent i = new Intent(SplashActivity.this, ModeActivity.class);
			        startActivity(i);
			        return;
	     		}
	     	});		        	
        }
               
        TextView mainTitle = (TextView) findViewById(R.id.main_title);
        mainTitle.setTypeface(font);
        mainTitle.setTextColor(Color.rgb(47,135,29));
        mainTitle.setShadowLayer(5, 0, 0, Color.BLACK);
        
        final TextView version = (TextView) findViewById(R.id.version_textview);
        PackageInfo pInfo;
        try {
			// Flag 0 asks only for the basic package info, which is enough for versionName.
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
	        version.setText("v" + pInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// Fallback label shown when the package manager cannot find this app's own package.
			version.setText("v0.0");
		}

        TextView credits = (TextView) findViewById(R.id.credits);
        // The credits string is wrapped in an anchor so it renders as link text, but the movement
        // method below handles the touch instead.
        credits.setText(Html.fromHtml("<a href='http://www.arcade-studio.example'>" + 
        		getResources().getString(R.string.credits) + "</a>"));
        
        // Replaces the default link handling: every key, focus, trackball and generic motion
        // callback returns false, leaving those events unhandled.
        credits.setMovementMethod(new MovementMethod()
        {
			public void initialize(TextView arg0, Spannable arg1) {				
			}

			public boolean onKeyDown(TextView arg0, Spannable arg1, int arg2,
					KeyEvent arg3) {
				return false;
			}

			public boolean onKeyUp(TextView arg0, Spannable arg1, int arg2,
					KeyEvent arg3) {
				return false;
			}

			public void onTakeFocus(TextView arg0, Spannable arg1, int arg2) {
			}

			public boolean canSelectArbitrarily() {
				return false;
			}

			public boolean onKeyOther(TextView view, Spannable text, KeyEvent event) {
				return false;
			}

			public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
				boolean result = false;
				// Acting on ACTION_DOWN alone means a touch anywhere on the credits text opens
				// CreditsActivity once, without waiting for the finger to lift.
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
	     			Intent i = new Intent(SplashActivity.this, CreditsActivity.class);
			        startActivity(i);
			        result = true; 
	     		}
				return result;
			}

			public boolean onTrackballEvent(TextView arg0, Spannable arg1,
					MotionEvent arg2) {
				return false;
			}

			public boolean onGenericMotionEvent(TextView arg0, Spannable arg1,
					MotionEvent arg2) {
				return false;
			}
        });
        
    }        
    
    /**
     * Besides stepping the explosions, writes public static tuning fields on the unit classes,
     * which every later game reads.
     */
    private void initialiseTextures(){		
		runExplosion(new SmallPlaneExplosion(this, new PointF(0,0), MovingObject.Owner.Player1));
		runExplosion(new MediumPlaneExplosion(this, new PointF(0,0), MovingObject.Owner.Player1));
		runExplosion(new SmallTankShellExplosion(this, new PointF(0,0), MovingObject.Owner.Player1));
		runExplosion(new MineExplosion(this, new PointF(0,0), MovingObject.Owner.Player1));
		runExplosion(new LightTankShellExplosion(this, new PointF(0,0), MovingObject.Owner.Player1));
		runExplosion(new LargePlaneExplosion(this, new PointF(0,0), MovingObject.Owner.Player1));
		
		//Dynamically set game variables to fit screen size. The phone scale factor is the ratio of the diagonal of the screen
		//to a reference diagonal of 932 pixels
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		int height = this.getWindowManager().getDefaultDisplay().getHeight();
		// Worked example: 480 by 800 pixels gives sqrt(870400), about 932.97, truncated to 932, so
		// the factor is 1.0; 720 by 1280 gives 1468, a factor of about 1.575.
		int diagonalLength = (int) Math.sqrt((width * width) + (height * height));
		float phoneScaleFactor = (float) (diagonalLength/ 932.0); 
		
		//Tanks
		SmallTank.SPEED = Math.max(2.0f * phoneScaleFactor, 1);
		// The int cast truncates: at factor 1.575, 75 times it is 118.1, stored as 118.
		SmallTank.RANGE = (int) (75.0f * phoneScaleFactor);
		
		LightTank.SPEED = 3.0f * phoneScaleFactor;
		LightTank.RANGE = (int) (60 * phoneScaleFactor);
		
		ArtilleryTank.SPEED = 2.0f * phoneScaleFactor;
		ArtilleryTank.RANGE = (int) (150 * phoneScaleFactor);
		
		LargeTank.SPEED = 1.0f * phoneScaleFactor;
		LargeTank.RANGE = (int) (75 * phoneScaleFactor);
		
		//Ships
		SmallShip.SPEED = 2.0f * phoneScaleFactor;
		SmallShip.RANGE = (int) (100 * phoneScaleFactor);
		
		LargeShip.SPEED = 1.5f * phoneScaleFactor;
		LargeShip.RANGE = (int) (150 * phoneScaleFactor);
				
		Submarine.SPEED = 2.0f * phoneScaleFactor;
		Submarine.RANGE = (int) (150 * phoneScaleFactor);
		
		//Healing units
		HealthTruck.SPEED = 3 * phoneScaleFactor;
		HealthTruck.RANGE = (int) (25 * phoneScaleFactor);
		
		HealthShip.SPEED = 2.0f * phoneScaleFactor;
		HealthShip.RANGE = (int) (75 * phoneScaleFactor);
		
		//Planes
		BomberPlane.BOMB_FREQUENCY = (int) (50* phoneScaleFactor);
		// Truncated like the ranges: at factor 1.575, 8 times it is 12.6, stored as 12.
		BomberPlane.SPEED = (int) (8* phoneScaleFactor);
		// Derived from the already scaled SPEED, so it must stay after the line above; with SPEED
		// 8 it is 5.
		BomberPlane.RANGE = BomberPlane.SPEED/2 + 1;
		
		MinePlane.MINE_FREQUENCY = (int) (50* phoneScaleFactor);
		// Rounded rather than truncated: 4 times 1.575 is 6.3, giving 6.
		MinePlane.SPEED = Math.round(4* phoneScaleFactor);
		// Derived from BomberPlane.SPEED, so it depends on that field being set a few lines
		// earlier.
		MinePlane.RANGE = BomberPlane.SPEED/2 + 1;
    }
    
    private void runExplosion(Explosion ex){
    	// Returns only once FinishedAnimating reports true, calling IncrementPosition as many
    	// times as that takes.
    	while (!ex.FinishedAnimating()) {ex.IncrementPosition();}
    }
    
    public static float convertToDp(float pixels){
    	// Before any onCreate has assigned the divisor it is 0, so a nonzero input gives infinity
    	// and 0 gives NaN.
    	return pixels/mDpConversionDivisor;
    }
    
}
