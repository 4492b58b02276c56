// Stand-in for Adobe AIR's runtime API (only AIR has it): an extension's context. The
// runtime's side hands it the app's activity and takes the status events that it dispatched.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class FREContext
{
	private Activity _activity;
	private final BlockingQueue<String[]> _statusEvents = new LinkedBlockingQueue<String[]>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity()
	{
		return _activity;
	}

	public void dispatchStatusEventAsync( String code, String level )
	{
		// Only queues the event for takeStatusEvent, where AIR delivers it to the ActionScript
		// side as a StatusEvent.
		_statusEvents.add( new String[] { code, level } );
	}

	// The runtime's side: the activity it runs the app in, and the events in the order dispatched.
	public void setActivity( Activity activity )
	{
		_activity = activity;
	}

	public String[] takeStatusEvent( long timeoutMillis ) throws InterruptedException
	{
		return _statusEvents.poll( timeoutMillis, TimeUnit.MILLISECONDS );
	}
}
