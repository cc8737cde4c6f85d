package com.belnodex.thunder.storm.wallpaper;

import android.support.v7.d.c;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

final class PaletteHolder implements Serializable {
	/**
	 * Static, so it is not written out with the holder; maps keyFor strings to the six c targets
	 * and the eight PaletteTargets.
	 */
	private static final Map<String, c> swatchKeys = new HashMap<String, c>();

	static {
		swatchKeys.put(keyFor(c.b), c.b);
		swatchKeys.put(keyFor(c.a), c.a);
		swatchKeys.put(keyFor(c.c), c.c);
		swatchKeys.put(keyFor(c.e), c.e);
		swatchKeys.put(keyFor(c.f), c.f);
		swatchKeys.put(keyFor(c.d), c.d);

		swatchKeys.put(keyFor(PaletteTargets.FIRST), PaletteTargets.FIRST);
		swatchKeys.put(keyFor(PaletteTargets.SECOND), PaletteTargets.SECOND);
		swatchKeys.put(keyFor(PaletteTargets.THIRD), PaletteTargets.THIRD);
		swatchKeys.put(keyFor(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
		swatchKeys.put(keyFor(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
		swatchKeys.put(keyFor(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
		swatchKeys.put(keyFor(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
		swatchKeys.put(keyFor(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
	}

	android.support.v7.d.b palette;

	public PaletteHolder(android.support.v7.d.b palette) {
		this.palette = palette;
	}

	private static String keyFor(c sw) {
		// Fields are joined in this fixed order; targets with identical fields share a key and the
		// later put wins.
		return sw.j + "_" + sw.i[2] + "_" + sw.i[1] + "_" + sw.h[0] + "_" + sw.h[1] + "_" +
				sw.h[2] + "_" + sw.i[0] + "_" + sw.g[0] + "_" + sw.g[1] + "_" + sw.g[2];
	}
}
