// Stand-in for Google Play games services (not served here).
package com.google.android.gms.games.snapshot;

import java.util.ArrayList;

public class SnapshotMetadataBuffer extends ArrayList<SnapshotMetadata>
{
	public void close()
	{
		clear();
	}
}
