/*
 * Mode menu: applies the game font to the title and three buttons and opens the campaign, survival
 * or head-to-head screen when one is pressed.
 */
package com.garvovia.BomberCommander;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ModeActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mode);
		
		// Loaded once and shared by every view on this screen.
		Typeface font = Typeface.createFromAsset(getAssets(), SplashActivity.FONT_NAME );
	    Button button = (Button) findViewById(R.id.CampaignButton);
		button.setTypeface(font);   
	    button.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
                // This screen is not finished, so Back from the started screen returns here to
                // pick another mode.
                Intent i = new Intent(ModeActivity.this, CampaignActivity.class);
				startActivity(i);
			}
        });
	    
	    button = (Button) findViewById(R.id.SurvivalButton);
		button.setTypeface(font);   
	    button.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
                Intent i = new Intent(ModeActivity.this, SurvivalActivity.class);
				startActivity(i);
			}
        });	    

	    button = (Button) findViewById(R.id.VersusButton);
		button.setTypeface(font);   
	    button.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
                Intent i = new Intent(ModeActivity.this, H2HModeActivity.class);
				startActivity(i);
			}
        });
	    
		TextView field = (TextView) findViewById(R.id.select_mode);
		field.setTypeface(font);   

	}
}
