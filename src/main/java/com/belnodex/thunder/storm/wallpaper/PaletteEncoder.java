package com.belnodex.thunder.storm.wallpaper;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Prefixes the delegate's output with a 0 byte, which PaletteBitmapDecoder uses to recognise a
 * stored palette.
 */
public class PaletteEncoder implements f {
	private final f<android.support.v7.d.b> paletteEncoder;

	public PaletteEncoder(f<android.support.v7.d.b> paletteEncoder) {
		this.paletteEncoder = paletteEncoder;
	}

	@Override
	public String a() {
		return PaletteEncoder.class.getSimpleName();
	}

	private boolean writeMagicAndEncode(l<android.support.v7.d.b> data, OutputStream os) {
		try {
			os.write(0); // Not compressed with RFC1950/1951 compressor
			return paletteEncoder.a(data,os);
		} catch (IOException e) {
			// A failure writing the marker reports false instead of throwing.
			return false;
		}
	}

	@Override
	public boolean a(Object source, OutputStream outputStream) {
		return writeMagicAndEncode((l<android.support.v7.d.b>) source, outputStream);
	}
}
