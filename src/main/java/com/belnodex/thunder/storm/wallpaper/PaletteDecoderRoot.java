package com.belnodex.thunder.storm.wallpaper;

/**
 * Root of the palette decoder types; it declares no members.
 */
public interface PaletteDecoderRoot {
}
