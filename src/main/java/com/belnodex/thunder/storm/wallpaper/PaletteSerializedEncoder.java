/*
 * Writes a Palette to Glide's output stream by wrapping it in PaletteHolder and using Java
 * serialization, the format PaletteSerializedDecoder reads back.
 */
package com.belnodex.thunder.storm.wallpaper;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceEncoder;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteSerializedEncoder implements ResourceEncoder {

	private static boolean serialize(Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
		PaletteHolder ph = new PaletteHolder(data.get());
		try {
			ObjectOutputStream oos = new ObjectOutputStream(os);
			oos.writeObject(ph);
			// Flushes the object stream's buffer into the caller's stream without closing it, so
			// the caller still owns and closes the stream.
			oos.flush();
			return true;
		} catch (IOException e) {
			// Write failures are reported as false rather than thrown.
			return false;
		}
	}

	@Override
	public String getId() {
		return PaletteSerializedEncoder.class.getSimpleName();
	}

	@Override
	public boolean encode(Object source, OutputStream outputStream) {
		return serialize((Resource<android.support.v7.graphics.Palette>) source, outputStream);
	}
}
