/*
 * Builds the head-to-head mode menu: three buttons and a label share one typeface loaded from the
 * app assets. The host button starts HostActivity, the connect button starts ConnectActivity, and
 * the practice button only shows a short "coming soon" toast.
 */
package com.garvovia.BomberCommander;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class H2HModeActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.h2hmode);
		
		// Loaded once here and reused by all three buttons and the mode label below; the asset
		// name comes from SplashActivity.FONT_NAME.
		Typeface font = Typeface.createFromAsset( getAssets(), SplashActivity.FONT_NAME );

		// Setup the host button
		Button button = (Button) findViewById(R.id.HostButton);
		button.setTypeface(font);
		button.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// No extras are put on this intent or the connect intent; each target screen
				// starts from a plain launch.
				Intent i = new Intent(H2HModeActivity.this, HostActivity.class);
		    	
	        	startActivity(i);
			}
		});
		
		// Setup the connect button
		Button button2 = (Button) findViewById(R.id.connectButton);
		button2.setTypeface(font);
		button2.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent i = new Intent(H2HModeActivity.this, ConnectActivity.class);
		    	
	        	startActivity(i);
			}
		});
		
		// Setup the practice button
		Button button3 = (Button) findViewById(R.id.PracticeButton);
		button3.setTypeface(font);
		button3.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Display a "coming soon" toast instead of enabling this button
				runOnUiThread( new Runnable() {
					@Override
					public void run() 
					{
						// The toast is the only effect of this button; no practice screen is
						// opened.
						Toast.makeText( H2HModeActivity.this, getResources().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		
		TextView field = (TextView) findViewById( R.id.select_mode );
		field.setTypeface(font);
	}
}
