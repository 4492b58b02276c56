/*
 * Publishes the googleplayservices extension's only function, getVersion, under the name AIR
 * calls; no static reference to this context is kept.
 */
package com.elsarix.extension.googleplayservices;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.googleplayservices.functions.GooglePlayServicesVersionFunction;

import java.util.HashMap;
import java.util.Map;

public class GooglePlayServicesContext extends FREContext
{
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put( "getVersion", new GooglePlayServicesVersionFunction() );
		return functionMap;
	}

	@Override
	public void dispose()
	{
	}
}
