// Stand-in for the OneSignal push SDK, not the real SDK: its Maven artifact needs Firebase
// versions that no registry here serves, an app id and OneSignal's servers. It sends and receives
// nothing; it keeps the settings it is started with and the last subscription, sound and vibrate
// values, under the names of the SDK's API that NotificationHelper calls.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
	/** The settings that Builder.init() started the SDK with; null until then. */
	public static Builder initBuilder;
	public static boolean subscribed;
	public static boolean soundEnabled;
	public static boolean vibrateEnabled;

	/** Called when the user opens a notification. */
	public interface NotificationOpenedHandler {
		void notificationOpened(OSNotificationOpenResult result);
	}

	/** How a notification that arrives while the app is in focus is shown; only the value the app picks. */
	public enum OSInFocusDisplayOption {
		Notification
	}

	/** Start-up settings. */
	public static final class Builder {
		public NotificationOpenedHandler notificationOpenedHandler;
		public OSInFocusDisplayOption displayOption;
		public boolean unsubscribeWhenNotificationsAreDisabled;

		public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
			notificationOpenedHandler = handler;
			return this;
		}

		public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
			displayOption = option;
			return this;
		}

		public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
			unsubscribeWhenNotificationsAreDisabled = unsubscribe;
			return this;
		}

		/**
		 * Only records this builder, unlike the real SDK, whose init() starts it and registers the
		 * device with OneSignal.
		 */
		public void init() {
			initBuilder = this;
		}
	}

	/**
	 * The context is ignored and each call returns a fresh, empty builder.
	 */
	public static Builder startInit(Context context) {
		return new Builder();
	}

	public static void setSubscription(boolean enabled) {
		subscribed = enabled;
	}

	public static void enableSound(boolean enabled) {
		soundEnabled = enabled;
	}

	public static void enableVibrate(boolean enabled) {
		vibrateEnabled = enabled;
	}
}
