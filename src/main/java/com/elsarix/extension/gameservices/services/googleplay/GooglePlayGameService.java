/*
 * Holds the one service that every function reaches through the static instance, owning the
 * GameHelper and the saved games built on the AIR activity. The display and sign-in methods only
 * start GooglePlayActivity or TurnBasedMultiplayerActivity, with the request named in extras.
 * createHelper hands every caller the same helper, and registerActivity names the activity to
 * finish. When the helper reports how sign-in ended, the service dispatches the event and finishes
 * that activity.
 */
package com.elsarix.extension.gameservices.services.googleplay;

import android.app.Activity;
import android.content.Intent;

import com.elsarix.extension.gameservices.services.ISavedGames;
import com.elsarix.extension.gameservices.services.googleplay.basegameutils.GameHelper;
import com.elsarix.extension.gameservices.util.FREUtils;

/**
 * Google Play games for the extension, set up by the initialise function on the app's activity. It
 * starts the activities that show Play games' screens, and reports how sign-in ended.
 */
public class GooglePlayGameService implements GameHelper.GameHelperListener
{
	/**
	 * Set by InitialiseFunction and null until then; GameServicesFunction skips every call while
	 * it is null.
	 */
	public static GooglePlayGameService instance = null;


	public GooglePlayGameService( Activity baseActivity )
	{
		_baseActivity	= baseActivity;
		_helper			= new GameHelper( baseActivity, this );
		_savedGames		= new GooglePlaySavedGames( this );
	}

	/**
	 * True for any service built on a non-null activity, since _baseActivity is final and set only
	 * in the constructor.
	 */
	public boolean isInitialised()
	{
		return _baseActivity != null;
	}

	public Activity getBaseActivity()
	{
		return _baseActivity;
	}

	public ISavedGames getSavedGames()
	{
		return _savedGames;
	}

	public GameHelper getHelper()
	{
		return _helper;
	}

	/**
	 * Every activity gets the one helper, so its client stays signed in for the calls that follow.
	 */
	public GameHelper createHelper( Activity activity )
	{
		return _helper;
	}

	/**
	 * The activity that finishes once sign-in has ended.
	 */
	public void registerActivity( Activity activity )
	{
		// Only the latest registration is kept, so the end of sign-in finishes whichever activity
		// registered last.
		_activity = activity;
	}

	public void signIn()
	{
		// Started with no extras, unlike the display methods, which name their request in
		// internal_action.
		_baseActivity.startActivity( new Intent( _baseActivity, GooglePlayActivity.class ) );
	}

	public void displayLeaderboardUI( String leaderboardId )
	{
		Intent intent = new Intent( _baseActivity, GooglePlayActivity.class );
		// internal_param carries the leaderboard id; the leaderboard test finds it on the screen
		// as the leaderboardId extra.
		intent.putExtra( "internal_action",	GooglePlayActivity.DISPLAY_LEADERBOARD_UI );
		intent.putExtra( "internal_param",	leaderboardId );
		_baseActivity.startActivity( intent );
	}

	public void displayAchievementsUI()
	{
		Intent intent = new Intent( _baseActivity, GooglePlayActivity.class );
		intent.putExtra( "internal_action",	GooglePlayActivity.DISPLAY_ACHIEVEMENTS_UI );
		_baseActivity.startActivity( intent );
	}

	public void displayPlayerSelectionUI( int minPlayers, int maxPlayers, boolean allowAutomatch )
	{
		Intent intent = new Intent( _baseActivity, TurnBasedMultiplayerActivity.class );
		intent.putExtra( TurnBasedMultiplayerActivity.EXTRA_ACTION,				TurnBasedMultiplayerActivity.ACTION_DISPLAY_PLAYERSELECTION_UI );
		intent.putExtra( TurnBasedMultiplayerActivity.EXTRA_MIN_PLAYERS,		minPlayers );
		intent.putExtra( TurnBasedMultiplayerActivity.EXTRA_MAX_PLAYERS,		maxPlayers );
		intent.putExtra( TurnBasedMultiplayerActivity.EXTRA_ALLOW_AUTOMATCH,	allowAutomatch );
		_baseActivity.startActivity( intent );
	}

	@Override
	public void onSignInSucceeded()
	{
		// The event's level is always empty for both outcomes.
		FREUtils.dispatchEvent( "signin:success", "" );
		_activity.finish();
	}

	@Override
	public void onSignInFailed()
	{
		FREUtils.dispatchEvent( "signin:failed", "" );
		_activity.finish();
	}


	private final Activity				_baseActivity;
	private final GameHelper			_helper;
	private final GooglePlaySavedGames	_savedGames;
	private Activity					_activity;
}
