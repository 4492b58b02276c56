/*
 * Runs each function through AirHost and checks the events it dispatches. Covered are sign-in
 * success and failure, the leaderboard, achievements and player-selection screens, and the full
 * saved-game cycle including conflicts. Every test starts from a new host and a cleared service.
 * Most saved-game tests first sign in and create a game, since the service reports an error while
 * signed out.
 */
package com.elsarix.extension;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import air.chocogames.celerity.demo.GetVersionCode;
import com.elsarix.extension.gameservices.services.googleplay.GooglePlayActivity;
import com.elsarix.extension.gameservices.services.googleplay.GooglePlayGameService;
import com.elsarix.extension.gameservices.services.googleplay.TurnBasedMultiplayerActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.snapshot.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith( RobolectricTestRunner.class )
public class GameServicesTest
{
	private AirHost host;

	@Before
	public void setUp()
	{
		// instance is static and survives between tests; clearing it lets
		// nothingHappensBeforeInitialise see an uninitialised extension.
		GooglePlayGameService.instance = null;
		// A new host also creates a new gameservices context, which replaces the static one that
		// events go to.
		host = new AirHost();
	}

	private String expect( String code ) throws Exception
	{
		String[] event = host.event();
		// A missing event fails this assertion as a null code before event[1] is read.
		assertEquals( code, event == null ? null : event[0] );
		return event[1];
	}

	private JSONObject expectGame( String code ) throws Exception
	{
		return new JSONObject( expect( code ) );
	}

	private JSONObject signInAndCreate( String uniqueName ) throws Exception
	{
		host.signIn();
		expect( "signin:success" );
		host.call( "savedGamesCreate", uniqueName );
		return expectGame( "savedgames:create:success" );
	}

	private JSONObject save( String uniqueName, String description, String data ) throws Exception
	{
		// playedTime is the description's length, for example 11 for "second save"; putOpt drops a
		// null data, so such a save sends no data key.
		host.call( "savedGamesSave", new JSONObject().put( "uniqueName", uniqueName ).put( "description", description )
				.put( "playedTime", description.length() ).putOpt( "data", data ).toString() );
		return expectGame( "savedgames:save:success" );
	}

	private String game( String uniqueName )
	{
		// A game with only uniqueName parses with an empty description, zero times and null data.
		return "{\"uniqueName\":\"" + uniqueName + "\"}";
	}

	// Another device commits from a copy opened before the last save.
	private JSONObject conflict( String uniqueName, String call ) throws Exception
	{
		// The stale copy is opened directly on the extension's client, outside any function, so
		// opening it dispatches no event.
		GoogleApiClient client = GooglePlayGameService.instance.getHelper().getApiClient();
		Snapshot stale = Games.Snapshots.open( client, uniqueName, false ).await().getSnapshot();
		save( uniqueName, "mine", "AQ==" );
		// Committing the stale copy after the newer save leaves two versions, so the next open,
		// save or delete through the extension reports a conflict instead of its usual event.
		Games.Snapshots.commitAndClose( client, stale, new SnapshotMetadataChange.Builder().setDescription( "theirs" ).build() );
		host.call( call, game( uniqueName ) );
		return expectGame( "savedgames:conflict" );
	}

