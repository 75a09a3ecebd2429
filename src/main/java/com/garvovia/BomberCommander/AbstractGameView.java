/*
 * Draws one player's view of the game: a scaled level background, moving objects layered by z
 * index, a control panel with a health bar and unit option boxes, the game state text and the
 * score. SetLevel supplies the background bitmap and SetScreenArea fixes the drawing rectangle and
 * sizes the game area. initBackground then needs both before onDraw can draw mBackground. Moving
 * objects sit in a map of lists keyed by z index, and AddMovingObject, initialiseMovingObjects and
 * onDraw all lock that map. Sounds play through one cached MediaPlayer per resource id. Markers
 * are drawn only for the current player, which is Player1 for a GameView and Player2 otherwise.
 */
package com.garvovia.BomberCommander;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.DualMarker;
import com.garvovia.BomberCommander.MovingObjects.HealthShip;
import com.garvovia.BomberCommander.MovingObjects.LargeShip;
import com.garvovia.BomberCommander.MovingObjects.Marker;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallShip;
import com.garvovia.BomberCommander.MovingObjects.Submarine;
import com.garvovia.BomberCommander.MovingObjects.Tank;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractGameView extends View{
	
	//Public static final variables
	public static final int CONTROL_PANEL_BORDER = 3;
	public static final String LEVEL_INFO = "LEVEL_INFO";
	public static final String REMOTE_CONNECTION = "REMOTE_CONNECTION";
	public static final String SCREEN_AREA = "SCREEN_AREA";
	
	//Protected variables
	protected Context mContext;
	/**
	 * Reused for the health bar frame and for every unit option box, with new bounds set before
	 * each draw.
	 */
	protected Drawable mControlPanel;
	protected Drawable mControlPanelBorder;
	protected Typeface mFont;
	protected Bitmap mBackground;
	protected Bitmap mBackgroundBase;
	/**
	 * Top-left corner of the scaled background, set by initBackground so that the axis which
	 * overflows is centred.
	 */
	protected int mBackgroundOffsetX;
	protected int mBackgroundOffsetY;
	/**
	 * Divided by mStartLevelHealth to size and colour the health bar.
	 */
	protected volatile int mCurrentLevelHealth;
	protected Level mLevel;
	protected volatile int mStartLevelHealth;
	protected Rect mScreenArea = null;
	protected List<UnitOption> mUnitOptions = new ArrayList<UnitOption>();
	/**
	 * Index into mUnitOptions of the box that DrawControlBar fills yellow.
	 */
	protected volatile int mSelectedOptionIndex = 0;
	protected HashMap<Integer, MediaPlayer> mMediaPlayers = new HashMap<Integer, MediaPlayer>(); 
	protected volatile gameState mGameState = gameState.Playing;
	protected volatile gameType mGameType = gameType.singlePlayer;
	/**
	 * Cleared in the finally block of onDraw, even when drawing throws.
	 */
	protected volatile boolean mStillRefreshing = false;
	protected volatile int mPlayer1Score = 0;
	protected volatile int mPlayer2Score = 0;
	/**
	 * Only the keys created in initialiseMovingObjects exist, so AddMovingObject needs that call
	 * first and an object whose z index is one of those keys.
	 */
	protected HashMap<Integer, List<MovingObject>> mMovingObjects = new HashMap<Integer, List<MovingObject>>();
	/**
	 * Drawn straight after the marker layer, but read outside the lock on mMovingObjects.
	 */
	protected List<Marker> mTempMarkers = new ArrayList<Marker>();
	protected RectF mGameArea;
	protected int mGameAreaWidth;
	protected int mGameAreaHeight;
	protected DatabaseInterface mDatabaseInterface;
	
	//Private variables
	private boolean mSoundEnabled = true;
	
	//Public static variables
	public static int HEALTH_BAR_HEIGHT = 20;
	public static int PLANE_BAR_HEIGHT = 80;
	public static int SCORE_TEXT_SIZE = 30;
	public static int GAME_OVER_TEXT_SIZE = 50;
	public static float PHONE_SCALE_FACTOR = 1.0f;
	
	
	public AbstractGameView(Context context) {
		super(context);
		Init(context);
	}
	
	public AbstractGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init(context);	
	}
	
	public AbstractGameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Init(context);
	}
	
	/**
	 * Called by every constructor after View is built but before any subclass field initialisers
	 * run, so overrides cannot rely on those fields.
	 */
	protected void Init(Context context){
		
	}
	
	public void setSoundEnabled(boolean enabled)
	{
		mSoundEnabled = enabled;
		// Turning sound off releases every cached player, and PlaySound then returns early until
		// sound is enabled again.
		if(!mSoundEnabled)
			StopAllSounds();
	}
	
	public void SetLevel(Level level)
	{
		mLevel = level;
		// The base bitmap stays unscaled, and initBackground makes the scaled copy that is drawn.
		mBackgroundBase = mLevel.getBackground(mContext);
	}
	
	public void SetScreenArea(Rect screenArea, gameType type)
	{
		mGameType = type;
		mScreenArea = screenArea;			
		// The game type is stored first, then resize runs with the full screen area bounds.
		resize(true, mScreenArea.left, mScreenArea.top, mScreenArea.right, mScreenArea.bottom);
	}
	
	
	protected void resize(boolean changed, int left, int top, int right, int bottom) 
	{
            //Get DIP to PX conversion values
            final Resources r = mContext.getResources();
            // Each dp value is converted to pixels and truncated, so at density 1.5 the plane bar
            // is 79 px and the health bar is 19 px.
            PLANE_BAR_HEIGHT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 53, r.getDisplayMetrics());
			HEALTH_BAR_HEIGHT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, r.getDisplayMetrics());        
			SCORE_TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, r.getDisplayMetrics());
			GAME_OVER_TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, r.getDisplayMetrics());
			
			//Calculate improved screen scale variable
			int diagonal =  (int) Math.sqrt((right-left)*(right-left) + (bottom-top)*(bottom-top));
			// An 800x480 area has a diagonal of sqrt(870400), about 932.95, truncated to 932,
			// which gives a factor of 1.0.
			PHONE_SCALE_FACTOR = (float)(diagonal/932.0);
			
			//Setup parameters
			mGameAreaWidth = right - left;
			// At density 1.0 the bars are 53 and 13 px, so a 480 px tall area leaves 480 - 6 - 13
			// - 53 = 408 px for play, and the control panel is drawn below it.
			mGameAreaHeight = bottom - top - (2*CONTROL_PANEL_BORDER) - HEALTH_BAR_HEIGHT - PLANE_BAR_HEIGHT;
			mGameArea = new RectF(left, top, left + mGameAreaWidth, top + mGameAreaHeight);
	}
	
	protected void initialiseMovingObjects()
	{
		// The map is refilled in place, so every caller keeps locking the one map that is filled
		// here.
		synchronized(mMovingObjects) {
			//Initialise Moving Objects HashMap
			mMovingObjects.clear();
			// Each layer starts as an empty list, so objects from any earlier game are discarded.
			mMovingObjects.put(MovingObject.BUILDING_Z_INDEX, new ArrayList<MovingObject>());
			mMovingObjects.put(MovingObject.MINE_Z_INDEX, new ArrayList<MovingObject>());
			mMovingObjects.put(MovingObject.MARKER_Z_INDEX, new ArrayList<MovingObject>());
			mMovingObjects.put(MovingObject.TANK_Z_INDEX, new ArrayList<MovingObject>());
			mMovingObjects.put(MovingObject.TANK_SHELL_Z_INDEX, new ArrayList<MovingObject>());
			mMovingObjects.put(MovingObject.EXPLOSION_Z_INDEX, new ArrayList<MovingObject>());
			mMovingObjects.put(MovingObject.AIRCRAFT_Z_INDEX, new ArrayList<MovingObject>());
		}
	}
	
	
	public void AddMovingObject(MovingObject m)
	{
		// Only the list add is locked, so the sound plays outside the lock.
		synchronized(mMovingObjects) {
			mMovingObjects.get(m.getZIndex()).add(m);
		}
		
		//If there is a sound effect associated with new moving object, play it.
		if(m instanceof SmallShip || m instanceof LargeShip || m instanceof HealthShip || m instanceof Submarine)
			PlaySound(R.raw.ship);
		else if(m instanceof Tank)
			PlaySound(R.raw.tank_move);
	}
	
	protected void initBackground(int width, int height) 
	{
		//Perform some early calulations
		float hRatio = (float)height/mBackgroundBase.getHeight();
		float wRatio = (float)width/mBackgroundBase.getWidth();
		// The larger ratio makes the bitmap cover the whole area. A 1000x500 base in an 800x480
		// area gives hRatio 0.96 and wRatio 0.8, so the scaled bitmap is 960x480.
		float ratio = (hRatio > wRatio) ? hRatio : wRatio;
		
		//Scale mBackground appropriately 
		mBackground = Bitmap.createScaledBitmap(mBackgroundBase,  (int) (mBackgroundBase.getWidth() * ratio), (int) (mBackgroundBase.getHeight() * ratio), true);
		
		//Set offsets for mBackground
		if(hRatio > wRatio)
		{
			// In that example offsetX is left + (800 - 960) / 2 = left - 80, which crops 80 px off
			// each side.
			mBackgroundOffsetX = mScreenArea.left+(width-mBackground.getWidth())/2;
			mBackgroundOffsetY = mScreenArea.top;
		}
		else
		{
			mBackgroundOffsetX = mScreenArea.left;
			mBackgroundOffsetY = mScreenArea.top+(height-mBackground.getHeight())/2;
		}
	}
	
	protected MovingObject.Owner CurrentPlayer() {
		// Subclass type decides the player: a GameView plays as Player1 and any other subclass as
		// Player2.
		return (this instanceof GameView) ? MovingObject.Owner.Player1 : MovingObject.Owner.Player2;
	}
	
	protected void PlaySound(int resourceId)
	{
		if(!mSoundEnabled)
			return;

		try {
			MediaPlayer mp = null;
			
			// Players are created on first use and kept per resource id. A player that is already
			// playing is rewound and restarted rather than overlapped.
			if(mMediaPlayers.containsKey(resourceId))
				mp = mMediaPlayers.get(resourceId);
			else
			{
				mp = MediaPlayer.create(mContext, resourceId);
				mMediaPlayers.put(resourceId, mp );
			}
			
			if(mp != null && mp.isPlaying())
			{
				mp.pause();
				mp.seekTo(0);
			}
			// Any exception here is swallowed, including one from a null player cached after a
			// failed create, so a sound problem never stops the game.
			mp.start();
		}
		catch(Exception e)
		{
			//If there is an error with media player then stop it from crashing the game
		}
	}
	
	public void StopAllSounds() {
		// Released players cannot be reused, so the map is cleared and PlaySound creates fresh
		// ones. A sound whose player could not be created keeps a null entry.
		for(MediaPlayer mp : mMediaPlayers.values())
		{
			StopSound(mp);
			if(mp != null)
				mp.release();
		}
		
		mMediaPlayers.clear();
	}
		
	private void StopSound(MediaPlayer mp)
	{
		// Rewinding after the pause means the next start plays the sound from the beginning.
		if(mp != null && mp.isPlaying())
		{
			mp.pause();
			mp.seekTo(0);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		try{
			//Draw background
			canvas.drawBitmap(mBackground, mBackgroundOffsetX, mBackgroundOffsetY, null);
			
			// The map stays locked for the whole object pass so that AddMovingObject cannot change
			// a list while it is being iterated.
			synchronized(mMovingObjects){
				//Draw moving objects
				for(int z : mMovingObjects.keySet())
				{
					for(MovingObject m : mMovingObjects.get(z))
					{
						// Markers belonging to the other player are hidden, so each device shows
						// only its own targets.
						if(m instanceof Marker && m.getOwner() != CurrentPlayer())
							continue;
						
						PointF imagePosition = m.getImagePosition();

						// Object positions are relative to the screen area, so the area's left and
						// top are added to each one.
						canvas.drawBitmap(m.getImage(), mScreenArea.left + imagePosition.x, mScreenArea.top + imagePosition.y, null);
						drawDualMarker(m, canvas);
					}
					
					//At the Marker level draw temporary markers
					if(z == MovingObject.MARKER_Z_INDEX)
					{
						for(Marker m : mTempMarkers)
						{
							if(m.getOwner() != CurrentPlayer())
								continue;
							
							PointF imagePosition = m.getImagePosition();
							
							canvas.drawBitmap(m.getImage(), mScreenArea.left + imagePosition.x, mScreenArea.top + imagePosition.y, null);
							drawDualMarker(m, canvas);
						}
					}
				}
			}
			
			//Draw control panel
			DrawControlBar(canvas);
			
			//Draw paused level text
			Paint statePaint = new Paint();
			statePaint.setTypeface(mFont);
			statePaint.setColor(mLevel.getTextColour());
			statePaint.setTextSize(GAME_OVER_TEXT_SIZE);
			String stateString = "";
			switch(mGameState)
			{
				case Playing:
					stateString = "";
					break;
				case Paused:
					stateString = mContext.getResources().getString(R.string.level_paused);
					break;
				case GameOverWin:
					if(mGameType == gameType.twoPlayer)
						stateString = mContext.getResources().getString(R.string.level_win);
					else
						stateString = mContext.getResources().getString(R.string.level_complete);
					break;	
				case GameOverLose:
					if(mGameType == gameType.twoPlayer)
						stateString = mContext.getResources().getString(R.string.level_lose);
					else
						stateString = mContext.getResources().getString(R.string.level_failed);
					break;	
			}
			// The text is centred horizontally using measureText, with its baseline at the
			// vertical middle. It is empty while Playing.
			canvas.drawText(stateString, mScreenArea.left + ((mScreenArea.right - mScreenArea.left)/2 - statePaint.measureText(stateString)/2), mScreenArea.top + (mScreenArea.bottom - mScreenArea.top)/2, statePaint);
	
			//Draw score
			statePaint.setTextSize(SCORE_TEXT_SIZE);
			if(mGameType == gameType.singlePlayer)
				canvas.drawText(mContext.getResources().getString(R.string.score) + ": " 
						+ mPlayer1Score , mScreenArea.left+3, mScreenArea.top+SCORE_TEXT_SIZE+3, statePaint);
			else if(mGameType == gameType.twoPlayer)
			{
				// In two-player games each device shows only its own player's score.
				if(CurrentPlayer() == MovingObject.Owner.Player1)
				{
					canvas.drawText(mContext.getResources().getString(R.string.score) + ": " 
							+ mPlayer1Score , mScreenArea.left+3, mScreenArea.top+SCORE_TEXT_SIZE+3, statePaint);
				}
				else
				{
					canvas.drawText(mContext.getResources().getString(R.string.score) + ": " 
							+ mPlayer2Score , mScreenArea.left+3, mScreenArea.top+SCORE_TEXT_SIZE+3, statePaint);
				}
			}
			
			//Paint black boxes around screen area if needed
			Paint backPaint = new Paint();
			backPaint.setColor(Color.BLACK);
			// The left, top and right margins outside the screen area are painted black. Each box
			// stops one pixel short of the area.
			if(mScreenArea.left != 0)
				canvas.drawRect(new Rect(0,0,mScreenArea.left-1,getHeight()), backPaint);
			if(mScreenArea.top != 0)
				canvas.drawRect(new Rect(0,0,getWidth(),mScreenArea.top-1), backPaint);
			if(mScreenArea.right != getWidth())
				canvas.drawRect(new Rect(mScreenArea.right+1,0,getWidth(),getHeight()), backPaint);
		}	
		finally{
			mStillRefreshing = false;
		}
	}
	
	private void drawDualMarker(MovingObject m, Canvas canvas)
	{
		if(m instanceof DualMarker)
		{
			DualMarker temp = (DualMarker)m;
			PointF endImagePosition = temp.getEndImagePosition();
			
			//Draw end of dualMarker
			canvas.drawBitmap(m.getImage(), mScreenArea.left + endImagePosition.x, mScreenArea.top + endImagePosition.y, null);
			
			//Draw line between bitmaps
			Paint linePaint = new Paint();
			linePaint.setColor(Color.RED);
			// The line joins the start and end positions, not the image positions that the two
			// bitmaps are drawn at.
			canvas.drawLine(mScreenArea.left + temp.getStartPosition().x, mScreenArea.top + temp.getStartPosition().y,
							mScreenArea.left + temp.getEndPosition().x, mScreenArea.top + temp.getEndPosition().y, linePaint);
		}
	}
	
	private void DrawControlBar(Canvas canvas)
	{
		Paint backPaint = new Paint();
		
		//Draw background for control panel
		backPaint.setColor(Color.BLACK);
		// The panel fills the space resize kept below the game area: two borders, the health bar
		// and the plane bar.
		Rect rect = new Rect(mScreenArea.left,
							 mScreenArea.top + mGameAreaHeight,
							 mScreenArea.left+mGameAreaWidth, 
							 mScreenArea.top + mGameAreaHeight + HEALTH_BAR_HEIGHT + PLANE_BAR_HEIGHT + 2*CONTROL_PANEL_BORDER);				
		canvas.drawRect(rect, backPaint);

		//Draw health bar
		int widthAvailable = mGameAreaWidth - 2*CONTROL_PANEL_BORDER;
		// With 30 of 40 health, percentHealth is 75. An 800 px area gives widthAvailable 794, so
		// healthWidth is 7.94 * 75 = 595 px.
		int percentHealth = (int) (((float)mCurrentLevelHealth/mStartLevelHealth)*100);
		int healthWidth = (int) ((widthAvailable / 100.0) * percentHealth);
		// The right edge is fixed, so the bar shrinks from the left as health falls. In the
		// example it starts at left + 800 - 595 - 3 = left + 202.
		Rect healthRect = new Rect(mScreenArea.left + mGameAreaWidth - healthWidth - CONTROL_PANEL_BORDER,
				   				   mScreenArea.top + mGameAreaHeight + CONTROL_PANEL_BORDER/3,
				   				   mScreenArea.left + widthAvailable,
				   				   mScreenArea.top + mGameAreaHeight + CONTROL_PANEL_BORDER + HEALTH_BAR_HEIGHT);
		
		Paint healthPaint = new Paint();
		// Above 50% the bar is green, from 21% to 50% it is yellow, and at 20% or below it is red.
		if(percentHealth > 50) 			//Set color of health bar based on percentHealth
			healthPaint.setColor(Color.GREEN);
		else if (percentHealth > 20)
			healthPaint.setColor(Color.YELLOW);
		else
			healthPaint.setColor(Color.RED);

		canvas.drawRect(healthRect, healthPaint);
			
		//Draw control panel border 
		mControlPanel.setBounds(
				mScreenArea.left + CONTROL_PANEL_BORDER, 
				mScreenArea.top + mGameAreaHeight + CONTROL_PANEL_BORDER, 
				mScreenArea.left+mGameAreaWidth - CONTROL_PANEL_BORDER,
				mScreenArea.top + mGameAreaHeight + CONTROL_PANEL_BORDER + HEALTH_BAR_HEIGHT);
		mControlPanel.draw(canvas);
		
		//Draw border for unit options
		int screenPerBox = widthAvailable / mUnitOptions.size();
		int startHeight = mScreenArea.top + mGameAreaHeight + CONTROL_PANEL_BORDER + HEALTH_BAR_HEIGHT;
		int stopHeight = mScreenArea.top + mGameAreaHeight + CONTROL_PANEL_BORDER + HEALTH_BAR_HEIGHT + PLANE_BAR_HEIGHT;
		for(int index=0; index<mUnitOptions.size(); index++)
		{
			UnitOption option = mUnitOptions.get(index);
			
			if(index==mSelectedOptionIndex) //Colour the selected option background
			{
				Paint selectedPaint = new Paint();
				selectedPaint.setColor(Color.YELLOW);
				int boxLeft = mScreenArea.left + (screenPerBox*index) + CONTROL_PANEL_BORDER;
				int boxRight = mScreenArea.left + (screenPerBox * (index+1)) + CONTROL_PANEL_BORDER;
				canvas.drawRect(new Rect(boxLeft, startHeight, boxRight,  stopHeight), selectedPaint);
			}
			
			mControlPanel.setBounds(
					mScreenArea.left + screenPerBox*index + CONTROL_PANEL_BORDER,
					startHeight,
					mScreenArea.left + screenPerBox * (index+1) + CONTROL_PANEL_BORDER,
				    stopHeight);
			mControlPanel.draw(canvas);
			
			//Draw icon up to quanity of unit available
			Bitmap image = option.getImage(CurrentPlayer(), mGameType);
			
			//If there is not enough room for the image at its current size then scale the width of the image
			// This only needs to happen once for each image so we reset the image size in option.setImage
			if((image.getWidth() * option.getMaxQuantity()) > screenPerBox - 4*CONTROL_PANEL_BORDER)
			{
				int widthperImage = (screenPerBox - 4*CONTROL_PANEL_BORDER) / option.getMaxQuantity();
				float ratio = (float)widthperImage/(float)image.getWidth();
				image = Bitmap.createScaledBitmap(image, widthperImage, (int)(ratio * image.getHeight()), true);
				option.setImage(image);
			}
			
			// The icon is centred vertically in the plane bar.
			int height = (stopHeight-startHeight)/2 + startHeight - image.getHeight()/2;
			// The row start centres a full row of maxQuantity icons on the box centre. Only
			// quantity icons are drawn, so lower counts leave empty space on the right.
			int startWidth = mScreenArea.left + (int)(screenPerBox*(index + 0.5) - image.getWidth() * (option.getMaxQuantity()/2.0) + CONTROL_PANEL_BORDER);
			
			//Draw "quantity" number of images centred in the appropriate box
			for(int imageIndex=0; imageIndex<(option.getQuantity()); imageIndex++)
			{
				canvas.drawBitmap(image , startWidth + imageIndex * option.getImage(CurrentPlayer(), mGameType).getWidth(), height, backPaint);
			}	
		}
		
		//Draw border around the control panel
		mControlPanelBorder.setBounds(
				mScreenArea.left,
				mScreenArea.top + mGameAreaHeight,
				mScreenArea.left+mGameAreaWidth,
				mScreenArea.top 
					+ mGameAreaHeight 
					+ HEALTH_BAR_HEIGHT 
					+ PLANE_BAR_HEIGHT + 2*CONTROL_PANEL_BORDER);
		mControlPanelBorder.draw(canvas);
	}
	
	/**
	 * Selects the text drawn in the middle of the screen by onDraw.
	 */
	public enum gameState {
			Playing,
			Paused,
			GameOverWin,
			GameOverLose
	}
	
	/**
	 * Controls the end-of-game wording and which score onDraw shows.
	 */
	public enum gameType {
		singlePlayer,
		twoPlayer
	}

}
