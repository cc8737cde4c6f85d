/*
 * Sets a view to GONE when an animation ends, holding the view through a weak reference so the
 * listener does not keep it reachable; once the view is collected, the end callback does nothing.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener {
	final WeakReference<View> viewRef;
	final int visibility;

	public HideOnAnimationEnd(View view) {
		viewRef = new WeakReference<>(view);
		visibility = View.GONE;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		View view = viewRef.get();

		if (view != null) view.setVisibility(visibility);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
