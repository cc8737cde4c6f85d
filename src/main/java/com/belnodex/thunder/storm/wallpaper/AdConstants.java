/*
 * Holds the ad type the app uses by default, AdTypes.NONE.
 */
package com.belnodex.thunder.storm.wallpaper;

public final class AdConstants {
	/** The app's ad network is "none". */
	public static final int DEFAULT_AD_TYPE = AdTypes.NONE;
}
