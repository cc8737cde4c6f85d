/*
 * Abstract content provider base holding a per-thread Boolean flag, null until set.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

    private final ThreadLocal<Boolean> transactionFlag =
            new ThreadLocal<Boolean>();
}
