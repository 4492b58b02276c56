// Stand-in for Google Play games services (not served here): a saved game's
// metadata, which the select screen hands back in an Intent.
package com.google.android.gms.games.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

public class SnapshotMetadata implements Parcelable
{
	private final String _snapshotId;
	private final String _uniqueName;
	private final String _description;
	private final long _lastModifiedTimestamp;
	private final long _playedTime;

	SnapshotMetadata( String snapshotId, String uniqueName, String description, long lastModifiedTimestamp, long playedTime )
	{
		_snapshotId = snapshotId;
		_uniqueName = uniqueName;
		_description = description;
		_lastModifiedTimestamp = lastModifiedTimestamp;
		_playedTime = playedTime;
	}

	public String getSnapshotId()				{ return _snapshotId; }
	public String getUniqueName()				{ return _uniqueName; }
	public String getDescription()				{ return _description; }
	public long getLastModifiedTimestamp()		{ return _lastModifiedTimestamp; }
	public long getPlayedTime()					{ return _playedTime; }

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel out, int flags )
	{
		// Only these five fields travel in the Parcel here; Play services' metadata also carries
		// the game, owner and cover image.
		out.writeString( _snapshotId );
		out.writeString( _uniqueName );
		out.writeString( _description );
		out.writeLong( _lastModifiedTimestamp );
		out.writeLong( _playedTime );
	}

	public static final Creator<SnapshotMetadata> CREATOR = new Creator<SnapshotMetadata>()
	{
		@Override
		public SnapshotMetadata createFromParcel( Parcel in )
		{
			return new SnapshotMetadata( in.readString(), in.readString(), in.readString(), in.readLong(), in.readLong() );
		}

		@Override
		public SnapshotMetadata[] newArray( int size )
		{
			return new SnapshotMetadata[size];
		}
	};
}
