/*
 * Returns a new context on every createContext call; initialize and dispose have nothing to set up
 * or release.
 */
package com.elsarix.extension.googleplayservices;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The class that the AIR runtime loads for the "googleplayservices" extension.
 */
public class GooglePlayServicesExtension implements FREExtension
{
	@Override
	public void initialize()
	{
	}

	@Override
	public FREContext createContext( String contextType )
	{
		return new GooglePlayServicesContext();
	}

	@Override
	public void dispose()
	{
	}
}
