/*
 * onStart stores the activity and connects. A failed connection is stored and shown to the user
 * only once beginUserInitiatedSignIn has been called, whichever of the two comes first. The
 * screen's answer returns through onActivityResult, which either connects again or reports
 * failure.
 */
package com.elsarix.extension.gameservices.services.googleplay.basegameutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Signs in over a GoogleApiClient: connects, shows the sign-in screen when the user asked to sign
 * in and the connection needs it, and tells its listener how sign-in ended.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	public interface GameHelperListener
	{
		void onSignInSucceeded();

		void onSignInFailed();
	}

	/**
	 * The request code that marks a result as coming from the resolution screen; onActivityResult
	 * ignores results with any other code.
	 */
	public static final int RC_RESOLVE = 9001;

	public GameHelper( Context context, GameHelperListener listener )
	{
		_listener	= listener;
		_client		= new GoogleApiClient.Builder( context, this, this ).build();
	}

	public GoogleApiClient getApiClient()
	{
		return _client;
	}

	public void setConnectOnStart( boolean connectOnStart )
	{
		_connectOnStart = connectOnStart;
	}

	public void onStart( Activity activity )
	{
		_activity = activity;
		if (_connectOnStart)
		{
			connect();
		}
	}

	public void beginUserInitiatedSignIn()
	{
		_userInitiated = true;
		// A connection that already failed waits for the user to sign in.
		if (_connectionResult != null)
		{
			resolve();
		}
	}

	public void onActivityResult( int requestCode, int responseCode, Intent intent )
	{
		if (requestCode == RC_RESOLVE)
		{
			if (responseCode == Activity.RESULT_OK)
			{
				connect();
			}
			else
			{
				// The client is disconnected before the failure is reported, so the next connect
				// starts over.
				_client.disconnect();
				_listener.onSignInFailed();
			}
		}
	}

	@Override
	public void onConnected( Bundle connectionHint )
	{
		_listener.onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed( ConnectionResult result )
	{
		// Without a user request the failure is only stored, so the connect made on start never
		// shows a screen by itself.
		_connectionResult = result;
		if (_userInitiated)
		{
			resolve();
		}
	}

	private void connect()
	{
		_connectionResult = null;
		// An already connected client reports success at once; the signIn test's second sign-in
		// expects signin:success without a sign-in screen.
		if (_client.isConnected())
		{
			onConnected( null );
		}
		else
		{
			_client.connect();
		}
	}

	private void resolve()
	{
		ConnectionResult result = _connectionResult;
		// The stored result is cleared before the screen starts, so the same failure is resolved
		// only once.
		_connectionResult = null;
		result.startResolutionForResult( _activity, RC_RESOLVE );
	}

	private final GameHelperListener	_listener;
	private final GoogleApiClient		_client;
	private Activity					_activity;
	private ConnectionResult			_connectionResult;
	private boolean						_connectOnStart = true;
	private boolean						_userInitiated;
}
