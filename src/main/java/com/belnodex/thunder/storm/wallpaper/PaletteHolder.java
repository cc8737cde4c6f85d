/*
 * Makes a Palette writable through Java object streams, since Palette itself is not Serializable.
 * Swatches are stored as colour and population. Targets are stored as text keys built by keyFor
 * from their settings. On reading, the swatches are rebuilt and each key is turned back into a
 * Target through the static swatchKeys map. The palette is then regenerated, so a target
 * round-trips only if its settings equal one of the fourteen registered targets.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PaletteHolder implements Serializable {
	/**
	 * Static, so it is not written out with the holder; maps keyFor strings to the six Target constants
	 * and the eight PaletteTargets.
	 */
	private static final Map<String, Target> swatchKeys = new HashMap<String, Target>();

	static {
		// Keys come from target settings, not identity, so two targets with identical settings
		// share one key and the later put wins.
		swatchKeys.put(keyFor(Target.VIBRANT), Target.VIBRANT);
		swatchKeys.put(keyFor(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
		swatchKeys.put(keyFor(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
		swatchKeys.put(keyFor(Target.MUTED), Target.MUTED);
		swatchKeys.put(keyFor(Target.DARK_MUTED), Target.DARK_MUTED);
		swatchKeys.put(keyFor(Target.LIGHT_MUTED), Target.LIGHT_MUTED);

		swatchKeys.put(keyFor(PaletteTargets.FIRST), PaletteTargets.FIRST);
		swatchKeys.put(keyFor(PaletteTargets.SECOND), PaletteTargets.SECOND);
		swatchKeys.put(keyFor(PaletteTargets.THIRD), PaletteTargets.THIRD);
		swatchKeys.put(keyFor(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
		swatchKeys.put(keyFor(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
		swatchKeys.put(keyFor(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
		swatchKeys.put(keyFor(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
		swatchKeys.put(keyFor(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
	}

	/**
	 * Non-final, because readObject replaces it with the rebuilt palette.
	 */
	Palette palette;

	public PaletteHolder(Palette palette) {
		this.palette = palette;
	}

	// Palette is not Serializable: the swatches are written as colour and population, the targets
	// by keyFor, and readObject scores the same swatches against the same targets again.
	private void writeObject(ObjectOutputStream out) throws IOException {
		List<Palette.Swatch> swatches = palette.getSwatches();
		// The order must match readObject exactly: swatch count, RGB and population pairs, then
		// target count and UTF keys.
		out.writeInt(swatches.size());
		for (Palette.Swatch swatch : swatches) {
			out.writeInt(swatch.getRgb());
			out.writeInt(swatch.getPopulation());
		}
		List<Target> targets = palette.getTargets();
		out.writeInt(targets.size());
		for (Target target : targets) {
			out.writeUTF(keyFor(target));
		}
	}

	private void readObject(ObjectInputStream in) throws IOException {
		int swatchCount = in.readInt();
		List<Palette.Swatch> swatches = new ArrayList<Palette.Swatch>(swatchCount);
		for (int i = 0; i < swatchCount; i++) {
			// Relies on Java evaluating arguments left to right: the first readInt is the RGB and
			// the second the population, as written.
			swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
		}
		// clearTargets drops the builder's default targets, so only the stored ones are scored.
		Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
		int targetCount = in.readInt();
		for (int i = 0; i < targetCount; i++) {
			builder.addTarget(swatchKeys.get(in.readUTF()));
		}
		// generate scores the swatches again, so each target's chosen swatch is recomputed rather
		// than stored.
		palette = builder.generate();
	}

	/**
	 * Joins ten settings with underscores: the exclusive flag, then weights and min/target/max
	 * bounds for lightness and saturation. Lookups match only when every float prints identically.
	 */
	private static String keyFor(Target sw) {
		return sw.isExclusive() + "_" + sw.getPopulationWeight() + "_" + sw.getLightnessWeight() + "_" + sw.getMinimumLightness() + "_" + sw.getTargetLightness() + "_" +
				sw.getMaximumLightness() + "_" + sw.getSaturationWeight() + "_" + sw.getMinimumSaturation() + "_" + sw.getTargetSaturation() + "_" + sw.getMaximumSaturation();
	}
}
