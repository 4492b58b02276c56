/*
 * The fields build one activity and load both extensions on it, as the runtime would. call
 * converts Java values into FREObjects and runs a function by name, and event reads the next
 * gameservices status event. launch and answer run the activity the extension started and return a
 * result for the screen it opened. signIn chains these steps into a successful sign-in.
 */
package com.elsarix.extension;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesExtension;
import com.elsarix.extension.googleplayservices.GooglePlayServicesExtension;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The AIR runtime's part, for the example and the tests; it also runs the activities that the
 * extension starts, and answers Play games' screens.
 */
public class AirHost
{
	/**
	 * Declared before the contexts because field initialisers run in order, and load needs this
	 * activity.
	 */
	public final Activity	activity		= Robolectric.buildActivity( Activity.class ).setup().get();
	public final FREContext	gameServices	= load( new GameServicesExtension() );
	public final FREContext	playServices	= load( new GooglePlayServicesExtension() );

	private FREContext load( FREExtension extension )
	{
		extension.initialize();
		FREContext context = extension.createContext( null );
		context.setActivity( activity );
		return context;
	}

	public FREObject call( FREContext context, String name, Object... args ) throws Exception
	{
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++)
		{
			// Only String, Boolean and Integer arguments are converted; any other type fails the
			// Integer cast.
			objects[i] = args[i] instanceof String ? FREObject.newObject( (String) args[i] )
					: args[i] instanceof Boolean ? FREObject.newObject( (Boolean) args[i] ) : FREObject.newObject( (Integer) args[i] );
		}
		// getFunctions builds fresh objects on each call, which works because no function keeps
		// state.
		FREObject result = context.getFunctions().get( name ).call( context, objects );
		System.out.println( name + " returned " + result );
		return result;
	}

	public FREObject call( String name, Object... args ) throws Exception
	{
		return call( gameServices, name, args );
	}

	// The next status event of gameservices, as { code, level }, or null when none comes in time.
	public String[] event( long timeoutMillis ) throws InterruptedException
	{
		String[] event = gameServices.takeStatusEvent( timeoutMillis );
		System.out.println( event == null ? "no event" : "event " + event[0] + " " + event[1] );
		return event;
	}

	public String[] event() throws InterruptedException
	{
		return event( 5000 );
	}

	public Activity launch( Intent intent ) throws Exception
	{
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName( intent.getComponent().getClassName() ).asSubclass( Activity.class ), intent ).create();
		// An activity that finishes in onCreate, as both do before initialise, is neither started
		// nor resumed.
		if (!controller.get().isFinishing())
		{
			controller.start().resume();
		}
		return controller.get();
	}

	public Activity launch() throws Exception
	{
		return launch( shadowOf( activity ).getNextStartedActivity() );
	}

	// Answers the screen that the launched activity started, and returns the screen's Intent. The
	// activity starts again before its result, as on a device, and must not start the screen twice.
	public Intent answer( Activity launched, int resultCode, Intent data )
	{
		Intent screen = shadowOf( launched ).getNextStartedActivityForResult().intent;
		ReflectionHelpers.callInstanceMethod( launched, "onStart" );
		// filterEquals compares action, data, type, component and categories but not extras, so a
		// second start of the same screen is caught whatever its extras.
		if (screen.filterEquals( shadowOf( launched ).peekNextStartedActivityForResult().intent ))
		{
			throw new AssertionError( screen );
		}
		shadowOf( launched ).receiveResult( screen, resultCode, data );
		return screen;
	}

	public void signIn() throws Exception
	{
		call( "initialise" );
		call( "signIn" );
		// Answers the sign-in screen with RESULT_OK and leaves the signin:success event for the
		// caller to read.
		answer( launch(), Activity.RESULT_OK, null );
	}
}
