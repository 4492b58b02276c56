/*
 * Publishes the gameservices functions to AIR. Each name in the map is the string the AIR side
 * calls, bound to the function object that runs it. Every getFunctions call builds fresh function
 * objects, so none of them can hold state between calls. What they share is the service that
 * initialise stores in GooglePlayGameService.instance.
 */
package com.elsarix.extension.gameservices;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.gameservices.functions.*;

import java.util.HashMap;
import java.util.Map;

public class GameServicesContext extends FREContext
{
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// Apart from initialise, every entry runs only after initialise has set up the service;
		// until then each returns null and dispatches nothing.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put( "initialise",					new InitialiseFunction() );
		functionMap.put( "signIn",						new SignInFunction() );
		functionMap.put( "displayLeaderboardUI",		new DisplayLeaderboardUIFunction() );
		functionMap.put( "displayAchievementsUI",		new DisplayAchievementsUIFunction() );
		functionMap.put( "savedGamesDisplayUI",			new SavedGamesDisplayUIFunction() );
		functionMap.put( "savedGamesIsSupported",		new SavedGamesIsSupportedFunction() );
		functionMap.put( "savedGamesLoad",				new SavedGamesLoadFunction() );
		functionMap.put( "savedGamesCreate",			new SavedGamesCreateFunction() );
		functionMap.put( "savedGamesOpen",				new SavedGamesOpenFunction() );
		functionMap.put( "savedGamesSave",				new SavedGamesSaveFunction() );
		functionMap.put( "savedGamesDelete",			new SavedGamesDeleteFunction() );
		functionMap.put( "savedGamesResolveConflict",	new SavedGamesResolveConflictFunction() );
		functionMap.put( "displayPlayerSelectionUI",	new DisplayPlayerSelectionUIFunction() );
		return functionMap;
	}

	@Override
	public void dispose()
	{
	}
}
