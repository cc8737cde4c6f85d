/*
 * Gives the display's longer side from system-wide metrics, so a 1080x1920 display reads 1920 in
 * either orientation.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ScreenMetrics {
	/**
	 * The longer side of the display, in pixels.
	 */
	public static int getScreenSize() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		return Math.max(metrics.widthPixels, metrics.heightPixels);
	}
}
