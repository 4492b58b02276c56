/*
 * Shows the saved-games screen with args[0] as the title, args[1] and args[2] as the add and
 * delete switches, and args[3] as the most games to list; choices come back as events.
 */
package com.elsarix.extension.gameservices.functions;

import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.services.googleplay.GooglePlayGameService;

public class SavedGamesDisplayUIFunction extends GameServicesFunction
{
	@Override
	protected FREObject call( GooglePlayGameService service, FREObject[] args ) throws Exception
	{
		service.getSavedGames().displaySavedGamesUI( args[0].getAsString(), args[1].getAsBool(), args[2].getAsBool(), args[3].getAsInt() );
		return null;
	}
}
