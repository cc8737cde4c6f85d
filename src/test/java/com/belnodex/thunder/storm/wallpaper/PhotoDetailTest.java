/*
 * Drives the photo detail screen under Robolectric: opening at an index, paging, toggling captions
 * across pages and through recreation, sharing a copy through the app's file provider, and setting
 * as wallpaper from the menu, from a long press or through the system picker. open builds the
 * activity with the index_position extra and idles the looper so the pager's pages exist. page
 * reaches a page's view through the adapter's fragment list.
 */
package com.belnodex.thunder.storm.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailTest {
	static final String PHOTO_3 = "Photogallery_1616428375_6acd07908a/gallery_0/storm_3.jpg";

	/**
	 * Registered for every test, so media inserts land in a fresh list.
	 */
	private final LegacyMediaStore mediaStore = LegacyMediaStore.register();

	private static ActivityController<Photogallery_1616428375_6acd07908a_Content> open(int index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Photogallery_1616428375_6acd07908a_Content.class);
		intent.putExtra("index_position", index);
		ActivityController<Photogallery_1616428375_6acd07908a_Content> controller =
				Robolectric.buildActivity(Photogallery_1616428375_6acd07908a_Content.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static View page(Photogallery_1616428375_6acd07908a_Content activity, int position) {
		// The entry's get() yields the fragment, so the page must still be held by the adapter.
		return activity.pagerAdapter.fragments.get(position).get().getView();
	}

	private static int captionsOf(Photogallery_1616428375_6acd07908a_Content activity, int position) {
		return page(activity, position).findViewById(R.id.caption_panel).getVisibility();
	}

	@Test
	public void opensOnTheGivenPhotoAndPages() throws InterruptedException {
		Photogallery_1616428375_6acd07908a_Content activity = open(2).get();

		assertEquals("Storm Wallpaper", activity.getTitle().toString());
		// mThemeResource is the theme id stored by ContextThemeWrapper, read here by reflection.
		assertEquals(R.style.DetailOverrides_PinnedNoImage, (int) ReflectionHelpers.getField(activity, "mThemeResource"));
		// Index 2 is the third photo, whose asset the tests below take to be PHOTO_3.
		assertEquals(2, activity.pager.getCurrentItem());
		assertEquals("Amber Sky", ((TextView) page(activity, 2).findViewById(R.id.title)).getText().toString());
		assertEquals("The sky before the rain.", ((TextView) page(activity, 2).findViewById(R.id.caption)).getText().toString());
		ImageView photo = page(activity, 2).findViewById(R.id.photo);
		PhotoIndexTest.waitForImage(photo);
		assertTrue(photo.getDrawable() instanceof BitmapDrawable);

		// false jumps without smooth scrolling, so one idle settles the pager.
		activity.pager.setCurrentItem(0, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Night Storm", ((TextView) page(activity, 0).findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void captionsToggleFlipsEveryPageAndSurvivesRecreation() {
		ActivityController<Photogallery_1616428375_6acd07908a_Content> controller = open(1);
		Photogallery_1616428375_6acd07908a_Content activity = controller.get();
		// The captions item is not in the options menu, yet the activity still acts on its id,
		// which clickMenuItem hands straight to item selection.
		assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.captions));
		assertEquals(View.GONE, captionsOf(activity, 1));

		shadowOf(activity).clickMenuItem(R.id.captions);
		// Pages 0 to 2 all have views because by default the pager keeps one page on each side of
		// current page 1.
		assertEquals(View.VISIBLE, captionsOf(activity, 0));
		assertEquals(View.VISIBLE, captionsOf(activity, 1));
		assertEquals(View.VISIBLE, captionsOf(activity, 2));

		shadowOf(activity).clickMenuItem(R.id.captions);
		// Page 0 is not current and hides at once; current page 1 fades out and is gone only after
		// a second of looper time.
		assertEquals(View.GONE, captionsOf(activity, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, captionsOf(activity, 1));

		shadowOf(activity).clickMenuItem(R.id.captions);
		// The flag turned on before recreation comes back from the fragments' arguments.
		activity = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, captionsOf(activity, 1));
	}

	@Test
	public void shareSendsACopyThroughTheFileProvider() throws IOException {
		Photogallery_1616428375_6acd07908a_Content activity = open(2).get();

		shadowOf(activity).clickMenuItem(R.id.share);

		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The grant flag gives the receiving app read access to the URI.
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// This authority differs from FileAssetProvider's, and the bytes come from a copy in the
		// app's files directory.
		assertEquals("com.belnodex.thunder.storm.wallpaper.provider", stream.getAuthority());
		try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
			assertArrayEquals(GridMenuTest.readAsset(PHOTO_3), in.readAllBytes());
		}

		// When the copy cannot be written, nothing is shared and the activity carries on.
		File files = activity.getFilesDir();
		for (File file : files.listFiles()) {
			file.delete();
		}
		// delete only removes an empty directory, hence clearing its entries first; a plain file
		// then takes its name, so no copy can be written there.
		assertTrue(files.delete() && files.createNewFile());
		shadowOf(activity).clickMenuItem(R.id.share);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void setAsWallpaperFromTheMenuOffersTheCopy() throws IOException {
		// Granting before opening skips the permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Photogallery_1616428375_6acd07908a_Content activity = open(2).get();

		shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);

		GridMenuTest.assertAttachDataChooser(activity);
		// The copy lands in Pictures/Storm Wallpaper, and the first media row records its absolute
		// path in the _data column.
		File copy = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Storm Wallpaper"), "wallpaper.jpg");
		assertArrayEquals(GridMenuTest.readAsset(PHOTO_3), Files.readAllBytes(copy.toPath()));
		assertEquals(copy.getAbsolutePath(), mediaStore.inserted.get(0).getAsString("_data"));
	}

	@Test
	public void longPressOnThePhotoOffersWallpaperAndShare() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Photogallery_1616428375_6acd07908a_Content activity = open(0).get();

		// The fragment registered the photo for a context menu, so a long press offers the same
		// two entries as the grid.
		page(activity, 0).findViewById(R.id.photo).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals(2, menu.getAdapter().getCount());
		assertEquals("Set as wallpaper", menu.getAdapter().getItem(0).toString());
		assertEquals("Share", menu.getAdapter().getItem(1).toString());

		shadowOf(menu).performItemClick(0);
		GridMenuTest.assertAttachDataChooser(activity);
	}

	@Test
	public void wallpaperPickerOpensWhenNothingTakesTheSetAsChooser() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// With checkActivities on, starting an intent that nothing resolves fails.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ComponentName picker = new ComponentName("android", "WallpaperPicker");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(picker);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// CATEGORY_DEFAULT is needed for the filter to match an implicit startActivity intent.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(picker, filter);
		Photogallery_1616428375_6acd07908a_Content activity = open(1).get();

		shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);

		// Nothing resolves the chooser, so the next started intent must be ACTION_SET_WALLPAPER,
		// which the registered picker answers.
		assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
