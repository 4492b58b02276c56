/*
 * Creates the service on the AIR activity and stores it in GooglePlayGameService.instance, which
 * every other function needs. Calling it again replaces the service along with its helper and
 * client.
 */
package com.elsarix.extension.gameservices.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.services.googleplay.GooglePlayGameService;
import com.elsarix.extension.gameservices.util.FREUtils;

public class InitialiseFunction implements FREFunction
{
	public static String 		TAG = InitialiseFunction.class.getSimpleName();

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREUtils.log( TAG, "call()" );
		GooglePlayGameService.instance = new GooglePlayGameService( context.getActivity() );
		return null;
	}
}
