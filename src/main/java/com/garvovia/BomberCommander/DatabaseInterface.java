package com.garvovia.BomberCommander;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Date;

/**
 * Stores per-level results and key/value settings in a local SQLite file. Every accessor opens the
 * database and closes it again before returning, so no connection is held between calls.
 */
public class DatabaseInterface extends SQLiteOpenHelper
{
	// Constants
	private static final String LEVEL_SCORE_TABLE = "level_score";
	private static final String LEVEL_ID_COLUMN = "level_id";
	private static final String SCORE_COLUMN = "score";
	private static final String STARS_COLUMN = "stars";
	private static final String COMPLETED_COLUMN = "completed";
	
	private static final String SETTINGS_TABLE = "settings";
	private static final String SETTING_ID_COLUMN = "setting_id";
	private static final String SETTING_VALUE_COLUMN = "setting_value";
	
	// Settings
	private static final String DATE_LAST_PLAYED = "DATE_LAST_PLAYED";
	public static final String NEW_UNIT_PREFIX = "NEW_UNIT_";
	private static final String SOUND_ENABLED = "SOUND_ENABLED";
	private static final String CAMPAIGN_PAGE = "CAMPAIGN_PAGE";
	
	/**
	 * Construct the database.
	 * @param context	The context.
	 */
	public DatabaseInterface(Context context)
	{
		// Schema version 1. Raising it runs onUpgrade, which keeps the existing tables unchanged.
		super(context, "BomberCommander.db", null, 1);
	}
	
	/**
	 * Create the database.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// Create the database tables
		db.execSQL("CREATE TABLE " + LEVEL_SCORE_TABLE 
				+ "("
				+ "  " + LEVEL_ID_COLUMN + " STRING PRIMARY KEY," 
				+ "  " + SCORE_COLUMN + " INTEGER," 
				+ "  " + STARS_COLUMN + " INTEGER,"
				+ "  " + COMPLETED_COLUMN + " BOOLEAN"
				+ ");");
		
		// Settings are stored as strings keyed by id. Integer settings are written as decimal text
		// and read back with getInt.
		db.execSQL("CREATE TABLE " + SETTINGS_TABLE
				+ "("
				+ "  " + SETTING_ID_COLUMN + " STRING PRIMARY KEY," 
				+ "  " + SETTING_VALUE_COLUMN + " STRING"
				+ ");");
	}

	/**
	 * Upgrade the database.  This function does nothing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) 
	{	
	}

	/**
	 * Get the date stamp of the last time the user played the game.
	 * @return	A date stamp representing the date and time since the user last 
	 * 			ran the game.
	 */
	public Date getLastPlayedDate()
	{
		String dateString = getSetting( DATE_LAST_PLAYED );
		// This compares references, not contents. It only matches because getSetting returns the
		// "" literal when no row exists.
		if ( dateString == "" )
		{
			// With no stored date, this falls back to year offset 0 (1900), January 1, so any real
			// date compares as after it.
			return new Date(0,0,1);
		}
		
		return new Date(Date.parse( dateString ));
	}
	
	/**
	 * Set when the user played the game with an accompanying date stamp.
	 * @param date	The date stamp.
	 */
	public void setLastPlayedDate( Date date )
	{
		// Only moves forward: an earlier or equal date leaves the stored value unchanged.
		Date currentSetting = getLastPlayedDate();
		if ( date.after( currentSetting ) )
		{
			// Stored in the GMT string format so that Date.parse in getLastPlayedDate can read it
			// back.
			setSetting( DATE_LAST_PLAYED, date.toGMTString() );
		}
	}
	
	/**
	 * Get a setting from the settings table.
	 * @param settingId		The setting to retrieve.
	 * @return	The value of the setting, or an empty string if the setting is not found.
	 */
	private String getSetting ( String settingId )
	{
		// Every call opens its own handle and closes it before returning. Callers must not hold a
		// database obtained elsewhere on this helper across the call.
		SQLiteDatabase db = getWritableDatabase();
		// Look up the entry for this setting
		Cursor cursor = db.query(SETTINGS_TABLE, 
				new String [] { SETTING_VALUE_COLUMN },
				SETTING_ID_COLUMN + "=?",
				new String[] { settingId }, 
				null, null, null
			);
		// No row for this id means the setting has never been saved, so the empty-string default
		// is returned.
		if ( cursor.getCount() == 0 )
		{
			cursor.close();
			db.close();
			return "";
		}
		
		cursor.moveToFirst();
		String data = cursor.getString(0);
		cursor.close();
		db.close();
		return data;
	}
	
