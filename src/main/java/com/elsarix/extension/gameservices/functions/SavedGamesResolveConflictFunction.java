/*
 * Passes args[0] as the conflict id from a conflict event and args[1] as the chosen version's
 * JSON. The result arrives as an event, and the tests expect a second resolve of the same id to
 * fail.
 */
package com.elsarix.extension.gameservices.functions;

import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.events.SavedGamesEvent;
import com.elsarix.extension.gameservices.services.googleplay.GooglePlayGameService;

public class SavedGamesResolveConflictFunction extends GameServicesFunction
{
	@Override
	protected FREObject call( GooglePlayGameService service, FREObject[] args ) throws Exception
	{
		service.getSavedGames().resolveConflict( args[0].getAsString(), SavedGamesEvent.parseSavedGame( args[1].getAsString() ) );
		return null;
	}
}
