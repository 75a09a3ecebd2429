/*
 * Drives the second player's screen in a two-player game by applying frame messages from the other
 * device rather than simulating play itself. updateFrame matches each local moving object to the
 * frame entry with the same id: updated entries overwrite position, velocity, image and health,
 * deleted entries are removed, and added entries are built by reflection from a class name.
 * Building health for each side is kept as a running total from those deltas, and the totals
 * reaching zero decide win or lose. Touches on the control strip pick a unit option, and touches
 * in the game area place temporary markers and send spawn requests; the spawned unit only appears
 * when a later frame adds it. mMovingObjects, mUnitOptions and mTempMarkers are shared between
 * frame handling and touch handling, so each is read and changed inside a synchronized block on
 * itself.
 */
package com.garvovia.BomberCommander;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.garvovia.BomberCommander.MovingObjects.BomberPlane;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Building;
import com.garvovia.BomberCommander.MovingObjects.DualMarker;
import com.garvovia.BomberCommander.MovingObjects.Explosion;
import com.garvovia.BomberCommander.MovingObjects.HealthShip;
import com.garvovia.BomberCommander.MovingObjects.LargePlane;
import com.garvovia.BomberCommander.MovingObjects.LargeShip;
import com.garvovia.BomberCommander.MovingObjects.Marker;
import com.garvovia.BomberCommander.MovingObjects.MediumPlane;
import com.garvovia.BomberCommander.MovingObjects.MediumPlaneExplosion;
import com.garvovia.BomberCommander.MovingObjects.Mine;
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.MovingObjects.SmallShip;
import com.garvovia.BomberCommander.MovingObjects.SmallTankShellExplosion;
import com.garvovia.BomberCommander.MovingObjects.Submarine;
import com.garvovia.BomberCommander.MovingObjects.Tank;
import com.garvovia.BomberCommander.Serialization.FrameMessage;
import com.garvovia.BomberCommander.Serialization.SerializableMovingObject;
import com.garvovia.BomberCommander.Serialization.SpawnPlaneMessage;

import java.io.IOException;
import java.lang.reflect.Constructor;

/**
 * View for the Player2 side; its scores and object states come from received frames, not from
 * local game logic.
 */
public class SlaveGameView extends AbstractGameView {

    /**
     * Running sum of current health of every building not owned by Player2; restart sets it and
     * each building update adjusts it, and zero means the local player has won.
     */
    protected volatile int mCurrentLevelHealthPlayer1;

    /**
     * Each constructor passes its arguments to the base class and then runs Init, so all three
     * inflation paths load the same drawables and font.
     */
    public SlaveGameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    public SlaveGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public SlaveGameView(Context context) {
        super(context);
        Init(context);
    }

    /**
     * Calls the base Init first, then loads the control strip images and the font asset used for
     * drawing text.
     */
    @Override
    protected void Init(Context context){
        super.Init(context);
        mContext = context;

        mControlPanel = mContext.getResources().getDrawable(R.drawable.controls);
        mControlPanelBorder = mContext.getResources().getDrawable(R.drawable.controls_border);

        mFont = Typeface.createFromAsset(context.getAssets(), SplashActivity.FONT_NAME);
    }

    /**
     * Restarts only when the bounds changed, so a repeat layout with the same bounds keeps the
     * game in progress; restart runs after super.resize has handled the new bounds.
     */
    @Override
    protected void resize(boolean changed, int left, int top, int right, int bottom){
        super.resize(changed, left, top, right, bottom);

        if (changed) {
            restart();
        }

    }

