/*
 * Records media store inserts for Robolectric tests: register puts an instance under MediaStore's
 * authority, and each insert is kept in order and answered with a row URI.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-in for the device's media store as it was with legacy storage, where a file is added
 * by its path (_data). Robolectric's own fake refuses _data. It finds nothing, so every file is
 * inserted, and keeps what it was given.
 */
final class LegacyMediaStore extends ContentProvider {
	/**
	 * Kept in insert order, so index 0 is the first file added during a test.
	 */
	final List<ContentValues> inserted = new ArrayList<>();

	static LegacyMediaStore register() {
		LegacyMediaStore store = new LegacyMediaStore();
		// Each test instance registers a new store, so the list and the ids start again for every
		// test.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
		return store;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		inserted.add(values);
		// Ids count from 1: the first insert under EXTERNAL_CONTENT_URI returns that URI with /1
		// appended.
		return ContentUris.withAppendedId(uri, inserted.size());
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
