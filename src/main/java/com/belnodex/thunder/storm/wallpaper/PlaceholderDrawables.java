/*
 * Builds a top-to-bottom gradient that runs from fully transparent to the end colour, and caches
 * it under a fixed key in a ten-entry LRU cache. Later calls return the same instance.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class PlaceholderDrawables {
	private static final LruCache<Integer, Drawable> cache = new LruCache<>(10);

	public static Drawable getPlaceholderDrawable() {
		int endColor = 0xE5000000;
		int stepCount = 12;

		// A gradient needs at least two colours; with 12 steps this stays 12.
		int placeholderColors = stepCount > 2 ? stepCount : 2;
		int placeholderCacheKey = -1526726204;

		Drawable result = cache.get(placeholderCacheKey);

		if (result != null) return result;

		PaintDrawable pd = new PaintDrawable();

		pd.setShape(new RectShape());

		final int[] gradientColors = new int[placeholderColors];

		// The RGB of the end colour is kept for every step, while alpha is recomputed per step.
		int endRGB = endColor & 0x00FFFFFF;
		int endAlpha = Color.alpha(endColor);
		double midPow = 3;

		for (int i = 0; i < placeholderColors; i++) {
			// Alpha follows the cube of i/(n-1). With 12 colours and end alpha 229, step 0 gives
			// 0, step 6 gives (6/11)^3 ≈ 0.162, so about 37, and step 11 gives 229.
			float pw = (float) Math.pow((1f * i) / (placeholderColors - 1f), midPow);
			float alpha = endAlpha * Math.max(0f, Math.min(1f, pw));
			int intAlpha = (int) alpha;
			int currColor = Color.argb(intAlpha, Color.red(endRGB), Color.green(endRGB), Color.blue(endRGB));

			gradientColors[i] = currColor;
		}

		pd.setShaderFactory(new ShapeDrawable.ShaderFactory() {
			private final float startX = 0f;
			private final float startY = 0f;
			private final float endX = 0f;
			// Positions are fractions of the size, so the gradient runs from (0,0) to (0,height),
			// vertical only.
			private final float endY = 1f;
			private final int[] colors = gradientColors;

			@Override
			public Shader resize(int width, int height) {
				// The drawable calls this with its current size, so the shader is rebuilt to fit
				// each new size.
				return new LinearGradient(width * startX, height * startY, width * endX, height * endY, colors, null, Shader.TileMode.CLAMP);
			}
		});

		// Save for later
		cache.put(placeholderCacheKey, pd);

		return pd;
	}
}
