/*
 * Runs one Google Play Games screen per launch, chosen by the "internal_action" extra: sign-in,
 * the leaderboard UI, the achievements UI or the saved-games picker. onCreate reads the launch
 * extras and gets a GameHelper bound to this activity from the shared GooglePlayGameService, which
 * must already exist. onStart then either drives the helper's sign-in or launches the requested
 * Play Games screen for a result. onActivityResult sends the result to the helper for sign-in, or
 * turns it into "ui:closed", "select" or "new" events through FREUtils. It then finishes, so each
 * launch of this activity handles one action.
 */
package com.elsarix.extension.gameservices.services.googleplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elsarix.extension.gameservices.events.SavedGamesEvent;
import com.elsarix.extension.gameservices.objects.SavedGame;
import com.elsarix.extension.gameservices.services.googleplay.basegameutils.GameHelper;
import com.elsarix.extension.gameservices.util.FREUtils;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.Snapshots;

import java.util.ArrayList;

public class GooglePlayActivity extends Activity 
{
	public static String TAG = GooglePlayActivity.class.getSimpleName();
	
	// These are the actions for each activity
	public static final int SIGN_IN						= 1;
	public static final int DISPLAY_LEADERBOARD_UI		= 2;
	public static final int DISPLAY_ACHIEVEMENTS_UI		= 3;	
	/**
	 * GooglePlaySavedGames puts this value under "internal_action" when it opens the saved-games
	 * picker through this activity.
	 */
	public static final int DISPLAY_SAVEDGAMES_UI		= 4;
	
	
	// whether to automatically try to sign in
	public static final String EXTRA_START_SIGNIN = "com.elsarix.extension.gameservices.services.googleplay.startSignInProcess";
	
	
	@Override 
	protected void onCreate(Bundle bundle) 
	{
		FREUtils.log(TAG, "onCreate");
		super.onCreate(bundle);
		
		// Finishing inside onCreate makes Android skip onStart, which would otherwise read the
		// null _helper.
		if (GooglePlayGameService.instance == null)
		{
			FREUtils.log(TAG, "ERROR::GooglePlayGameService not initialised!!!");
			finish();
			return;
		}
				
		// Sign-in defaults to on, even when the intent carries no extras at all.
		_startSignInProcess = true;
		// A non-null saved state means the activity is being recreated, so _started is set to skip
		// the one-time launch in onStart.
		_started = bundle != null;
		Bundle startupBundle = getIntent().getExtras();
		if (null != startupBundle) 
		{
			// With no action extra the screen falls back to SIGN_IN; for DISPLAY_LEADERBOARD_UI
			// the param is the leaderboard id given to getLeaderboardIntent.
			_action		= startupBundle.getInt( "internal_action", SIGN_IN );
			_param		= startupBundle.getString( "internal_param" );
			if (_param == null)
			{
				_param = "";
			}			
			_startSignInProcess = startupBundle.getBoolean(EXTRA_START_SIGNIN, true );
			
		}
		
		
		// The helper has to exist before onStart, because every branch there uses _helper or its
		// API client.
		_helper = GooglePlayGameService.instance.createHelper( this );
		GooglePlayGameService.instance.registerActivity(this);
	}
	
	// *********************************************************************
	// **    EVENT HANDLERS
	// *********************************************************************
		
	
    @Override 
    protected void onStart() 
    {
		FREUtils.log(TAG, "onStart");
        super.onStart();
        // The screen is started once: a recreated activity, or onStart again when the screen
        // closes and before onActivityResult, starts nothing.
        if (_started) return;
        _started = true;
                
        switch ( _action)
        {
        	case SIGN_IN:
        		// The connect flag is set before the helper's onStart runs, so that
        		// EXTRA_START_SIGNIN set to false stops the helper from connecting as it starts.
        		_helper.setConnectOnStart(_startSignInProcess);
        		_helper.onStart( this );
        		if ( _startSignInProcess )
        		{
        			FREUtils.log(TAG, "Starting Sign In Process");
        			// Sign-in is begun only when the flag is on; otherwise the helper is only
        			// started.
        			_helper.beginUserInitiatedSignIn();
        		}
        		break;
        		
        	case DISPLAY_LEADERBOARD_UI:
        		{
		        	Intent intent = Games.Leaderboards.getLeaderboardIntent(_helper.getApiClient(), _param);
		        	// Results are routed by _action and not by the request code, so RC_UNUSED only
		        	// has to be non-negative for onActivityResult to be called.
		        	startActivityForResult( intent, RC_UNUSED );
        		}
        		break;
        		
        	case DISPLAY_ACHIEVEMENTS_UI:
        		{
		        	Intent intent = Games.Achievements.getAchievementsIntent( _helper.getApiClient() );
		        	startActivityForResult( intent, RC_UNUSED );            	
        		}        		
        		break;
        		
        	case DISPLAY_SAVEDGAMES_UI:
        		{
        			// _action can only be DISPLAY_SAVEDGAMES_UI if the extras were present in
        			// onCreate, so startupBundle is non-null here. The keys match the ones
        			// displaySavedGamesUI puts.
        			Bundle startupBundle = getIntent().getExtras();
        			
        			String title					= startupBundle.getString( "internal_title" );
        			boolean allowAddButton			= startupBundle.getBoolean( "internal_allowAdd", false );
        			boolean allowDelete				= startupBundle.getBoolean( "internal_allowDelete", false );
        			// When the caller gives no maximum, -1 is passed through to
        			// getSelectSnapshotIntent unchanged.
        			int maxSavedGames				= startupBundle.getInt( "internal_maxSavedGames", -1 );
        			
        			if (title == null) 	 title = "Saved Games";
        		
		    		FREUtils.log(TAG, String.format("Games.Snapshots.getSelectSnapshotIntent( ..., %s, %b, %b, %d )", 
		    				title, allowAddButton, allowDelete, maxSavedGames) );
		        	
		        	Intent intent = Games.Snapshots.getSelectSnapshotIntent(_helper.getApiClient(), 
		        			title, allowAddButton, allowDelete, maxSavedGames);
		        	startActivityForResult( intent, RC_UNUSED );
        		}
        		break;    		
        		
        		
        }
    }
    
    
    @Override 
    protected void onStop() 
    {
		FREUtils.log(TAG, "onStop");
        super.onStop();
    }
    
    
    
