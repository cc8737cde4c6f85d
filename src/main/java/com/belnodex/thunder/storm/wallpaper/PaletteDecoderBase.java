/*
 * Marker interface that adds no members to PaletteDecoderRoot.
 */
package com.belnodex.thunder.storm.wallpaper;

public interface PaletteDecoderBase extends PaletteDecoderRoot {
}