	@Test
	public void getVersionCodePrintsTheVersion()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured and then restored, so only GetVersionCode's printed line is compared.
		System.setOut( new PrintStream( printed ) );
		GetVersionCode.main( new String[0] );
		System.setOut( out );
		assertEquals( "2.0.3" + System.lineSeparator(), printed.toString() );
	}

	@Test
	public void playServicesVersion() throws Exception
	{
		// getVersion answers directly as a String, without an event.
		assertEquals( "6587000", host.call( host.playServices, "getVersion" ).getAsString() );
	}

	@Test
	public void nothingHappensBeforeInitialise() throws Exception
	{
		for (String name : host.gameServices.getFunctions().keySet())
		{
			if (!name.equals( "initialise" ))
			{
				// Called with no arguments, which works only because every function returns before
				// reading them.
				assertNull( host.call( name ) );
			}
		}
		// A short timeout is enough here, since nothing should be dispatched at all.
		assertNull( host.event( 200 ) );
		// Launched without a service, both activities finish during creation.
		assertTrue( host.launch( new Intent( host.activity, GooglePlayActivity.class ) ).isFinishing() );
		assertTrue( host.launch( new Intent( host.activity, TurnBasedMultiplayerActivity.class ) ).isFinishing() );

		host.call( "initialise" );
		assertSame( host.activity, GooglePlayGameService.instance.getBaseActivity() );
	}

	@Test
	public void signIn() throws Exception
	{
		host.call( "initialise" );
		host.call( "signIn" );
		Activity activity = host.launch();
		// Cancelling the sign-in screen must end in signin:failed with an empty level and a
		// finished activity.
		assertEquals( ConnectionResult.ACTION_SIGN_IN, host.answer( activity, RESULT_CANCELED, null ).getAction() );
		assertEquals( "", expect( "signin:failed" ) );
		assertTrue( activity.isFinishing() );
		host.call( "savedGamesLoad", true );
		// With no connection, a saved-game load reports code 1 through formatError.
		assertEquals( "1: Not signed in", expect( "savedgames:load:error" ) );

		host.signIn();
		expect( "signin:success" );
		// A second signIn on the already connected client reports success without showing the
		// sign-in screen again.
		host.call( "signIn" );
		activity = host.launch();
		expect( "signin:success" );
		assertTrue( activity.isFinishing() );
		assertNotEquals( ConnectionResult.ACTION_SIGN_IN, shadowOf( activity ).getNextStartedActivityForResult().intent.getAction() );
	}

	@Test
	public void leaderboardAndAchievementsUI() throws Exception
	{
		host.call( "initialise" );
		host.call( "displayLeaderboardUI", "board-1" );
		// The leaderboard id travels from the function through internal_param to the screen's
		// leaderboardId extra.
		assertEquals( "board-1", host.answer( host.launch(), RESULT_OK, null ).getStringExtra( "leaderboardId" ) );
		expect( "leaderboard:ui:closed" );
		host.call( "displayAchievementsUI" );
		// A cancelled screen still ends in the closed event, just as an accepted one does.
		host.answer( host.launch(), RESULT_CANCELED, null );
		expect( "achievements:ui:closed" );
	}

	@Test
	public void savedGamesUI() throws Exception
	{
		signInAndCreate( "ui-game" );
		host.call( "savedGamesDisplayUI", "Pick one", true, false, 3 );
		// The picked result carries the metadata of the created game, read straight from the
		// client.
		Intent picked = new Intent().putExtra( Snapshots.EXTRA_SNAPSHOT_METADATA, Games.Snapshots.open(
				GooglePlayGameService.instance.getHelper().getApiClient(), "ui-game", false ).await().getSnapshot().getMetadata() );
		Intent screen = host.answer( host.launch(), RESULT_OK, picked );
		assertEquals( "Pick one", screen.getStringExtra( "title" ) );
		assertTrue( screen.getBooleanExtra( "allowAddButton", false ) );
		assertFalse( screen.getBooleanExtra( "allowDelete", true ) );
		assertEquals( 3, screen.getIntExtra( "maxSnapshots", 0 ) );
		// A selection reports the picked game as a one-item list, followed by a separate closed
		// event.
		assertEquals( "ui-game", expectGame( "savedgames:ui:select" ).getJSONArray( "savedGames" ).getJSONObject( 0 ).getString( "uniqueName" ) );
		expect( "savedgames:ui:closed" );

		host.call( "savedGamesDisplayUI", "Pick one", true, false, 3 );
		// Choosing to add a new game gives savedgames:ui:new before the closed event.
		host.answer( host.launch(), RESULT_OK, new Intent().putExtra( Snapshots.EXTRA_SNAPSHOT_NEW, true ) );
		expect( "savedgames:ui:new" );
		expect( "savedgames:ui:closed" );

		host.call( "savedGamesDisplayUI", "Pick one", true, false, 3 );
		host.answer( host.launch(), RESULT_CANCELED, null );
		expect( "savedgames:ui:closed" );
	}

	@Test
	public void savedGamesSupported() throws Exception
	{
		host.call( "initialise" );
		assertTrue( host.call( "savedGamesIsSupported" ).getAsBool() );
	}

	@Test
	public void createAndLoad() throws Exception
	{
		assertEquals( "load-a", signInAndCreate( "load-a" ).getString( "uniqueName" ) );
		// A name containing a space is expected to fail creation.
		host.call( "savedGamesCreate", "load b" );
		expect( "savedgames:create:failed" );
		host.call( "savedGamesLoad", true );
		// The level is the list JSON, checked only for containing the created name.
		assertTrue( expect( "savedgames:load:success" ).contains( "\"uniqueName\":\"load-a\"" ) );
	}

	@Test
	public void saveAndOpen() throws Exception
	{
		signInAndCreate( "save-game" );
		save( "save-game", "first", "AQID" );
		// Saving without a data key keeps the bytes from the first save, as the open below shows
		// by returning "AQID".
		JSONObject saved = save( "save-game", "second save", null );
		assertEquals( "second save", saved.getString( "description" ) );
		assertEquals( 11, saved.getLong( "playedTime" ) );
		host.call( "savedGamesOpen", game( "save-game" ) );
		JSONObject opened = expectGame( "savedgames:open:success" );
		assertEquals( "AQID", opened.getString( "data" ) );
		// Open must return the metadata written by the last save, its timestamp included.
		assertEquals( saved.getLong( "lastModifiedTimestamp" ), opened.getLong( "lastModifiedTimestamp" ) );
		assertEquals( "second save", opened.getString( "description" ) );

		host.call( "savedGamesOpen", game( "no-such-game" ) );
		// Opening a missing game gives open:notfound, while saving one gives an error string with
		// its code.
		expect( "savedgames:open:notfound" );
		host.call( "savedGamesSave", game( "no-such-game" ) );
		assertEquals( "10: Saved game not found", expect( "savedgames:save:error" ) );
	}

	@Test
	public void delete() throws Exception
	{
		signInAndCreate( "delete-game" );
		String snapshotId = Games.Snapshots.open( GooglePlayGameService.instance.getHelper().getApiClient(), "delete-game", false )
				.await().getSnapshot().getMetadata().getSnapshotId();
		host.call( "savedGamesDelete", game( "delete-game" ) );
		// The level of a successful delete is the deleted snapshot's id, not game JSON.
		assertEquals( snapshotId, expect( "savedgames:delete:success" ) );
		host.call( "savedGamesLoad", true );
		assertFalse( expect( "savedgames:load:success" ).contains( "delete-game" ) );
		host.call( "savedGamesDelete", game( "delete-game" ) );
		// A second delete of the same game reports an error.
		expect( "savedgames:delete:error" );
	}

	@Test
	public void conflictsResolveToEitherVersion() throws Exception
	{
		signInAndCreate( "conflict-game" );
		for (String call : new String[] { "savedGamesOpen", "savedGamesSave", "savedGamesDelete" })
		{
			JSONObject conflict = conflict( "conflict-game", call );
			JSONArray versions = conflict.getJSONArray( "savedGames" );
			// The conflict event lists the version saved through the extension first and the stale
			// commit second.
			assertEquals( "mine", versions.getJSONObject( 0 ).getString( "description" ) );
			assertEquals( "theirs", versions.getJSONObject( 1 ).getString( "description" ) );
			// Save picks the extension's own version and the other calls pick the stale one, so
			// both choices are covered.
			JSONObject chosen = versions.getJSONObject( call.equals( "savedGamesSave" ) ? 0 : 1 );
			host.call( "savedGamesResolveConflict", conflict.getString( "conflictId" ), chosen.toString() );
			JSONObject resolved = expectGame( "savedgames:conflict:resolve:success" );
			assertEquals( chosen.getString( "description" ), resolved.getString( "description" ) );
			// The resolve event carries the chosen game together with the same conflictId.
			assertEquals( conflict.getString( "conflictId" ), resolved.getString( "conflictId" ) );
			host.call( "savedGamesOpen", game( "conflict-game" ) );
			assertEquals( chosen.getString( "data" ), expectGame( "savedgames:open:success" ).getString( "data" ) );

			host.call( "savedGamesResolveConflict", conflict.getString( "conflictId" ), chosen.toString() );
			// A resolved conflict is dropped, so its id is rejected the second time.
			assertEquals( "Conflict not found", expect( "savedgames:conflict:resolve:error" ) );
		}
	}

	@Test
	public void playerSelection() throws Exception
	{
		host.call( "initialise" );
		host.call( "displayPlayerSelectionUI", 2, 4, false );
		Activity activity = host.launch();
		Intent screen = host.answer( activity, RESULT_OK, new Intent()
				.putStringArrayListExtra( Games.EXTRA_PLAYER_IDS, new ArrayList<String>( Arrays.asList( "p1", "p2" ) ) )
				.putExtra( Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 1 ).putExtra( Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 2 ) );
		assertEquals( 2, screen.getIntExtra( "minPlayers", 0 ) );
		assertEquals( 4, screen.getIntExtra( "maxPlayers", 0 ) );
		assertFalse( screen.getBooleanExtra( "allowAutomatch", true ) );
		// The expected string fixes the key order that TurnBasedMultiplayerEvent's HashMap
		// produces.
		assertEquals( "{\"minAutoMatchPlayers\":1,\"players\":[\"p1\",\"p2\"],\"maxAutoMatchPlayers\":2}",
				expect( "turnbasedmultiplayer:creatematchui:success" ) );
		// The selection activity finishes itself after reporting the result.
		assertTrue( activity.isFinishing() );

		host.call( "displayPlayerSelectionUI", 2, 4, true );
		host.answer( host.launch(), RESULT_CANCELED, null );
		expect( "turnbasedmultiplayer:creatematchui:cancel" );
	}

	@Test
	public void wholeSequenceStaysSignedIn() throws Exception
	{
		// Runs the example on this test's host, so the whole sequence shares one signed-in
		// service.
		assertEquals( Arrays.asList( "signin:success", "leaderboard:ui:closed", "achievements:ui:closed",
				"turnbasedmultiplayer:creatematchui:success", "savedgames:create:success", "savedgames:save:success",
				"savedgames:load:success", "savedgames:open:success", "savedgames:delete:success" ), GameServicesExample.run( host ) );
	}
}
