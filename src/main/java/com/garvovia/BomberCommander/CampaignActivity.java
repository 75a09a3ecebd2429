/*
 * Shows a level-selection screen as three swipeable pages, one per series of twelve levels.
 * onCreate maps each level button's view id to a Level object, inflates the pages, attaches a
 * click listener and font to every mapped button found on a page, and opens on the page stored by
 * DatabaseInterface. Button backgrounds show locked state and star count; they are set when each
 * page is set up and again on every resume. Clicking an unlocked level saves the current page and
 * starts GameActivity with that Level as an extra, while a locked one shows its locked text in a
 * toast.
 */
package com.garvovia.BomberCommander;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.Levels.Series01.Level01;
import com.garvovia.BomberCommander.Levels.Series01.Level02;
import com.garvovia.BomberCommander.Levels.Series01.Level03;
import com.garvovia.BomberCommander.Levels.Series01.Level04;
import com.garvovia.BomberCommander.Levels.Series01.Level05;
import com.garvovia.BomberCommander.Levels.Series01.Level06;
import com.garvovia.BomberCommander.Levels.Series01.Level07;
import com.garvovia.BomberCommander.Levels.Series01.Level08;
import com.garvovia.BomberCommander.Levels.Series01.Level09;
import com.garvovia.BomberCommander.Levels.Series01.Level10;
import com.garvovia.BomberCommander.Levels.Series01.Level11;
import com.garvovia.BomberCommander.Levels.Series01.Level12;
import com.garvovia.BomberCommander.Levels.Series02.S02Level01;
import com.garvovia.BomberCommander.Levels.Series02.S02Level02;
import com.garvovia.BomberCommander.Levels.Series02.S02Level03;
import com.garvovia.BomberCommander.Levels.Series02.S02Level04;
import com.garvovia.BomberCommander.Levels.Series02.S02Level05;
import com.garvovia.BomberCommander.Levels.Series02.S02Level06;
import com.garvovia.BomberCommander.Levels.Series02.S02Level07;
import com.garvovia.BomberCommander.Levels.Series02.S02Level08;
import com.garvovia.BomberCommander.Levels.Series02.S02Level09;
import com.garvovia.BomberCommander.Levels.Series02.S02Level10;
import com.garvovia.BomberCommander.Levels.Series02.S02Level11;
import com.garvovia.BomberCommander.Levels.Series02.S02Level12;
import com.garvovia.BomberCommander.Levels.Series03.S03Level01;
import com.garvovia.BomberCommander.Levels.Series03.S03Level02;
import com.garvovia.BomberCommander.Levels.Series03.S03Level03;
import com.garvovia.BomberCommander.Levels.Series03.S03Level04;
import com.garvovia.BomberCommander.Levels.Series03.S03Level05;
import com.garvovia.BomberCommander.Levels.Series03.S03Level06;
import com.garvovia.BomberCommander.Levels.Series03.S03Level07;
import com.garvovia.BomberCommander.Levels.Series03.S03Level08;
import com.garvovia.BomberCommander.Levels.Series03.S03Level09;
import com.garvovia.BomberCommander.Levels.Series03.S03Level10;
import com.garvovia.BomberCommander.Levels.Series03.S03Level11;
import com.garvovia.BomberCommander.Levels.Series03.S03Level12;

import java.util.ArrayList;
import java.util.HashMap;

public class CampaignActivity extends Activity {
	
	/**
	 * Keys are button view ids. Each page is searched for every key, so a page only touches the
	 * ids its own layout contains.
	 */
	private HashMap<Integer, Level> mButtonLevels = new HashMap<Integer, Level>();
	/**
	 * Pages in pager order: list index equals pager position, and the adapter's page count is this
	 * list's size.
	 */
	ArrayList<View> mViews;
	
