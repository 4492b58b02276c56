// Stand-in for Google Play games services (not served here).
package com.google.android.gms.games.multiplayer;

public final class Multiplayer
{
	public static final String EXTRA_MIN_AUTOMATCH_PLAYERS = "minAutomatchPlayers";
	public static final String EXTRA_MAX_AUTOMATCH_PLAYERS = "maxAutomatchPlayers";
}