	/**
	 * Get an integer setting from the settings table.
	 * @param settingId		The setting to retrieve.
	 * @return	The value of the setting, or -1 if the setting is not found.
	 */
	private int getIntSetting ( String settingId )
	{
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.query(SETTINGS_TABLE, 
				new String [] { SETTING_VALUE_COLUMN },
				SETTING_ID_COLUMN + "=?",
				new String[] { settingId }, 
				null, null, null
			);
		if ( cursor.getCount() == 0 )
		{
			cursor.close();
			db.close();
			// -1 signals an absent setting. A stored value of -1 cannot be told apart from a
			// missing one.
			return -1;
		}
		
		cursor.moveToFirst();
		int data = cursor.getInt(0);
		cursor.close();
		db.close();
		return data;
	}	
	
	/**
	 * Set a setting in the settings table.
	 * @param settingId		The setting to save.
	 * @param settingValue	The value of the setting.
	 */
	public void setSetting( String settingId, String settingValue )
	{
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.query(SETTINGS_TABLE, 
				new String [] { SETTING_ID_COLUMN, SETTING_VALUE_COLUMN },
				SETTING_ID_COLUMN + "=?",
				new String[] { settingId }, 
				null, null, null
			);
		// Inserts or updates depending on whether the id already has a row, so each setting id
		// keeps a single row.
		if ( cursor.getCount() == 0 )
		{
			// Setting does not exist, so insert the setting into the database.
			ContentValues values = new ContentValues();
			values.put( SETTING_ID_COLUMN, settingId );
			values.put( SETTING_VALUE_COLUMN, settingValue );
			db.insertOrThrow( SETTINGS_TABLE, null, values);
		}
		else
		{
			// Setting does exist, so update the setting value in the database.
			ContentValues values = new ContentValues();
			values.put( SETTING_VALUE_COLUMN, settingValue );
			db.update(SETTINGS_TABLE, values, SETTING_ID_COLUMN + "=?", 
					new String[] { settingId } 
			);
		}
		cursor.close();
		db.close();
	}
	
	/**
	 * Insert a user's scores for a particular level.  If the user hasn't played
	 * this level before, then the level is added to the database.  If the user has
	 * played the entry before then the state of the score is compared with 
	 * that of the new parameters to the function.
	 * 
	 * Only if one of the parameters has an improved score with respect to the existing
	 * scores is the database actually updated.
	 * 
	 * @param levelId			The id of the level that the user is playing.
	 * @param score				The score that the user obtained.
	 * @param stars				The number of stars that the user received for this level.
	 * @param completed			If the user completed the level on this run.
	 */
	public void InsertScore(String levelId, int score, int stars, boolean completed)
	{
		// Query the database to see if the level-score entry exists
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.query(LEVEL_SCORE_TABLE, 
				new String [] { SCORE_COLUMN, STARS_COLUMN },
				LEVEL_ID_COLUMN + "=?",
				new String[] { levelId }, 
				null, null, null
			);
		if ( cursor.getCount() == 0 )
		{
			// No high scores for this entry, so insert the entry.
			ContentValues values = new ContentValues();
			values.put( LEVEL_ID_COLUMN, levelId );
			values.put( SCORE_COLUMN, score );
			values.put( STARS_COLUMN, stars );
			values.put( COMPLETED_COLUMN, completed );
			// insertOrThrow raises on a constraint failure instead of returning -1.
			db.insertOrThrow(LEVEL_SCORE_TABLE, null, values);
		}
		else
		{
			cursor.moveToFirst();
			
			ContentValues values = new ContentValues();
			// High scores exist, so compare each record to the new result
			// and update the level it the score now beats the high score
			if ( score > cursor.getInt(0) )
			{
				values.put( SCORE_COLUMN, score );
			}

			if ( stars > cursor.getInt(1) )
			{
				values.put( STARS_COLUMN, stars );
			}
			
			// Completed never goes back to false once set, because a false result adds nothing to
			// the update.
			if ( completed )
			{
				values.put( COMPLETED_COLUMN, completed );
			}
			
			// Skips the write when nothing improved, leaving the row untouched.
			if ( values.size() > 0 )
			{
				// Update the database
				db.update(LEVEL_SCORE_TABLE, values, LEVEL_ID_COLUMN + "=?", 
						new String[] { levelId } 
				);
			}
		}
		
		cursor.close();
		db.close();
	}
	
