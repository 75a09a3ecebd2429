/*
 * Survival level picker that maps six layout button ids to Level instances and styles each button
 * by lock state and star count. One shared click listener looks up the tapped button's level and
 * either starts GameActivity with that level as an extra or toasts the level's locked text.
 * Styling runs in onCreate and again in onResume, so returning from a game shows newly earned
 * stars or unlocks.
 */
package com.garvovia.BomberCommander;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.Levels.Survival.Survival01;
import com.garvovia.BomberCommander.Levels.Survival.Survival02;
import com.garvovia.BomberCommander.Levels.Survival.Survival03;
import com.garvovia.BomberCommander.Levels.Survival.Survival04;
import com.garvovia.BomberCommander.Levels.Survival.Survival05;
import com.garvovia.BomberCommander.Levels.Survival.Survival06;

import java.util.HashMap;

public class SurvivalActivity extends Activity {
    
	/**
	 * Keys are view ids from R.id; the key set drives both listener wiring and styling, so a level
	 * button must be added here to do anything.
	 */
	private HashMap<Integer, Level> mButtonLevels = new HashMap<Integer, Level>();
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.survival);
        
        mButtonLevels.put(R.id.button1, new Survival01());
        mButtonLevels.put(R.id.button2, new Survival02());
        mButtonLevels.put(R.id.button3, new Survival03());
        mButtonLevels.put(R.id.button4, new Survival04());
        mButtonLevels.put(R.id.button5, new Survival05());
        mButtonLevels.put(R.id.button6, new Survival06());
        
        // Needs setContentView and the filled map first, because it finds each button by its map
        // key.
        checkButtonEnables();
        
        View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				// Views without a mapped level are ignored.
				if (mButtonLevels.containsKey(v.getId())) {
					final Level level = mButtonLevels.get(v.getId());
					// Locked buttons keep their listener and stay tappable; they only look
					// disabled and answer with the locked text.
					if (level.getUnlocked(SurvivalActivity.this)) {
						Intent i = new Intent(SurvivalActivity.this, GameActivity.class);
				        i.putExtra(AbstractGameView.LEVEL_INFO, level);
				        startActivity(i);
					} else {
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(SurvivalActivity.this, 
										level.getLockedText(SurvivalActivity.this), 
										Toast.LENGTH_SHORT).show();
							}
						});
					}
				} 
			}
		};
		
		Typeface font = Typeface.createFromAsset(getAssets(), SplashActivity.FONT_NAME);
		
		for (int buttonId : mButtonLevels.keySet()) {
			Button button = (Button) findViewById(buttonId);
			button.setOnClickListener(listener);
			button.setTypeface(font);
		}
		
		TextView selectLevelView = (TextView) findViewById(R.id.select_level);
		selectLevelView.setTypeface(font);
		
    }
	
	protected void onResume() {
		super.onResume();
		checkButtonEnables();
	}
	
	private void checkButtonEnables() {
		for (int buttonId : mButtonLevels.keySet()) {
        	Level level = mButtonLevels.get(buttonId);
        	Button button = (Button) findViewById(buttonId);
        	// A missing level is styled the same as a locked one.
        	if (level == null || !level.getUnlocked(SurvivalActivity.this)) {
        		button.setBackgroundResource(R.drawable.button_disabled_star);
        		button.setTextColor(Color.DKGRAY);
        	} else  {
        		int stars = level.getStars(this);
        		// 0, 1 and 2 pick their own selector; any other count, 3 or more, uses the three
        		// star selector.
        		if (stars == 0) {
        			button.setBackgroundResource(R.drawable.button_star_selector);
        		} else if (stars == 1) {
        			button.setBackgroundResource(R.drawable.button_star1_selector);
        		} else if (stars == 2) {
        			button.setBackgroundResource(R.drawable.button_star2_selector);
        		} else {
        			button.setBackgroundResource(R.drawable.button_star3_selector);
        		}
        		button.setTextColor(Color.BLACK);
        	}
        }
	}
}
