/*
 * Exposes bundled assets to other apps by content URI: the URI path, minus its leading slash, is
 * opened as an asset file descriptor, and every other provider operation does nothing.
 */
package com.belnodex.thunder.storm.wallpaper.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves content://com.belnodex.thunder.storm.wallpaper.provider.FileAssetProvider/<asset path>
 * from the app's assets, read only.
 */
public class FileAssetProvider extends ContentProvider {
	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		try {
			// A path /a/b.jpg opens asset a/b.jpg; the mode is not read, openFd fails for
			// compressed assets, and any IOException reaches the caller as FileNotFoundException.
			return getContext().getAssets().openFd(uri.getPath().substring(1));
		} catch (IOException e) {
			throw new FileNotFoundException(uri.toString());
		}
	}

	@Override
	public String getType(Uri uri) {
		// Every URI is reported as JPEG, whatever the asset holds.
		return "image/jpeg";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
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
