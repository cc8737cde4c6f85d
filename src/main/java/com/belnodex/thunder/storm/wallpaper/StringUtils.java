/*
 * True for null or a zero-length string; whitespace counts as content.
 */
package com.belnodex.thunder.storm.wallpaper;

@SuppressWarnings("WeakerAccess")
public final class StringUtils {
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
