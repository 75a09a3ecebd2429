package com.garvovia.BomberCommander;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garvovia.BomberCommander.Levels.HeadToHead.HeadToHead01;
import com.garvovia.BomberCommander.Levels.HeadToHead.HeadToHead02;
import com.garvovia.BomberCommander.Levels.HeadToHead.HeadToHead03;
import com.garvovia.BomberCommander.Levels.HeadToHead.HeadToHead04;
import com.garvovia.BomberCommander.Levels.HeadToHead.HeadToHead05;
import com.garvovia.BomberCommander.Levels.HeadToHead.HeadToHead06;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.Serialization.StartLevelMessage;

import java.io.IOException;
import java.util.HashMap;

/**
 * Defines the level selection screen for the head to head mode of the 
 * BomberCommander game.
 */
public class H2HLevelActivity extends Activity
{
	private Rect mScreenArea;
	
	/**
	 * Maps each button id to the level it starts. Its keys are the only buttons that are wired up
	 * and restyled.
	 */
	private HashMap<Integer, Level> mButtonLevels = new HashMap<Integer, Level>(); 

	/**
	 * Create a head to head level selection screen.
	 * 
	 * @param savedInstanceState	If a save state is provided.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.h2hlevel);
	    HostActivity.setH2HLevelActivity(this);
	    
	    // Passed on to GameActivity, where it also switches the game into two-player mode.
	    mScreenArea = getIntent().getParcelableExtra(AbstractGameView.SCREEN_AREA);
	    
	    // Retrieve Level information
	    mButtonLevels.put( R.id.button1, new HeadToHead01() );
	    mButtonLevels.put( R.id.button2, new HeadToHead02() );
	    mButtonLevels.put( R.id.button3, new HeadToHead03() );
	    mButtonLevels.put( R.id.button4, new HeadToHead04() );
	    mButtonLevels.put( R.id.button5, new HeadToHead05() );
	    mButtonLevels.put( R.id.button6, new HeadToHead06() );
	    
	    // Must run after the map is filled, because it walks the map's keys.
	    checkButtonEnables();	    
		
		// Setup the on click handler for each of the level buttons
		View.OnClickListener listener = new View.OnClickListener() {
		    public void onClick(View v) 
		    {
		    	if ( mButtonLevels.containsKey(v.getId()))
		    	{
		    		final Level level = mButtonLevels.get( v.getId() );
			    	if ( level.getUnlocked( H2HLevelActivity.this ))
			    	{
			        	try {
			        		// Send the start level command
							HostActivity.writeObjectToOutputStream(new StartLevelMessage(level));
						} catch (IOException e) 
						{
				    		Toast.makeText(H2HLevelActivity.this, R.string.connection_lost, Toast.LENGTH_LONG).show();
				    		return;
						}
			        	
			    		Intent i = new Intent(H2HLevelActivity.this, GameActivity.class);
			    		i.putExtra(AbstractGameView.LEVEL_INFO, level);
			    		i.putExtra(AbstractGameView.SCREEN_AREA, mScreenArea);
			        	startActivity(i);
			    	}
			    	else
			    	{
			    		// Display a toast on the UI thread that shows the
			    		// required level to unlock this one.
			    		runOnUiThread(new Runnable() 
			    		{
						    public void run() 
						    {
						    	Toast.makeText( H2HLevelActivity.this, level.getLockedText(H2HLevelActivity.this), 
						    			Toast.LENGTH_SHORT).show();
						    }
			    		});
			    	}
		    	}
		    }
		};
		
		// Setup the button level entry selection tabs
		Typeface font = Typeface.createFromAsset( getAssets(), SplashActivity.FONT_NAME );
		for ( int buttonId : mButtonLevels.keySet())
		{
			Button b = (Button) findViewById(buttonId);
			b.setOnClickListener(listener);
			b.setTypeface(font);
		}
		
		// Setup the select level tab
	    TextView field = (TextView) findViewById( R.id.select_level );
	    field.setTypeface(font);
	}

	/**
	 * Re-check when resuming the level selection screen for change in unlock state.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// Unlock state can change after a game is played, so the buttons are refreshed on every
		// return.
		checkButtonEnables();
	}
	
	/**
	 * Check if any levels have changed they enable/unlock/lock state.
	 */
	private void checkButtonEnables()
	{
		// Update the appearance of each level button
	    for ( int buttonId : mButtonLevels.keySet() )
		{
	    	Level l = mButtonLevels.get( buttonId );
	    	Button b = (Button) findViewById(buttonId);
			
			if ( l != null && l.getUnlocked( this ) )
			{
	    		// If level is unlocked set star status and change text
				int stars = l.getStars( this );
				if ( stars == 0 )
				{
					b.setBackgroundResource( R.drawable.button_star_selector );
				}
				else if ( stars == 1 )
				{
					b.setBackgroundResource( R.drawable.button_star1_selector );
				}
				else if ( stars == 2 )
				{
					b.setBackgroundResource( R.drawable.button_star2_selector );
				}
				else 
				{
					// Any star count above 2 uses the three-star background.
					b.setBackgroundResource( R.drawable.button_star3_selector );					
				}
				
				// Ensure that text is black
				b.setTextColor( Color.BLACK );
			}
			else
			{
				// If the level is locked, set disabled button and change text
				b.setBackgroundResource( R.drawable.button_disabled_star );
				b.setTextColor( Color.DKGRAY );
			}
		}		    
	}
}
