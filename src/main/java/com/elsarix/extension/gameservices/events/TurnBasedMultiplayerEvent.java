/*
 * Builds the JSON for a finished player selection: the chosen player ids as an array, plus the two
 * automatch counts. The keys come from a HashMap, so their printed order is not the insertion
 * order, and the playerSelection test compares the whole string, that order included.
 */
package com.elsarix.extension.gameservices.events;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TurnBasedMultiplayerEvent
{
	public static String formatPlayerSelectionForEvent( ArrayList<String> players, int minAutoMatchPlayers, int maxAutoMatchPlayers )
	{
		Map<String, Object> event = new HashMap<String, Object>();
		event.put( "players",				new JSONArray( players ) );
		event.put( "minAutoMatchPlayers",	minAutoMatchPlayers );
		event.put( "maxAutoMatchPlayers",	maxAutoMatchPlayers );
		return new JSONObject( event ).toString();
	}
}
