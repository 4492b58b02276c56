/*
 * Base of every gameservices function except initialise. It logs the call, runs the subclass's
 * call on GooglePlayGameService.instance, and turns any exception into a log line.
 */
package com.elsarix.extension.gameservices.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.services.googleplay.GooglePlayGameService;
import com.elsarix.extension.gameservices.util.FREUtils;

/**
 * A function that runs on the service that initialise set up. Before initialise it does nothing,
 * dispatches nothing and returns null.
 */
public abstract class GameServicesFunction implements FREFunction
{
	public String 		TAG = getClass().getSimpleName();

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREUtils.log( TAG, "call()" );
		try
		{
			if (GooglePlayGameService.instance != null)
			{
				return call( GooglePlayGameService.instance, args );
			}
		}
		catch (Exception e)
		{
			// Exceptions from the subclass, such as a missing argument or malformed game JSON, are
			// only logged; AIR gets null and no event.
			FREUtils.handleException( context, e );
		}
		return null;
	}

	protected abstract FREObject call( GooglePlayGameService service, FREObject[] args ) throws Exception;
}
