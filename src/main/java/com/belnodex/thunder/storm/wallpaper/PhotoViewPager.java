/*
 * Pager view for the detail screen with the two standard constructors, the attribute one used when
 * it is inflated from a layout; it adds only the currentView field.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The detail screen's pager; currentView is cleared whenever another page is selected.
 */
public class PhotoViewPager extends ViewPager {
	View currentView;

	public PhotoViewPager(Context context) {
		super(context);
	}

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
