/*
 * Decodes a stream into a Palette for Glide from either image data or a palette stored behind a
 * leading zero byte. The first byte is peeked without being consumed. A non-zero byte means an
 * image, which the bitmap decoder turns into a bitmap that is scored against the eight
 * PaletteTargets. A zero byte is consumed, and the rest of the stream goes to the palette decoder.
 * That zero byte is the marker PaletteEncoder writes first.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteBitmapDecoder implements ResourceDecoder {
	private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;
	private final ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder;

	public PaletteBitmapDecoder(
			ResourceDecoder<InputStream, android.support.v7.graphics.Palette> streamPaletteDecoder,
			ResourceDecoder<InputStream, Bitmap> streamBitmapDecoder) {
		paletteDecoder = streamPaletteDecoder;
		bitmapDecoder = streamBitmapDecoder;
	}

	@Override
	public String getId() {
		return PaletteBitmapDecoder.class.getSimpleName();
	}

	private Resource<android.support.v7.graphics.Palette> decodePalette(InputStream source, int width, int height) throws IOException {
		InputStream is = source;

		// Wrapping adds the mark/reset support needed to peek at the first byte without losing it.
		if (!is.markSupported()) {
			is = new BufferedInputStream(is);
		}

		if (!is.markSupported()) {
			throw new IllegalArgumentException("Cannot peek");
		}

		// A read limit of 1 is enough, since only one byte is read before reset.
		is.mark(1);

		int fmt = is.read(); // peek the first byte
		// An empty stream reads -1, which is non-zero and so takes the image path.
		boolean isImage = (fmt != 0); // we just store palette raw, never compressed

		is.reset();

		if (isImage) {
			Resource<Bitmap> bmpResource = bitmapDecoder.decode(is, width, height);

			try {
				android.support.v7.graphics.Palette.Builder builder = new android.support.v7.graphics.Palette.Builder(bmpResource.get()).clearTargets();

				android.support.v7.graphics.Palette palette = builder.addTarget(PaletteTargets.FIRST)
						.addTarget(PaletteTargets.SECOND)
						.addTarget(PaletteTargets.THIRD)
						.addTarget(PaletteTargets.FOURTH)
						.addTarget(PaletteTargets.FIFTH)
						.addTarget(PaletteTargets.SIXTH)
						.addTarget(PaletteTargets.SEVENTH)
						.addTarget(PaletteTargets.EIGHTH)
						.generate();

				// An empty swatch list triggers a second build with the same targets, this time with
				// the builder's filters cleared.
				if (palette.getSwatches().isEmpty()) {
					builder = new android.support.v7.graphics.Palette.Builder(bmpResource.get()).clearTargets();

					builder.addTarget(PaletteTargets.FIRST)
							.addTarget(PaletteTargets.SECOND)
							.addTarget(PaletteTargets.THIRD)
							.addTarget(PaletteTargets.FOURTH)
							.addTarget(PaletteTargets.FIFTH)
							.addTarget(PaletteTargets.SIXTH)
							.addTarget(PaletteTargets.SEVENTH)
							.addTarget(PaletteTargets.EIGHTH);

					// Clearing the filters lets colours that the default filter would reject form
					// swatches.
					builder.clearFilters();

					palette = builder.generate();
				}

				return new SimpleResource<>(palette);
			} finally {
				// Runs in finally, so the decoded bitmap is recycled whether generation succeeds
				// or throws.
				bmpResource.recycle();
			}
		} else {
			// Reads the peeked byte again, this time consuming it, so the palette decoder starts
			// right after the marker.
			fmt = is.read();
			boolean isStoredPalette = (fmt == 0);

			if (isStoredPalette) {
				return paletteDecoder.decode(is, width, height);
			} else {
				throw new IOException("Cannot read palette magic.");
			}
		}
	}

	@Override
	public Resource decode(Object source, int width, int height) throws IOException {
		// The cast means a source that is not an InputStream throws ClassCastException.
		return decodePalette((InputStream) source, width, height);
	}
}
