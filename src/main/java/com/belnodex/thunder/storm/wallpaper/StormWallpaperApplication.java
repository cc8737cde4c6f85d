/*
 * Sets up notifications once per process, right after the application is created.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.app.Application;

public class StormWallpaperApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		NotificationHelper.init(this);
	}
}
