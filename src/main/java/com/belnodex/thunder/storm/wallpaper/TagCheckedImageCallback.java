/*
 * Puts a loaded bitmap into an ImageView only if the view still carries the expected string tag,
 * compared ignoring case; the tag is then cleared. A view whose tag changed is left alone.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class TagCheckedImageCallback implements AsyncBitmapLoader.LoadCallback {
	/**
	 * A soft reference lets the view be reclaimed under memory pressure, after which the result is
	 * dropped.
	 */
	private final SoftReference<ImageView> viewRef;
	private final String expectedTag;

	public TagCheckedImageCallback(ImageView view, String expectedTag) {
		this.viewRef = new SoftReference<>(view);
		this.expectedTag = expectedTag;
	}

	@Override
	public void onLoaded(BitmapDrawable drawable) {
		ImageView view = viewRef.get();

		if (view != null) {
			Object tagObject = view.getTag();

			if (tagObject instanceof String) {
				String currentTag = (String) tagObject;

				if (currentTag.equalsIgnoreCase(expectedTag)) {
					view.setImageDrawable(drawable);
					view.setTag(null);
				}
			}
		}
	}
}
