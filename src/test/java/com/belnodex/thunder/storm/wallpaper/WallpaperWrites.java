/*
 * Robolectric shadow that captures a wallpaper written through WallpaperManager.setStream as bytes
 * instead of applying it.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Test shadow of the device's WallpaperManager that keeps the last stream written. Robolectric
 * 4.18.1's own shadow names an API 36 class and cannot load on SDK 35.
 */
@Implements(WallpaperManager.class)
public class WallpaperWrites {
	/**
	 * Static, so it keeps its value across tests until overwritten.
	 */
	static byte[] lastWallpaper;

	@Implementation
	protected int setStream(InputStream stream, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
		// Reads the whole stream into memory; the crop hint, backup flag and which are ignored.
		lastWallpaper = stream.readAllBytes();
		return 1;
	}
}
