/*
 * Gives every item half the given dp spacing on all sides and pads the RecyclerView by the same
 * amount. Gaps between items and at the edges therefore both equal the full spacing.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
	private int spacing;

	public SpacingItemDecoration(Context context, float spacing) {
		this.spacing = DensityUtils.dpToPx(context, spacing / 2f);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Once the padding matches, this check keeps setPadding from running on every item.
		if (parent.getPaddingLeft() != spacing) {
			parent.setPadding(spacing, spacing, spacing, spacing);
			parent.setClipToPadding(false);
		}

		outRect.top = spacing;
		outRect.bottom = spacing;
		outRect.left = spacing;
		outRect.right = spacing;
	}
}
