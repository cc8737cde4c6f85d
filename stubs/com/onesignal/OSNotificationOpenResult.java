// Stand-in for the OneSignal push SDK's opened-notification result: not the real SDK.
package com.onesignal;

public class OSNotificationOpenResult {
	/** The notification that was opened. */
	public OSNotification notification;
}
