package com.belnodex.thunder.storm.wallpaper;

/**
 * Told the position of the photo the user tapped in the gallery grid.
 */
public interface ProgressCallback {
	void onPhotoSelected(int index);
}
