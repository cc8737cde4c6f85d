/*
 * Answers every availability check with false, reports the shared default ad type and releases
 * nothing, so this interstitial provider can never show an ad.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.app.Activity;

/**
 * Dummy implementation
 */
public final class DisabledInterstitialHelper extends InterstitialHelperBase {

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
