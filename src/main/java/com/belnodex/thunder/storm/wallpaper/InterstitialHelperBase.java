/*
 * Base for interstitial providers: subclasses report the ad type, whether it is enabled or loaded
 * and whether one can show now, while name, required, rewarded, reload and release default to
 * "none", false, false and doing nothing.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.app.Activity;

/**
 * One ad network's interstitial. The app's network is "none", so no subclass ever shows one.
 */
public abstract class InterstitialHelperBase {
	public String getProviderName() {
		return "none";
	}

	protected boolean isRequired() {
		return false;
	}

	protected abstract int getAdType();

	protected abstract boolean isEnabled();

	protected abstract boolean isLoaded();

	protected abstract boolean canShowInterstitial(Activity activity);

	protected boolean isRewarded() {
		return false;
	}

	protected void reload() {
	}

	protected void release() {
	}
}
