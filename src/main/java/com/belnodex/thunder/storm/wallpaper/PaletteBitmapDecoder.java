package com.belnodex.thunder.storm.wallpaper;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.c;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Reads either a stored palette or a raw image, telling them apart by the first byte;
 * PaletteEncoder always writes 0 first.
 */
public class PaletteBitmapDecoder implements e {
	private final e<InputStream, Bitmap> bitmapDecoder;
	private final e<InputStream, android.support.v7.d.b> paletteDecoder;

	public PaletteBitmapDecoder(
			e<InputStream, android.support.v7.d.b> streamPaletteDecoder,
			e<InputStream, Bitmap> streamBitmapDecoder) {
		paletteDecoder = streamPaletteDecoder;
		bitmapDecoder = streamBitmapDecoder;
	}

	@Override
	public String a() {
		return PaletteBitmapDecoder.class.getSimpleName();
	}

	private l<android.support.v7.d.b> decodePalette(InputStream source, int width, int height) throws IOException {
		InputStream is = source;

		if (!is.markSupported()) {
			is = new BufferedInputStream(is);
		}

		if (!is.markSupported()) {
			throw new IllegalArgumentException("Cannot peek");
		}

		// A one-byte mark is enough to peek at the first byte and rewind.
		is.mark(1);

		// read() returns -1 on an empty stream, which is non-zero and takes the image branch.
		int fmt = is.read(); // peek the first byte
		boolean rfc1950 = (fmt != 0); // we just store palette raw, never compressed

		is.reset();

		if (rfc1950) {
			// Image branch: the whole stream goes to bitmapDecoder, then a palette is built from
			// the bitmap with eight targets.
			l<Bitmap> bmpResource = bitmapDecoder.a(is, width, height);

			try {
				android.support.v7.d.b.a builder = new android.support.v7.d.b.a(bmpResource.a()).a();

				android.support.v7.d.b palette = builder.a(PaletteTargets.FIRST)
						.a(PaletteTargets.SECOND)
						.a(PaletteTargets.THIRD)
						.a(PaletteTargets.FOURTH)
						.a(PaletteTargets.FIFTH)
						.a(PaletteTargets.SIXTH)
						.a(PaletteTargets.SEVENTH)
						.a(PaletteTargets.EIGHTH)
						.b();

				// An empty palette.a triggers a second build with the same targets, this time with
				// builder.a cleared.
				if (Collections.unmodifiableList(palette.a).isEmpty()) {
					builder = new android.support.v7.d.b.a(bmpResource.a()).a();

					builder.a(PaletteTargets.FIRST)
							.a(PaletteTargets.SECOND)
							.a(PaletteTargets.THIRD)
							.a(PaletteTargets.FOURTH)
							.a(PaletteTargets.FIFTH)
							.a(PaletteTargets.SIXTH)
							.a(PaletteTargets.SEVENTH)
							.a(PaletteTargets.EIGHTH);

					builder.a.clear();

					palette = builder.b();
				}

				return new c<>(palette);
			} finally {
				// Runs whether or not building the palette throws.
				bmpResource.c();
			}
		} else {
			// Consumes the 0 marker so paletteDecoder starts at the stored payload.
			fmt = is.read();
			boolean rfc1951 = (fmt == 0);

			if (rfc1951) {
				return paletteDecoder.a(is, width, height);
			} else {
				throw new IOException("Cannot read palette magic.");
			}
		}
	}

	@Override
	public l a(Object source, int width, int height) throws IOException {
		return decodePalette((InputStream) source, width, height);
	}
}
