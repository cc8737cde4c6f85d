/*
 * Decodes an image stream into a bitmap scaled down by a power of two: the bounds are read first,
 * the sample size is then chosen against the requested width and height, and the pixels are
 * decoded last.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes bitmaps no larger than needed: the sample size halves the image while it still covers
 * the target size.
 */
public final class BitmapDecoder {
	/** Decode target in pixels; 0 until set. */
	static int targetWidth = 0;
	static int targetHeight = 0;

	public static boolean hasTargetSize() {
		return targetWidth > 0 && targetHeight > 0;
	}

	public static int getTargetWidth() {
		return targetWidth;
	}

	public static int getTargetHeight() {
		return targetHeight;
	}

	public static Bitmap decode(InputStream in, int width, int height) throws IOException {
		// The whole stream is buffered so the same bytes can be decoded twice; the stream is not
		// closed here.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, count);
		}
		byte[] data = bytes.toByteArray();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);

		int sampleSize = 1;
		// Example: a 4000x3000 image for 1000x700 passes at 2 and at 4, but 8 gives 500 wide, so 4
		// is used, about 1000x750; a zero or negative target keeps 1.
		while (width > 0 && height > 0
				&& options.outWidth / (sampleSize * 2) >= width
				&& options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}

		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		// BitmapFactory returns null here when the bytes are not a decodable image.
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
