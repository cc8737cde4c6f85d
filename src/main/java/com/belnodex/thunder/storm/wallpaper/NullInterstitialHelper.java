/*
 * Interstitial provider that is always inactive: it is disabled, never loaded, not rewarded,
 * cannot show in any activity, reports AdTypes.NONE, and reload does nothing.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.app.Activity;

public final class NullInterstitialHelper extends InterstitialHelperBase {
	@Override
	protected boolean canShowInterstitial(Activity activity) {
		return false;
	}

	@Override
	protected boolean isLoaded() {
		return false;
	}

	@Override
	protected int getAdType() {
		return AdTypes.NONE;
	}

	@Override
	protected boolean isRewarded() {
		return false;
	}

	@Override
	protected boolean isEnabled() {
		return false;
	}

	@Override
	protected void reload() {
	}
}
