/*
 * Checks the build's manufacturer against one fixed name, ignoring letter case.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.os.Build;

public final class DeviceInfo {
	/**
	 * Amazon's Fire devices do not let apps change the wallpaper.
	 */
	public static boolean isWallpaperRestricted() {
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
