/*
 * Checks that RequestCodeHolder creates a nonzero request code, saves it to default preferences
 * under last_request_code, and loads the same value again after its in-memory copy is cleared.
 */
package com.belnodex.thunder.storm.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class RequestCodeHolderTest {
	private static AtomicInteger code() {
		return ReflectionHelpers.getStaticField(RequestCodeHolder.class, "requestCode");
	}

	@Test
	public void codeIsCreatedSavedAndReadBackOnTheNextLaunch() {
		Context context = RuntimeEnvironment.getApplication();
		// Both static fields are reset so load starts with no code held, as on a first launch.
		code().set(0);
		ReflectionHelpers.setStaticField(RequestCodeHolder.class, "savedRequestCode", 0);

		RequestCodeHolder.loadRequestCode(context);
		RequestCodeHolder.saveRequestCode(context);
		// A default of 0 means a value read back as 0 was never saved, hence the assertNotEquals.
		int created = PreferenceManager.getDefaultSharedPreferences(context).getInt("last_request_code", 0);
		assertNotEquals(0, created);
		assertEquals(created, code().get());

		// A new launch starts with nothing loaded.
		code().set(0);
		RequestCodeHolder.loadRequestCode(context);
		assertEquals(created, code().get());
	}
}
