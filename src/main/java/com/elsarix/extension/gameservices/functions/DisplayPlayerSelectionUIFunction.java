/*
 * Passes args[0] and args[1] as the minimum and maximum player counts and args[2] as the automatch
 * flag; the chosen players come back later as an event.
 */
package com.elsarix.extension.gameservices.functions;

import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.services.googleplay.GooglePlayGameService;

public class DisplayPlayerSelectionUIFunction extends GameServicesFunction
{
	@Override
	protected FREObject call( GooglePlayGameService service, FREObject[] args ) throws Exception
	{
		service.displayPlayerSelectionUI( args[0].getAsInt(), args[1].getAsInt(), args[2].getAsBool() );
		return null;
	}
}
