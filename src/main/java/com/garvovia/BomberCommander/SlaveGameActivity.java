/*
 * Runs the two-player game screen on this side of the link: it registers itself with
 * ConnectActivity, takes the level and screen area from its starting intent and hands both to a
 * SlaveGameView. Incoming frames and restarts reach the view through updateFrame and restartGame,
 * which pass them straight on. The sound setting is read from the database, toggled from the
 * options menu and saved back.
 */
package com.garvovia.BomberCommander;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.Serialization.FrameMessage;

public class SlaveGameActivity extends Activity {

	SlaveGameView mView;
	Level mLevel;
	boolean mSoundEnabled = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slavegame);
		

		// Registers this instance before the view is set up.
		ConnectActivity.setSlaveGameActivity(this);
		
		mView = (SlaveGameView)findViewById(R.id.gameView1);
		
		mLevel = (Level)getIntent().getSerializableExtra(AbstractGameView.LEVEL_INFO);
		mView.SetLevel(mLevel);
		
		Rect screenArea = getIntent().getParcelableExtra(AbstractGameView.SCREEN_AREA);			
		// The area comes from the intent and is applied with the twoPlayer game type.
		mView.SetScreenArea(screenArea, AbstractGameView.gameType.twoPlayer);

		DatabaseInterface db = new DatabaseInterface(this);
		mSoundEnabled = db.getSoundEnabled();
		
		mView.setSoundEnabled(mSoundEnabled);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.slave_game_menu, menu);
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		MenuItem soundItem = menu.findItem(R.id.sound_menu_item);
		// The title names the action the item will take: "sound off" while sound is on.
		if (mSoundEnabled)
		{
			soundItem.setTitle(R.string.menu_sound_off);
		}
		else
		{
			soundItem.setTitle(R.string.menu_sound_on);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
        case R.id.sound_menu_item:
        {
        	// The toggle reaches the view at once and is stored, so later games start with the
        	// same setting; the title is updated here too so it matches the new state.
        	mSoundEnabled = !mSoundEnabled;
        	mView.setSoundEnabled(mSoundEnabled);
        	
        	DatabaseInterface db = new DatabaseInterface(this);
        	db.setSoundEnabled(mSoundEnabled);
        	
        	if (mSoundEnabled)
        	{
        		item.setTitle(R.string.menu_sound_off);
        	}
        	else
        	{
        		item.setTitle(R.string.menu_sound_on);
        	}
            
        	break;
        }
        default:
            ret = super.onOptionsItemSelected(item);
            break;
        }

        return ret;
    }	
	
	public void restartGame()
	{
		mView.restart();
	}
	
	public void updateFrame(FrameMessage frame)
	{
		mView.updateFrame(frame);
	}

}
