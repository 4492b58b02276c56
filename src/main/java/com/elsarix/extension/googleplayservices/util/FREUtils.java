/*
 * Same log format as the gameservices helper, under the tag GooglePlayServices and without event
 * dispatch; handleException only logs.
 */
package com.elsarix.extension.googleplayservices.util;

import android.util.Log;

import com.adobe.fre.FREContext;

public class FREUtils
{
	public static String TAG = "GooglePlayServices";

	public static void log( String tag, String message )
	{
		Log.d( TAG, tag + "::" + message );
	}

	public static void handleException( FREContext context, Exception e )
	{
		Log.e( TAG, "Exception in a function call", e );
	}
}
