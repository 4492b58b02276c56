// Stand-in for Google Play services (not served here): a failed connection, whose
// resolution is the sign-in screen.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

public class ConnectionResult
{
	public static final String ACTION_SIGN_IN = "com.google.android.gms.SIGN_IN";

	private final Runnable _onResolution;

	public ConnectionResult( Runnable onResolution )
	{
		_onResolution = onResolution;
	}

	public void startResolutionForResult( Activity activity, int requestCode )
	{
		// This also marks the client as resolving; Play services instead sends the result's own
		// PendingIntent.
		_onResolution.run();
		activity.startActivityForResult( new Intent( ACTION_SIGN_IN ), requestCode );
	}
}
