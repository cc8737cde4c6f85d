package com.belnodex.thunder.storm.wallpaper;

import android.graphics.drawable.Drawable;

public final class PaletteTarget extends com.bumptech.glide.f.b.a {
	/**
	 * Package-visible and not final, so it may be replaced or nulled after construction.
	 */
	PaletteCallback callback;

	private final int width;
	private final int height;

	public PaletteTarget(PaletteCallback callback) {
		// Integer.MIN_VALUE on both axes requests the original size
		this(callback, Integer.MIN_VALUE, Integer.MIN_VALUE);
	}

	private PaletteTarget(PaletteCallback callback, int width, int height) {
		this.callback = callback;
		this.width = width;
		this.height = height;
	}

	@Override
	public void a(Exception e, Drawable errorDrawable) {
		super.a(e, errorDrawable);
	}

	/**
	 * resource must be the palette type; with no callback set the result is dropped.
	 */
	@Override
	public void a(Object resource, com.bumptech.glide.f.a.c transition) {
		android.support.v7.d.b palette = (android.support.v7.d.b) resource;

		if (callback != null) {
			callback.onPaletteLoaded(palette);
		}
	}

	@Override
	public void b(Drawable drawable) {
		super.b(drawable);
	}

	@Override
	public void a(com.bumptech.glide.f.b.g sizeCallback) {
		// Only sizes passing com.bumptech.glide.h.h.a reach sizeCallback; anything else throws
		// right away.
		if (com.bumptech.glide.h.h.a(width, height)) {
			sizeCallback.a(width, height);
		} else {
			throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" + " width: " + width + " and height: " + height + ", either provide dimensions in the constructor" + " or call override()");
		}
	}
}
