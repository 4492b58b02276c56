// Stand-in for Google Play games services (not served here): what a commit changes,
// where null leaves the stored value.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange
{
	final String description;
	final Long playedTimeMillis;

	private SnapshotMetadataChange( String description, Long playedTimeMillis )
	{
		this.description = description;
		this.playedTimeMillis = playedTimeMillis;
	}

	public static class Builder
	{
		private String _description;
		private Long _playedTimeMillis;

		public Builder setDescription( String description )
		{
			_description = description;
			return this;
		}

		public Builder setPlayedTimeMillis( long playedTimeMillis )
		{
			_playedTimeMillis = playedTimeMillis;
			return this;
		}

		public SnapshotMetadataChange build()
		{
			return new SnapshotMetadataChange( _description, _playedTimeMillis );
		}
	}
}
