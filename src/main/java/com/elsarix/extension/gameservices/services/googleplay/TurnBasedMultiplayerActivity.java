/*
 * Shows the Google Play opponent picker for a turn-based match and reports what the player chose.
 * onCreate needs GooglePlayGameService.instance to build a helper bound to this activity and to
 * register it, and finishes at once without it. onStart reads EXTRA_ACTION once and, for the
 * player-selection action, launches the picker with the player limits and automatch flag from the
 * extras. onActivityResult turns the picker's result into a success or cancel event, then
 * finishes.
 */
package com.elsarix.extension.gameservices.services.googleplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elsarix.extension.gameservices.events.TurnBasedMultiplayerEvent;
import com.elsarix.extension.gameservices.services.googleplay.basegameutils.GameHelper;
import com.elsarix.extension.gameservices.util.FREUtils;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;

public class TurnBasedMultiplayerActivity extends Activity 
{
	public static String TAG = TurnBasedMultiplayerActivity.class.getSimpleName();
	
	public static final String EXTRA_ACTION = "tbmAction";
	public static final int ACTION_DISPLAY_PLAYERSELECTION_UI	= 1;
	
	
	@Override 
	protected void onCreate(Bundle bundle) 
	{
		FREUtils.log(TAG, "onCreate");
		super.onCreate(bundle);
		
		if (GooglePlayGameService.instance != null)
		{
			_helper = GooglePlayGameService.instance.createHelper( this );
			// A non-null saved state means the activity is being recreated, so the picker isn't
			// launched again.
			_started = bundle != null;
			GooglePlayGameService.instance.registerActivity(this);
		}
		else
		{
			FREUtils.log(TAG, "ERROR::GooglePlayGameService not initialised!!!");
			finish();
			return;
		}
	}
	
	
    @Override 
    protected void onStart() 
    {
		FREUtils.log(TAG, "onStart");
        super.onStart();
        // The picker is started once, as in GooglePlayActivity.
        if (_started) return;
        _started = true;
        
    	Bundle startupBundle = getIntent().getExtras();        
        // The launching intent must carry extras, because they are read without a null check. A
        // missing action reads as 0, matches no case and launches nothing.
        _action		= startupBundle.getInt( EXTRA_ACTION, 0 );
        switch (_action)
        {
        	case ACTION_DISPLAY_PLAYERSELECTION_UI:
        		{        			
	    			// Missing player counts default to 0, and automatch defaults to on.
	    			int minPlayers				= startupBundle.getInt( EXTRA_MIN_PLAYERS, 0 );
	    			int maxPlayers				= startupBundle.getInt( EXTRA_MAX_PLAYERS, 0 );
	    			boolean allowAutomatch		= startupBundle.getBoolean( EXTRA_ALLOW_AUTOMATCH, true );
	    			
	    			Intent intent = Games.TurnBasedMultiplayer.getSelectOpponentsIntent( _helper.getApiClient(), minPlayers, maxPlayers, allowAutomatch );
	    			// RC_SELECT_PLAYERS is the only request code that onActivityResult reports on;
	    			// any other code still finishes the activity.
	    			startActivityForResult( intent, RC_SELECT_PLAYERS );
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
        
        switch (requestCode)
        {
        	case RC_SELECT_PLAYERS:
        		// A result code other than OK or CANCELED dispatches no event.
        		if (responseCode == RESULT_OK)
        		{
        			// The chosen player ids and the automatch limits, each defaulting to 0, are
        			// packed into the success event.
        			final ArrayList<String> players = intent.getStringArrayListExtra( Games.EXTRA_PLAYER_IDS );				
					int minAutoMatchPlayers  		= intent.getIntExtra( Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0 );
					int maxAutoMatchPlayers  		= intent.getIntExtra( Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0 );
        					
					FREUtils.dispatchEvent( "turnbasedmultiplayer:creatematchui:success", TurnBasedMultiplayerEvent.formatPlayerSelectionForEvent( players, minAutoMatchPlayers, maxAutoMatchPlayers ) );
        		}
        		else if (responseCode == RESULT_CANCELED)
        		{
        			FREUtils.dispatchEvent("turnbasedmultiplayer:creatematchui:cancel", "");
        		}
        		break;
        }
    	        
        // The activity finishes after every result, so each launch serves one selection.
        finish();
    }
    
    
    // ---------------------------------------------------------------------------
    // 	PRIVATE
    // ---------------------------------------------------------------------------
    
    private GameHelper	_helper;
    private int	_action;
    private boolean	_started;
    
    
    // ---------------------------------------------------------------------------
    // 	STATIC
    // ---------------------------------------------------------------------------
    
    public static final int RC_UNUSED				= 5002;
    public static final int RC_SELECT_PLAYERS		= 15000;
    
    
    /**
     * These are the extra keys that the launcher sets for the picker and onStart reads back.
     */
    public static final String EXTRA_MIN_PLAYERS = "tbmMinPlayers";
    public static final String EXTRA_MAX_PLAYERS = "tbmMaxPlayers";
    public static final String EXTRA_ALLOW_AUTOMATCH = "tbmAllowAutomatch";
    
    
}
