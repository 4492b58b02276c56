/*
 * A plain holder whose fields map one to one onto the JSON keys that SavedGamesEvent reads and
 * writes.
 */
package com.elsarix.extension.gameservices.objects;

/**
 * A saved game as the extension hands it to and from AIR.
 */
public class SavedGame
{
	public String	uniqueName;
	public String	description;
	public long		lastModifiedTimestamp;
	public long		playedTime;
	public byte[]	data;
}
