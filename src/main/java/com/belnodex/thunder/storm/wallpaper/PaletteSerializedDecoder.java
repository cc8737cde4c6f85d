/*
 * Reads a PaletteHolder from a Java object stream and hands its rebuilt Palette to Glide; the
 * width and height are ignored.
 */
package com.belnodex.thunder.storm.wallpaper;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteSerializedDecoder implements ResourceDecoder {

	private static Resource<android.support.v7.graphics.Palette> deserialize(InputStream source) throws IOException {
		try {
			ObjectInputStream ois = new ObjectInputStream(source);
			PaletteHolder ph = (PaletteHolder) ois.readObject();
			return new SimpleResource<>(ph.palette);
		} catch (Exception e) {
			throw new IOException("Cannot read palette", e);
		}
	}

	@Override
	public String getId() {
		return PaletteSerializedDecoder.class.getSimpleName();
	}

	@Override
	public Resource decode(Object source, int width, int height) throws IOException {
		return deserialize((InputStream) source);
	}
}
