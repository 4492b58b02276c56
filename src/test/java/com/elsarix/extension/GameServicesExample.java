/*
 * run drives one pass through every area of the extension and returns the code of the event each
 * step produces; wholeSequenceStaysSignedIn compares these codes with the expected order. Sign-in
 * comes first because saved-game calls report "Not signed in" otherwise.
 */
package com.elsarix.extension;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts both extensions as an AIR app would, and prints what they return and dispatch:
 * mvn -B test -Dtest=GameServicesExample
 */
@RunWith( RobolectricTestRunner.class )
public class GameServicesExample
{
	@Test
	public void main() throws Exception
	{
		run( new AirHost() );
	}

	public static List<String> run( AirHost host ) throws Exception
	{
		List<String> codes = new ArrayList<String>();
		// The result is only printed, and no event is read for it.
		host.call( host.playServices, "getVersion" );
		host.signIn();
		codes.add( host.event()[0] );
		host.call( "displayLeaderboardUI", "example-leaderboard" );
		host.answer( host.launch(), Activity.RESULT_OK, null );
		codes.add( host.event()[0] );
		host.call( "displayAchievementsUI" );
		host.answer( host.launch(), Activity.RESULT_OK, null );
		codes.add( host.event()[0] );
		host.call( "displayPlayerSelectionUI", 1, 3, true );
		host.answer( host.launch(), Activity.RESULT_OK, new Intent()
				.putStringArrayListExtra( Games.EXTRA_PLAYER_IDS, new ArrayList<String>( Arrays.asList( "player-1", "player-2" ) ) ) );
		codes.add( host.event()[0] );
		// The same game JSON is reused for save, open and delete; its data field is Base64, as
		// parseSavedGame expects.
		String game = "{\"uniqueName\":\"example-game\",\"description\":\"Level 3\",\"playedTime\":60000,\"data\":\"AQID\"}";
		// Create runs before save because saving a game that does not exist yet ends in
		// savedgames:save:error.
		host.call( "savedGamesCreate", "example-game" );
		codes.add( host.event()[0] );
		host.call( "savedGamesSave", game );
		codes.add( host.event()[0] );
		host.call( "savedGamesLoad", true );
		codes.add( host.event()[0] );
		host.call( "savedGamesOpen", game );
		codes.add( host.event()[0] );
		host.call( "savedGamesDelete", game );
		codes.add( host.event()[0] );
		return codes;
	}
}
