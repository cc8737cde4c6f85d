/*
 * Reads the grid position stored under saved_position in the default preferences; no entry and a
 * stored 0 both give 0, so the two cannot be told apart.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PositionStore {
	/**
	 * The grid position kept in the default preferences, 0 when none was kept.
	 */
	public static int getSavedPosition(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("saved_position", 0);
	}
}
