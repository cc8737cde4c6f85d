/*
 * Receives a Palette once loaded; PaletteTarget is what calls it.
 */
package com.belnodex.thunder.storm.wallpaper;

public interface PaletteCallback {
	void onPaletteLoaded(android.support.v7.graphics.Palette palette);
}
