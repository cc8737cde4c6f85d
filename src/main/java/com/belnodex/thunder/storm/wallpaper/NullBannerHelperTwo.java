/*
 * Banner provider with no effect: priority 0, always disabled, never attaches, and load does
 * nothing but return false.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NullBannerHelperTwo extends BannerHelperBase {
	@Override
	protected int getPriority() {
		return 0;
	}

	@Override
	protected boolean isEnabled() {
		return false;
	}

	@Override
	protected boolean canAttach(Activity activity, View container) {
		return false;
	}

	@Override
	public boolean load(Activity activity, ViewGroup container, int providerPriority) {
		return false;
	}
}
