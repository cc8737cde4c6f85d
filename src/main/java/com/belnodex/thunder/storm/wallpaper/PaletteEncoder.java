/*
 * Writes a palette to Glide's output stream as a single zero byte followed by the wrapped
 * encoder's output. PaletteBitmapDecoder uses that first byte to tell a stored palette from image
 * data.
 */
package com.belnodex.thunder.storm.wallpaper;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceEncoder;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements ResourceEncoder {
	private final ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder;

	public PaletteEncoder(ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder) {
		this.paletteEncoder = paletteEncoder;
	}

	@Override
	public String getId() {
		return PaletteEncoder.class.getSimpleName();
	}

	private boolean writeMagicAndEncode(Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
		try {
			os.write(0); // Not compressed with RFC1950/1951 compressor
			return paletteEncoder.encode(data,os);
		} catch (IOException e) {
			// Only writing the marker byte can throw here; that failure becomes false, and the
			// wrapped encoder reports its own outcome through its return value.
			return false;
		}
	}

	@Override
	public boolean encode(Object source, OutputStream outputStream) {
		return writeMagicAndEncode((Resource<android.support.v7.graphics.Palette>) source, outputStream);
	}
}