    /**
     * Resets the view to a fresh two-player round: state, object lists, temporary markers,
     * background and health totals are all rebuilt before any frame is applied.
     */
    public void restart(){
        mGameState = gameState.Playing;
        mGameType = gameType.twoPlayer;

        initialiseMovingObjects();

        // Markers and a half-drawn flight path from a previous round would otherwise stay on
        // screen.
        mTempMarkers.clear();
        mTempDualMarker = null;

        initBackground(mGameAreaWidth, mGameAreaHeight);

        mCurrentLevelHealth = 0;
        mStartLevelHealth = 0;
        mCurrentLevelHealthPlayer1 = 0;

        // The level's initial objects are walked here to total building health. Player2 buildings
        // add to both the full and current totals, the rest only to the Player1 total; for example
        // Player2 buildings at 80 of 100 and 50 of 50 give a start of 150 and a current of 130.
        for(MovingObject mo : mLevel.GetInitialObjects(mContext, mGameAreaWidth, mGameAreaHeight)){
            if (mo instanceof Building){
                if (mo.getOwner() == MovingObject.Owner.Player2){
                    mStartLevelHealth += ((Building) mo).getFullHealth();
                    mCurrentLevelHealth += ((Building) mo).getHealth();
                } else {
                    mCurrentLevelHealthPlayer1 += ((Building) mo).getHealth();
                }
            }
        }

        // Replaces the option list with the level's fresh quantities, so counts spent in the last
        // round do not carry over.
        synchronized (mUnitOptions) {
            mUnitOptions = mLevel.GetUnitOptions(mContext);
        }
    }

    //--------------------------------------
    // Game Over
    //--------------------------------------
    public void GameOverWin(){
        // Later frames can still report no Player1 health; the win sound plays once.
        if (mGameState != gameState.Playing) return;
        GameOver(true);
        PlaySound(R.raw.win);
    }

    /**
     * GameOver itself ignores the call once the state has left Playing, so repeated losses record
     * one score.
     */
    public void GameOverLose(){
        GameOver(false);
    }

    //--------------------------------------
    // Game Over
    //--------------------------------------
    private void GameOver(boolean isWin){

        // Only the first end-of-round call records a score and changes state; any later call does
        // nothing.
        if (mGameState == gameState.Playing) {
            // The database helper is created lazily on the first game over and reused afterwards.
            if (mDatabaseInterface == null) mDatabaseInterface = new DatabaseInterface(mContext);

            // Stars come from the Player2 score; the stored row is flagged as passed when at least
            // one star is earned.
            int score = mLevel.calculateStars(isWin, mPlayer2Score, 0, 0);
            mDatabaseInterface.InsertScore(mLevel.getId(), mPlayer2Score, score, (score > 0));

            if (isWin) {
                mGameState = gameState.GameOverWin;
            }
            else {
                mGameState = gameState.GameOverLose;
            }
        }
    }

    /**
     * Takes the object lock before delegating; updateFrameInternal locks the same monitor again,
     * which Java allows because monitors are reentrant.
     */
    public void updateFrame(FrameMessage frameMessage){
        synchronized (mMovingObjects) {
            updateFrameInternal(frameMessage);
        }
    }

