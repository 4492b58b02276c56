/*
 * Hands AIR a new GameServicesContext on each createContext and keeps the latest one in the static
 * context field, which FREUtils.dispatchEvent sends every gameservices event through.
 */
package com.elsarix.extension.gameservices;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The class that the AIR runtime loads for the "gameservices" extension. Its context carries every
 * event that the extension dispatches.
 */
public class GameServicesExtension implements FREExtension
{
	public static GameServicesContext context;

	@Override
	public void initialize()
	{
	}

	@Override
	public FREContext createContext( String contextType )
	{
		context = new GameServicesContext();
		return context;
	}

	@Override
	public void dispose()
	{
	}
}
