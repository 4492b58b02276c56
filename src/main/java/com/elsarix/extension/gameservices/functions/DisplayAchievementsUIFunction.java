/*
 * Forwards displayAchievementsUI to the service with no arguments and returns null; the screen's
 * closing arrives later as an event.
 */
package com.elsarix.extension.gameservices.functions;

import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.services.googleplay.GooglePlayGameService;

public class DisplayAchievementsUIFunction extends GameServicesFunction
{
	@Override
	protected FREObject call( GooglePlayGameService service, FREObject[] args ) throws Exception
	{
		service.displayAchievementsUI();
		return null;
	}
}
