// Stand-in for Google Play games services (not served here).
package com.google.android.gms.games;

public final class GamesStatusCodes
{
	public static final int STATUS_OK								= 0;
	public static final int STATUS_CLIENT_RECONNECT_REQUIRED		= 1;
	/**
	 * These numbers differ from Play services' own codes, so code must compare with the constants,
	 * not literal values.
	 */
	public static final int STATUS_SNAPSHOT_NOT_FOUND				= 10;
	public static final int STATUS_SNAPSHOT_CREATION_FAILED			= 11;
	public static final int STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE	= 12;
	public static final int STATUS_SNAPSHOT_CONFLICT				= 13;
	public static final int STATUS_SNAPSHOT_CONFLICT_MISSING		= 14;

	public static String getStatusString( int statusCode )
	{
		switch (statusCode)
		{
			case STATUS_OK:								return "OK";
			case STATUS_CLIENT_RECONNECT_REQUIRED:		return "Not signed in";
			case STATUS_SNAPSHOT_NOT_FOUND:				return "Saved game not found";
			case STATUS_SNAPSHOT_CREATION_FAILED:		return "Saved game not created";
			case STATUS_SNAPSHOT_CONFLICT:				return "Saved game in conflict";
			case STATUS_SNAPSHOT_CONFLICT_MISSING:		return "Conflict not found";
			default:									return "Unknown status";
		}
	}
}
