/*
 * Defines eight palette targets as saturation-by-lightness cells, each aiming at the middle of its
 * ranges.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.support.v7.graphics.Target;

/**
 * Eight targets: four lightness bands, each for muted and for vibrant colours. They keep the
 * builder's default weights.
 */
public final class PaletteTargets {
	public static final Target FIRST = band(0f, 0.5f, 0f, 0.25f);
	public static final Target SECOND = band(0.5f, 1f, 0f, 0.25f);
	public static final Target THIRD = band(0f, 0.5f, 0.25f, 0.5f);
	public static final Target FOURTH = band(0.5f, 1f, 0.25f, 0.5f);
	public static final Target FIFTH = band(0f, 0.5f, 0.5f, 0.75f);
	public static final Target SIXTH = band(0.5f, 1f, 0.5f, 0.75f);
	public static final Target SEVENTH = band(0f, 0.5f, 0.75f, 1f);
	public static final Target EIGHTH = band(0.5f, 1f, 0.75f, 1f);

	/**
	 * Target values are the midpoints of the ranges, so FIRST aims at saturation 0.25 and
	 * lightness 0.125; odd-numbered targets take saturation 0 to 0.5, even-numbered 0.5 to 1, and
	 * each pair climbs one lightness quarter.
	 */
	private static Target band(float minSaturation, float maxSaturation, float minLightness, float maxLightness) {
		return new Target.Builder()
				.setMinimumSaturation(minSaturation)
				.setTargetSaturation((minSaturation + maxSaturation) / 2f)
				.setMaximumSaturation(maxSaturation)
				.setMinimumLightness(minLightness)
				.setTargetLightness((minLightness + maxLightness) / 2f)
				.setMaximumLightness(maxLightness)
				.build();
	}
}
