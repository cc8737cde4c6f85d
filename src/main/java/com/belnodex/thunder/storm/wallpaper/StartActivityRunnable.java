/*
 * Runnable that starts the stored intent from the stored context, so an activity launch can be run
 * later.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {
	private final Context context;
	private final Intent intent;

	public StartActivityRunnable(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	@Override
	public void run() {
		context.startActivity(intent);
	}
}
