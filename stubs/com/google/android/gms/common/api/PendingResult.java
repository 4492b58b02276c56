// Stand-in for Google Play services (not served here): the stand-in works out each
// result when the call is made, so it is ready at once, on any thread.
package com.google.android.gms.common.api;

public class PendingResult<R>
{
	private final R _result;

	public PendingResult( R result )
	{
		_result = result;
	}

	public R await()
	{
		return _result;
	}

	public void setResultCallback( ResultCallback<R> callback )
	{
		// The callback runs before this returns, where Play services delivers it later on the main
		// thread.
		callback.onResult( _result );
	}
}
