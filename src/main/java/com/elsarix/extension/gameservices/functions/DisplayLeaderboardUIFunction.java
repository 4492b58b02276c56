/*
 * Passes args[0] to the service as the leaderboard id and returns null; the screen's closing is
 * reported later as an event.
 */
package com.elsarix.extension.gameservices.functions;

import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.services.googleplay.GooglePlayGameService;

public class DisplayLeaderboardUIFunction extends GameServicesFunction
{
	@Override
	protected FREObject call( GooglePlayGameService service, FREObject[] args ) throws Exception
	{
		service.displayLeaderboardUI( args[0].getAsString() );
		return null;
	}
}
