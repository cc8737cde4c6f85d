// Stand-in for the OneSignal push SDK, which no registry serves: not the real SDK. It sends and
// receives nothing; it keeps the settings it is started with and the last subscription, sound and
// vibrate values, under the names NotificationHelper calls.
package com.onesignal;

import android.content.Context;

public final class bn {
	/** The settings passed to a(b); null until then. */
	public static b settings;
	public static boolean subscribed;
	public static boolean soundEnabled;
	public static boolean vibrateEnabled;

	/** Called when the user opens a notification. */
	public interface k {
		void a(av result);
	}

	/** Start-up settings. */
	public static final class b {
		/** Opened-notification handler. */
		public k b;
		public boolean g;
		public boolean i;
		public int j;
	}

	/** Constants. */
	public static final class m {
		/** No custom large icon. */
		public static final int c = 0;
	}

	public static b b(Context context) {
		return new b();
	}

	public static void a(b startSettings) {
		settings = startSettings;
	}

	public static void c(boolean enabled) {
		subscribed = enabled;
	}

	public static void b(boolean enabled) {
		soundEnabled = enabled;
	}

	public static void a(boolean enabled) {
		vibrateEnabled = enabled;
	}
}
