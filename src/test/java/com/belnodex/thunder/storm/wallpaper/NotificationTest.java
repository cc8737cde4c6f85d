/*
 * Checks the OneSignal setup made when the application starts, and how an opened notification is
 * routed. Startup must leave an opened-notification handler in place and turn subscription, sound
 * and vibration on; a preference change then updates vibration alone. Opening a notification with
 * a web link, an andromo link to a known screen, one to an unknown screen, or no link must start a
 * view intent, that screen, the gallery, or nothing.
 */
package com.belnodex.thunder.storm.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds the open result by hand and calls the installed handler directly, so no notification
	 * is posted.
	 */
	private static void open(String url, boolean appInFocus) {
		OSNotificationOpenResult result = new OSNotificationOpenResult();
		result.notification = new OSNotification();
		result.notification.isAppInFocus = appInFocus;
		result.notification.payload = new OSNotificationPayload();
		result.notification.payload.launchURL = url;
		OneSignal.initBuilder.notificationOpenedHandler.notificationOpened(result);
	}

	@Test
	public void startUpHandsOverTheHandlerAndPreferences() {
		assertTrue(app instanceof StormWallpaperApplication);
		assertTrue(OneSignal.initBuilder.notificationOpenedHandler != null && OneSignal.subscribed && OneSignal.soundEnabled && OneSignal.vibrateEnabled);

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notification_vibrate", false).commit();
		// Idling lets any work posted by the preference change run before the flags are read.
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(OneSignal.vibrateEnabled);
		assertTrue(OneSignal.subscribed && OneSignal.soundEnabled);
	}

	@Test
	public void openedNotificationFollowsItsLink() {
		open("https://example.org/storm", false);
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.org/storm", view.getDataString());

		// The link's host differs in letter case from the name of the class it opens.
		open("andromo://PHOTOGALLERY_1616428375_6acd07908a_content", false);
		assertEquals(Photogallery_1616428375_6acd07908a_Content.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		open("andromo://NoSuchScreen", false);
		assertEquals(Photogallery_1616428375_6acd07908a.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// With no link and the app in focus, no activity is started.
		open(null, true);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
