// Stand-in for the OneSignal push SDK's notification payload: not the real SDK.
package com.onesignal;

public class OSNotificationPayload {
	/** Launch URL, may be null. */
	public String launchURL;
}
