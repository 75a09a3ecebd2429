package com.garvovia.BomberCommander;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.BomberPlane;
import com.garvovia.BomberCommander.MovingObjects.HealthTruck;
import com.garvovia.BomberCommander.MovingObjects.LargePlane;
import com.garvovia.BomberCommander.MovingObjects.MediumPlane;
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.Serialization.SerialCommand;
import com.garvovia.BomberCommander.Serialization.SpawnPlaneMessage;

import java.io.IOException;

/**
 * Defines the game screen where the user can play the BomberCommander game
 * in either single player or in Pass and Play mode.
 */
public class GameActivity extends Activity 
{
	/**
	 * Current level. It is replaced when the player advances from the level-complete dialog.
	 */
	Level mLevel;
	GameView mView;
	boolean mSoundEnabled = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    
	    // Load game view
	    setContentView(R.layout.game);
	    // Registers this activity so that network messages can reach it.
	    HostActivity.setGameActivity(this);
	    mView = (GameView) findViewById(R.id.gameView1);
	    
	    // Retrieve Level information
	    mLevel = (Level) getIntent().getSerializableExtra(AbstractGameView.LEVEL_INFO);
	    
	    // Set the level information
	    mView.SetLevel(mLevel);

	    // Setup the screen args for the game view
	    Rect screenArea;
	    AbstractGameView.gameType type;
	    // The presence of SCREEN_AREA is what selects two-player mode. The head-to-head level
	    // screen always supplies it.
	    if ( getIntent().hasExtra(AbstractGameView.SCREEN_AREA))
	    {
	    	screenArea = getIntent().getParcelableExtra(AbstractGameView.SCREEN_AREA);
	    	type = AbstractGameView.gameType.twoPlayer;
	    }
	    else
	    {
	    	// Single player mode, area is the whole screen.
	    	DisplayMetrics dm = getResources().getDisplayMetrics();
	    	screenArea = new Rect( 0, 0, dm.widthPixels, dm.heightPixels );
	    	type = AbstractGameView.gameType.singlePlayer;
	    }
	    
	    mView.SetScreenArea(screenArea, type);
	    
