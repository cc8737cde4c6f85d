/*
 * Groups ad settings; Placement has one value, CONTENT, used by default.
 */
package com.belnodex.thunder.storm.wallpaper;

public final class AdSettings {
	/** Where on a screen a banner goes. */
	public enum Placement {
		CONTENT
	}
}
