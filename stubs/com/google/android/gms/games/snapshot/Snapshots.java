// Stand-in for Google Play games services (not served here): saved games, kept by
// unique name in one store for the process, which stands for the server.
package com.google.android.gms.games.snapshot;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Snapshots
{
	public static final String EXTRA_SNAPSHOT_METADATA	= "com.google.android.gms.games.SNAPSHOT_METADATA";
	public static final String EXTRA_SNAPSHOT_NEW		= "com.google.android.gms.games.SNAPSHOT_NEW";

	public static class Result
	{
		Status status;

		public Status getStatus()	{ return status; }
	}

	public static class LoadSnapshotsResult extends Result
	{
		final SnapshotMetadataBuffer snapshots = new SnapshotMetadataBuffer();

		public SnapshotMetadataBuffer getSnapshots()	{ return snapshots; }
	}

	public static class OpenSnapshotResult extends Result
	{
		Snapshot snapshot, conflictingSnapshot;
		String conflictId;

		public Snapshot getSnapshot()				{ return snapshot; }
		public Snapshot getConflictingSnapshot()	{ return conflictingSnapshot; }
		public String getConflictId()				{ return conflictId; }
	}

	public static class CommitSnapshotResult extends Result
	{
		SnapshotMetadata metadata;

		public SnapshotMetadata getSnapshotMetadata()	{ return metadata; }
	}

	public static class DeleteSnapshotResult extends Result
	{
		String snapshotId;

		public String getSnapshotId()	{ return snapshotId; }
	}

	public Intent getSelectSnapshotIntent( GoogleApiClient client, String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots )
	{
		return new Intent( "com.google.android.gms.games.SELECT_SNAPSHOT" )
				.putExtra( "title", title )
				.putExtra( "allowAddButton", allowAddButton )
				.putExtra( "allowDelete", allowDelete )
				.putExtra( "maxSnapshots", maxSnapshots );
	}

	public synchronized PendingResult<LoadSnapshotsResult> load( GoogleApiClient client, boolean forceReload )
	{
		LoadSnapshotsResult result = new LoadSnapshotsResult();
		if (!client.isConnected())
		{
			return answer( result, GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED );
		}
		// forceReload is ignored, as the store has no cache, where Play services uses it to bypass
		// its local cache.
		for (Snapshot snapshot : _store.values())
		{
			result.snapshots.add( snapshot.getMetadata() );
		}
		return answer( result, GamesStatusCodes.STATUS_OK );
	}

	public synchronized PendingResult<OpenSnapshotResult> open( GoogleApiClient client, String uniqueName, boolean createIfNotFound )
	{
		OpenSnapshotResult result = new OpenSnapshotResult();
		if (!client.isConnected())
		{
			return answer( result, GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED );
		}
		for (Map.Entry<String, Snapshot> conflict : _conflicts.entrySet())
		{
			if (conflict.getValue().getMetadata().getUniqueName().equals( uniqueName ))
			{
				result.snapshot = _store.get( uniqueName ).copy();
				result.conflictingSnapshot = conflict.getValue().copy();
				result.conflictId = conflict.getKey();
				return answer( result, GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT );
			}
		}
		if (!_store.containsKey( uniqueName ))
		{
			if (!createIfNotFound)
			{
				return answer( result, GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND );
			}
			if (!uniqueName.matches( "[a-zA-Z0-9._~-]{1,100}" ))
			{
				return answer( result, GamesStatusCodes.STATUS_SNAPSHOT_CREATION_FAILED );
			}
			SnapshotMetadata metadata = new SnapshotMetadata( "snapshot-" + (++_lastId), uniqueName, "", System.currentTimeMillis(), 0 );
			_store.put( uniqueName, new Snapshot( metadata, new byte[0], 0 ) );
		}
		result.snapshot = _store.get( uniqueName ).copy();
		return answer( result, GamesStatusCodes.STATUS_OK );
	}

	// A commit from a copy opened before the last commit is kept aside as a conflict.
	public synchronized PendingResult<CommitSnapshotResult> commitAndClose( GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change )
	{
		CommitSnapshotResult result = new CommitSnapshotResult();
		if (!client.isConnected())
		{
			return answer( result, GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED );
		}
		SnapshotMetadata old = snapshot.getMetadata();
		Snapshot current = _store.get( old.getUniqueName() );
		if (current == null)
		{
			return answer( result, GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND );
		}
		result.metadata = new SnapshotMetadata( old.getSnapshotId(), old.getUniqueName(),
				change.description != null ? change.description : old.getDescription(), System.currentTimeMillis(),
				change.playedTimeMillis != null ? change.playedTimeMillis : old.getPlayedTime() );
		Snapshot committed = new Snapshot( result.metadata, snapshot.getSnapshotContents().readFully(), current.version + 1 );
		if (snapshot.version == current.version)
		{
			_store.put( old.getUniqueName(), committed );
		}
		else
		{
			_conflicts.put( "conflict-" + (++_lastId), committed );
		}
		return answer( result, GamesStatusCodes.STATUS_OK );
	}

	public synchronized PendingResult<DeleteSnapshotResult> delete( GoogleApiClient client, SnapshotMetadata metadata )
	{
		DeleteSnapshotResult result = new DeleteSnapshotResult();
		if (!client.isConnected())
		{
			return answer( result, GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED );
		}
		if (_store.remove( metadata.getUniqueName() ) == null)
		{
			return answer( result, GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND );
		}
		result.snapshotId = metadata.getSnapshotId();
		return answer( result, GamesStatusCodes.STATUS_OK );
	}

	// Opened snapshots are copies, so nothing is held to release.
	public void discardAndClose( GoogleApiClient client, Snapshot snapshot )
	{
	}

	public synchronized PendingResult<OpenSnapshotResult> resolveConflict( GoogleApiClient client, String conflictId, Snapshot snapshot )
	{
		OpenSnapshotResult result = new OpenSnapshotResult();
		if (!client.isConnected())
		{
			return answer( result, GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED );
		}
		if (_conflicts.remove( conflictId ) == null)
		{
			return answer( result, GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT_MISSING );
		}
		String uniqueName = snapshot.getMetadata().getUniqueName();
		Snapshot resolved = new Snapshot( snapshot.getMetadata(), snapshot.getSnapshotContents().readFully(), _store.get( uniqueName ).version + 1 );
		_store.put( uniqueName, resolved );
		result.snapshot = resolved.copy();
		return answer( result, GamesStatusCodes.STATUS_OK );
	}

	private static <R extends Result> PendingResult<R> answer( R result, int statusCode )
	{
		result.status = new Status( statusCode );
		return new PendingResult<R>( result );
	}

	private final Map<String, Snapshot> _store = new LinkedHashMap<String, Snapshot>();
	private final Map<String, Snapshot> _conflicts = new HashMap<String, Snapshot>();
	private int _lastId;
}
