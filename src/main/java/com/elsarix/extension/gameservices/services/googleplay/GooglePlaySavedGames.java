/*
 * Implements saved games on top of Google Play snapshots and reports every outcome as a named
 * event string through FREUtils.dispatchEvent. Each public operation first checks that the base
 * service is initialised, and does nothing at all, with no event, when it is not. Load, create,
 * open and conflict resolution wait on result callbacks. Save and delete run on an AsyncTask and
 * block with await, opening the snapshot first. Any open that reports a conflict records both
 * snapshots in _pendingConflicts under the conflict id. resolveConflict later finds that entry and
 * picks one of its two snapshots, so conflicts must be dispatched before they can be resolved.
 */
package com.elsarix.extension.gameservices.services.googleplay;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.elsarix.extension.gameservices.events.SavedGamesEvent;
import com.elsarix.extension.gameservices.objects.SavedGame;
import com.elsarix.extension.gameservices.services.ISavedGames;
import com.elsarix.extension.gameservices.services.googleplay.basegameutils.GameHelper;
import com.elsarix.extension.gameservices.services.googleplay.savedgames.PendingConflict;
import com.elsarix.extension.gameservices.util.FREUtils;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;

import java.util.ArrayList;

public class GooglePlaySavedGames implements ISavedGames 
{
	public static final String TAG = GooglePlaySavedGames.class.getSimpleName();
	
	
	/**
	 * The base service supplies the initialised state, the helper's API client and the activity;
	 * the list of conflicts starts empty.
	 */
	public GooglePlaySavedGames( GooglePlayGameService base )
	{
		_baseService 		= base;
		_pendingConflicts	= new ArrayList<PendingConflict>();
	}
	
	
	
	/**
	 * Every public operation is guarded by this check and silently does nothing while it is false.
	 */
	public boolean isInitialised()
	{
		return _baseService.isInitialised();		
	}
	
	
	public GameHelper helper()
	{
		return _baseService.getHelper();
	}
	
	
	public Activity getBaseActivity()
	{
		return _baseService.getBaseActivity();
	}
			
	
	
	// ----------------------------------------------------------------------
	// 
	//		Public Interface Methods
	//
	// ----------------------------------------------------------------------
	

	/*
	 * Determines if operations on SavedGames are supported
	 * 
	 */ 
	@Override
	public boolean isSupported() 
	{
		return true;
	}
	
	

