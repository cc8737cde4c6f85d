/*
 * Keeps a process-wide code persisted in default preferences under "last_request_code".
 * loadRequestCode fills it only while it is 0, using the stored value or, if none is stored, the
 * clock. saveRequestCode writes it only when it differs from the value last saved in this process.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("WeakerAccess")
public final class RequestCodeHolder {
	private static final AtomicInteger requestCode = new AtomicInteger(0);
	private static int savedRequestCode = 0;

	public static void loadRequestCode(Context context) {
		if (requestCode.get() == 0) {
			SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);

			if (p != null) {
				int lastRequestCode = p.getInt("last_request_code", 0);

				if (lastRequestCode != 0) {
					requestCode.set(lastRequestCode);
					return;
				}

				// Milliseconds are truncated to int, so the seed can be negative or even 0.
				int newRequestCode = (int) System.currentTimeMillis();

				requestCode.set(newRequestCode);
			}
		}
	}

	public static void saveRequestCode(Context context) {
		if (requestCode.get() != savedRequestCode) {
			SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);

			if (p != null) {
				// 0 means "nothing stored" to loadRequestCode, so a 0 code is bumped to 1 before
				// writing.
				if (requestCode.get() == 0) requestCode.incrementAndGet();

				p.edit().putInt("last_request_code", requestCode.get()).apply();

				savedRequestCode = requestCode.get();
			}
		}
	}
}
