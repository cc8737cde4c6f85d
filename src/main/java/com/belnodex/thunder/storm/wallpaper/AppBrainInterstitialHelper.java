/*
 * Reports an interstitial provider named "appbrain" that is never required, enabled, loaded or
 * showable, uses the shared default ad type, and has nothing to release.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.app.Activity;

public final class AppBrainInterstitialHelper extends InterstitialHelperBase {

	@Override
	public final String getProviderName() {
		return "appbrain";
	}

	@Override
	protected final boolean isRequired() {
		return false;
	}

	@Override
	protected final int getAdType() {
		return AdConstants.DEFAULT_AD_TYPE;
	}

	@Override
	protected final boolean isEnabled() {
		return false;
	}

	@Override
	protected final boolean isLoaded() {
		return false;
	}

	/**
	 * The activity argument is ignored, and false is returned for any activity.
	 */
	@Override
	protected final boolean canShowInterstitial(final Activity pActivity) {
		return false;
	}

	@Override
	protected final void release() {
	}
}
