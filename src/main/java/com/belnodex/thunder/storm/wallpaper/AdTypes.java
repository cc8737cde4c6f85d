/*
 * Integer codes for ad networks; NONE, value 0, is the default.
 */
package com.belnodex.thunder.storm.wallpaper;

public final class AdTypes {
	public static final int NONE = 0;
}
