package com.belnodex.thunder.storm.wallpaper;

/**
 * Receives a progress value; no range is enforced here.
 */
public interface ProgressCallback {
	void onProgress(int progress);
}