    @Override
    protected void onActivityResult( int requestCode, int responseCode, Intent intent )
    {
		FREUtils.log(TAG, "onActivityResult");
        super.onActivityResult( requestCode, responseCode, intent );
        
        // For SIGN_IN the helper receives the result so that it can finish its sign-in flow; the
        // UI actions only report that their screen closed.
        switch (_action)
        {
        	case SIGN_IN:
        		_helper.onActivityResult( requestCode, responseCode, intent );
        		break;
        		     
        	case DISPLAY_LEADERBOARD_UI:
        		// The event is sent whatever the response code, including a cancel.
        		FREUtils.dispatchEvent("leaderboard:ui:closed", "");
        		break;
        		
        	case DISPLAY_ACHIEVEMENTS_UI:
        		FREUtils.dispatchEvent("achievements:ui:closed", "");
        		break;
        		
        	case DISPLAY_SAVEDGAMES_UI:
        		// Only RESULT_OK carries a choice. A picked snapshot becomes a one-element list so
        		// the event has the same format as a load result, and EXTRA_SNAPSHOT_NEW means the
        		// user pressed add.
        		if (responseCode == RESULT_OK)
        		{
        			if ( intent.hasExtra( Snapshots.EXTRA_SNAPSHOT_METADATA )) 
        			{
        				SnapshotMetadata snapshotMetadata = intent.getParcelableExtra( Snapshots.EXTRA_SNAPSHOT_METADATA );
        				ArrayList<SavedGame> snapshots    = new ArrayList<SavedGame>();
        				snapshots.add( GooglePlayGameServiceUtils.fromSnapshotMetadata( snapshotMetadata ) );
        				FREUtils.dispatchEvent("savedgames:ui:select", SavedGamesEvent.formatSavedGamesForEvent( snapshots ) );        					
        			}
        			else
        			{
        				if ( intent.hasExtra( Snapshots.EXTRA_SNAPSHOT_NEW )) 
        				{
        					FREUtils.dispatchEvent("savedgames:ui:new", "");
        				}
        			}
        		}
        		// "closed" always follows any "select" or "new" event, whatever the result code.
        		FREUtils.dispatchEvent("savedgames:ui:closed", "");
        		break;	// DISPLAY_SAVEDGAMES_UI	
        	
        		
        }
    	        
        // The activity finishes after every result, so it never outlives the single screen it
        // launched.
        finish();
    }
    
   
    
    // *********************************************************************
    // **    PRIVATE PROPERTIES
    // *********************************************************************
    
    
    private GameHelper					_helper;
    /**
     * Read from EXTRA_START_SIGNIN, true by default; it is used only by the SIGN_IN branch.
     */
    private boolean						_startSignInProcess;	
    /**
     * Set in onCreate when the activity is recreated and on the first onStart; it guards the
     * one-time launch.
     */
    private boolean						_started;
    /**
     * One of the four action constants, taken from "internal_action".
     */
    private int							_action = SIGN_IN;
    /**
     * Never null after onCreate, because a missing extra is replaced with an empty string.
     */
    private String						_param = "";
    
    
    
    // *********************************************************************
    // **    STATIC VARIABLES
    // *********************************************************************
    
    
    
    public static final int RC_UNUSED				= 5001;
    
    
        
}
