/*
 * Converts Play games snapshots into SavedGame objects, and status codes into error text for
 * events.
 */
package com.elsarix.extension.gameservices.services.googleplay;

import com.elsarix.extension.gameservices.objects.SavedGame;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

public class GooglePlayGameServiceUtils
{
	public static SavedGame fromSnapshotMetadata( SnapshotMetadata metadata )
	{
		SavedGame savedGame = new SavedGame();
		savedGame.uniqueName			= metadata.getUniqueName();
		savedGame.description			= metadata.getDescription();
		savedGame.lastModifiedTimestamp	= metadata.getLastModifiedTimestamp();
		savedGame.playedTime			= metadata.getPlayedTime();
		// Metadata alone leaves data null, so a game built here formats without a data key.
		return savedGame;
	}

	public static SavedGame fromSnapshot( Snapshot snapshot )
	{
		SavedGame savedGame = fromSnapshotMetadata( snapshot.getMetadata() );
		savedGame.data = snapshot.getSnapshotContents().readFully();
		return savedGame;
	}

	public static String formatError( Status status )
	{
		// Joins the numeric code and its status string, so the saveAndOpen test expects "10: Saved
		// game not found" for a save of a missing game.
		return String.format( "%d: %s", status.getStatusCode(), GamesStatusCodes.getStatusString( status.getStatusCode() ) );
	}
}
