// Stand-in for the OneSignal push SDK's opened-notification result: not the real SDK.
package com.onesignal;

public final class av {
	/** The notification that was opened. */
	public Notification a;

	public static final class Notification {
		/** True when the app was in focus as it arrived. */
		public boolean a;
		public Payload d;
	}

	public static final class Payload {
		/** Launch URL, may be null. */
		public String k;
	}
}
