/*
 * Connects OneSignal push notifications to the app. init stores the context and registers a
 * handler for opened notifications. It also copies three default-preference flags into OneSignal,
 * both at once and after every later preference change. When a notification is opened, an http
 * launch URL opens through a view intent. A custom-scheme URL names an activity, which is looked
 * up through resolveActivityClass and started if it is an Activity subclass. Otherwise the app's
 * launch intent is used when the app was not in focus. init must run before any notification is
 * opened, because the handler reads the static appContext.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class NotificationHelper {
	// Set by init and read by the opened-notification handler; it is null until init runs.
	private static Context appContext;

	private static final OneSignal.NotificationOpenedHandler notificationHandler = new OneSignal.NotificationOpenedHandler() {
		@Override
		public void notificationOpened(OSNotificationOpenResult result) {
			if (result.notification != null && result.notification.payload != null) {
				String url = result.notification.payload.launchURL;
				if (url != null && !url.isEmpty()) {
					// Any URL starting with "http", https included, goes to a view intent in a
					// new, cleared task.
					if (url.startsWith("http")) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

						appContext.startActivity(intent);

						return;
					} else if (url.startsWith("andromo://")) {
						// Takes the text after the first "://"; because the limit is -1, a URL
						// ending in the separator gives an empty name here.
						String className = url.split("://", -1)[1];

						// An unmatched name comes back as an empty string, so no class is found
						// and control reaches the launch-intent fallback below.
						className = resolveActivityClass(appContext, className);

						try {
							Class<?> activityClass = Activity.class;

							Class<?> requestedClass = appContext.getClassLoader().loadClass(className);

							// Only Activity subclasses are started; any other loadable class falls
							// through to the launch-intent path.
							if (activityClass.isAssignableFrom(requestedClass)) {
								Intent intent = new Intent(appContext, requestedClass);

								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

								appContext.startActivity(intent);

								return;
							}
						} catch (Throwable e) {
							// fall through to launching the app
						}
					}
				}
			}

			// Reached when no link was handled; the app's launch intent is used unless the app was
			// in focus.
			if (!result.notification.isAppInFocus) {
				// getLaunchIntentForPackage returns null when the package has no launcher entry,
				// hence the null check.
				Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());

				if (intent != null) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

					appContext.startActivity(intent);
				}
			}
		}
	};

	// Held in a static field because SharedPreferences keeps its listeners weakly, and an
	// anonymous listener with no other reference could be collected and stop firing.
	private static SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

	// Compares the short name, ignoring case, against each entry of the activity class array and
	// prefixes the first match with the package name. The array's own casing is kept: "gallery"
	// matching the entry "Gallery" gives package + ".Gallery". No match returns an empty string.
	static String resolveActivityClass(Context context, String shortClassName) {
		int[] activityClassListArrays = {
				R.array.activity_000_classes
		};

		for (int arrayId : activityClassListArrays) {
			String[] activityClasses = context.getResources().getStringArray(arrayId);

			for (String activityClass : activityClasses) {
				if (activityClass.equalsIgnoreCase(shortClassName)) {
					return context.getPackageName() + "." + activityClass;
				}
			}
		}

		return "";
	}

	public static void init(Context context) {
		appContext = context;

		OneSignal.Builder settings = OneSignal.startInit(context);

		settings.setNotificationOpenedHandler(notificationHandler);

		final OneSignal.OSInFocusDisplayOption inFocusDisplay = OneSignal.OSInFocusDisplayOption.Notification;

		settings.inFocusDisplaying(inFocusDisplay);
		settings.unsubscribeWhenNotificationsAreDisabled(true);

		settings.init();

		SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

		// Applied once here, because the listener only fires on later changes.
		applyPreferences(defaultPrefs);

		// create the listener
		preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			@Override
			public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
				// Any key change re-applies all three flags, not only the one that changed.
				applyPreferences(prefs);
			}
		};

		// make sure our listener gets executed whenever a shared pref is changed
		defaultPrefs.registerOnSharedPreferenceChangeListener(preferenceListener);
	}

	private static void applyPreferences(SharedPreferences prefs) {
		// Missing keys default to true, so with nothing stored the user is subscribed with sound
		// and vibration on.
		boolean enabled = prefs.getBoolean("notification_enabled", true);
		boolean sound = prefs.getBoolean("notification_sound", true);
		boolean vibrate = prefs.getBoolean("notification_vibrate", true);

		// apply the changes
		OneSignal.setSubscription(enabled);
		OneSignal.enableSound(sound);
		OneSignal.enableVibrate(vibrate);
	}
}
