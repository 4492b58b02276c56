// Stand-in for Google Play games services (not served here): an opened saved game,
// with the version of the store that it was opened at.
package com.google.android.gms.games.snapshot;

public class Snapshot
{
	/**
	 * Not in Play services; Snapshots compares it on commit to find conflicts.
	 */
	final int version;
	private final SnapshotMetadata _metadata;
	private final SnapshotContents _contents;

	Snapshot( SnapshotMetadata metadata, byte[] data, int version )
	{
		this.version = version;
		_metadata = metadata;
		_contents = new SnapshotContents( data );
	}

	Snapshot copy()
	{
		return new Snapshot( _metadata, _contents.readFully(), version );
	}

	public SnapshotMetadata getMetadata()
	{
		return _metadata;
	}

	public SnapshotContents getSnapshotContents()
	{
		return _contents;
	}
}
