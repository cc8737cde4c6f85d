/*
 * Common onCreate for the app's activities: apply the theme, create, let the subclass set its
 * layout, show Up on detail screens, then load the banner if the subclass wants ads. Subclasses
 * supply the layout, title, screen name, drawer classes and the ad switch, while the drawer,
 * detail and banner hooks default to off or empty.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the theme, sets the layout, shows Up on a detail screen and
 * loads the ad banner when ads are enabled.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the window and its views are built with it.
		setTheme(getThemeResId());
		super.onCreate(savedInstanceState);
		setMainLayout();

		// The support action bar can be null, so Up is switched on only when one exists.
		if (isDetailActivity() && getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		if (shouldShowAds()) {
			loadAdBanner();
		}
	}

	protected abstract void setMainLayout();

	protected abstract String getActivityTitleText();

	protected abstract String getScreenName();

	public abstract String[] getDrawerClassNames();

	protected abstract boolean shouldShowAds();

	protected boolean isDrawerEnabled() {
		return false;
	}

	protected boolean isDetailActivity() {
		return false;
	}

	/**
	 * The app theme, or the unpinned detail theme for a detail screen.
	 */
	@Override
	public int getThemeResId() {
		return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
	}

	protected void setToolbarTitle(int titleResId) {
		setTitle(titleResId);
	}

	public void loadAdBanner() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up on a detail screen finishes it; on any other screen Up goes to the default handling.
		if (item.getItemId() == android.R.id.home && isDetailActivity()) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Tells whether an ad network is in use; "none" turns ads off.
	 */
	public static class AdManager {
		public boolean isEnabled(Context context, String network) {
			// Any name other than exactly "none" counts as enabled, null included; the context is
			// not read.
			return !"none".equals(network);
		}
	}
}
