/*
 * Parses args[0] as saved-game JSON and deletes that game. JSON without a uniqueName throws and is
 * logged by the base class, and the result arrives later as an event.
 */
package com.elsarix.extension.gameservices.functions;

import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.events.SavedGamesEvent;
import com.elsarix.extension.gameservices.services.googleplay.GooglePlayGameService;

public class SavedGamesDeleteFunction extends GameServicesFunction
{
	@Override
	protected FREObject call( GooglePlayGameService service, FREObject[] args ) throws Exception
	{
		service.getSavedGames().deleteGame( SavedGamesEvent.parseSavedGame( args[0].getAsString() ) );
		return null;
	}
}
