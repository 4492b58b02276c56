/*
 * Converts between SavedGame objects and the JSON strings that events carry to AIR and that the
 * saved-game functions receive. Formatting goes through toMap, which Base64-encodes the data, and
 * parseSavedGame reverses it, so a game formatted here parses back to the same fields.
 */
package com.elsarix.extension.gameservices.events;

import android.util.Base64;

import com.elsarix.extension.gameservices.objects.SavedGame;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The JSON that carries saved games in events, and back into the functions: one game is an object,
 * a list is {"savedGames": [...]}, and either may carry a "conflictId". The data is Base64.
 */
public class SavedGamesEvent
{
	public static String formatSavedGamesForEvent( ArrayList<SavedGame> savedGames )
	{
		return formatSavedGamesForEvent( savedGames, null );
	}

	/**
	 * The list form puts conflictId once at the top level and never inside each game, since toMap
	 * gets null for every entry.
	 */
	public static String formatSavedGamesForEvent( ArrayList<SavedGame> savedGames, String conflictId )
	{
		List<Object> list = new ArrayList<Object>();
		for (SavedGame savedGame : savedGames)
		{
			list.add( toMap( savedGame, null ) );
		}
		Map<String, Object> event = new HashMap<String, Object>();
		event.put( "savedGames", list );
		if (conflictId != null)
		{
			event.put( "conflictId", conflictId );
		}
		return new JSONObject( event ).toString();
	}

	public static String formatSavedGamesForEvent( SavedGame savedGame )
	{
		return formatSavedGamesForEvent( savedGame, null );
	}

	public static String formatSavedGamesForEvent( SavedGame savedGame, String conflictId )
	{
		return new JSONObject( toMap( savedGame, conflictId ) ).toString();
	}

	public static SavedGame parseSavedGame( String json ) throws JSONException
	{
		JSONObject object = new JSONObject( json );
		SavedGame savedGame = new SavedGame();
		// uniqueName is the only required key, so getString throws JSONException when it is
		// missing. The other keys fall back to optString's empty string and optLong's 0, so
		// {"uniqueName":"x"} gives description "", both times 0 and data null.
		savedGame.uniqueName			= object.getString( "uniqueName" );
		savedGame.description			= object.optString( "description" );
		savedGame.lastModifiedTimestamp	= object.optLong( "lastModifiedTimestamp" );
		savedGame.playedTime			= object.optLong( "playedTime" );
		// isNull is true both for an absent key and for JSON null, so a game sent without data
		// parses with data null.
		savedGame.data					= object.isNull( "data" ) ? null : Base64.decode( object.getString( "data" ), Base64.DEFAULT );
		return savedGame;
	}

	private static Map<String, Object> toMap( SavedGame savedGame, String conflictId )
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put( "uniqueName",				savedGame.uniqueName );
		map.put( "description",				savedGame.description );
		map.put( "lastModifiedTimestamp",	savedGame.lastModifiedTimestamp );
		map.put( "playedTime",				savedGame.playedTime );
		// A null data leaves the key out, and parseSavedGame reads that back as null; NO_WRAP
		// keeps the encoded string on one line.
		if (savedGame.data != null)
		{
			map.put( "data", Base64.encodeToString( savedGame.data, Base64.NO_WRAP ) );
		}
		if (conflictId != null)
		{
			map.put( "conflictId", conflictId );
		}
		return map;
	}
}
