// Stand-in for Google Play games services (not served here).
package com.google.android.gms.games.snapshot;

public class SnapshotContents
{
	private byte[] _data;

	SnapshotContents( byte[] data )
	{
		_data = data;
	}

	public byte[] readFully()
	{
		return _data.clone();
	}

	public boolean writeBytes( byte[] content )
	{
		_data = content.clone();
		return true;
	}
}
