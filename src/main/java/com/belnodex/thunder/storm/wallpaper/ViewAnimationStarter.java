/*
 * A Runnable that starts a stored animation on a view when run. It holds the view only weakly, so
 * the view can be collected before run; a collected view, a null animation or a GONE view skips
 * the animation.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class ViewAnimationStarter implements Runnable {
	private final WeakReference<View> viewRef;
	private final Animation animation;

	/**
	 * Constructor
	 *
	 * @param pView view to animate
	 * @param pAnimation animation
	 */
	public ViewAnimationStarter(final View pView, final Animation pAnimation) {
		super();
		viewRef = new WeakReference<View>(pView);
		animation = pAnimation;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		final View view = viewRef.get();
		if (view != null && animation != null) {
			// An INVISIBLE view still gets the animation; only GONE returns early.
			if (view.getVisibility() == View.GONE){
				return;
			}

			view.startAnimation(animation);
		}
	}
}
