/*
 * Answers an extension call with a fixed number, turned into a string and wrapped as an FREObject;
 * if creating the object fails, the error goes to the shared handler.
 */
package com.elsarix.extension.googleplayservices.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.googleplayservices.util.FREUtils;

public class GooglePlayServicesVersionFunction implements FREFunction
{
	public static String 		TAG = GooglePlayServicesVersionFunction.class.getSimpleName();
	
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREUtils.log( TAG, "call()" );
		// Stays null if creation throws, so the caller then gets null.
		FREObject objVersion = null;
		try
		{
	        // The arguments are ignored.
	        objVersion = FREObject.newObject( String.valueOf( 6587000 ) );
		}
		catch (FREWrongThreadException e)
		{
			FREUtils.handleException( context, e );
		}
		
		return objVersion;
	}

}
