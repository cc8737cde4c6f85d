package com.belnodex.thunder.storm.wallpaper;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.c;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads back a PaletteHolder written by PaletteSerializedEncoder; width and height are ignored.
 */
public class PaletteSerializedDecoder implements e {

	private static l<android.support.v7.d.b> deserialize(InputStream source) throws IOException {
		try {
			ObjectInputStream ois = new ObjectInputStream(source);
			PaletteHolder ph = (PaletteHolder) ois.readObject();
			return new c<>(ph.palette);
		} catch (Exception e) {
			throw new IOException("Cannot read palette", e);
		}
	}

	@Override
	public String a() {
		return PaletteSerializedDecoder.class.getSimpleName();
	}

	@Override
	public l a(Object source, int width, int height) throws IOException {
		return deserialize((InputStream) source);
	}
}
