/*
 * Robolectric tests of the photo grid. The first test starts whatever activity the manifest's
 * launch intent names, waits for the first thumbnail's image, then checks the title, one grid
 * child per entry in the photo-index string array, a drawable on the first thumbnail and an empty
 * ad layout. The second test clicks the second thumbnail and checks which activity is started and
 * what index it is given. waitForImage is shared by both files' image checks: it idles the main
 * looper until the view's tag is cleared.
 */
package com.belnodex.thunder.storm.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

	/** Also the README's start command: the launcher, found through the manifest's launch intent. */
	@Test
	public void launcherShowsTitleAndOneThumbnailPerPhoto() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class is read from the launch intent rather than named, so the test follows
		// whichever activity the manifest marks as launcher.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		RecyclerView grid = activity.findViewById(R.id.recycler);
		ImageView first = grid.getChildAt(0).findViewById(R.id.thumbnail);
		// The drawable and tag checks below only hold once loading has finished, so waiting must
		// come first.
		waitForImage(first);
		System.out.println("Title: " + activity.getTitle());
		System.out.println("Grid: " + grid.getAdapter().getItemCount() + " photos, " + grid.getChildCount() + " thumbnails shown");

		assertEquals("Storm Wallpaper", activity.getTitle().toString());
		int photos = context.getResources().getStringArray(R.array.Photogallery_1616428375_6acd07908a_photo_index_files).length;
		// Counts laid-out children rather than adapter items, so every photo row must fit on the
		// Robolectric screen for this to match.
		assertEquals(photos, grid.getChildCount());
		assertNotNull(first.getDrawable());
		assertNull(first.getTag());
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.contentAdLayout)).getChildCount());
	}

	@Test
	public void tappingAThumbnailOpensThatPhoto() {
		Photogallery_1616428375_6acd07908a activity = Robolectric.buildActivity(Photogallery_1616428375_6acd07908a.class).setup().get();
		RecyclerView grid = activity.findViewById(R.id.recycler);

		grid.getChildAt(1).performClick();
		// Idling lets work the click handler posted run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Photogallery_1616428375_6acd07908a_Content.class.getName(), started.getComponent().getClassName());
		// The second child is position 1; the -1 default makes a missing extra fail.
		assertEquals(1, started.getIntExtra("index_position", -1));
	}

	/**
	 * Polls at most 500 times, 10 ms apart, so it gives up after about 5 seconds; on timeout the
	 * tag stays set and the assertNull in the caller fails.
	 */
	static void waitForImage(ImageView view) throws InterruptedException {
		for (int i = 0; i < 500 && view.getTag() != null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
