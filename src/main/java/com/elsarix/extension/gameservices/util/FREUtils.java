/*
 * Logs everything under the single tag GameServices, with the caller's tag as a prefix such as
 * "SignInFunction::call()". Sends events through the context stored by
 * GameServicesExtension.createContext.
 */
package com.elsarix.extension.gameservices.util;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.elsarix.extension.gameservices.GameServicesExtension;

public class FREUtils
{
	public static String TAG = "GameServices";

	public static void log( String tag, String message )
	{
		Log.d( TAG, tag + "::" + message );
	}

	public static void handleException( FREContext context, Exception e )
	{
		Log.e( TAG, "Exception in a function call", e );
	}

	/**
	 * Sends a status event, with the data as its level, on the extension's context.
	 */
	public static void dispatchEvent( String code, String data )
	{
		// Needs createContext to have run first, since the static context is null until then.
		GameServicesExtension.context.dispatchStatusEventAsync( code, data );
	}
}
