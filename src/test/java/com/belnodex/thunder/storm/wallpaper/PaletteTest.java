/*
 * Tests the palette path. PaletteBitmapDecoder turns image bytes into a Palette and PaletteEncoder
 * stores one. The stored bytes must decode back to an equal palette, and malformed stored bytes
 * must fail with IOException. PaletteTarget must pass a result on unchanged.
 */
package com.belnodex.thunder.storm.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PaletteTest {
	/**
	 * Same order as PaletteTargets, so describe lists the picks from first to eighth.
	 */
	private static final Target[] TARGETS = {PaletteTargets.FIRST, PaletteTargets.SECOND, PaletteTargets.THIRD, PaletteTargets.FOURTH,
			PaletteTargets.FIFTH, PaletteTargets.SIXTH, PaletteTargets.SEVENTH, PaletteTargets.EIGHTH};

	/**
	 * Image bytes go to Glide's stream decoder with a BitmapPoolAdapter, which keeps no bitmaps
	 * for reuse.
	 */
	private final PaletteBitmapDecoder decoder = new PaletteBitmapDecoder(new PaletteSerializedDecoder(),
			new StreamBitmapDecoder(new BitmapPoolAdapter(), DecodeFormat.PREFER_ARGB_8888));

	/** A PNG whose top three quarters are one colour and the rest another. */
	private static byte[] png(int top, int bottom) throws IOException {
		// 40 rows, 30 of them in the top colour: 1200 pixels against 400, so the top colour
		// dominates.
		BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 40; y++) {
			for (int x = 0; x < 40; x++) {
				image.setRGB(x, y, y < 30 ? top : bottom);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private Palette decode(byte[] bytes) throws IOException {
		// get() unwraps the decoded resource, which must be a Palette.
		return (Palette) decoder.decode(new ByteArrayInputStream(bytes), 100, 100).get();
	}

	/**
	 * Flattens a palette into comparable strings: hex colour x population for each swatch, then
	 * each target's pick, or "-" when none matches.
	 */
	private static List<String> describe(Palette palette) {
		List<String> out = new ArrayList<>();
		for (Palette.Swatch swatch : palette.getSwatches()) {
			out.add(Integer.toHexString(swatch.getRgb()) + "x" + swatch.getPopulation());
		}
		for (Target target : TARGETS) {
			Palette.Swatch swatch = palette.getSwatchForTarget(target);
			out.add(swatch == null ? "-" : Integer.toHexString(swatch.getRgb()));
		}
		return out;
	}

	@Test
	public void imageGivesItsColoursAndTheStoredPaletteReadsBackTheSame() throws IOException {
		Palette palette = decode(png(0xD32F2F, 0x1976D2));
		Palette.Swatch dominant = palette.getDominantSwatch();
		assertEquals(2, palette.getSwatches().size());
		// 0xD32F2F has red 211 and blue 47, so the dominant swatch must be the red top.
		assertTrue(Color.red(dominant.getRgb()) > 180 && Color.blue(dominant.getRgb()) < 80);

		ByteArrayOutputStream stored = new ByteArrayOutputStream();
		assertTrue(new PaletteEncoder(new PaletteSerializedEncoder()).encode(new SimpleResource<>(palette), stored));
		// Stored bytes start with 0, while PNG data starts with 0x89, so the first byte can tell
		// the two apart.
		assertEquals(0, stored.toByteArray()[0]);

		// Equal descriptions mean the same swatches, populations and target picks survive the
		// round trip.
		assertEquals(describe(palette), describe(decode(stored.toByteArray())));
	}

	@Test
	public void oneColourBlackOrWhiteImageStillGivesASwatch() throws IOException {
		// Palette's default filter drops near-black and near-white colours, so these checks pass
		// only if a pure black or white image still yields its one swatch.
		assertEquals(1, decode(png(0x000000, 0x000000)).getSwatches().size());
		assertEquals(1, decode(png(0xFFFFFF, 0xFFFFFF)).getSwatches().size());
	}

	@Test
	public void markerFollowedByOtherBytesIsNoPalette() {
		try {
			// The leading 0 marks a stored palette, but 1, 2, 3 is not one, so decoding must throw
			// instead of returning.
			decode(new byte[] {0, 1, 2, 3});
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void targetHandsOverThePaletteAndAsksForTheOriginalSize() throws IOException {
		Palette palette = decode(png(0xD32F2F, 0x1976D2));
		Palette[] received = new Palette[1];
		int[] size = new int[2];
		PaletteTarget target = new PaletteTarget(p -> received[0] = p);

		target.onResourceReady(palette, null);
		target.getSize((width, height) -> {
			size[0] = width;
			size[1] = height;
		});

		assertSame(palette, received[0]);
		// Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, which asks for the resource at its own size.
		assertArrayEquals(new int[] {Integer.MIN_VALUE, Integer.MIN_VALUE}, size);
	}
}
