package com.belnodex.thunder.storm.wallpaper;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteSerializedEncoder implements f {

	private static boolean serialize(l<android.support.v7.d.b> data, OutputStream os) {
		PaletteHolder ph = new PaletteHolder(data.a());
		try {
			ObjectOutputStream oos = new ObjectOutputStream(os);
			oos.writeObject(ph);
			// Flush so the object bytes reach os; the stream is left open for the caller.
			oos.flush();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public String a() {
		return PaletteSerializedEncoder.class.getSimpleName();
	}

	@Override
	public boolean a(Object source, OutputStream outputStream) {
		return serialize((l<android.support.v7.d.b>) source, outputStream);
	}
}
