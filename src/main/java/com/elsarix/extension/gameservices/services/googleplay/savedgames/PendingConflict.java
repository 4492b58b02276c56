/*
 * Pairs the id sent to AIR in a conflict event with the two snapshot versions, so that
 * resolveConflict can find both by that id.
 */
package com.elsarix.extension.gameservices.services.googleplay.savedgames;

import com.google.android.gms.games.snapshot.Snapshot;

/**
 * A conflict reported to AIR and waiting for it to choose a version.
 */
public class PendingConflict
{
	public String	conflictId;
	public Snapshot	snapshotA;
	public Snapshot	snapshotB;

	public PendingConflict( String conflictId, Snapshot snapshotA, Snapshot snapshotB )
	{
		this.conflictId	= conflictId;
		this.snapshotA	= snapshotA;
		this.snapshotB	= snapshotB;
	}
}
