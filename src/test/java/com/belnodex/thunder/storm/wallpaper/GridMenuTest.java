/*
 * Drives the gallery grid under Robolectric. Long-pressing the second thumbnail opens a two-entry
 * context menu. Set as wallpaper goes through the storage permission and an optional rationale
 * dialog, copies the asset into Pictures/Storm Wallpaper and offers it in an ACTION_ATTACH_DATA
 * chooser. Share streams the asset through FileAssetProvider. Each test gets a fresh activity and
 * media store, and the main looper is idled after every click so posted dialogs and intents exist
 * before the checks.
 */
package com.belnodex.thunder.storm.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GridMenuTest {
	static final String PHOTO_2 = "Photogallery_1616428375_6acd07908a/gallery_0/storm_2.jpg";

	/**
	 * Declared before the activity because field initialisers run in order, so the media store
	 * authority is registered before the activity is built.
	 */
	private final LegacyMediaStore mediaStore = LegacyMediaStore.register();
	private final Photogallery_1616428375_6acd07908a activity =
			Robolectric.buildActivity(Photogallery_1616428375_6acd07908a.class).setup().get();

	/** Long-presses the second thumbnail and returns the context menu's list. */
	private ListView longPressSecondThumbnail() {
		RecyclerView grid = activity.findViewById(R.id.recycler);
		// Child 1 is the second thumbnail laid out, so the grid needs at least two visible
		// children.
		grid.getChildAt(1).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The context menu shows as a platform AlertDialog, unlike the support-library rationale
		// dialog below.
		return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
	}

	private void choose(int entry) {
		shadowOf(longPressSecondThumbnail()).performItemClick(entry);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void grantStorage() {
		// Grants storage on the application, so the activity's later permission checks pass.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@Test
	public void longPressOffersWallpaperAndShare() {
		ListView menu = longPressSecondThumbnail();

		assertEquals(2, menu.getAdapter().getCount());
		assertEquals("Set as wallpaper", menu.getAdapter().getItem(0).toString());
		assertEquals("Share", menu.getAdapter().getItem(1).toString());
	}

	@Test
	public void setAsWallpaperAsksForStorageAndGoesOnOnceGranted() {
		// Without a grant, choosing Set as wallpaper only requests the permission, with request
		// code 2.
		choose(0);

		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
		assertEquals(2, request.requestCode);
		// Drops the intents started so far, so the chooser checked below must come from the
		// granted path.
		shadowOf(activity).clearNextStartedActivities();

		grantStorage();
		// The result is delivered by hand, with the same code and permissions.
		activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		assertAttachDataChooser(activity);
	}

	@Test
	public void rationaleDialogAsksOnlyFromItsPositiveButton() {
		// The rationale check now answers true, so choosing the entry shows the rationale dialog
		// first.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);

		choose(0);
		android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		// Cancelling must not request the permission at all.
		rationale.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getLastRequestedPermission());

		choose(0);
		rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		// Only the positive button leads to the request with code 2.
		rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	@Test
	public void setAsWallpaperCopiesThePhotoUnderANewNameEachTime() throws IOException {
		grantStorage();
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Storm Wallpaper");

		choose(0);
		// Takes the first chooser, so only one is pending when the entry is chosen again.
		assertAttachDataChooser(activity);
		choose(0);

		byte[] asset = readAsset(PHOTO_2);
		// The first copy is wallpaper.jpg and the second wallpaper1.jpg, both byte-equal to the
		// asset; the second media row, index 1, holds the second file's absolute path.
		assertArrayEquals(asset, Files.readAllBytes(new File(dir, "wallpaper.jpg").toPath()));
		assertArrayEquals(asset, Files.readAllBytes(new File(dir, "wallpaper1.jpg").toPath()));
		assertEquals(new File(dir, "wallpaper1.jpg").getAbsolutePath(), mediaStore.inserted.get(1).getAsString(MediaStore.Images.Media.DATA));
	}

	@Test
	@Config(shadows = WallpaperWrites.class)
	public void wallpaperToastOnlyFollowsTheAppsOwnWrite() throws IOException {
		grantStorage();
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// A wallpaper change the app did not cause shows no toast.
		assertNull(ShadowToast.getLatestToast());

		// Below API 9 the photo is written straight through WallpaperManager.
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is set to 8 for this choice only and restored in finally, so later code sees the
		// real value.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 8);
		try {
			choose(0);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		// The bytes captured through WallpaperWrites must equal the asset.
		assertArrayEquals(readAsset(PHOTO_2), WallpaperWrites.lastWallpaper);
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// Only the change that follows the app's own write brings the toast.
		assertEquals("Wallpaper set.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareStreamsTheAssetThroughItsProvider() throws IOException {
		choose(1);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The URI is the provider authority followed by the asset path; reading it back goes
		// through FileAssetProvider.openAssetFile and must give the asset's bytes.
		assertEquals("content://com.belnodex.thunder.storm.wallpaper.provider.FileAssetProvider/" + PHOTO_2, stream.toString());
		try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
			assertArrayEquals(readAsset(PHOTO_2), in.readAllBytes());
		}
	}

	/**
	 * Also used by PhotoDetailTest: the next started intent must be a chooser wrapping
	 * ACTION_ATTACH_DATA whose data lies under the external images URI, as LegacyMediaStore
	 * returns, for example that URI plus /1 for the first insert.
	 */
	static void assertAttachDataChooser(Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
	}

	static byte[] readAsset(String path) throws IOException {
		// Reads the asset directly from the application to get the reference bytes.
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
			return in.readAllBytes();
		}
	}
}