	    // Loads the persisted sound preference so the menu and the view start out consistent.
	    DatabaseInterface db = new DatabaseInterface(this);
	    mSoundEnabled = db.getSoundEnabled();
	    mView.setSoundEnabled( mSoundEnabled );
	}
	
	/**
	 * Spawn a plane in the game view.
	 * @param spawnMessage
	 */
	public void SpawnPlane(SpawnPlaneMessage spawnMessage) 
	{
		mView.SpawnPlane(spawnMessage);
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.game_menu, menu);
        
        return true;
    }
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		MenuItem pauseMenuItem = menu.findItem(R.id.pause_menu_item);
		
		GameView game = (GameView) findViewById(R.id.gameView1);
		// Only the Paused and Playing states can be toggled. In any other state the item stays
		// disabled.
		if ( game.getGameState() == AbstractGameView.gameState.Paused )
		{
			// Show resume menu option if the game is paused
			pauseMenuItem.setTitle( R.string.menu_resume );
			pauseMenuItem.setEnabled( true );
		}
		else if ( game.getGameState() == AbstractGameView.gameState.Playing )
		{
			// Show the pause menu option if the game is running
			pauseMenuItem.setTitle( R.string.menu_pause );
			pauseMenuItem.setEnabled( true );
		}
		else
		{
			// Disable option otherwise
			pauseMenuItem.setTitle( R.string.menu_pause );
			pauseMenuItem.setEnabled( false );
		}
		
		// Set correct sound menu entry
		MenuItem soundMenuItem = menu.findItem(R.id.sound_menu_item);
		if ( mSoundEnabled )
		{
			soundMenuItem.setTitle( R.string.menu_sound_off );
		}
		else
		{
			soundMenuItem.setTitle( R.string.menu_sound_on );
		}
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		GameView game = (GameView) findViewById(R.id.gameView1);
	    // Handle item selection
	    switch (item.getItemId()) 
	    {
	        case R.id.pause_menu_item:
	        	// In any state other than Paused this calls Pause. The menu only enables the item
	        	// in Paused or Playing.
	        	if ( game.getGameState() == AbstractGameView.gameState.Paused )
				{
	        		game.Resume();
				}
				else
				{
					game.Pause();
				}
	            return true;
	        case R.id.restart_menu_item:
	        	game.Restart();
	        	return true;
	        case R.id.quit_menu_item:
	        	finish();
	        	return true;
	        case R.id.sound_menu_item:
	        	// Update sound enabled state
	        	mSoundEnabled = !mSoundEnabled;
	        	mView.setSoundEnabled( mSoundEnabled );
	        
	        	// Update sound enabled in the database
	        	DatabaseInterface db = new DatabaseInterface(this);
	        	db.setSoundEnabled(mSoundEnabled);
	        	
	        	if ( mSoundEnabled )
	        	{
	        		item.setTitle( R.string.menu_sound_off );
	        	}
	        	else
	        	{
	        		item.setTitle( R.string.menu_sound_on );
	        	}
	        	
	        	return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
    
	@Override
	protected void onPause()
	{
		super.onPause();
		GameView game = (GameView) findViewById(R.id.gameView1);
		// Pauses only a running game, so a game already paused, or in any other state, is left
		// alone.
		if ( game.getGameState() == AbstractGameView.gameState.Playing )
		{
			game.Pause();
		}
	}
    
	@Override
	protected void onStop()
	{
		super.onStop();
	    try {
	    	// Send the stop network command for good measure
			HostActivity.writeObjectToOutputStream(new SerialCommand( SerialCommand.CommandType.StopLevelRequest ));
		} catch (Exception e) {
			// No big problem is this fails, it's just cleanup
		}
		
	}
	
	/**
	 * Show a new unit dialog box.  This should be called from the game view.
	 * @param option
	 */
	public void showNewUnitDialog( final UnitOption option )
	{
		// May be called from the game thread, so the dialog is built on the UI thread.
		runOnUiThread(new Runnable() {
		    public void run() {

		    	AlertDialog.Builder alert = new AlertDialog.Builder(GameActivity.this);
			    
			    alert.setTitle(R.string.new_unit_title);
	
			    alert.setNeutralButton(R.string.new_unit_ok, new DialogInterface.OnClickListener() 
			    {
			        public void onClick(DialogInterface dialog, int whichButton)
			        {
		    			GameView game = (GameView) findViewById(R.id.gameView1);
		    			game.Resume();
			        }
			        });
			    
			    // Inflate the new unit layout for the dialog
	            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			    View layout = inflater.inflate(R.layout.new_unit, null);
			    ImageView imageView = (ImageView)layout.findViewById(R.id.new_unit_image);
			    TextView textView = (TextView)layout.findViewById(R.id.new_unit_text);

			    // Set the dialog box view
			    if ( option.getType() == SmallPlane.class )
	    		{
			    	imageView.setImageResource( R.drawable.plane_small_new_unit );
			    	textView.setText( R.string.new_unit_small_plane );
	    		}
	    		else if ( option.getType() == BomberPlane.class )
	    		{
	    			imageView.setImageResource( R.drawable.plane_bomber_new_unit );
			    	textView.setText( R.string.new_unit_bomber_plane );
	    		}
	    		else if ( option.getType() == MinePlane.class )
	    		{
	    			imageView.setImageResource( R.drawable.plane_mine_new_unit );
			    	textView.setText( R.string.new_unit_mine_plane );
	    		}
	    		else if ( option.getType() == MediumPlane.class )
	    		{
	    			imageView.setImageResource( R.drawable.plane_medium_new_unit );
			    	textView.setText( R.string.new_unit_medium_plane );
	    		}
	    		else if ( option.getType() == LargePlane.class )
	    		{
	    			imageView.setImageResource( R.drawable.plane_large_new_unit );
			    	textView.setText( R.string.new_unit_large_plane );
	    		}
	    		else if ( option.getType() == HealthTruck.class )
	    		{
	    			imageView.setImageResource( R.drawable.health_truck_new_unit );
			    	textView.setText( R.string.new_unit_health_truck );
	    		}
	    		else
	    		{
	    			// Don't set a view for any other unit.
	    			GameView game = (GameView) findViewById(R.id.gameView1);
	    			game.Resume();
	    			return;
	    		}
			    
		        alert.setView(layout);

		        AlertDialog dialog = alert.create();
		        dialog.show();

		    }
		});
		
		// Pause the game during the dialog box is displayed
		GameView game = (GameView) findViewById(R.id.gameView1);
		// This runs before the posted dialog appears, so the game is paused while the dialog is
		// open. The OK button then resumes it.
		game.Pause();
	}

	/**
	 * Show the game is over dialog.
	 * @param won	True if the level was won, false if it was lost.
	 */
	public void showGameOverDialog( final boolean won ) 
	{
		runOnUiThread(new Runnable() {
		    public void run() {

		    	AlertDialog.Builder alert = new AlertDialog.Builder(GameActivity.this);
		    	
		    	if ( won )
		    	{
		    		alert.setTitle(R.string.level_win);
		    		alert.setMessage(R.string.level_win_message);		    		
		    	}
		    	else
		    	{
		    		alert.setTitle(R.string.level_lose);
		    		alert.setMessage(R.string.level_lose_message);
		    	}
			    
			    alert.setNeutralButton(R.string.level_replay, new DialogInterface.OnClickListener() 
			    {
			        public void onClick(DialogInterface dialog, int whichButton)
			        {
			        	// The opponent is told to restart as well. A failed send is ignored, and
			        	// only the local game restarts.
			        	mView.Restart();
			        	
			        	// Send restart message to the opponent
			    	    try 
			    	    {
			    	    	SerialCommand restartCommand = new SerialCommand( SerialCommand.CommandType.RestartLevelRequest );
							HostActivity.writeObjectToOutputStream(restartCommand);
						} catch (IOException e) 
						{
						}
			        }
			        });
			    alert.setNegativeButton(R.string.menu_quit, new DialogInterface.OnClickListener()
			    {
			        public void onClick(DialogInterface dialog, int whichButton) {
	    	        	finish();
			        }
			    });

		        AlertDialog dialog = alert.create();
		        dialog.show();

		    }
		});
	}

	/**
	 * Show the level is completed dialog.
	 * @param score			The user's score on the level.
	 * @param highscore		The user's high score on the level.
	 * @param completed		True if the level was completed, false if it was not.
	 * @param stars			The number of stars received for the level.
	 */
	public void showLevelCompleteDialog( final int score, final int highscore, final boolean completed, final int stars ) 
	{
		runOnUiThread(new Runnable() {
		    public void run() {

		    	AlertDialog.Builder alert = new AlertDialog.Builder(GameActivity.this);
		    	
		    	// Set the title of the dialog
		    	if ( completed )
		    	{
		    		alert.setTitle(R.string.level_complete);
		    	}
		    	else
		    	{
		    		alert.setTitle(R.string.level_failed);
		    	}
		    	
		    	// Set the text of the dialog
		    	Resources res = getResources();
		    	String dialogText;
		    	if ( completed )
		    	{
		    		// When the score equals the high score, a single-value message is shown, since
		    		// this run set or equalled the record.
		    		if ( score == highscore )
		    		{
		    			dialogText = String.format( res.getString( R.string.level_complete_message_high ), score );
		    		}
		    		else
		    		{
		    			dialogText = String.format( res.getString( R.string.level_complete_message ), score, highscore );
		    		}	
		    	}
		    	else
		    	{
		    		if ( score == highscore )
		    		{
		    			dialogText = String.format( res.getString( R.string.level_failed_message_high ), score );
		    		}
		    		else
		    		{
		    			dialogText = String.format( res.getString( R.string.level_failed_message ), score, highscore );
		    		}	
		    	}
		    	alert.setMessage(dialogText);
			    
			    alert.setNeutralButton(R.string.level_replay, new DialogInterface.OnClickListener() 
			    {
			        public void onClick(DialogInterface dialog, int whichButton)
			        {
    	        		GameView view = (GameView) findViewById(R.id.gameView1);
			        	view.Restart();
			        }
			        });
			    
			    // If there is another level to play display the next button
			    if ( mLevel.getNextLevel() != null && mLevel.getNextLevel().getUnlocked( GameActivity.this ))
			    {
			    	alert.setPositiveButton(R.string.level_next, new DialogInterface.OnClickListener()
				    {
				        public void onClick(DialogInterface dialog, int whichButton) 
				        {
	        				GameView view = (GameView) findViewById(R.id.gameView1);
				        	
	        				// mLevel is updated along with the view so that a later Next button
	        				// follows on from the new level.
	        				mLevel = mLevel.getNextLevel();
				    		view.SetLevel(mLevel);
				    		view.Restart();		    		
				        }
				    });
			    }
			    
			    alert.setNegativeButton(R.string.menu_quit, new DialogInterface.OnClickListener()
			    {
			        public void onClick(DialogInterface dialog, int whichButton) 
			        {
	    	        	finish();
			        }
			    });

		        AlertDialog dialog = alert.create();
		        dialog.show();
		    }
		});

	}
}
