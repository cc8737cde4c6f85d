/*
 * Fills a banner layout from the first provider that accepts it, trying providers in array order
 * and stopping as soon as one load succeeds.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Asks the banner helpers in turn; the first enabled one that attaches and loads fills the layout.
 * Ad services are not part of this app, so its helpers decline and the layout stays empty.
 */
public final class AdBannerHelper {
	/**
	 * Array order is the order helpers are tried; a later helper is asked only when every earlier
	 * one is disabled, cannot attach or fails to load.
	 */
	private static final BannerHelperBase[] helpers = {new NullBannerHelper(), new NullBannerHelperTwo()};

	public static void loadBanner(Activity activity, LinearLayout container) {
		loadBanner(activity, container, AdSettings.Placement.CONTENT);
	}

	public static void loadBanner(Activity activity, LinearLayout container, AdSettings.Placement placement) {
		// A null layout ends the call before any helper is asked.
		if (container == null) {
			return;
		}
		for (BannerHelperBase helper : helpers) {
			if (helper.isEnabled() && helper.canAttach(activity, container)
					&& helper.load(activity, container, helper.getPriority())) {
				return;
			}
		}
	}
}
