// Stand-in for the OneSignal push SDK's received notification: not the real SDK.
package com.onesignal;

public class OSNotification {
	/** True when the app was in focus as it arrived. */
	public boolean isAppInFocus;
	public OSNotificationPayload payload;
}