    /**
     * Runs two passes per object group: first updates, advances or removes each existing object,
     * then creates the objects the frame marks as added.
     */
    public void updateFrameInternal(FrameMessage frameMessage){

        synchronized (mMovingObjects) {

            // Scores are copied straight from the frame; no local scoring happens on this side.
            mPlayer1Score = frameMessage.getPlayer1Score();
            mPlayer2Score = frameMessage.getPlayer2Score();
            try {

                DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

                // Each key of the local map is looked up in the frame's map too. Any exception in
                // this pass, such as a key with no list in the frame, is printed by the catch
                // below and the rest of the frame is skipped; changes made before it stay.
                for(int i : mMovingObjects.keySet()){

                    for(int j = 0; j < mMovingObjects.get(i).size(); j++){

                        MovingObject mo1 = mMovingObjects.get(i).get(j);
                        SerializableMovingObject mo2 = null;

                        // Linear search by id; the first frame entry whose id equals the local
                        // object's id is used.
                        for(SerializableMovingObject mo : frameMessage.getMovingObjects().get(i)){

                            if (mo1.getId() == mo.getMovingObjectId()){
                                mo2 = mo;
                                break;
                            }
                        }

                        // An object the frame does not mention is moved on by its own velocity so
                        // motion continues between frames; tanks are held still once the round has
                        // ended.
                        if (mo2 == null) {
                            //missing movingobject, assume it is ok
                            if (mo1 instanceof Tank && mGameState != gameState.Playing){
                            } else {
                                mo1.IncrementPosition();
                            }
                        } else {
                            if (mo2.getUpdateType() == SerializableMovingObject.updateType.updated) {

                                // Frame coordinates are in dp and are turned into pixels for this
                                // screen before being stored.
                                mo1.setPosition(getPosition(mo2, metrics));
                                mo1.setVelocity(getVelocity(mo2, metrics));
                                mo1.setImageIndex(mo2.getImageIndex());

                                if (mo1 instanceof Tank){
                                    ((Tank) mo1).setHealth(mo2.getHealth());
                                } else if (mo1 instanceof Building) {
                                    // The total changes by the difference between old and new
                                    // health; for example a Player2 building going from 40 to 25
                                    // lowers mCurrentLevelHealth by 15.
                                    int oldHealth = ((Building) mo1).getHealth();
                                    ((Building) mo1).setHealth(mo2.getHealth());
                                    if (mo1.getOwner() == MovingObject.Owner.Player2){
                                        mCurrentLevelHealth = mCurrentLevelHealth - (oldHealth - ((Building) mo1).getHealth());
                                    } else {
                                        mCurrentLevelHealthPlayer1 = mCurrentLevelHealthPlayer1 - (oldHealth - ((Building) mo1).getHealth());
                                    }

                                    // The Player2 total is checked first, so if both totals reach
                                    // zero in one update the round is lost.
                                    if (mCurrentLevelHealth == 0){
                                        GameOverLose();
                                    } else if (mCurrentLevelHealthPlayer1 == 0){
                                        GameOverWin();
                                    }
                                }
                            } else if (mo2.getUpdateType() == SerializableMovingObject.updateType.deleted) {

                                // A deleted explosion is painted into the background bitmap at its
                                // last image position, so its final image stays on screen after
                                // the object is gone.
                                if (mo1 instanceof Explosion) {
                                    Canvas canvas = new Canvas(mBackground);
                                    canvas.drawBitmap(mo1.getImage(),
                                            mScreenArea.left + mo1.getImagePosition().x - mBackgroundOffsetX,
                                            mScreenArea.top + mo1.getImagePosition().y - mBackgroundOffsetY,
                                            null);
                                }

                                // A removed Player2 unit returns one to each option whose type is
                                // exactly the object's class, matching the decrement made when it
                                // was requested.
                                if (mo1.getOwner() == MovingObject.Owner.Player2){
                                    synchronized (mUnitOptions) {
                                        for(UnitOption uo : mUnitOptions){
                                            if (uo.getType() == mo1.getClass()){
                                                uo.incrementQuantity();
                                            }
                                        }
                                    }
                                }

                                // Removing shifts later elements down by one; stepping j back
                                // keeps the next object from being skipped.
                                mMovingObjects.get(i).remove(mo1);
                                j--;
                            }
                        }
                    }

                    // Added objects are handled after removals, so a new object is never matched
                    // against the update entries of this frame.
                    for(SerializableMovingObject mo : frameMessage.getMovingObjects().get(i)){
                        if (mo.getUpdateType() == SerializableMovingObject.updateType.added) {

                            // constructObject returns null on any failure, and such entries are
                            // skipped without a sound or marker check.
                            MovingObject movingObject = constructObject(metrics, mo);
                            if (movingObject != null) {
                                AddMovingObject(movingObject);

                                // Only the first matching instanceof branch plays a sound;
                                // LargePlane reuses the medium plane sound.
                                if (movingObject instanceof SmallPlane) PlaySound(R.raw.plane_small);
                                else if (movingObject instanceof BomberPlane) PlaySound(R.raw.plane_bomber);
                                else if (movingObject instanceof MinePlane) PlaySound(R.raw.plane_mine);
                                else if (movingObject instanceof MediumPlane) PlaySound(R.raw.plane_medium);
                                else if (movingObject instanceof LargePlane) PlaySound(R.raw.plane_medium);
                                else if (movingObject instanceof SmallShip ||
                                        movingObject instanceof LargeShip ||
                                        movingObject instanceof HealthShip ||
                                        movingObject instanceof Submarine) PlaySound(R.raw.ship);
                                else if (movingObject instanceof Tank) PlaySound(R.raw.tank_move);

                                else if (movingObject instanceof MediumPlaneExplosion) PlaySound(R.raw.plane_medium_explosion);
                                else if (movingObject instanceof SmallTankShellExplosion) PlaySound(R.raw.tank_fire);
                                else if (movingObject instanceof Explosion) PlaySound(R.raw.plane_small_explosion);
                                else if (movingObject instanceof Mine) PlaySound(R.raw.mine_drop);

                                // A marker sent by the host replaces the temporary one this view
                                // drew at about the same point, so the local one is dropped.
                                if (movingObject instanceof Marker) {

                                    Marker tempMarker = null;

                                    Marker newMarker = (Marker) movingObject;
                                    //HitRange +/- 1.0f, need to check if point could be anywhere in this range

                                    synchronized (mTempMarkers) {

                                        for (Marker m : mTempMarkers) {
                                            // The match is strict within 1 pixel on each axis; a
                                            // temporary marker at (100, 200) matches a new one at
                                            // (100.6, 199.5) but not one at (101, 200). Only the
                                            // first match is removed.
                                            if (m.getPosition().x + 1.0f > newMarker.getPosition().x &&
                                                    m.getPosition().x - 1.0f < newMarker.getPosition().x &&
                                                    m.getPosition().y + 1.0f > newMarker.getPosition().y &&
                                                    m.getPosition().y - 1.0f < newMarker.getPosition().y) {
                                                //position match
                                                tempMarker = m;
                                                break;
                                            }
                                        }

                                        if (tempMarker != null) {
                                            mTempMarkers.remove(tempMarker);
                                        }
                                    }
                                }
                            }
                        }
                    }

            }

            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        // Requests a redraw after the lock is released; postInvalidate may be called from a thread
        // other than the UI thread.
        postInvalidate();
    }

    /**
     * The frame names the class to build. It must be a MovingObject subclass with a public
     * constructor taking Context, two PointF values and an Owner; an unknown name, a class of
     * another type or a missing constructor all end in a null result.
     */
    private MovingObject constructObject(DisplayMetrics metrics, SerializableMovingObject frameMovingObject){
        MovingObject mo = null;
        try {

            // Loading without initialising defers static setup until the constructor is invoked.
            Class<? extends MovingObject> cls = Class.forName(frameMovingObject.getClassType(), false,
                    MovingObject.class.getClassLoader()).asSubclass(MovingObject.class);

            Constructor<? extends MovingObject> cons = cls.getConstructor(Context.class, PointF.class, PointF.class, MovingObject.Owner.class);
            PointF position = getPosition(frameMovingObject, metrics);
            PointF velocity = getVelocity(frameMovingObject, metrics);
            mo = cons.newInstance(mContext, position, velocity, frameMovingObject.getOwner());

            // The frame's id is kept so later updates and deletions find this object.
            mo.setId(frameMovingObject.getMovingObjectId());
            mo.setImageIndex(frameMovingObject.getImageIndex());
            if (mo instanceof Tank){
                ((Tank) mo).setHealth(frameMovingObject.getHealth());
            } else if (mo instanceof Building) {
                ((Building) mo).setHealth(frameMovingObject.getHealth());
            }

        }
        catch (Exception e){
            mo = null;
        }

        return mo;
    }

    /**
     * Turns dp values into pixels with the screen density; for example 100 dp at a density of 2.0
     * gives 200 pixels.
     */
    private PointF getPosition(SerializableMovingObject mo, DisplayMetrics metrics){
        float positionX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mo.getPositionXdp(), metrics);
        float positionY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mo.getPositionYdp(), metrics);
        return new PointF(positionX, positionY);
    }

