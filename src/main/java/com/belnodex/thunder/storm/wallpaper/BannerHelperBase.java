/*
 * Contract for one banner provider: AdBannerHelper calls isEnabled, then canAttach, then load, and
 * stops at the first load that returns true.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * One ad network's banner; AdBannerHelper asks each in turn.
 */
public abstract class BannerHelperBase {
	protected abstract int getPriority();

	protected abstract boolean isEnabled();

	protected abstract boolean canAttach(Activity activity, View container);

	/**
	 * AdBannerHelper passes the helper its own getPriority value here.
	 */
	public abstract boolean load(Activity activity, ViewGroup container, int providerPriority);
}
