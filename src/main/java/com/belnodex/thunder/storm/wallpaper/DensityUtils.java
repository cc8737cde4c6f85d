/*
 * Converts density-independent pixels to pixels by the display density, truncating, so 10.5 dp at
 * density 1.5 gives 15.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.content.Context;
import android.util.TypedValue;

public final class DensityUtils {
	public static int dpToPx(Context context, float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
}