    /**
     * Same dp-to-pixel conversion as getPosition, applied to the velocity components.
     */
    private PointF getVelocity(SerializableMovingObject mo, DisplayMetrics metrics){
        float velocityX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mo.getVelocityXdp(), metrics);
        float velocityY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mo.getVelocityYdp(), metrics);
        return new PointF(velocityX, velocityY);
    }

    /**
     * Adds under the marker lock, then requests a redraw so the marker shows at once.
     */
    public void AddTempMarker(Marker marker){

        synchronized (mTempMarkers) {
            mTempMarkers.add(marker);
        }
        postInvalidate();
    }

    /**
     * Two-point flight marker being dragged for a bomber or mine plane; null whenever no such drag
     * is in progress.
     */
    private DualMarker mTempDualMarker;

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        // Other actions, including cancel and extra pointers, fall through to the base class.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mGameState == gameState.Playing) {
                    // A touch below the game area lands on the control strip. The strip is divided
                    // into equal columns, one for each unit option. For example, a width of 480
                    // with 4 options gives columns of 120, so x = 250 selects index 2. The last
                    // column also takes the pixels that the division leaves over.
                    if (e.getY() > mScreenArea.top + mGameAreaHeight) {

                        int width = mGameAreaWidth / mUnitOptions.size();

                        mSelectedOptionIndex = Math.min((int) (e.getX() / width), mUnitOptions.size() - 1);

                    } else {

                        UnitOption option;

                        synchronized (mUnitOptions) {
                            // The selected option is read under the option lock because frame
                            // handling can change the list's quantities.
                            option = mUnitOptions.get(mSelectedOptionIndex);
                        }

                        // With none left of the selected unit, a touch in the game area does
                        // nothing.
                        if (option.getQuantity() > 0) {
                            if (option.getType() == SmallPlane.class) {

                                // Touch coordinates are made relative to the top-left corner of
                                // the game area before being marked or sent.
                                PointF dragLocation = new PointF(e.getX() - mScreenArea.left, e.getY() - mScreenArea.top);
                                Marker tempMarker = new Marker(mContext, dragLocation, MovingObject.Owner.Player2);
                                AddTempMarker(tempMarker);

                                // Positions are sent in whole dp so the host can map them to its
                                // own screen size; fractions are truncated.
                                int xDp = (int) SplashActivity.convertToDp(dragLocation.x);
                                int yDp = (int) SplashActivity.convertToDp(dragLocation.y);

                                SpawnPlaneMessage planeMessage = new SpawnPlaneMessage(SpawnPlaneMessage.PlaneType.SmallPlane, xDp, yDp);

                                try {
                                    // A failed send is ignored, but the quantity is still spent.
                                    ConnectActivity.writeObjectToOutputStream(planeMessage);
                                } catch (IOException e1) {
                                }

                                //do not spawn plane locally, will receive info on next frame

                                synchronized (mUnitOptions) {
                                    // Spent now rather than on arrival; the deletion branch of
                                    // updateFrameInternal gives it back when the plane is removed.
                                    option.decrementQuantity();
                                }
                            } else if (option.getType() == MediumPlane.class) {

                                PointF dragLocation = new PointF(e.getX() - mScreenArea.left, e.getY() - mScreenArea.top);
                                Marker tempMarker = new Marker(mContext, dragLocation, MovingObject.Owner.Player2);
                                AddTempMarker(tempMarker);

                                int xDp = (int) SplashActivity.convertToDp(dragLocation.x);
                                int yDp = (int) SplashActivity.convertToDp(dragLocation.y);

                                SpawnPlaneMessage planeMessage = new SpawnPlaneMessage(SpawnPlaneMessage.PlaneType.MediumPlane, xDp, yDp);

                                try {
                                    ConnectActivity.writeObjectToOutputStream(planeMessage);
                                } catch (IOException e1) {
                                }

                                // Five extra markers ring the drop point, with offsets scaled by
                                // PHONE_SCALE_FACTOR; at a factor of 1 and a touch at (200, 300)
                                // they sit at (169, 261), (231, 261), (154, 320), (246, 320) and
                                // (200, 350).
                                AddTempMarker(dragLocation.x - 31.0f * PHONE_SCALE_FACTOR, dragLocation.y - 39.0f * PHONE_SCALE_FACTOR);
                                AddTempMarker(dragLocation.x + 31.0f * PHONE_SCALE_FACTOR, dragLocation.y - 39.0f * PHONE_SCALE_FACTOR);
                                AddTempMarker(dragLocation.x - 46.0f * PHONE_SCALE_FACTOR, dragLocation.y + 20.0f * PHONE_SCALE_FACTOR);
                                AddTempMarker(dragLocation.x + 46.0f * PHONE_SCALE_FACTOR, dragLocation.y + 20.0f * PHONE_SCALE_FACTOR);
                                AddTempMarker(dragLocation.x, dragLocation.y + 50.0f * PHONE_SCALE_FACTOR);

                                synchronized (mUnitOptions) {
                                    option.decrementQuantity();
                                }

                            } else if (option.getType() == BomberPlane.class ||
                                    option.getType() == MinePlane.class) {
                                //need to have 2 points for plane flight

                                if (mTempDualMarker != null) {
                                    // A new press discards any earlier unfinished flight path so
                                    // only one is on screen.
                                    synchronized (mTempMarkers) {
                                        mTempMarkers.remove(mTempDualMarker);
                                    }
                                    mTempDualMarker = null;
                                }

                                PointF dragLocation = new PointF(e.getX() - mScreenArea.left, e.getY() - mScreenArea.top);
                                // Start and end begin at the same point; ACTION_MOVE then moves
                                // the end.
                                mTempDualMarker = new DualMarker(mContext, dragLocation, dragLocation, MovingObject.Owner.Player2);
                                AddTempMarker(mTempDualMarker);

                            }
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                synchronized (mUnitOptions) {
                    // Only bomber and mine options stretch the path; for other options a drag does
                    // nothing.
                    UnitOption option = mUnitOptions.get(mSelectedOptionIndex);
                    if (option.getType() == BomberPlane.class ||
                            option.getType() == MinePlane.class) {
                        if (mTempDualMarker != null) {
                            PointF dragLocation = new PointF(e.getX() - mScreenArea.left, e.getY() - mScreenArea.top);
                            mTempDualMarker.setEndPosition(dragLocation);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // On release a live flight path is either sent or thrown away.
                if (mTempDualMarker != null) {
                    PointF startPosition = mTempDualMarker.getStartPosition();
                    PointF endPosition = mTempDualMarker.getEndPosition();

                    int startXDp = (int) SplashActivity.convertToDp(startPosition.x);
                    int startYDp = (int) SplashActivity.convertToDp(startPosition.y);
                    int endXDp = (int) SplashActivity.convertToDp(endPosition.x);
                    int endYDp = (int) SplashActivity.convertToDp(endPosition.y);

                    //check if flight path is worth creating
                    if (startPosition.x == endPosition.x && startPosition.y == endPosition.y ||
                            !mGameArea.contains(mGameArea.left + endPosition.x, mGameArea.top + endPosition.y)
                            ){
                        synchronized (mTempMarkers){
                            mTempMarkers.remove(mTempDualMarker);
                        }
                    } else {

                        UnitOption option;

                        synchronized (mUnitOptions) {
                            option = mUnitOptions.get(mSelectedOptionIndex);
                        }

                        // For bomber and mine planes the quantity is spent only here, after a
                        // usable path is drawn, unlike the single-point planes.
                        if (option.getType() == BomberPlane.class) {

                            SpawnPlaneMessage planeMessage = new SpawnPlaneMessage(SpawnPlaneMessage.PlaneType.BomberPlane, startXDp, startYDp, endXDp, endYDp);

                            try {
                                ConnectActivity.writeObjectToOutputStream(planeMessage);
                            } catch (IOException e1) {
                            }

                            synchronized (mUnitOptions) {
                                option.decrementQuantity();
                            }
                        } else if (option.getType() == MinePlane.class) {

                            SpawnPlaneMessage planeMessage = new SpawnPlaneMessage(SpawnPlaneMessage.PlaneType.MinePlane, startXDp, startYDp, endXDp, endYDp);

                            try {
                                ConnectActivity.writeObjectToOutputStream(planeMessage);
                            } catch (IOException e1) {
                            }

                            synchronized (mUnitOptions) {
                                option.decrementQuantity();
                            }
                        }

                    }
                    // Cleared in both branches so the next press starts a new path.
                    mTempDualMarker = null;
                }
                return true;
        }

        return super.onTouchEvent(e);
    }

    /**
     * Builds a Player2 marker at a game-area point and adds it through the locked overload.
     */
    private void AddTempMarker(float x, float y){
        PointF dragLocation = new PointF(x, y);
        Marker tempMarker = new Marker(mContext, dragLocation, MovingObject.Owner.Player2);
        AddTempMarker(tempMarker);
    }

}
