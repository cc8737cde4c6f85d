/*
 * Glide target that passes a decoded Palette to a PaletteCallback and asks for the original size.
 * Load failures and clears go only to the base class, so the callback hears nothing when loading
 * fails.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.graphics.drawable.Drawable;

public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget {
	/**
	 * Package-private and mutable; setting it to null silences later deliveries.
	 */
	PaletteCallback callback;

	private final int width;
	private final int height;

	public PaletteTarget(PaletteCallback callback) {
		// SIZE_ORIGINAL for both dimensions passes the check in getSize, so this constructor never
		// reaches the exception there.
		this(callback, SIZE_ORIGINAL, SIZE_ORIGINAL);
	}

	private PaletteTarget(PaletteCallback callback, int width, int height) {
		this.callback = callback;
		this.width = width;
		this.height = height;
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		super.onLoadFailed(e, errorDrawable);
	}

	@Override
	public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation transition) {
		// Assumes the request decodes to a Palette; any other type throws ClassCastException.
		android.support.v7.graphics.Palette palette = (android.support.v7.graphics.Palette) resource;

		if (callback != null) {
			callback.onPaletteLoaded(palette);
		}
	}

	@Override
	public void onLoadCleared(Drawable drawable) {
		super.onLoadCleared(drawable);
	}

	@Override
	public void getSize(com.bumptech.glide.request.target.SizeReadyCallback sizeCallback) {
		// Only sizes passing com.bumptech.glide.util.Util.isValidDimensions reach sizeCallback; anything else throws
		// right away.
		if (com.bumptech.glide.util.Util.isValidDimensions(width, height)) {
			sizeCallback.onSizeReady(width, height);
		} else {
			throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" + " width: " + width + " and height: " + height + ", either provide dimensions in the constructor" + " or call override()");
		}
	}
}
