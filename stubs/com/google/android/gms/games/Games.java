// Stand-in for Google Play games services (not served here). Its screens are Intents
// that carry their arguments; the app's host answers them.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.snapshot.Snapshots;

public final class Games
{
	public static final String EXTRA_PLAYER_IDS = "players";

	public static final Snapshots Snapshots = new Snapshots();

	public static class Leaderboards
	{
		public static Intent getLeaderboardIntent( GoogleApiClient client, String leaderboardId )
		{
			// The client is ignored here, where Play services needs it connected to build this
			// screen.
			return new Intent( "com.google.android.gms.games.SHOW_LEADERBOARD" ).putExtra( "leaderboardId", leaderboardId );
		}
	}

	public static class Achievements
	{
		public static Intent getAchievementsIntent( GoogleApiClient client )
		{
			return new Intent( "com.google.android.gms.games.SHOW_ACHIEVEMENTS" );
		}
	}

	public static class TurnBasedMultiplayer
	{
		public static Intent getSelectOpponentsIntent( GoogleApiClient client, int minPlayers, int maxPlayers, boolean allowAutomatch )
		{
			return new Intent( "com.google.android.gms.games.SELECT_OPPONENTS" )
					.putExtra( "minPlayers", minPlayers )
					.putExtra( "maxPlayers", maxPlayers )
					.putExtra( "allowAutomatch", allowAutomatch );
		}
	}
}
