/*
 * The one saved-games call that answers directly: it returns the service's isSupported as an AIR
 * Boolean instead of dispatching an event.
 */
package com.elsarix.extension.gameservices.functions;

import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.services.googleplay.GooglePlayGameService;

public class SavedGamesIsSupportedFunction extends GameServicesFunction
{
	@Override
	protected FREObject call( GooglePlayGameService service, FREObject[] args ) throws Exception
	{
		return FREObject.newObject( service.getSavedGames().isSupported() );
	}
}