	ViewPager mPager;
	/**
	 * Hidden by the adapter's startUpdate while the pager is on its last page.
	 */
	TextView mNextLabel;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.campaign);
		
		//Setup viewpager
		CampaignPageAdapter adapter = new CampaignPageAdapter();
		mPager = (ViewPager)findViewById(R.id.viewPager);
		
		mPager.setAdapter(adapter);
		
		
		//Set up title
		Typeface font = Typeface.createFromAsset(this.getAssets(), SplashActivity.FONT_NAME);
		
		TextView field = (TextView) findViewById(R.id.select_level);
		field.setTypeface(font);
		
		//Set-up buttons and associate levels
		mButtonLevels.put(R.id.s1button1, new Level01());
		mButtonLevels.put(R.id.s1button2, new Level02());
		mButtonLevels.put(R.id.s1button3, new Level03());
		mButtonLevels.put(R.id.s1button4, new Level04());
		mButtonLevels.put(R.id.s1button5, new Level05());
		mButtonLevels.put(R.id.s1button6, new Level06());
		mButtonLevels.put(R.id.s1button7, new Level07());
		mButtonLevels.put(R.id.s1button8, new Level08());
		mButtonLevels.put(R.id.s1button9, new Level09());
		mButtonLevels.put(R.id.s1button10, new Level10());
		mButtonLevels.put(R.id.s1button11, new Level11());
		mButtonLevels.put(R.id.s1button12, new Level12());
		
		mButtonLevels.put(R.id.s2button1, new S02Level01());
		mButtonLevels.put(R.id.s2button2, new S02Level02());
		mButtonLevels.put(R.id.s2button3, new S02Level03());
		mButtonLevels.put(R.id.s2button4, new S02Level04());
		mButtonLevels.put(R.id.s2button5, new S02Level05());
		mButtonLevels.put(R.id.s2button6, new S02Level06());
		mButtonLevels.put(R.id.s2button7, new S02Level07());
		mButtonLevels.put(R.id.s2button8, new S02Level08());
		mButtonLevels.put(R.id.s2button9, new S02Level09());
		mButtonLevels.put(R.id.s2button10, new S02Level10());
		mButtonLevels.put(R.id.s2button11,new S02Level11());
		mButtonLevels.put(R.id.s2button12, new S02Level12());
		
		mButtonLevels.put(R.id.s3button1, new S03Level01());
		mButtonLevels.put(R.id.s3button2, new S03Level02());
		mButtonLevels.put(R.id.s3button3, new S03Level03());
		mButtonLevels.put(R.id.s3button4, new S03Level04());
		mButtonLevels.put(R.id.s3button5, new S03Level05());
		mButtonLevels.put(R.id.s3button6, new S03Level06());
		mButtonLevels.put(R.id.s3button7, new S03Level07());
		mButtonLevels.put(R.id.s3button8,new S03Level08());
		mButtonLevels.put(R.id.s3button9, new S03Level09());
		mButtonLevels.put(R.id.s3button10, new S03Level10());
		mButtonLevels.put(R.id.s3button11, new S03Level11());
		mButtonLevels.put(R.id.s3button12, new S03Level12());
		
		
		

		
		//Create pages (views) and set up button listeners/enables
		mViews = new ArrayList<View>();
		
		
		//Inflate one page per series
		View myview = View.inflate(this, R.layout.campaign_series01, null);
		// The order of adds fixes positions: series 1 is page 0, series 2 is page 1, series 3 is
		// page 2.
		mViews.add(myview);		
		myview = View.inflate(this, R.layout.campaign_series02, null);
		mViews.add(myview);		
		myview = View.inflate(this, R.layout.campaign_series03, null);
		mViews.add(myview);

		
		// Must run after the map is filled, because setupLevelButtons finds buttons only by
		// iterating the map's keys; an id missing from the map gets no listener, font or
		// colouring.
		for (View v : mViews) {
			setupLevelButtons(v);
		}

		
		DatabaseInterface db = new DatabaseInterface(this);
		
		// Restores the page that the click listener saved when a level was last launched.
		mPager.setCurrentItem(db.getLastCampaignPage());
		mNextLabel = (TextView)findViewById(R.id.next);
		mNextLabel.setTypeface(font);
		mNextLabel.setText(getResources().getString(R.string.next));
		// A movement method is used only to receive touches on the label; every callback except
		// onTouchEvent reports the event as unhandled.
		mNextLabel.setMovementMethod(new MovementMethod(){

			@Override
			public boolean onKeyDown(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
				return false;
			}

			@Override
			public boolean onKeyOther(TextView view, Spannable text, KeyEvent event) {
				return false;
			}

			@Override
			public boolean onKeyUp(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
				return false;
			}

			@Override
			public void onTakeFocus(TextView widget, Spannable buffer, int direction) {
				
			}

			@Override
			public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
				boolean touchHandled = false;
		    	if(event.getAction() == MotionEvent.ACTION_DOWN) {
		    		// Advances one page per press, for example from page 0 to page 1; only
		    		// ACTION_DOWN counts, so the matching ACTION_UP does not advance a second
		    		// time.
		    		mPager.setCurrentItem(mPager.getCurrentItem() + 1);
		    		touchHandled = true;
		    	}
		    	
		        return touchHandled;
			}

			@Override
			public boolean onTrackballEvent(TextView widget, Spannable buffer, MotionEvent event) {
				return false;
			}

			@Override
			public boolean onGenericMotionEvent(TextView widget, Spannable buffer, MotionEvent event) {
				return false;
			}

			@Override
			public void initialize(TextView widget, Spannable text) {
				
			}

			@Override
			public boolean canSelectArbitrarily() {
				return false;
			}});
    }
	
	/**
	 * Loads the font again for each page it is called with.
	 */
	protected void setupLevelButtons(View v) {
		Typeface font = Typeface.createFromAsset(this.getAssets(), SplashActivity.FONT_NAME);
		
		TextView field = (TextView) v.findViewById(R.id.series_title);
		field.setTypeface(font);
		
		for (int button_id : mButtonLevels.keySet()) {
			Button b = (Button)v.findViewById(button_id);
			// A null result means the id belongs to another series' page, so that id is skipped
			// here.
			if (b != null) {
				// Locked buttons also get the listener, so a click on them can still explain why
				// the level is locked.
				b.setOnClickListener(new buttonListner());
				b.setTypeface(font);
			}
		}
		// Gives the page its first colouring; onResume repeats this for all pages.
		checkButtonEnables(v);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	
		// Every page is re-coloured on resume, since a game can unlock a level of another series.
		for (View v : mViews) {
			checkButtonEnables(v);
		}
	}
	
	/**
	 * Recolours only buttons present on the given page; the map is shared across all three pages.
	 */
	private void checkButtonEnables(View v) {
		for (int button_id : mButtonLevels.keySet()) {
			if (v.findViewById(button_id) != null) {
				Level l = mButtonLevels.get(button_id);
				Button b = (Button)v.findViewById(button_id);
				
				// A null Level or a locked one falls to the disabled look.
				if (l != null && l.getUnlocked(this)) {
					int stars = l.getStars(this);
					//status: unfinished
					if (stars == 0 ) {
						b.setBackgroundResource(R.drawable.button_star_selector);
					}//1 star
					else if (stars == 1) {
						b.setBackgroundResource(R.drawable.button_star1_selector);
					}//2 star
					else if (stars == 2) {
						b.setBackgroundResource(R.drawable.button_star2_selector);
					}//3 star
					else {
						b.setBackgroundResource(R.drawable.button_star3_selector);
					}
					b.setTextColor(Color.BLACK);
				}
				else {
					b.setBackgroundResource(R.drawable.button_disabled_star);
					b.setTextColor(Color.DKGRAY);
				}
			}
		}
	}
	
	class CampaignPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Three with the pages inflated in onCreate.
			return mViews.size();
		}


		@Override
		public void finishUpdate(View container) {
			
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(mViews.get(position), 0);
			// The page view itself is returned as the key object that isViewFromObject later
			// compares against.
			return mViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object obj) {
			((ViewPager)container).removeView((View)obj);
		}

		@Override
		public void startUpdate(View container) {
			// Reads the current item when an update starts; with three pages the label is hidden
			// on index 2 and shown on 0 and 1.
			if (mPager.getCurrentItem() == mViews.size()-1) {
				mNextLabel.setVisibility(View.INVISIBLE);
			} else {
				mNextLabel.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Matches because instantiateItem returned the view as its own key.
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {}

		@Override
		public Parcelable saveState() {
			// The adapter keeps no state of its own; the page is instead persisted through
			// DatabaseInterface when a level is launched.
			return null;
		}
	}
	
	class buttonListner implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			// Looks up the clicked view's id in the same map the buttons were registered from.
			if (mButtonLevels.containsKey(v.getId())) {
				final Level level = mButtonLevels.get(v.getId());
				if (level != null && level.getUnlocked(CampaignActivity.this)) {
					DatabaseInterface db = new DatabaseInterface(CampaignActivity.this);
					// Saved before launching so the screen reopens on this series on its next
					// creation.
					db.setLastCampaignPage(mPager.getCurrentItem());
					
					Intent i = new Intent(CampaignActivity.this, GameActivity.class);
					// putExtra accepts the Level here, so Level is Serializable or Parcelable.
					i.putExtra(AbstractGameView.LEVEL_INFO, level);
					startActivity(i);
				} else if (level != null) {
					// onClick already runs on the UI thread, so runOnUiThread runs the toast at
					// once; level is final so the Runnable can capture it.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(CampaignActivity.this, level.getLockedText(CampaignActivity.this), Toast.LENGTH_SHORT).show();
						}
				   });
				}
				
			}
		}
	}
}
