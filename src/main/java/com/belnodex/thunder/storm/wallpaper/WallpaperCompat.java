/*
 * Fixed answers about how a wallpaper can be set, plus a launcher for the system picker;
 * startActivity throws ActivityNotFoundException when nothing handles ACTION_SET_WALLPAPER.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperCompat {
	/**
	 * Only asked below API 9: there the asset is written straight through WallpaperManager rather
	 * than offered through the Set As chooser.
	 */
	public static boolean prefersChooser() {
		return false;
	}

	/**
	 * ACTION_SET_WALLPAPER, the system's wallpaper picker, exists on every API level.
	 */
	public static boolean hasPicker() {
		return true;
	}

	public static void openPicker(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
