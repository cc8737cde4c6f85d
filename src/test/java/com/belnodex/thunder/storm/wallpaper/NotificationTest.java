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

import com.onesignal.av;
import com.onesignal.bn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static void open(String url, boolean appInFocus) {
		av result = new av();
		result.a = new av.Notification();
		result.a.a = appInFocus;
		result.a.d = new av.Payload();
		result.a.d.k = url;
		bn.settings.b.a(result);
	}

	@Test
	public void startUpHandsOverTheHandlerAndPreferences() {
		assertTrue(app instanceof StormWallpaperApplication);
		assertTrue(bn.settings.b != null && bn.subscribed && bn.soundEnabled && bn.vibrateEnabled);

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notification_vibrate", false).commit();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(bn.vibrateEnabled);
		assertTrue(bn.subscribed && bn.soundEnabled);
	}

	@Test
	public void openedNotificationFollowsItsLink() {
		open("https://example.org/storm", false);
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.org/storm", view.getDataString());

		open("andromo://PHOTOGALLERY_1616428375_6acd07908a_content", false);
		assertEquals(Photogallery_1616428375_6acd07908a_Content.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		open("andromo://NoSuchScreen", false);
		assertEquals(Photogallery_1616428375_6acd07908a.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		open(null, true);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
