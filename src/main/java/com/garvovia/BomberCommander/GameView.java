/*
 * Runs one game session of the bomber game on a custom view: a timer calls IncrementPositions
 * every 50 ms, and each tick moves every object, resolves tank fire, bomb drops and mine hits, and
 * removes finished objects, all under the mMovingObjects lock. Restart rebuilds the level, resets
 * the counters and starts a thread that runs the level's spawning script against this view.
 * Touches below the game area pick a unit option, and touches on the map spend it by spawning
 * planes, with bombers and mine planes taking a drag to set two points. In two-player mode this
 * side hosts the game: each tick it sends changed and deleted objects plus both scores as one
 * FrameMessage, and SpawnPlane builds Player2's planes from received messages.
 */
package com.garvovia.BomberCommander;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.BomberPlane;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Building;
import com.garvovia.BomberCommander.MovingObjects.DualMarker;
import com.garvovia.BomberCommander.MovingObjects.DualPointPlane;
import com.garvovia.BomberCommander.MovingObjects.Explosion;
import com.garvovia.BomberCommander.MovingObjects.HealthShip;
import com.garvovia.BomberCommander.MovingObjects.HealthTruck;
import com.garvovia.BomberCommander.MovingObjects.HealthVehicle;
import com.garvovia.BomberCommander.MovingObjects.LargePlane;
import com.garvovia.BomberCommander.MovingObjects.Marker;
import com.garvovia.BomberCommander.MovingObjects.MediumPlane;
import com.garvovia.BomberCommander.MovingObjects.Mine;
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.Plane;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.MovingObjects.Splash;
import com.garvovia.BomberCommander.MovingObjects.Submarine;
import com.garvovia.BomberCommander.MovingObjects.Tank;
import com.garvovia.BomberCommander.MovingObjects.TankShell;
import com.garvovia.BomberCommander.Serialization.FrameMessage;
import com.garvovia.BomberCommander.Serialization.SerializableMovingObject;
import com.garvovia.BomberCommander.Serialization.SpawnPlaneMessage;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GameView extends AbstractGameView 
{
	/**
	 * Drives IncrementPositions; it is cancelled and set to null by Pause and Restart and
	 * recreated by Resume and Restart, so at most one timer is live from this view.
	 */
	private Timer mAnimateTimer;
	
	//Properties
	private volatile int mTanksDestroyed = 0;
	/**
	 * Both counters are reset in Restart and passed to calculateStars at game over: the previous
	 * one rises when a tank finishes its destroy animation, this one once per bomb or mine
	 * released.
	 */
	private volatile int mBombsMinesDropped = 0;
	
	/**
	 * Sum of current health of buildings not owned by Player1, recomputed by
	 * recalculateCurrentHealth; it reaching zero ends a two-player game as a win.
	 */
	protected volatile int mCurrentLevelHealthPlayer2;
	
	/**
	 * Game area grown by a margin on every side; objects whose position leaves it are removed,
	 * which lets planes fly fully off screen first.
	 */
	RectF mExpandedGameArea;
	
	/**
	 * Bomber or mine-plane marker still being dragged; set on ACTION_DOWN, moved on ACTION_MOVE
	 * and spent or dropped on ACTION_UP, and read by the timer thread through the object lists.
	 */
	private volatile DualMarker mTempDualMarker;
	
	/**
	 * Runs the level's spawn script; Restart interrupts the old thread before making a new one, so
	 * the script should stop when interrupted.
	 */
	private Thread mSpawnThread;
	
	/**
	 * Collects serialized deletions from removeMovingObject and updates from sendObjectsToSlave
	 * until the next send replaces it.
	 */
	private FrameMessage mFrameMessage = new FrameMessage();
		
	public GameView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		Init(context);
	}
	
	public GameView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		Init(context);
	}
	
	public GameView(Context context) 
	{
		super(context);
		Init(context);
	}
	
	/**
	 * Loads the control panel images and the font after the parent setup; every constructor calls
	 * this so each path ends up with the same resources.
	 */
	protected void Init(Context context)
	{
		super.Init(context);
		
		//Set up basic properties
		mContext = context;
		mControlPanel = mContext.getResources().getDrawable(R.drawable.controls);
		mControlPanelBorder = mContext.getResources().getDrawable(R.drawable.controls_border);
		mFont = Typeface.createFromAsset(context.getAssets(), SplashActivity.FONT_NAME); 
	}
	
	/**
	 * Restart reads mLevel for its spawn thread, unit options and initial objects, so the level
	 * has to be set before the first layout triggers a restart.
	 */
	public void SetLevel(Level l)
	{
		mLevel = l;
		mBackgroundBase = mLevel.getBackground(mContext);
	}
	
	public Context GetContext()
	{
		return mContext;
	}
	
	public gameState getGameState()
	{
		return mGameState;
	}
	
	public RectF getGameArea()
	{
		return mGameArea;
	}
	
	/**
	 * Extends the parent's sizing with the off-screen margin and restarts the game whenever the
	 * layout bounds changed, since object positions depend on the game area size.
	 */
	protected void resize(boolean changed, int left, int top, int right, int bottom)
    {
		super.resize(changed, left, top, right, bottom);
		
		// With PHONE_SCALE_FACTOR 1 and a 480 by 320 game area the expanded area is (-100, -100,
		// 580, 420).
		int expandedSize = (int) (100*PHONE_SCALE_FACTOR);
		mExpandedGameArea = new RectF(-expandedSize, -expandedSize, mGameAreaWidth+expandedSize, mGameAreaHeight+expandedSize);
		
		if (changed)
		{
			Restart();
		}
    }
	
	/**
	 * Objects are kept in lists keyed by z-index, so removal looks up the object's own z list; in
	 * two-player mode a deletion record is queued so the other device drops it too.
	 */
	public void removeMovingObject(MovingObject m)
	{
		synchronized (mMovingObjects)
		{
			mMovingObjects.get(m.getZIndex()).remove(m);
			if (mGameType == gameType.twoPlayer)
			{
				mFrameMessage.AddMovingObject(m.getDeletedSerializable());
			}
		}
	}
	
	/**
	 * Counts every object on the tank z list, which includes health vehicles, and returns 0 when
	 * that z list has never been created.
	 */
	public int getRemainingTanks()
	{
		synchronized (mMovingObjects)
		{
			int size = 0;
			if (mMovingObjects.containsKey(MovingObject.TANK_Z_INDEX))
			{
				size = mMovingObjects.get(MovingObject.TANK_Z_INDEX).size();
			}
			return size;
		}
	}
	
	@Override
	protected void onLayout (boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		
		// Sizing happens only while mScreenArea is still null, so later layout passes do not
		// restart the game.
		if (mScreenArea == null)
		{
			resize(changed, left, top, right, bottom);
		}
	}
	
	/**
	 * Plain Euclidean distance, for example (0,0) to (3,4) gives 5.
	 */
	public static float getDistance(PointF p1, PointF p2)
	{
		float distx = p1.x - p2.x;
		float disty = p1.y - p2.y;
		
		float dist = (float) Math.sqrt((distx * distx) + (disty * disty));
		
		return dist;
	}
	
	/**
	 * Setting the state first makes a tick already in progress skip movement; cancelling the timer
	 * stops further ticks, and a redraw is posted so the paused state shows.
	 */
	public void Pause()
	{
		mGameState = gameState.Paused;
		
		if (mAnimateTimer != null)
		{
			mAnimateTimer.cancel();
			mAnimateTimer = null;
		}
		StopAllSounds();
		postInvalidate();
	}
	
	/**
	 * Only a paused game restarts its timer, so calling this while playing or after game over does
	 * nothing.
	 */
	public void Resume()
	{
		if (mGameState == gameState.Paused)
		{
			//set game state back to playing
			mGameState = gameState.Playing;
			
			//start animation timer again
			TimerTask incrementPositionsTask = new TimerTask() {
				public void run() { IncrementPositions(); }
			};
			mAnimateTimer = new Timer();
			// First tick after one second, then every 50 ms, which is 20 ticks per second.
			mAnimateTimer.scheduleAtFixedRate(incrementPositionsTask, 1000, 50);			
		}
	}
	
	/**
	 * Tears down the old timer and spawn thread, then rebuilds unit options, object lists,
	 * background and starting objects, resets scores and starts spawning; it also sets the state
	 * to Playing, so it works from any state.
	 */
	public void Restart()
	{
		mGameState = gameState.Playing;
		StopAllSounds();

		if (mAnimateTimer != null)
		{
			mAnimateTimer.cancel();
			mAnimateTimer = null;
		}
		if (mSpawnThread != null)
		{
			mSpawnThread.interrupt();
			mSpawnThread = null;
		}
		
		TimerTask incrementPositionsTask = new TimerTask() {
			public void run() { IncrementPositions(); }
		};
		mAnimateTimer = new Timer();
		mAnimateTimer.scheduleAtFixedRate(incrementPositionsTask, 1000, 50);		
		
		//Set up spawn thread
		mSpawnThread = new Thread()
		{
			@Override
			public void run()
			{
				mLevel.RunLevel(GameView.this);
			}
		};
		
		// Unit options are swapped under the lock because the touch handler and
		// removeFinishedObjects read them from other threads.
		synchronized (mUnitOptions)
		{
			mUnitOptions = mLevel.GetUnitOptions(mContext);
		}
				
		initialiseMovingObjects();
		initBackground(mGameAreaWidth, mGameAreaHeight);
		
		//add starting objects
		mStartLevelHealth = 0;
		mCurrentLevelHealth = 0;
		mCurrentLevelHealthPlayer2 = 0;
		// Player1's full and current building health are summed for the level; any other owner's
		// buildings count toward Player2's current health.
		for (MovingObject m : mLevel.GetInitialObjects(mContext, mGameAreaWidth, mGameAreaHeight))
		{
			AddMovingObject(m);
			
			if (m instanceof Building)
			{
				if (m.getOwner() == MovingObject.Owner.Player1)
				{
					mStartLevelHealth += ((Building) m).getFullHealth();
					mCurrentLevelHealth += ((Building) m).getHealth();
				}
				else
				{
					// Player2's starting health uses current health, matching
					// recalculateCurrentHealth.
					mCurrentLevelHealthPlayer2 += ((Building) m).getHealth();
				}
			}
		}
		
		// Scores and counters are cleared before the spawn thread starts so nothing spawned early
		// is scored against the old game.
		mPlayer1Score = 0;
		mPlayer2Score = 0;
		mTanksDestroyed = 0;
		mBombsMinesDropped = 0;
		
		//Spawn tanks
		mSpawnThread.start();
		
		// In single-player games each unit option, plus the health truck when the level uses one,
		// is shown once in a new-unit dialog; the database remembers which option names were
		// shown, so later restarts skip them.
		if (mGameType != gameType.twoPlayer)
		{
			if (mDatabaseInterface == null)
			{
				mDatabaseInterface = new DatabaseInterface(mContext);
			}
			
			//if health truck available
			if (mLevel.usesHealthTruck())
			{
				UnitOption option = new UnitOption(HealthTruck.class, 1, 1, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.health_truck));
				boolean displayed = mDatabaseInterface.getShownNewUnit(option.getOptionName());
				if (!displayed && mContext instanceof GameActivity)
				{
					((GameActivity) mContext).showNewUnitDialog(option);
					mDatabaseInterface.setShownNewUnit(option.getOptionName());
				}
			}
		
			for (UnitOption option : mUnitOptions)
			{
				boolean displayed = mDatabaseInterface.getShownNewUnit(option.getOptionName());
				
				if (!displayed && mContext instanceof GameActivity)
				{
					((GameActivity) mContext).showNewUnitDialog(option);
					mDatabaseInterface.setShownNewUnit(option.getOptionName());
				}
			}
		}
	}
	
	/**
	 * Both players' health is the current health of their buildings on z-level 0, so either
	 * total goes to zero once all of that player's buildings are destroyed.
	 */
	private void recalculateCurrentHealth()
	{
		synchronized (mMovingObjects)
		{
			int tempHealthP1 = 0;
			int tempHealthP2 = 0;
			// Any owner other than Player1 counts toward Player2's total.
			for (MovingObject m : mMovingObjects.get(MovingObject.BUILDING_Z_INDEX))
			{
				if (m instanceof Building)
				{
					if (m.getOwner() == MovingObject.Owner.Player1)
					{
						tempHealthP1 += ((Building) m).getHealth();
					}
					else
					{
						tempHealthP2 += ((Building) m).getHealth();
					}
				}
			}
			
			mCurrentLevelHealth = tempHealthP1;
			mCurrentLevelHealthPlayer2 = tempHealthP2;
		}
	}
	
	/**
	 * The win sound plays after GameOver because GameOver stops all sounds first.
	 */
	public void GameOverWin()
	{
		GameOver(true);
		PlaySound(R.raw.win);
	}
	public void GameOverLose()
	{
		GameOver(false);
	}
	/**
	 * Only the first call while Playing takes effect, so a loss and a win raised in the same tick
	 * cannot both record a score; the argument decides the win or lose state and is passed on as
	 * buildingsRemaining for stars and dialogs.
	 */
	public void GameOver(boolean buildingsRemaining)
	{
		StopAllSounds();
		
		if (mGameState == gameState.Playing)
		{
			if (buildingsRemaining)
			{
				mGameState = gameState.GameOverWin;
			}
			else
			{
				mGameState = gameState.GameOverLose;
			}
			
			//clear the remaining objects on level 2
			synchronized (mMovingObjects)
			{
				// Markers are cleared as the game ends so aiming markers no longer show over the
				// result.
				mMovingObjects.get(MovingObject.MARKER_Z_INDEX).clear();
			}
		
			if (mDatabaseInterface == null)
			{
				mDatabaseInterface = new DatabaseInterface(mContext);
			}
			
			//Calculate number of stars
			int stars = mLevel.calculateStars(buildingsRemaining, mPlayer1Score, mTanksDestroyed, mBombsMinesDropped);
				
			mDatabaseInterface.InsertScore(mLevel.getId(), mPlayer1Score, stars, stars > 0);
			int highscore = mDatabaseInterface.getHighScore(mLevel.getId());
			
			// Two-player games show only a win or lose dialog; single-player games show the score,
			// the stored high score and stars.
			if (mContext instanceof GameActivity)
			{
				if (mGameType == gameType.twoPlayer)
				{
					((GameActivity) mContext).showGameOverDialog(buildingsRemaining);
				}
				else
				{
					((GameActivity) mContext).showLevelCompleteDialog(mPlayer1Score, highscore, buildingsRemaining, stars);
				}
			}
		}
	}
	
	public Building ChooseTarget(PointF location, MovingObject.Owner owner)
	{
		return ChooseTarget(location, owner, false);
	}
	
	/**
	 * Returns the nearest enemy building with health above zero, or null if none; with friendly
	 * set it looks at the owner's own buildings and prefers damaged ones.
	 */
	public Building ChooseTarget(PointF location, MovingObject.Owner owner, boolean friendly)
	{
		Building target = null;
		float distance = Float.MAX_VALUE;
		
		synchronized(mMovingObjects)
		{
			for (MovingObject m : mMovingObjects.get(MovingObject.BUILDING_Z_INDEX))
			{
				// Hostile search keeps buildings whose owner differs from the given owner;
				// friendly search keeps buildings with the same owner.
				if (m instanceof Building && ((!friendly && m.getOwner() != owner) || 
						(friendly && m.getOwner() == owner)))
				{
					Building b = (Building) m;	
					
					if (b.getHealth() > 0)
					{
						float dist = getDistance(b.getPosition(), location);
						if (!friendly)
						{
							if (dist < distance)
							{
								target = b;
								distance = dist;
							}
						}
						else
						{
							// A candidate replaces the current choice when there is none yet, when
							// it is damaged and the choice is at full health, when it is damaged
							// and closer, or when both are at full health and it is closer; so a
							// damaged building at 200 beats a full one at 50.
							if (target == null || (b.getHealth() < b.getFullHealth() && target.getHealth() == target.getFullHealth())
									|| (b.getHealth() < b.getFullHealth() && dist < distance)
									|| (b.getHealth() == b.getFullHealth() && target.getHealth() == target.getFullHealth() && dist < distance))
							{
								target = b;
								distance = dist;
							}
						}
					}
				}
			}
		}
		
		return target;
	}
	
	/**
	 * A tick runs only while mStillRefreshing is false and sets it before working, so a new tick
	 * does nothing while that flag is still set.
	 */
	private void IncrementPositions()
	{
		if (!mStillRefreshing)
		{
			mStillRefreshing = true;
		
			synchronized (mMovingObjects)
			{
				// Objects keep moving after game over so explosions and leftovers finish
				// animating; only combat stops.
				if (mGameState != gameState.Paused)
				{
					moveObjects();
				}
				
				// Fire, bombing and mine checks run only while Playing, so nothing can change
				// health once the game has ended.
				if (mGameState == gameState.Playing)
				{
					tanksFire();
					planesDropBombs();
					checkMines();
				}
				
				removeFinishedObjects();
			}
			
			// The frame is sent after the lock is released, apart from the short locked collection
			// inside sendObjectsToSlave.
			if (mGameType == gameType.twoPlayer)
			{
				sendObjectsToSlave();
			}
			
			postInvalidate();
		}
	}
	
	/**
	 * Sends only objects whose update type is not normal, skipping markers that are not Player2's,
	 * then both scores, in one message written to the output stream.
	 */
	private void sendObjectsToSlave()
	{
		//Add all objects to message
		synchronized (mMovingObjects)
		{
			for (int z : mMovingObjects.keySet())
			{
				for (MovingObject m : mMovingObjects.get(z))
				{
					if ((z != MovingObject.MARKER_Z_INDEX || (z == MovingObject.MARKER_Z_INDEX && m.getOwner() == MovingObject.Owner.Player2)) &&
						m.getUpdateType() != SerializableMovingObject.updateType.normal)
					{
						mFrameMessage.AddMovingObject(m.getSerializable());
					}
				}
			}
		}
		
		mFrameMessage.setPlayer1Score(mPlayer1Score);
		mFrameMessage.setPlayer2Score(mPlayer2Score);
		
		//Send message to slave device
		try {
			// Write failures are dropped and the frame is replaced anyway, so a failed frame is
			// not resent; deletions queued after this go into the next frame.
			HostActivity.writeObjectToOutputStream(mFrameMessage);
		} catch (IOException e) {
			//failed sends are ignored
		}
		
		//Clear message
		mFrameMessage = new FrameMessage();
	}
	
	private void moveObjects()
	{
		synchronized (mMovingObjects)
		{
			for (int z : mMovingObjects.keySet())
			{
				for (MovingObject m : mMovingObjects.get(z))
				{
					// In two-player games tanks freeze once the state leaves Playing.
					if (mGameType == gameType.twoPlayer && (m instanceof Tank) && mGameState != gameState.Playing)
					{
						//Don't animate tanks once the game has ended in two player mode 
						continue;
					}
					
					m.IncrementPosition();
				}
			}
		}
	}
	
	/**
	 * Handles ground units in two passes: tanks and health vehicles first, then shells that have
	 * reached their target.
	 */
	private void tanksFire()
	{
		synchronized (mMovingObjects)
		{
			//check tanks for targets
			List<MovingObject> list = mMovingObjects.get(MovingObject.TANK_Z_INDEX);
			for (int tankIndex = 0; tankIndex < list.size(); tankIndex++)
			{
				MovingObject m = list.get(tankIndex);
			
				if (m instanceof Tank)
				{					
					Tank tank = (Tank) m;
					// A unit acts only once it is alive and within range of its target building;
					// it stops moving there and stays stopped.
					if (tank.getHealth() > 0 && getDistance(tank.getPosition(), tank.getTarget().getPosition()) <= tank.getRange())
					{
						if (tank.getVelocity().x != 0 || tank.getVelocity().y != 0)
						{
							//if tank has not already stopped, stop the tank
							tank.setVelocity(new PointF(0,0));
						}
						
						if (tank.readyToFire())
						{
							// When a tank is ready but its target is already at zero health it
							// spends that turn choosing the nearest live enemy building instead of
							// firing; if none is left it keeps the old target.
							if (tank.getTarget().getHealth() == 0)
							{
								//choose a new target
								Building target = ChooseTarget(tank.getPosition(), tank.getOwner());
								
								if (target != null)
								{
									tank.setTarget(target);
								}
							}
							else //shoot
							{
								AddMovingObject(tank.getShell());	
							}
						}
					}
					
				}
				else if (m instanceof HealthVehicle)
				{
					HealthVehicle veh = (HealthVehicle) m;
					// A health vehicle acts only while it is still moving at the moment it comes
					// into range, so the repair or retarget happens at most once per arrival.
					if (veh.getHealth() > 0 && getDistance(veh.getPosition(), veh.getTarget().getPosition()) <= veh.getRange())
					{
						if (veh.getVelocity().x != 0 || veh.getVelocity().y != 0)
						{
							//if vehicle has not already stopped, stop the vehicle
							veh.setVelocity(new PointF(0,0));
							
							if (veh.getTarget().getHealth() == 0)
							{
								//choose a new target
								Building target = ChooseTarget(veh.getPosition(), veh.getOwner(), true);
								
								if (target != null)
								{
									veh.setTarget(target);
								}
							}
							else //repair
							{
								synchronized (mMovingObjects)
								{
									// The vehicle's own health is passed negated to
									// decrementHealth on the target building, then the vehicle is
									// removed; Java monitors are reentrant, so the nested lock on
									// mMovingObjects does not block.
									veh.getTarget().decrementHealth(-veh.getHealth());
								}
								recalculateCurrentHealth();
								
								removeMovingObject(veh);
								// Removing the vehicle shifts later entries down one, so the index
								// steps back to avoid skipping the next unit.
								tankIndex--;
							}
						}
					}
				}
			}
			
			//check shells for impact
			list = mMovingObjects.get(MovingObject.TANK_SHELL_Z_INDEX);
			// Shells are checked after the tank loop, so a shell fired this tick is tested in the
			// same tick.
			for (int shellIndex = 0; shellIndex < list.size(); shellIndex++)
			{
				MovingObject m = list.get(shellIndex);
				
				if (m instanceof TankShell)
				{
					TankShell shell = (TankShell) m;
					if (getDistance(shell.getPosition(), shell.getTarget().getPosition()) <= shell.getRange())
					{
						//shell has reached its target.
						//create explosion
						removeMovingObject(shell);	
						// The shell is removed first and the index steps back so the loop does not
						// skip the next shell.
						shellIndex--;
						
						Explosion e = shell.getExplosion(mContext);
						AddMovingObject(e);
						PlaySound(R.raw.tank_fire);
						
						Building target = shell.getTarget();
						
						//damage the target
						synchronized (mMovingObjects)
						{
							target.decrementHealth(e.getDamage());
						}
						
						// Health is recomputed from all buildings before the game over checks, so
						// both totals reflect this hit.
						recalculateCurrentHealth();
						
					    //game over check
					    if (mCurrentLevelHealth == 0) //player1 lost
					    {
				
				    		GameOverLose();
					    }
					    else if (mGameType == gameType.twoPlayer && mCurrentLevelHealthPlayer2 == 0) //player 2 lost
					    {
					    	GameOverWin();
					    }
					}		
				}
			}
		}
	}
	
	private void planesDropBombs()
	{
		synchronized (mMovingObjects)
		{
			List<MovingObject> list = mMovingObjects.get(MovingObject.AIRCRAFT_Z_INDEX);
			for (MovingObject m : list)
			{
				if (m instanceof Plane)
				{
					// Releases a drop when a plane is within range of its target and is either not
					// a dual-point plane or has not started bombing, or when a dual-point plane
					// reports it is ready to bomb; this can fire on several ticks for one
					// dual-point pass.
					Plane plane = (Plane) m;
					//Check for bombs
					if (getDistance(plane.getPosition(), plane.getTarget().getPosition()) <= plane.getRange()
							&& (!(plane instanceof DualPointPlane) || !((DualPointPlane) plane).bombingStarted()) ||
							(plane instanceof DualPointPlane && ((DualPointPlane) plane).readyToBomb()))
					{
						// Mine planes lay a mine and make no explosion here; the mine hurts tanks
						// later through checkMines.
						if (plane instanceof MinePlane)
						{
							Mine mine = ((MinePlane) plane).getMine(mContext, mLevel.isSeaLevel());
							AddMovingObject(mine);
							PlaySound(R.raw.mine_drop);
							mBombsMinesDropped++;
						}
						else 
						{		
							mBombsMinesDropped++;
							
							// A single-point target marker is removed once hit; a DualMarker stays
							// until the plane passes its end point.
							if (!(plane.getTarget() instanceof DualMarker))
							{
								//remove normal target
								removeMovingObject(plane.getTarget());
							}
							
							//create animation
							Explosion e = plane.getExplosion(mContext);
							
							// On sea levels a bomb that lands where no surfaced unit lies makes
							// only a splash and does no damage.
							if (mLevel.isSeaLevel() && !tankOverlapsPoint(plane.getPosition()))
							{								
								//create splash animation
								Splash s = new Splash(mContext, plane.getPosition(), plane.getOwner());
								AddMovingObject(s);
								PlaySound(R.raw.splash);
							}
							else
							{
								AddMovingObject(e);

								if (plane instanceof MediumPlane)
								{
									PlaySound(R.raw.plane_medium_explosion);
								}
								else
								{
									PlaySound(R.raw.plane_small_explosion);							
								}									
							
								//check within explosion radius
								RectF explosionRadius = e.getExplosionRadius();
								
								// The bomb passes false for isMine, so health trucks and ships can
								// be hit as well as tanks.
								damageTanksThatOverlap(explosionRadius, e.getDamage(), e.getOwner(), false);
							}
						}
					}
					
					//delete dualmarker if we reached it
					if (plane.getTarget() instanceof DualMarker)
					{
						// When the plane comes within range of the marker's end point, the marker
						// is removed and the plane stops bombing.
						DualMarker dm = (DualMarker) plane.getTarget();
						if (getDistance(plane.getPosition(), dm.getEndPosition()) <= plane.getRange())
						{
							removeMovingObject(dm);
							((DualPointPlane) plane).stopBombing();
						}
					}
				}
			}
		}
	}
	
	/**
	 * The index only advances when a mine did not go off, because removing a mine shifts the next
	 * one into the same index.
	 */
	private void checkMines()
	{
		synchronized (mMovingObjects)
		{
			List<MovingObject> list = mMovingObjects.get(MovingObject.MINE_Z_INDEX);
			int mineIndex = 0;
			while (mineIndex < list.size())
			{
				if (list.get(mineIndex) instanceof Mine)
				{
					//check for overlapping tanks
					Mine mine = (Mine) list.get(mineIndex);
					// A mine goes off as soon as it overlaps at least one live unit it may damage;
					// it is replaced by its explosion.
					if (damageTanksThatOverlap(mine.getMineRadius(), mine.getDamage(), mine.getOwner(), true))
					{
						//remove mine
						removeMovingObject(mine);
						//add explosion
						AddMovingObject(mine.getExplosion(mContext));
						PlaySound(R.raw.plane_small_explosion);
					}
					else
					{
						mineIndex++;
					}					
				}
			}
		}
	}
	
	/**
	 * Checks the tank z list for a unit whose hit bounds contain the point; submerged submarines
	 * never count.
	 */
	private boolean tankOverlapsPoint(PointF p)
	{
		synchronized (mMovingObjects)
		{
			for (MovingObject m : mMovingObjects.get(MovingObject.TANK_Z_INDEX))
			{
				if (m.getHitBounds().contains(p.x, p.y) 
						&& (!(m instanceof Submarine) || (m instanceof Submarine && ((Submarine) m).getState() != Submarine.SubState.Submerged)))
				{
					return true;
				}
			}
			return false;
		}
	}
	
	/**
	 * Damages every live unit on the tank z list whose bounds intersect the area and returns true
	 * if any was hit; the attacker's owner gets score for kills.
	 */
	private boolean damageTanksThatOverlap(RectF area, int damage, MovingObject.Owner owner, boolean isMine)
	{
		boolean retval = false;		
		synchronized (mMovingObjects)
		{
			//check for tank collisions
			int tanksKilled = 0;
			List<MovingObject> tankList = mMovingObjects.get(MovingObject.TANK_Z_INDEX);
			for (int tankIndex = 0; tankIndex < tankList.size(); tankIndex++)
			{
				MovingObject m = tankList.get(tankIndex);

				// Submerged submarines are immune; health trucks and ships are hit by explosions
				// but not by mines.
				if ((m instanceof Tank && 
						(!(m instanceof Submarine) || (m instanceof Submarine && ((Submarine) m).getState() != Submarine.SubState.Submerged)))
						|| (m instanceof HealthTruck && !isMine)
						|| (m instanceof HealthShip && !isMine))
				{				
					int health = 0;
					int maxHealth = 0;
					if (m instanceof Tank)
					{
						health = ((Tank) m).getHealth();
						maxHealth = ((Tank) m).getMaxHealth();
					}
					else if (m instanceof HealthTruck)
					{
						health = ((HealthTruck) m).getHealth();
						maxHealth = ((HealthTruck) m).getMaxHealth();
					}
					else if (m instanceof HealthShip)
					{
						health = ((HealthShip) m).getHealth();
						maxHealth = ((HealthShip) m).getMaxHealth();					
					}
					
					RectF tankBounds = m.getBounds();
					if (tankBounds.intersect(area))
					{
						if (health > 0)
						{
							retval = true;
							
							if (m instanceof Tank)
							{
								((Tank) m).decrementHealth(damage);
								health = ((Tank) m).getHealth();
							}
							else if (m instanceof HealthTruck)
							{
								health = ((HealthTruck) m).getHealth();
								((HealthTruck) m).decrementHealth(damage);
							}
							else if (m instanceof HealthShip)
							{
								health = ((HealthShip) m).getHealth();
								((HealthShip) m).decrementHealth(damage);
							}
							
							// Each kill adds tanksKilled times that unit's max health, with
							// tanksKilled counting kills in this call; two kills of max health 10
							// in one blast add 10 and then 20.
							if (health == 0)
							{
								tanksKilled++;
								
								if (owner == MovingObject.Owner.Player1)
								{
									mPlayer1Score += tanksKilled * maxHealth;	
								}
								else if (owner == MovingObject.Owner.Player2)
								{
									mPlayer2Score += tanksKilled * maxHealth;
								}
							}
						}
					}		
				}
			}
			return retval;
		}
	}
	
	/**
	 * Removes objects that left the expanded area, finished explosions, and destroyed units that
	 * finished animating; the index only advances when nothing was removed.
	 */
	private void removeFinishedObjects()
	{
		synchronized (mMovingObjects)
		{
			for (int z : mMovingObjects.keySet())
			{
				List<MovingObject> list = mMovingObjects.get(z);
				//only advance when nothing was removed at this index
				for (int i = 0; i < list.size(); )
				{
					MovingObject m = list.get(i);
					
					//Remove finished objects
					if (!mExpandedGameArea.contains(m.getPosition().x, m.getPosition().y))
					{
						// A Player1 unit that flies off the area gives one unit back to every
						// option whose type matches its exact class, so the player can try again.
						removeMovingObject(m);
						if (m.getOwner() == MovingObject.Owner.Player1)
						{
							//Increment unit count so that player can try again
							synchronized (mUnitOptions)
							{
								for (UnitOption option : mUnitOptions)
								{
									if (option.getType() == m.getClass())
									{
										option.incrementQuantity();
									}
								}
							}
						}
					}
					else if (m instanceof Explosion && ((Explosion) m).FinishedAnimating())
					{
						// On land levels the final explosion frame is drawn into the background
						// bitmap before removal, so the mark stays; screen and background offsets
						// turn the game position into bitmap coordinates.
						if (!mLevel.isSeaLevel())
						{
							Canvas c = new Canvas(mBackground);
							c.drawBitmap(m.getImage(), mScreenArea.left + m.getImagePosition().x - mBackgroundOffsetX, mScreenArea.top + m.getImagePosition().y - mBackgroundOffsetY, null);
						}
						
						removeMovingObject(m);
					}
					else if (m instanceof Tank && ((Tank) m).finishedAnimating())
					{
						removeMovingObject(m);
						// Tanks count as destroyed only once their destroy animation ends.
						mTanksDestroyed++;
					}
					else if (m instanceof HealthTruck && ((HealthTruck) m).finishedAnimating())
					{
						removeMovingObject(m);
					}
					else if (m instanceof HealthShip && ((HealthShip) m).finishedAnimating())
					{
						removeMovingObject(m);
					}
					else
					{
						i++;
					}
				}
			}
		}
	}
	
	/**
	 * Builds Player2's plane from a network message whose points are in dp, converting them to
	 * this screen's pixels; with density 2, 100 dp becomes 200 px.
	 */
	public void SpawnPlane(SpawnPlaneMessage message)
	{
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		float x1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, message.getXDp(), dm);
		float y1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, message.getYDp(), dm);
		float x2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, message.getPoint2XDp(), dm);
		float y2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, message.getPoint2YDp(), dm);
		
		PointF p1 = new PointF(x1, y1);
		PointF p2 = new PointF(x2, y2);
		
		// Bomber and mine planes get a DualMarker from both points; the other types use only the
		// first point.
		switch (message.getPlaneType())
		{
			case SmallPlane:
				SpawnSmallPlane(p1, MovingObject.Owner.Player2);
				break;
			case BomberPlane:
				DualMarker bomberMarker = new DualMarker(mContext, p1, p2, MovingObject.Owner.Player2);
				AddMovingObject(bomberMarker);
				SpawnBomberPlane(bomberMarker, MovingObject.Owner.Player2);
				break;
			case MinePlane:
				DualMarker mineMarker = new DualMarker(mContext, p1, p2, MovingObject.Owner.Player2);
				AddMovingObject(mineMarker);
				SpawnMinePlane(mineMarker, MovingObject.Owner.Player2);
				break;
			case MediumPlane:
				SpawnMediumPlanes(p1, MovingObject.Owner.Player2);
				break;
			case LargePlane:
				SpawnLargePlane(p1, MovingObject.Owner.Player2);
			default:
				break;
		}
		
	}
	
	/**
	 * Places a marker at the target and sends a plane from a random entry point across from it
	 * with velocity covering the gap in 30 ticks.
	 */
	private void SpawnSmallPlane(PointF target, MovingObject.Owner owner)
	{
		//Add marker
		Marker m = new Marker(mContext, target, owner);			
		AddMovingObject(m);
		
		PointF entryPoint = Level.CreateRandomPlaneEntryPointOpposite(mGameArea, target);

		//Add plane
		PointF velocity = new PointF((target.x - entryPoint.x)/30, (target.y - entryPoint.y)/30);
		
		// Entry (0,0) and target (300,150) give velocity (10,5), reaching the target after 30
		// ticks, 1.5 seconds at 50 ms.
		SmallPlane p = new SmallPlane(mContext, entryPoint, velocity, m, owner, mGameType);	
		AddMovingObject(p);
		
		PlaySound(R.raw.plane_small);
	}
	
	/**
	 * The bomber starts where the line through the marker's points crosses the game area edge on
	 * the start point's side.
	 */
	private void SpawnBomberPlane(DualMarker marker, MovingObject.Owner owner)
	{
		PointF startPoint = findEdgePointOnLine(marker.getStartPosition(), marker.getEndPosition());		
		
		BomberPlane b = new BomberPlane(mContext, startPoint, marker, owner, mGameType);
		AddMovingObject(b);
		PlaySound(R.raw.plane_bomber);
	}
	
	private void SpawnMinePlane(DualMarker marker, MovingObject.Owner owner)
	{
		PointF startPoint = findEdgePointOnLine(marker.getStartPosition(), marker.getEndPosition());		
		
		MinePlane b = new MinePlane(mContext, startPoint, marker, owner, mGameType);
		AddMovingObject(b);
		PlaySound(R.raw.plane_mine);
	}
	
	/**
	 * Six planes fly in formation around the target, offsets scaled by PHONE_SCALE_FACTOR, all
	 * from one shared entry point.
	 */
	private void SpawnMediumPlanes(PointF target, MovingObject.Owner owner)
	{
		PointF entryPoint = Level.CreateRandomPlaneEntryPointOpposite(mGameArea, new PointF(target.x, target.y));
		
		spawnMediumPlane(target.x, target.y, entryPoint, owner);
		spawnMediumPlane(target.x - (31*PHONE_SCALE_FACTOR), target.y - (39*PHONE_SCALE_FACTOR), entryPoint, owner);
		spawnMediumPlane(target.x  + (31*PHONE_SCALE_FACTOR), target.y - (39*PHONE_SCALE_FACTOR), entryPoint, owner);
		spawnMediumPlane(target.x  - (46*PHONE_SCALE_FACTOR), target.y + (20*PHONE_SCALE_FACTOR), entryPoint, owner);
		spawnMediumPlane(target.x  + (46*PHONE_SCALE_FACTOR), target.y + (20*PHONE_SCALE_FACTOR), entryPoint, owner);
		spawnMediumPlane(target.x, target.y + (50*PHONE_SCALE_FACTOR), entryPoint, owner);
		
		PlaySound(R.raw.plane_medium);
	}
	
	private void SpawnLargePlane(PointF target, MovingObject.Owner owner)
	{
		//Add marker
		Marker m = new Marker(mContext, target, owner);			
		AddMovingObject(m);
		
		PointF entryPoint = Level.CreateRandomPlaneEntryPointOpposite(mGameArea, target);

		//Add plane
		PointF velocity = new PointF((target.x - entryPoint.x)/30, (target.y - entryPoint.y)/30);
		
		LargePlane p = new LargePlane(mContext, entryPoint, velocity, m, owner, mGameType);	
		AddMovingObject(p);
		
		PlaySound(R.raw.plane_medium);
	}
	
	/**
	 * Medium planes divide the gap by 40, taking 40 ticks or 2 seconds to reach their marker.
	 */
	private void spawnMediumPlane(float x, float y, PointF entryPoint, MovingObject.Owner owner)
	{
		PointF target = new PointF(x, y);
		Marker m = new Marker(mContext, target, owner);
		AddMovingObject(m);

		PointF velocity = new PointF((target.x - entryPoint.x)/40, (target.y - entryPoint.y)/40);		
		MediumPlane p = new MediumPlane(mContext, entryPoint, velocity, m, owner, mGameType);
		AddMovingObject(p);
	}
	
	/**
	 * Touch coordinates are in view pixels; subtracting the screen area's left and top gives game
	 * area coordinates for targets and markers.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN:	
				if (mGameState == gameState.Playing)
				{
					// A touch below the game area picks a unit option by dividing the width into
					// equal boxes; the last box also takes the pixels that the division leaves over.
					if (event.getY() > mScreenArea.top + mGameAreaHeight)
					{
						//get the selected optionIndex
						int screenPerBox = mGameAreaWidth/this.mUnitOptions.size();
						// With width 480 and 7 options each box is 68 px, so x 479 gives 7 and is
						// clamped to the last index 6.
						mSelectedOptionIndex = Math.min((int) (event.getX()/screenPerBox), this.mUnitOptions.size() - 1);
					}	
					else //selecting map area
					{
						UnitOption selected;
						synchronized (this.mUnitOptions)
						{
							selected = this.mUnitOptions.get(mSelectedOptionIndex);
						}
						
						// Units are spent only when quantity is above zero; bombers and mine
						// planes are charged on ACTION_UP, the rest here.
						if (selected.getQuantity() > 0)
						{
							//if selected unit is a plane
							if (selected.getType() == SmallPlane.class)
							{
								PointF target = new PointF(event.getX() - mScreenArea.left, event.getY() - mScreenArea.top);
								SpawnSmallPlane(target, MovingObject.Owner.Player1);
								
								//decrement available units available in store
								synchronized(mUnitOptions)
								{
									selected.decrementQuantity();
								}
							}
							else if (selected.getType() == MediumPlane.class)
							{
								PointF target = new PointF(event.getX() - mScreenArea.left, event.getY() - mScreenArea.top);
								SpawnMediumPlanes(target, MovingObject.Owner.Player1);
								
								//decrement available units available in store
								synchronized(mUnitOptions)
								{
									selected.decrementQuantity();
								}
							}
							else if (selected.getType() == BomberPlane.class || selected.getType() == MinePlane.class)
							{
								// A new press drops any marker still left from an earlier drag
								// before starting another.
								if (mTempDualMarker != null)
								{
									synchronized (mMovingObjects)
									{
										removeMovingObject(mTempDualMarker);
									}
									mTempDualMarker = null;
								}
								
								PointF startPoint = new PointF(event.getX() - mScreenArea.left, event.getY() - mScreenArea.top);
								// Start and end begin as the same point; ACTION_MOVE moves the
								// end.
								mTempDualMarker = new DualMarker(mContext, startPoint, startPoint, MovingObject.Owner.Player1);
								AddMovingObject(mTempDualMarker);
							}
							else if (selected.getType() == LargePlane.class)
							{
								PointF target = new PointF(event.getX() - mScreenArea.left, event.getY() - mScreenArea.top);
								SpawnLargePlane(target, MovingObject.Owner.Player1);
								
								//decrement available units available in store
								synchronized(mUnitOptions)
								{
									selected.decrementQuantity();
								}
							}
						}
					}	
				}
				return true;
			// Drag updates happen in any game state but only when the selected option is a bomber
			// or mine plane and a marker exists.
			case MotionEvent.ACTION_MOVE:
				synchronized (mUnitOptions)
				{
					UnitOption selected = this.mUnitOptions.get(mSelectedOptionIndex);
					if (selected.getType() == BomberPlane.class || selected.getType() == MinePlane.class)
					{
						if (mTempDualMarker != null)
						{
							PointF endPoint = new PointF(event.getX() - mScreenArea.left, event.getY() - mScreenArea.top);
							mTempDualMarker.setEndPosition(endPoint);
						}
					}
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (mTempDualMarker != null)
				{
					PointF point1 = mTempDualMarker.getStartPosition();
					PointF point2 = mTempDualMarker.getEndPosition();
					// The drag counts only if the end moved from the start and lies inside the
					// game area; the end is in game area coordinates, so the area's left and top
					// are added back before the test.
					if (point1.x == point2.x && point1.y == point2.y || !mGameArea.contains(mGameArea.left + point2.x, mGameArea.top + point2.y)) 
					{
						//didn't do a valid multi-point selection so cancel temp marker
						synchronized (mMovingObjects)
						{
							removeMovingObject(mTempDualMarker);
						}
					}
					else
					{	
						UnitOption selected;
						synchronized (this.mUnitOptions)
						{
							selected = this.mUnitOptions.get(mSelectedOptionIndex);
						}
						if (selected.getType() == BomberPlane.class)
						{
							SpawnBomberPlane(mTempDualMarker, MovingObject.Owner.Player1);
							synchronized(mUnitOptions)
							{
								selected.decrementQuantity();
							}
						}
						else if (selected.getType() == MinePlane.class)
						{
							SpawnMinePlane(mTempDualMarker, MovingObject.Owner.Player1);
							synchronized(mUnitOptions)
							{
								selected.decrementQuantity();
							}
						}
					}
					
					mTempDualMarker = null;	
				}
				return true;
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Walks the line point1 + t·(point1 − point2) to each game area edge and keeps the crossing
	 * closer to point1 than to point2 and nearest to point1, returning null when none qualifies.
	 */
	private PointF findEdgePointOnLine(PointF point1, PointF point2)
	{
		//find the edge crossing of the line through both points that lies on point1's side
		
		PointF edgePoint = null;
		float distanceToEdgePoint = Float.MAX_VALUE;
		
		//crossing with the left edge
		if (point1.x - point2.x != 0)
		{
			// With point1 (100,100), point2 (200,100) and width 480, the left crossing is (0,100)
			// at distance 100 and is kept, while the right crossing (480,100) is nearer point2 and
			// rejected; equal y values skip the top and bottom edges.
			float multiple = (0 - point1.x) / (point1.x - point2.x);
			PointF x0Point = new PointF(0, point1.y + ((point1.y - point2.y) * multiple));
			float distance = getDistance(x0Point, point1);
			float distance2 = getDistance(x0Point, point2);
			if (distance < distance2 && distance < distanceToEdgePoint)
			{
				edgePoint = x0Point;
				distanceToEdgePoint = distance;
			}
		}
		
		//crossing with the right edge
		if (point1.x - point2.x != 0)
		{
			float multiple = (mGameAreaWidth - point1.x) / (point1.x - point2.x);
			PointF xMaxPoint = new PointF(mGameAreaWidth, point1.y + ((point1.y - point2.y) * multiple));
			float distance = getDistance(xMaxPoint, point1);
			float distance2 = getDistance(xMaxPoint, point2);
			if (distance < distance2 && distance < distanceToEdgePoint)
			{
				edgePoint = xMaxPoint;
				distanceToEdgePoint = distance;
			}
		}
		
		//crossing with the top edge
		if (point1.y - point2.y != 0)
		{
			float multiple = (0 - point1.y) / (point1.y - point2.y);
			PointF y0Point = new PointF(point1.x + ((point1.x - point2.x) * multiple), 0);
			float distance = getDistance(y0Point, point1);
			float distance2 = getDistance(y0Point, point2);
			if (distance < distance2 && distance < distanceToEdgePoint)
			{
				edgePoint = y0Point;
				distanceToEdgePoint = distance;
			}
		}
		
		//crossing with the bottom edge
		if (point1.y - point2.y != 0)
		{
			float multiple = (mGameAreaHeight - point1.y) / (point1.y - point2.y);
			PointF yMaxPoint = new PointF(point1.x + ((point1.x - point2.x) * multiple), mGameAreaHeight);
			float distance = getDistance(yMaxPoint, point1);
			float distance2 = getDistance(yMaxPoint, point2);
			if (distance < distance2 && distance < distanceToEdgePoint)
			{
				edgePoint = yMaxPoint;
			}
		}		
		
		return edgePoint;
	}
}