	/*
	 * Loads the saved game data, this then dispatches either savedgames:load:error or savedgames:load:success
	 * 
	 */ 
	@Override
	public void loadSavedGames( boolean forceReload ) 
	{
		if (isInitialised())
		{			
			// No event fires until the callback runs when the load completes.
			PendingResult<Snapshots.LoadSnapshotsResult> result = Games.Snapshots.load(helper().getApiClient(), forceReload);
			result.setResultCallback(new ResultCallback<Snapshots.LoadSnapshotsResult>() 
			{
				@Override
				public void onResult(Snapshots.LoadSnapshotsResult result) 
				{
					if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK)
					{
						ArrayList<SavedGame> savedGames = new ArrayList<SavedGame>();
						SnapshotMetadataBuffer buffer = result.getSnapshots();
				
						// Each entry is turned into a SavedGame before buffer.close() releases the
						// buffer that the entries are read from.
						for (SnapshotMetadata snapshotMetadata : buffer)
						{
							SavedGame savedGame = GooglePlayGameServiceUtils.fromSnapshotMetadata(snapshotMetadata);
							savedGames.add( savedGame );
						}

						buffer.close();			
						FREUtils.dispatchEvent("savedgames:load:success", SavedGamesEvent.formatSavedGamesForEvent(savedGames));
					}
					else
					{
						// The same formatted status is logged and sent as the error payload.
						FREUtils.log(TAG, String.format("loadSavedGames(): Failed:: %s", GooglePlayGameServiceUtils.formatError(result.getStatus())));
						FREUtils.dispatchEvent("savedgames:load:error", GooglePlayGameServiceUtils.formatError(result.getStatus()));
					}
				}
			});
		}
	}
	


	/**
	 * Display the Google Play SavedGames UI
	 * 
	 */ 
	@Override
	public void displaySavedGamesUI( String title, boolean allowAddButton, boolean allowDelete, int maxSavedGames )
	{
		if (isInitialised())
		{			
			// The picker isn't shown from here. GooglePlayActivity is launched with
			// DISPLAY_SAVEDGAMES_UI and the options under the keys it reads in onStart.
			Intent intent = new Intent( getBaseActivity().getApplicationContext(), GooglePlayActivity.class );
			
			intent.putExtra( "internal_action",  		GooglePlayActivity.DISPLAY_SAVEDGAMES_UI );
			intent.putExtra( "internal_title",			title	);
			intent.putExtra( "internal_allowAdd",		allowAddButton 	);
			intent.putExtra( "internal_allowDelete",	allowDelete 	);
			intent.putExtra( "internal_maxSavedGames",	maxSavedGames 	);
						
			// The select, new and closed events come from GooglePlayActivity, which finishes after
			// the picker returns.
			getBaseActivity().startActivityForResult( intent, GooglePlayActivity.RC_UNUSED );
		}		
	}
	


	
	/**
	 * Create the specified game, dispatches savedgames:create:failed,
	 * savedgames:create:success, savedgames:conflict or savedgames:create:error
	 * 
	 */ 
	@Override
	public void createGame( String uniqueName ) 
	{
		if (isInitialised())
		{			
			FREUtils.log(TAG, String.format("createGame::Games.Snapshots.open( ..., %s, true )", uniqueName));
			// The third argument is true, so Snapshots.open creates the snapshot when uniqueName
			// doesn't exist yet; openGame passes false instead.
			PendingResult<Snapshots.OpenSnapshotResult> result = Games.Snapshots.open(helper().getApiClient(), uniqueName, true);
			result.setResultCallback(new ResultCallback<Snapshots.OpenSnapshotResult>() 
			{
				@Override
				public void onResult(Snapshots.OpenSnapshotResult result) 
				{
					int statusCode = result.getStatus().getStatusCode();
					FREUtils.log(TAG, String.format("createGame::onResult:: %s", GooglePlayGameServiceUtils.formatError(result.getStatus())));
					switch (statusCode)
					{
						case GamesStatusCodes.STATUS_OK:
							// success, we now have access to the game data
							FREUtils.dispatchEvent("savedgames:create:success", SavedGamesEvent.formatSavedGamesForEvent(GooglePlayGameServiceUtils.fromSnapshot(result.getSnapshot())));
							break;
							
						case GamesStatusCodes.STATUS_SNAPSHOT_CREATION_FAILED:
							// failed to create snapshot but likely we can try again, present UI to user 
							FREUtils.dispatchEvent("savedgames:create:failed", "An error occurred while creating the snapshot");
							break;
							
						
						// Here this status is reported as a create success with the returned
						// snapshot, while openGame reports the same status as open:failed.
						case GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE:
							FREUtils.dispatchEvent("savedgames:create:success", SavedGamesEvent.formatSavedGamesForEvent(GooglePlayGameServiceUtils.fromSnapshot(result.getSnapshot())));
							break;
							
						case GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT:
							dispatchConflict( result );
							break;
							
												
						// Any other status gives create:error with an empty payload, whereas a
						// failed load carries the formatted status.
						default:
							FREUtils.dispatchEvent("savedgames:create:error", "");
							break;
					}
				}
			});			
		}		
	}
	


	
	/*
	 * Opens the specified saved game, dispatches savedgames:open:success, savedgames:open:notfound,
	 * savedgames:open:failed, savedgames:conflict or savedgames:open:error
	 * 
	 */ 
	@Override
	public void openGame( SavedGame savedGame )
	{
		if (isInitialised())
		{
			// Only savedGame.uniqueName is used. Because nothing is created, a name with no
			// snapshot ends in open:notfound.
			FREUtils.log(TAG, String.format("openGame::Games.Snapshots.open( ..., SavedGame(%s), false )", savedGame.uniqueName));
			PendingResult<Snapshots.OpenSnapshotResult> result = Games.Snapshots.open(helper().getApiClient(), savedGame.uniqueName, false);
			result.setResultCallback( new ResultCallback<Snapshots.OpenSnapshotResult>() 
			{
				@Override
				public void onResult(Snapshots.OpenSnapshotResult result) 
				{
					int statusCode = result.getStatus().getStatusCode();
					FREUtils.log(TAG, String.format("openGame::onResult:: %s", GooglePlayGameServiceUtils.formatError(result.getStatus())));
					switch (statusCode)
					{
						// A successful open sends the snapshot's SavedGame form, so the caller
						// gets the game data through the event.
						case GamesStatusCodes.STATUS_OK:
							// success, we now have access to the game data
							FREUtils.dispatchEvent("savedgames:open:success", SavedGamesEvent.formatSavedGamesForEvent(GooglePlayGameServiceUtils.fromSnapshot(result.getSnapshot())));
							break;
							
						// A snapshot that doesn't exist gets its own event with an empty payload.
						case GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND:
							// saved game doesn't exist
							FREUtils.dispatchEvent("savedgames:open:notfound", "");
							break;
							
						case GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT:
							dispatchConflict( result );
							break;
							
						// The snapshot from the result is still sent with the failed event.
						case GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE:
							// failed to open the snapshot but we can try again, present UI to user
							FREUtils.dispatchEvent("savedgames:open:failed", SavedGamesEvent.formatSavedGamesForEvent(GooglePlayGameServiceUtils.fromSnapshot(result.getSnapshot())));
							break;
													
						default:
							FREUtils.dispatchEvent("savedgames:open:error", "");
							break;
					}
				}
			});
		}
	}
	


	
	/*
	 * Saves the data in the SavedGame to the persistent saved games storage
	 * 
	 * Only the description, playedTime and data fields will be saved, dispatches
	 * savedgames:save:error or savedgames:save:success
	 * 
	 */ 
	@Override
	public void saveGame( 	final SavedGame savedGame )
	{
		if (isInitialised())
		{
			FREUtils.log(TAG, String.format("saveGame( SavedGame(%s) )", savedGame.uniqueName));
			// await() blocks, so the work runs in doInBackground on a background thread, and the
			// events are dispatched from that thread. The open, the commit and the dispatch happen
			// in that order.
			new AsyncTask<Void, Void, Integer>() 
			{
				@Override
				protected Integer doInBackground(Void... params) 
				{					
					// The snapshot is reopened by name without creating it, so a name that was
					// never created falls to the default branch and dispatches save:error.
					PendingResult<Snapshots.OpenSnapshotResult> openResult = Games.Snapshots.open(helper().getApiClient(), savedGame.uniqueName, false);
					Snapshots.OpenSnapshotResult result = openResult.await();
					
					switch (result.getStatus().getStatusCode())
					{
						// With data null the opened contents are left as they are and only the
						// metadata change is committed.
						case GamesStatusCodes.STATUS_OK:
							// success, we now have access to the game data
							
							Snapshot snapshot = result.getSnapshot();
														
							
							// write the data
							if (savedGame.data != null)
							{
								snapshot.getSnapshotContents().writeBytes( savedGame.data );
							}

							// write metadata
							SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
									.setDescription( savedGame.description )
									.setPlayedTimeMillis( savedGame.playedTime )
									.build();
							
							// The metadata change carries only description and playedTime, which
							// is read as milliseconds. commitAndClose writes it with the contents,
							// and its own status decides the event; on success that event carries
							// the committed metadata.
							PendingResult<Snapshots.CommitSnapshotResult> commitResult = Games.Snapshots.commitAndClose(helper().getApiClient(), snapshot, metadataChange);
							Snapshots.CommitSnapshotResult resultCommit = commitResult.await();
							
							FREUtils.log(TAG, String.format("saveGame::Games.Snapshots.commitAndClose( %s ) = %s", 
									savedGame.uniqueName,
									GooglePlayGameServiceUtils.formatError(resultCommit.getStatus())));
							
							switch (resultCommit.getStatus().getStatusCode())
							{
								case GamesStatusCodes.STATUS_OK:
									FREUtils.dispatchEvent("savedgames:save:success", SavedGamesEvent.formatSavedGamesForEvent(GooglePlayGameServiceUtils.fromSnapshotMetadata(resultCommit.getSnapshotMetadata())));
									break;
									
									
								default:
									FREUtils.dispatchEvent("savedgames:save:error", GooglePlayGameServiceUtils.formatError(resultCommit.getStatus()));
									break;
							}
							
							break;
														
							
						// A conflict stops the save: nothing is written, and the caller must
						// resolve it and save again.
						case GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT:
							dispatchConflict( result );
							break;
														
												
						default:
							FREUtils.dispatchEvent("savedgames:save:error", GooglePlayGameServiceUtils.formatError(result.getStatus()));							
							break;
					}
					// No onPostExecute reads this value; outcomes are reported only through the
					// events.
					return 0;
				}
			}.execute();
		}
	}
	



	/**
	 * Deletes a SavedGame from the saved games storage, dispatches a savedgames:delete:error
	 * or savedgames:delete:success
	 * 
	 */ 
	@Override
	public void deleteGame( SavedGame savedGame )
	{
		if (isInitialised())
		{
			FREUtils.log(TAG, String.format("deleteGame( SavedGame(%s) )", savedGame.uniqueName));
			new AsyncTask<Void, Void, Integer>() 
			{
				@Override
				protected Integer doInBackground(Void... params) 
				{
					PendingResult<Snapshots.OpenSnapshotResult> openResult = Games.Snapshots.open(helper().getApiClient(), savedGame.uniqueName, false);
					Snapshots.OpenSnapshotResult result = openResult.await();
					
					switch (result.getStatus().getStatusCode())
					{
						// The snapshot is opened only to reach its metadata, which is what
						// Snapshots.delete takes.
						case GamesStatusCodes.STATUS_OK:
	    					// attempt to delete the snapshot
	    					PendingResult<Snapshots.DeleteSnapshotResult> deleteResult = Games.Snapshots.delete(helper().getApiClient(), result.getSnapshot().getMetadata());
	    					Snapshots.DeleteSnapshotResult resultDelete = deleteResult.await();
	    					// The opened snapshot is discarded and closed after the delete
	    					// returns, whatever its status.
	    					Games.Snapshots.discardAndClose(helper().getApiClient(), result.getSnapshot());
	    					
	    					switch (resultDelete.getStatus().getStatusCode())
	    					{
		    					// The success payload is the deleted snapshot's id, not a
		    					// formatted SavedGame list.
		    					case GamesStatusCodes.STATUS_OK:
		    						// success, we have deleted the saved game file
		    						FREUtils.dispatchEvent("savedgames:delete:success", resultDelete.getSnapshotId());
		    						break;
		    						
		    					default:
									FREUtils.dispatchEvent("savedgames:delete:error", GooglePlayGameServiceUtils.formatError(resultDelete.getStatus()));
		    						break;
	    					}	    					
	    					break;
		    						
						case GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT:
							dispatchConflict( result );
							break;
							
												
						default:
							FREUtils.dispatchEvent("savedgames:delete:error", GooglePlayGameServiceUtils.formatError(result.getStatus()));
							break;
					}
					return 0;
				}
			}.execute();
		}
	}
	




	/*
	 * Resolves the conflict using the conflicting snapshot that matches the savedGame object, 
	 * dispatches a savedgames:conflict:resolve:error or savedgames:conflict:resolve:success
	 * 
	 */ 
	@Override
	public void resolveConflict( 
			final String conflictId, 
			SavedGame savedGame )
	{
		if (isInitialised())
		{
			// Only conflicts recorded by dispatchConflict can be found; an unknown id gives
			// resolve:error at once, with no call to the service.
			final PendingConflict conflict = findConflict( conflictId );
			if (conflict != null)
			{
				Snapshot snapshot;
				// snapshotA is chosen only when all four compared fields match it exactly. Any
				// mismatch, including a SavedGame that matches neither side, resolves with
				// snapshotB.
				if (matchSavedGameWithSnapshotMetadata( savedGame, conflict.snapshotA.getMetadata() ))
				{
					snapshot = conflict.snapshotA;
				}
				else
				{
					snapshot = conflict.snapshotB;
				}
				
				// The chosen snapshot is sent back as the resolution for conflictId, and the
				// callback reports the outcome.
				PendingResult<Snapshots.OpenSnapshotResult> result = Games.Snapshots.resolveConflict(helper().getApiClient(), conflictId, snapshot);
				result.setResultCallback(new ResultCallback<Snapshots.OpenSnapshotResult>() 
				{
					@Override
					public void onResult(Snapshots.OpenSnapshotResult result) 
					{
						switch (result.getStatus().getStatusCode())
						{
							case GamesStatusCodes.STATUS_OK:
								// The event carries the original conflict id. The entry is removed
								// only on success, so after an error the same id can be tried
								// again.
								FREUtils.dispatchEvent("savedgames:conflict:resolve:success", SavedGamesEvent.formatSavedGamesForEvent(GooglePlayGameServiceUtils.fromSnapshot(result.getSnapshot()), conflict.conflictId ));								
								_pendingConflicts.remove( conflict );
								break;
								
							case GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT:
								// A new conflict during resolution is recorded under its new id,
								// and the old entry stays in the list.
								dispatchConflict( result );
								break;
								
							default:
								FREUtils.dispatchEvent("savedgames:conflict:resolve:error", GooglePlayGameServiceUtils.formatError(result.getStatus()));
								break;															
						}
					}
				});
			}				
			else
			{
				FREUtils.dispatchEvent("savedgames:conflict:resolve:error", "Conflict not found");
			}
		}
	}
	
	
	
	
	// ----------------------------------------------------------------------
	// 
	//		Helper Methods
	//
	// ----------------------------------------------------------------------
	
	
	
	
	/*
	 * Dispatch a conflict event
	 * 
	 */
	private void dispatchConflict( Snapshots.OpenSnapshotResult result )
	{
		// The result's snapshot becomes snapshotA and the conflicting one snapshotB. The event
		// lists them in the same order, so a caller that echoes the first entry gets snapshotA.
		Snapshot  snapshot			= result.getSnapshot();
		Snapshot  conflictSnapshot	= result.getConflictingSnapshot();
		
		// dispatch the conflict
		ArrayList<SavedGame> savedgames = new ArrayList<SavedGame>(2);
		// The event lists the two snapshots in the same A, B order as the pending entry.
		savedgames.add( GooglePlayGameServiceUtils.fromSnapshot(snapshot) );
		savedgames.add( GooglePlayGameServiceUtils.fromSnapshot(conflictSnapshot) );
		
		// kept so that resolveConflict can find it by the conflict id
		_pendingConflicts.add( new PendingConflict( result.getConflictId(), snapshot, conflictSnapshot ) );
		
		FREUtils.dispatchEvent("savedgames:conflict", SavedGamesEvent.formatSavedGamesForEvent(
				savedgames, 
				result.getConflictId() ) );
	}
	
	
	
	
	/*
	 * Finds a pending conflict associated with this conflict Id
	 * 
	 */
	private PendingConflict findConflict( String conflictId )
	{
		// A linear scan where the first match wins, so duplicate ids return the earliest recorded
		// entry; null means no match, which resolveConflict reports as "Conflict not found".
		for (PendingConflict c : _pendingConflicts)
		{
			if (c.conflictId.equals( conflictId ))
			{
				return c;
			}
		}
		return null;
	}



	
	/*
	 * Compares a SavedGame object and a SnapshotMetadata object
	 * 
	 */
	private boolean matchSavedGameWithSnapshotMetadata( SavedGame savedGame, SnapshotMetadata metadata )
	{
		// Played time and timestamps are compared with ==. A SavedGame whose playedTime changed
		// after the conflict event, for example 1000 against 1001, no longer matches snapshotA and
		// so resolves to snapshotB.
		return savedGame.uniqueName.equals( metadata.getUniqueName() ) &&
			   savedGame.description.equals( metadata.getDescription() ) &&
			   savedGame.lastModifiedTimestamp == metadata.getLastModifiedTimestamp() &&
			   savedGame.playedTime == metadata.getPlayedTime();	
	}
	
	
	
	
	// ----------------------------------------------------------------------
	// 
	//		Private vars
	//
	// ----------------------------------------------------------------------
	
	
	private GooglePlayGameService				_baseService			= null;
	
	/**
	 * Conflicts that were dispatched and not yet resolved successfully. Entries are added from
	 * result callbacks and from the save and delete background tasks.
	 */
	private ArrayList<PendingConflict>			_pendingConflicts;
}