	/**
	 * Get a level high score.
	 * @param levelId				The ID of the level to retrieve
	 * @return	The high score, or zero if the level has not been played.
	 */
	public int getHighScore( String levelId ) 
	{
		// Query the database to see if the level-score entry exists
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.query(LEVEL_SCORE_TABLE, 
				new String [] { SCORE_COLUMN },
				LEVEL_ID_COLUMN + "=?",
				new String[] { levelId }, 
				null, null, null
			);
		if ( cursor.getCount() == 0 )
		{
			cursor.close();
			db.close();
			return 0;
		}
		
		cursor.moveToFirst();
		int returnVal = cursor.getInt(0);
		cursor.close();
		db.close();
		return returnVal;
	}
	
	/**
	 * Get the star count for a given level.
	 * @param levelId				The ID of the level to retrieve
	 * @return	The number of stars for a level, or zero if the level has not been played.
	 */
	public int getStars( String levelId )
	{
		// Query the database to see if the level-score entry exists
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.query(LEVEL_SCORE_TABLE, 
				new String [] { STARS_COLUMN },
				LEVEL_ID_COLUMN + "=?",
				new String[] { levelId }, 
				null, null, null
			);
		if ( cursor.getCount() == 0 )
		{
			cursor.close();
			db.close();
			return 0;
		}
		
		cursor.moveToFirst();
		int returnVal = cursor.getInt(0);
		cursor.close();
		db.close();
		return returnVal;
	}

	/**
	 * Get if a game has previously been completed.
	 * @param levelId				The ID of the level to retrieve
	 * @return	True is a level has been completed, false otherwise.
	 */
	public boolean getCompleted( String levelId )
	{
		// Query the database to see if the level-score entry exists
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.query(LEVEL_SCORE_TABLE, 
				new String [] { COMPLETED_COLUMN },
				LEVEL_ID_COLUMN + "=?",
				new String[] { levelId }, 
				null, null, null
			);
		if ( cursor.getCount() == 0 )
		{
			cursor.close();
			db.close();
			return false;
		}
		
		cursor.moveToFirst();
		// The BOOLEAN column holds 0 or 1 in SQLite, so any positive value counts as completed.
		boolean returnVal = cursor.getInt(0) > 0;
		cursor.close();
		db.close();
		return returnVal;
	}

	/**
	 * Get if a new unit has previously been shown to a user.
	 * @param unitName				The name of the unit to retrieve.
	 * @return	True if a unit has been shown, false otherwise.
	 */
	public boolean getShownNewUnit( String unitName )
	{
		String shownNewUnit = getSetting( NEW_UNIT_PREFIX + unitName );
		// Reference comparison against the "" returned by getSetting for a missing row. A missing
		// entry means the unit has not been shown.
		if ( shownNewUnit == "" )
		{
			return false;
		}
		
		return Boolean.parseBoolean( shownNewUnit );
	}
	
	/**
	 * Set the shown new unit value to true for a given unit
	 * @param unitName				The name of the unit that was shown.
	 */
	public void setShownNewUnit ( String unitName )
	{
		setSetting( NEW_UNIT_PREFIX + unitName, Boolean.TRUE.toString() );
	}
	
	/**
	 * Get the sound setting.
	 * @return True is sound is enabled, false if not.
	 */
	public boolean getSoundEnabled() 
	{
		String soundEnabled = getSetting( SOUND_ENABLED );
		if ( soundEnabled == "" )
		{
			// Sound defaults to on until the user has saved a preference.
			return true;
		}
		
		return Boolean.parseBoolean( soundEnabled );
	}

	/**
	 * Set the sound setting.
	 * @param val		The value to set.
	 */
	public void setSoundEnabled(boolean val) 
	{
		setSetting( SOUND_ENABLED, Boolean.toString(val) );
	}
	
	/**
	 * Get the last page of the campaign that a player visited.  This sets
	 * which campaign tab will be displayed by default.
	 * @return	The page that was visited.
	 */
	public int getLastCampaignPage()
	{
		int setting = getIntSetting( CAMPAIGN_PAGE );
		if ( setting == -1 )
		{
			// A missing page setting maps to the first tab, 0.
			return 0;
		}
		
		return setting;
	}
	
	public void setLastCampaignPage( int page )
	{
		setSetting( CAMPAIGN_PAGE, Integer.toString( page ) );
	}
}
