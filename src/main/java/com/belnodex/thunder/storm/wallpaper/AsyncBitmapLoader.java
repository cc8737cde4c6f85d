package com.belnodex.thunder.storm.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads asset bitmaps on one background thread, caches them softly and delivers results through a
 * handler on the thread that built the loader.
 */
public class AsyncBitmapLoader {
	private static final String TAG = "com.belnodex.thunder.storm.wallpaper.AsyncBitmapLoader";

	private final Handler mainHandler = new Handler();
	private final LoaderTask loaderTask = new LoaderTask();
	private final ArrayList<LoadRequest> pending;
	private final BitmapCache cache;
	private Thread loaderThread;
	/** True from a thread's start until it finds the pending list empty; guarded by pending. */
	private boolean loaderRunning = false;
	private WeakReference<Context> contextRef = null;

	/**
	 * The context is held weakly; once it is collected, queued requests are dropped with no
	 * callback.
	 */
	private AsyncBitmapLoader(final BitmapCache pCache, final Context pContext) {
		this.loaderThread = new Thread(loaderTask);
		this.cache = pCache;
		this.pending = new ArrayList<LoadRequest>();
		this.contextRef = new WeakReference<Context>(pContext);
	}

	/**
	 * Static method
	 * @param pContext context
	 * @return implementation
	 **/
	public static AsyncBitmapLoader create(final Context pContext) {
		return new AsyncBitmapLoader(new MapBitmapCache(), pContext);
	}

	/**
	 * @param path path
	 * @param callback callback
	 * @return bitmap in Cache, otherwise null
	 */
	public final BitmapDrawable load(final String path, final LoadCallback callback) {
		// Check if bitmap is in cache
		if(cache.contains(path)) {
			// An entry can remain after its bitmap was reclaimed; then fall through and load it
			// again.
			final Bitmap found = cache.get(path);
			if(found != null) {
				return new BitmapDrawable(found);
			}
		}

		synchronized (pending) {
			// Add to pending list, since we don't have it in the cache
			pending.add(new LoadRequest(path, callback));

			// Start loader thread, we've got something to do, unless one still takes requests
			if(loaderThread.getState() == Thread.State.NEW) {
				loaderThread.start();
			}
			else if(!loaderRunning) {
				loaderThread = new Thread(loaderTask);
				loaderThread.start();
			}
			loaderRunning = true;
		}

		return null;
	}

	protected static final class MapBitmapCache implements BitmapCache {
		/**
		 * Soft references let the system reclaim bitmaps under memory pressure; the key stays, so
		 * contains() can be true while get() yields null.
		 */
		private final Map<String, SoftReference<Bitmap>> bitmaps = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

		public MapBitmapCache() {
		}

		/*
		 * (non-Javadoc)
		 * @see com.belnodex.thunder.storm.wallpaper.AsyncBitmapLoader.BitmapCache#get(java.lang.String)
		 */
		@Override
		public final Bitmap get(final String path) {
			return bitmaps.get(path).get();
		}

		/*
		 * (non-Javadoc)
		 * @see com.belnodex.thunder.storm.wallpaper.AsyncBitmapLoader.BitmapCache#put(java.lang.String, android.graphics.Bitmap)
		 */
		@Override
		public final void put(final String path, final Bitmap bitmap) {
			bitmaps.put(path, new SoftReference<Bitmap>(bitmap));
		}

		/*
		 * (non-Javadoc)
		 * @see com.belnodex.thunder.storm.wallpaper.AsyncBitmapLoader.BitmapCache#contains(java.lang.String)
		 */
		@Override
		public final boolean contains(final String path) {
			return bitmaps.containsKey(path);
		}
	};

	/**
	 * Load request
	 */
	final class LoadRequest {
		final String path; // Asset path
		final LoadCallback callback; // loader callback

		/**
		 * Bitmap Loader can do multiple bitmap loads in background
		 * This class is used for storing the load requests
		 * @param pathAsset path of asset that is to be loaded
		 * @param pCallback loader callback
		 */
		public LoadRequest(final String pathAsset, final LoadCallback pCallback) {
			path = pathAsset;
			callback = pCallback;
		}
	}

	/** Takes the first pending request; when there is none, marks the loader stopped under the same lock. */
	private LoadRequest nextRequest() {
		synchronized (pending) {
			loaderRunning = !pending.isEmpty();
			return loaderRunning ? pending.remove(0) : null;
		}
	}

	final class LoaderTask implements Runnable {
		/*
		 * (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		@Override
		public final void run() {
			synchronized (this) {
				// Exit when no more
				while(true) {

					// Remove first request from pending list, null when there is none
					final LoadRequest request = nextRequest();

					if (request == null) {
						return;
					}

					// I shouldn't load it again, check if bitmap is in cache
					if(cache.contains(request.path)) {
						final Bitmap found = cache.get(request.path);
						if(found != null) {
							// The bitmap is read again on the handler thread because it may be
							// reclaimed in between; if it is gone, no callback fires.
							mainHandler.post(new Runnable() {
								@Override
								public final void run() {
									if(request.callback != null) {
										final Bitmap bitmap = cache.get(request.path);
										if(bitmap != null) {
											request.callback.onLoaded(new BitmapDrawable(bitmap));
										}
									}
								}
							});

							continue;
						}
					}

					Context context = null;
					if (contextRef != null) {
						context = contextRef.get();
					}
					// Without a live context the request is discarded; an asset that fails to open
					// or read is also dropped with no callback.
					if (context != null) {
						try {
							final InputStream in = context.getResources().getAssets().open(request.path);
							try {
								// Use the screen size as decode target if none is set yet
								if(!BitmapDecoder.hasTargetSize()) {
									final int size = ScreenMetrics.getScreenSize(); // get screen metrics
									if(size > 0) {
										BitmapDecoder.targetHeight = size;
										BitmapDecoder.targetWidth = size;
									}
								}

								final Bitmap bitmap = BitmapDecoder.decode(in, BitmapDecoder.getTargetWidth(), BitmapDecoder.getTargetHeight());

								// If we have the bitmap, then:
								// 1) add bitmap to cache
								// 2) Invoke callback
								if(bitmap != null) {
									cache.put(request.path, bitmap);

									final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
									mainHandler.post(new Runnable() {
										@Override
										public void run() {
											if(request.callback != null) {
												request.callback.onLoaded(drawable);
											}
										}
									});
								}

							} finally {
								in.close();
							}
						} catch (final IOException e) {
						}
					} // Context check
				} // While check
			} // Synchronized
		} // Run
	} // LoaderTask

	protected interface BitmapCache {
		public Bitmap get(final String path);
		public void put(final String path, final Bitmap bitmap);
		public boolean contains(final String path);
	}

	public interface LoadCallback {
		void onLoaded(final BitmapDrawable drawable);
	}
}
