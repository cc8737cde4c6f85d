/*
 * Builds one detail page from its arguments: title, caption, caption visibility and an asset path
 * whose image is fetched through an AsyncBitmapLoader after a placeholder is shown. newInstance
 * keeps the strings in the argument bundle, which outlives recreation, but keeps the loader only
 * in a field, so onCreateView makes a loader when that field is empty. setCaptionsVisible writes
 * the flag back into the arguments before it touches any view.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the detail screen: the photo, with its title and caption over it.
 */
public class PhotoViewerFragment extends Fragment {
	private static final String ARG_PATH = "path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";

	/** Shared by the pages; a page restored after recreation makes its own. */
	private AsyncBitmapLoader loader;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsVisible, AsyncBitmapLoader loader) {
		Bundle args = new Bundle();
		args.putString(ARG_PATH, assetPath);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);

		PhotoViewerFragment fragment = new PhotoViewerFragment();
		fragment.setArguments(args);
		fragment.loader = loader;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.photo_viewer_page, container, false);

		((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
		((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
		view.findViewById(R.id.caption_panel).setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

		String path = args.getString(ARG_PATH);
		ImageView photo = view.findViewById(R.id.photo);
		photo.setImageDrawable(PlaceholderDrawables.getPlaceholderDrawable());
		// The tag marks the path this view now expects, and the callback is built from the same
		// view and path.
		photo.setTag(path);
		if (loader == null) {
			loader = AsyncBitmapLoader.create(getActivity());
		}
		BitmapDrawable drawable = loader.load(path, new TagCheckedImageCallback(photo, path));
		// A non-null result replaces the placeholder at once, and the tag is cleared.
		if (drawable != null) {
			photo.setImageDrawable(drawable);
			photo.setTag(null);
		}

		// The activity builds the photo's context menu.
		getActivity().registerForContextMenu(photo);
		return view;
	}

	/**
	 * Shows or hides the title and caption; on the current page they fade in or out. The flag is
	 * kept in the arguments, so a page restored later shows the same.
	 */
	public void setCaptionsVisible(boolean visible, boolean isCurrent) {
		// The flag is stored first, so a page with no view yet still picks it up in onCreateView.
		getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);

		View panel = (getView() != null) ? getView().findViewById(R.id.caption_panel) : null;
		if (panel == null) {
			return;
		}

		// Pages that are not current switch at once; only the current page animates.
		if (!isCurrent) {
			panel.setVisibility(visible ? View.VISIBLE : View.GONE);
		} else if (visible) {
			panel.setVisibility(View.VISIBLE);
			panel.post(new ViewAnimationStarter(panel, AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in)));
		} else {
			// While fading out, the panel stays visible; HideOnAnimationEnd is given the panel for
			// when the animation ends.
			Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
			fadeOut.setAnimationListener(new HideOnAnimationEnd(panel));
			panel.post(new ViewAnimationStarter(panel, fadeOut));
		}
	}
}
