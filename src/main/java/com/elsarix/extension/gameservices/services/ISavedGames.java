/*
 * Each method matches one savedGames function, which converts the AIR arguments before calling it.
 * The games passed in come from SavedGamesEvent.parseSavedGame, so they may carry an empty
 * description, zero times and null data.
 */
package com.elsarix.extension.gameservices.services;

import com.elsarix.extension.gameservices.objects.SavedGame;

/**
 * Saved games, whose outcomes are reported through events.
 */
public interface ISavedGames
{
	boolean isSupported();

	void loadSavedGames( boolean forceReload );

	void displaySavedGamesUI( String title, boolean allowAddButton, boolean allowDelete, int maxSavedGames );

	void createGame( String uniqueName );

	void openGame( SavedGame savedGame );

	void saveGame( SavedGame savedGame );

	void deleteGame( SavedGame savedGame );

	void resolveConflict( String conflictId, SavedGame savedGame );
}
