// Stand-in for Google Play services (not served here): the client connects once the
// account is signed in, which the device keeps, here in the app's preferences.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient
{
	public interface ConnectionCallbacks
	{
		void onConnected( Bundle connectionHint );
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed( ConnectionResult result );
	}

	public static class Builder
	{
		private final GoogleApiClient _client;

		public Builder( Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener )
		{
			_client = new GoogleApiClient( context, callbacks, failedListener );
		}

		public GoogleApiClient build()
		{
			return _client;
		}
	}

	private GoogleApiClient( Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener )
	{
		_account = context.getSharedPreferences( "games-account", Context.MODE_PRIVATE );
		_callbacks = callbacks;
		_failedListener = failedListener;
	}

	// Connecting after the sign-in screen was shown and not cancelled signs the account in.
	public void connect()
	{
		if (_resolving)
		{
			_account.edit().putBoolean( "signedIn", true ).commit();
		}
		_resolving = false;
		// The callbacks run inside connect() before it returns, where Play services calls them
		// later, asynchronously.
		_connected = _account.getBoolean( "signedIn", false );
		if (_connected)
		{
			_callbacks.onConnected( null );
		}
		else
		{
			_failedListener.onConnectionFailed( new ConnectionResult( () -> _resolving = true ) );
		}
	}

	public void disconnect()
	{
		_connected = false;
		_resolving = false;
	}

	public boolean isConnected()
	{
		return _connected;
	}

	private final SharedPreferences _account;
	private final ConnectionCallbacks _callbacks;
	private final OnConnectionFailedListener _failedListener;
	private boolean _connected;
	private boolean _resolving;
}
