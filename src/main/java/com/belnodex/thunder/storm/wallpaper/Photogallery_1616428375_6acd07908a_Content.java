/*
 * Shows a swipeable gallery of photos bundled as assets, one page per entry in the photo_files
 * string array, and lets the user toggle captions, share the current photo or set it as wallpaper.
 * PhotoPagerAdapter builds a viewer fragment for each position and keeps weak references to them,
 * so a caption toggle can reach pages that already exist. Setting a wallpaper always starts with
 * the storage permission check. Once the permission is granted, setWallpaperFromAsset either
 * streams the asset straight to WallpaperManager, or copies it into the public pictures folder,
 * resolves a media store URI for the copy and offers it through an attach-data chooser.
 * wallpaperSetPending is shared with the broadcast receiver, so the success toast appears only for
 * a wallpaper change that this screen started.
 */
package com.belnodex.thunder.storm.wallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1616428375_6acd07908a_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /** Reference to pager adapter */
    PhotoPagerAdapter pagerAdapter;

    /** Reference to pager */
    PhotoViewPager pager;

    /** Position index, -1 when unset */
    int currentPosition = -1;

    /**
     * Request code sent with the storage permission request. It is set to 2 before each request
     * and matched by case 2 in onRequestPermissionsResult, which then resumes setting the
     * wallpaper.
     */
    private int permissionRequestCode;

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    /** Include-flag for setting extra start index */
    private boolean scrollToExtraIndex = true;
    
    /** Flag for enabling/disabling wallpapers */
    private boolean wallpaperSupported = !DeviceInfo.isWallpaperRestricted();
    
    /** Flag for enabling/disabling share */
    private boolean shareEnabled = true;

    /** Tracks caption state */
    private boolean captionsVisible;

    /** Include-flag for setting caption visibility */
    private boolean captionsDefault = false;
    
    /**
     * Static, so every instance of this screen shares one ad manager; shouldShowAds consults it.
     */
    private static AndromoActivity.AdManager adManager = new AndromoActivity.AdManager();
    
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens only while this activity
     * exists.
     */
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    
    /**
     * Created in onCreate before the adapter, and handed to every fragment that getItem builds.
     */
    private AsyncBitmapLoader bitmapLoader = null;
    
    /**
     * Set to true just before a direct setStream call. It is cleared when that call fails, or when
     * WallpaperChangedReceiver reports the change.
     */
    private boolean wallpaperSetPending = false;

    /**
     * Adapter for the bitmaps in the pager component
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Weak references to the instantiated fragments by position
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();

        /**
         * Constructor
         */
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reads the string array on each call, so the page count always equals the number of
            // photo file entries.
            return getResources().getStringArray(R.array.Photogallery_1616428375_6acd07908a_photo_files).length;
        }

        @Override
        public Fragment getItem(int position) {
            Resources res = getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Photogallery_1616428375_6acd07908a_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Photogallery_1616428375_6acd07908a_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Photogallery_1616428375_6acd07908a_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // The title and caption are read at the same index as the file, so the titles
                    // and captions arrays must be at least as long as the files array. The current
                    // caption state is passed in, so a newly created page matches the toggle.
                    return PhotoViewerFragment.newInstance("Photogallery_1616428375_6acd07908a/gallery_0/" + photoFiles[position], photoTitles[position], photoCaptions[position], captionsVisible, bitmapLoader);
                }
            }
            // Reached only when resources are unavailable or an array comes back null.
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment the fragment manager already holds instead of
            // calling getItem. Refreshing the map here keeps it pointing at the live instance. The
            // cast assumes every page is a PhotoViewerFragment.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> ref = fragments.get(position);
                if (ref != null) {
                    // Clears the stale reference before it is replaced, so nothing reaches a
                    // fragment that is being replaced.
                    ref.clear();
                }
                ref = new WeakReference<Fragment>(fragment);
                fragments.put(position, ref);
            }
            return obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The key stays in the map after the page is destroyed; later lookups get a cleared
            // reference whose get() returns null.
            WeakReference<Fragment> ref = fragments.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

    }
    
    @Override
    protected final void setMainLayout() {
        // The layout must contain the pager and contentAdLayout ids that onCreate looks up.
        setContentView(R.layout.photo_main);
    }

    /**
     * Copies an AssetFileDescriptor to a File
     */
    private static void copyAssetToFile(final AssetFileDescriptor afd, final File destFile) throws IOException {
        // 8 KiB copy buffer, used for both buffered streams.
        final int bufferSize = 1024 * 8;
        InputStream in = null;
        OutputStream out = null;
        byte[] buffer = new byte[bufferSize];
        try {

            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            int bytesRead;
            // read returns -1 at end of stream. Only bytesRead bytes are written, so the last
            // partial chunk is not padded with stale buffer contents.
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown after logging so that exportToGallery can delete the partial copy.
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    // Closing the buffered output stream flushes its remaining bytes; the
                    // destination file is complete only after this call.
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private Uri exportToGallery(int which, boolean saveAsWallpaper) {
        AssetFileDescriptor afd = null;
        Uri uri = null;
        File targetFile = null;
        String filename = getPhotoPath(which);
        if (filename != "") {
            uri = Uri.parse(filename);
            if (uri != null) {
                String extension = null;
                String basename = uri.getLastPathSegment();
                // The extension keeps its dot; for example, "storm1.jpg" gives ".jpg".
                extension = basename.substring(basename.lastIndexOf("."));
                // For a wallpaper, the base name becomes "wallpaper" and the extension is kept, so
                // repeated exports yield wallpaper.jpg, wallpaper1.jpg and so on.
                if (saveAsWallpaper) {
                    if (basename == null || "".equals(basename)) {
                        basename = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = basename.substring(basename.lastIndexOf("."));
                        basename = "wallpaper";
                    }                    
                } else {
                    if (basename == null || "".equals(basename)) {
                        basename = "image";
                        extension = ".jpg";
                    }
                
                }
                File destDir = null;
                if (Build.VERSION.SDK_INT >= 8) {
                    // Use the pictures folder if available (API 8 or above)
                    destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Storm Wallpaper");
                } else {
                    // Pictures folder not available on API < 8, revert to the "raw" path
                    destDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Storm Wallpaper");
                }
                // Creates the whole folder tree on the first export.
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                String baseDir = destDir.getAbsolutePath();
                String path = null;
                // Both branches build the path the same way; only basename and extension differ
                // between the two modes.
                if (saveAsWallpaper) {
                    if (baseDir != null) {
                        path = uniqueFileName(baseDir, basename, extension);
                    }
                } else {
                    if (baseDir != null) {
                        path = uniqueFileName(baseDir, basename, extension);
                    }
                }

                if (path != null) {
                    uri = Uri.parse(path);
                    if (uri != null) {
                        targetFile = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }
                if (targetFile != null) {
                    try {
                        // AssetManager.openFd works only for assets stored uncompressed; for any
                        // other asset it throws, and the catch below deletes the empty target
                        // file.
                        afd = getResources().getAssets().openFd(filename);
                        copyAssetToFile(afd, targetFile);

                        // Asks the media scanner to index the copy, so gallery apps and the media
                        // store can see it.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        this.sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Drop the partial copy, so it is not offered as the wallpaper
                        targetFile.delete();
                    }
                }

            }
        }
        return uri;
    }

    private static String uniqueFileName(String basedir, String filename, String extension) {
        int ext = 0;
        String targetFilename = filename + extension;
        File f = new File(basedir, targetFilename);
        while (f.exists()) {
            ext++;
            targetFilename = filename + ext + extension;
            f = new File(basedir, targetFilename);
        }
        return "file://" + basedir + File.separator + targetFilename;
    }

    /**
     * Finds the media store row whose DATA column equals the file's absolute path and returns its
     * content URI built from _ID. If there is no row but the file exists, it inserts a row holding
     * only DATA and returns the new URI. Otherwise it returns null.
     */
    private static Uri getMediaUriForFile(Context context, File mediaFile) {
        final String filePath = mediaFile.getAbsolutePath();
        final String[] filePathColumn = {MediaStore.Images.Media._ID};
        final ContentResolver contentResolver = context.getContentResolver();

        final Cursor cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                filePathColumn, MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[]{filePath}, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                final int idCol = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                final int imageId = cursor.getInt(idCol);
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
            } else if (mediaFile.exists()) {
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            // Runs on every return path, including the early returns inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void setFragmentCaptions(int position, boolean visible, boolean isCurrent) {
        // Out-of-range positions are ignored, so onPageScrolled can pass position + 1 while on the
        // last page.
        if (position >= 0 && position < pagerAdapter.getCount()) {
            // Goes through the adapter override, which hands back the page fragment for this
            // position and refreshes its weak reference.
            PhotoViewerFragment viewer = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);

            if (viewer != null) {
                viewer.setCaptionsVisible(visible, isCurrent);
            }
        }
    }

    /**
     * The same listener handles both OK and Cancel, so callers tell them apart by the which
     * argument.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener ls) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, ls)
                .setNegativeButton(android.R.string.cancel, ls)
                .create().show();
    }

    /**
     * Copies the asset into the app's private files directory under a name made of the current
     * millisecond count plus the original extension, then exposes it through FileProvider. The
     * authority is the package name plus ".provider". Each call writes a new file. Any exception
     * yields null, and callers then skip sharing.
     */
    private Intent createShareIntent(int which) {
        if (!shareEnabled) {
            return null;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        String fileName = getPhotoPath(which);
        if (fileName != "") {
            String fileExtension = fileName.substring(fileName.lastIndexOf("."));
            String publicFileName = Long.toString(System.currentTimeMillis()) + fileExtension;
            File privateFile = new File(getFilesDir(), publicFileName);
            try (InputStream input = getAssets().open(fileName); FileOutputStream output = new FileOutputStream(privateFile)) {
                byte[] buffer = new byte[1024];
                int size;
                // Stops on any non-positive read, which includes -1 at end of stream.
                while ((size = input.read(buffer, 0, 1024)) > 0) {
                    output.write(buffer, 0, size);
                }
                Uri photoUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", privateFile);
                
                // Lets the receiving app open the content URI without holding any storage
                // permission itself.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
                return shareIntent;
            } catch (Exception ignored) {
                return null;
            }
        }
        return null;
    }
    
    /**
     * Returns null when sharing is disabled or the share intent could not be built; both callers
     * check for null before starting it.
     */
    private Intent createShareChooser(int which) {
        if (!shareEnabled) {
            return null;
        }
        Intent intent = createShareIntent(which);
        Intent shareIntent = null;
        if (intent != null) {
            shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
        }
        return shareIntent;
    }
    
    /**
     * Maps a page index to its asset-relative path, made of the gallery folder plus the file
     * entry. For example, index 0 with entry "a.jpg" gives
     * "Photogallery_1616428375_6acd07908a/gallery_0/a.jpg". An out-of-range index gives "".
     */
    private String getPhotoPath(int which) {
        String filename = "";
        Resources res = getResources();
        String[] filenames = res.getStringArray(R.array.Photogallery_1616428375_6acd07908a_photo_files);
        if (which >= 0 && which < filenames.length) {
            filename =  filenames[which];
            if (filename != "") {
                filename = "Photogallery_1616428375_6acd07908a/gallery_0/" + filename;
            }
        }
        return filename;
    }
    
    private void setWallpaperFromAsset(int which) {
        if (!wallpaperSupported) {
            return;
        }
        // The direct stream path is used only on API levels below 9, when WallpaperCompat does not
        // prefer a chooser. Every other case goes through attachAsWallpaper.
        if (Build.VERSION.SDK_INT < 9 && !WallpaperCompat.prefersChooser()) {
            String shortPath = getPhotoPath(which);
            if (shortPath != "") {
                try {
                    // Set before setStream so that the wallpaper-changed broadcast this call
                    // triggers is recognised as ours.
                    wallpaperSetPending = true;
                    InputStream photoStream = getResources().getAssets().open(shortPath);
                    WallpaperManager wpm = WallpaperManager.getInstance(Photogallery_1616428375_6acd07908a_Content.this);
                    try {
                        wpm.setStream(photoStream);
                    } finally {
                        // Closed in finally, so the asset stream is released even when setStream
                        // throws.
                        photoStream.close();
                    }
                    getString(R.string.Photogallery_1616428375_6acd07908a_activity_title);
                } catch (IOException ie) {
                    // Resets the flag so that a later wallpaper change made elsewhere does not
                    // show the success toast.
                    wallpaperSetPending = false;
                    Toast.makeText(Photogallery_1616428375_6acd07908a_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
            return;
        }
        attachAsWallpaper(which);
    }

    /**
     * Exports a wallpaper-named copy to the pictures folder, looks up its media store URI and
     * offers it to apps through an ACTION_ATTACH_DATA chooser. If no activity can be started, it
     * falls back to the system wallpaper picker, and then to setting the wallpaper directly from
     * the asset.
     */
    private void attachAsWallpaper(int which) {
        
        if (!wallpaperSupported) {
            return;
        }
        String path = getPhotoPath(which);
        if (path != "") {
            // wallpaperSupported is true here because of the early return above, so the export
            // always uses the "wallpaper" base name.
            Uri uri = exportToGallery(which, wallpaperSupported);

            Uri wallpaperUri = getMediaUriForFile(this, new File(uri.getPath()));
            if(wallpaperUri != null) {
                Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                wallpaperIntent.setDataAndType(wallpaperUri, "image/*");
                wallpaperIntent.putExtra("mimeType", "image/*");
                // The read and write grants apply to the media store URI, for whichever app the
                // user picks.
                wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                final Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                // Starts the chooser in a new task.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getString(R.string.Photogallery_1616428375_6acd07908a_activity_title);
                try {
                    startActivity(chooserIntent);
                } catch (ActivityNotFoundException anf) {
                    
                    // No chooser target - use the wallpaper picker if available
                    if (WallpaperCompat.hasPicker()) {
                        WallpaperCompat.openPicker(Photogallery_1616428375_6acd07908a_Content.this);
                    } else {

                        // Otherwise set the wallpaper directly from the asset
                        try {
                            if (path != "") {
                                try {
                                    wallpaperSetPending = true;
                                    InputStream photoStream = getResources().getAssets().open(path);
                                    WallpaperManager wpm = WallpaperManager.getInstance(Photogallery_1616428375_6acd07908a_Content.this);
                                    try {
                                        wpm.setStream(photoStream);
                                    } finally {
                                        photoStream.close();
                                    }
                                    getString(R.string.Photogallery_1616428375_6acd07908a_activity_title);
                                } catch (IOException ie) {
                                    wallpaperSetPending = false;
                                    Toast.makeText(Photogallery_1616428375_6acd07908a_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException ignored) {
                        }
                    }
                }
            }
        }
        
    }
    
    /**
     * If WRITE_EXTERNAL_STORAGE is already granted, sets the current page as wallpaper at once.
     * Otherwise it requests the permission, first showing a rationale dialog when the system asks
     * for one. The answer arrives in onRequestPermissionsResult under code 2.
     */
    private void requestStoragePermissionAndSet() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showMessageDialog(
                        getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only OK sends the request; Cancel leaves the wallpaper unchanged.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1616428375_6acd07908a_Content.this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, permissionRequestCode);
            }
        } else {
            setWallpaperFromAsset(pager.getCurrentItem());
        }
    }
    
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        private WallpaperChangedReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // ACTION_WALLPAPER_CHANGED fires for any wallpaper change, so the flag limits the
            // toast to changes this screen started.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1616428375_6acd07908a_activity_title);
        
        // A restored state defaults to showing captions when the key is missing; a fresh start
        // uses captionsDefault. This runs before the adapter exists, so the first pages get the
        // right state.
        captionsVisible = (savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true) : captionsDefault;
        
        bitmapLoader = AsyncBitmapLoader.create(this);

        IntentFilter wpChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(wallpaperChangedReceiver, wpChangedFilter);
        
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);

        // Converts 16 dp to pixels for the gap between pages; for example, a density of 2.0 gives
        // 32 px.
        int margin_px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(margin_px);
        
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        
        if (scrollToExtraIndex) {
            Bundle extras = getIntent().getExtras();
            // The "index_position" extra picks the starting page without animation. A missing
            // extra or -1 leaves the pager on page 0.
            int position = (extras != null) ? extras.getInt("index_position", -1) : -1;
            if (position != -1) {
                pager.setCurrentItem(position, false);
            }
        }

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdBannerHelper.loadBanner(this, contentAdLayout, AdSettings.Placement.CONTENT);

    }

    @Override
    public final void loadAdBanner() {
        super.loadAdBanner();
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // Reloads the content banner into the same container used in onCreate.
        AdBannerHelper.loadBanner(this, contentAdLayout, AdSettings.Placement.CONTENT);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        
        if (menu != null) {
            // The captions toggle is offered only when captionsDefault is true.
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
            
        }

        if (shareEnabled) {
            // The share item is added in code rather than inflated, and it always shows in the
            // action bar.
            final MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy; this matches the registration in onCreate.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the caption toggle under "CaptionState", the key read back in onCreate and
        // onRestoreInstanceState.
        if (savedInstanceState != null)
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restored before super, so the state is set before the superclass restores anything.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe both the leaving page and the next page are on screen, so both get the
        // current caption state.
        setFragmentCaptions(position, captionsVisible, false);
        setFragmentCaptions(position + 1, captionsVisible, false);
    }

    @Override
    public void onPageSelected(int position) {
        pager.currentView = null;
        // Applies the caption state to the newly selected page.
        setFragmentCaptions(position, captionsVisible, false);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.captions:
                // Flips the state, updates the current page with isCurrent true, then walks the
                // cached fragments and updates every other live page. References that were cleared
                // or collected give null and are skipped.
                captionsVisible = !captionsVisible;
                int currentPos = pager.getCurrentItem();
                setFragmentCaptions(currentPos, captionsVisible, true);
                for (int index = 0; index < pagerAdapter.getCount(); index++) {
                    Fragment cached = null;
                    WeakReference<Fragment> ref = pagerAdapter.fragments.get(index);
                    if (ref != null) {
                        cached = ref.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (index != currentPos && fragment != null) {
                        fragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                // Goes through the permission check first; the wallpaper is set only once access
                // is granted.
                requestStoragePermissionAndSet();
                return true;
            case R.id.share:
                // Builds the share chooser for the page currently shown.
                Intent shareChooser = createShareChooser(pager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Set Title and Options Menu
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Menu groups identify the action: 1 is wallpaper and 3 is share. Both items use id 0, so
        // onContextItemSelected switches on the group id.
        if (wallpaperSupported) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Get the index
        int which = pager.getCurrentItem();

        // Sanity check
        if (which == -1)
            return super.onContextItemSelected(item);

        switch ( item.getGroupId()) {

        case 1:
            if (wallpaperSupported) {
                requestStoragePermissionAndSet();
            }
            break;
            
        // Group 2 is consumed without any action.
        case 2:
        break;
        
        case 3: {
            if (shareEnabled) {
                Intent shareIntent = createShareChooser(which);
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
            }
            break;
        }
        default:
            return super.onContextItemSelected(item);

        }

        return true;
    }
    
    @Override
    protected final boolean shouldShowAds() {
        return adManager.isEnabled(this, "none");
    }

    @Override
    protected final String getActivityTitleText() {
        return getString(R.string.Photogallery_1616428375_6acd07908a_activity_title);
    }
    
    @Override
    public final String[] getDrawerClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    
    @Override
    protected final boolean isDetailActivity() {
        return true;
    }
    
    @Override
    public final int getThemeResId() {
        int themeId = super.getThemeResId();
        // Maps the two unpinned detail themes to their pinned counterparts; any other theme is
        // returned unchanged.
        if (themeId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            themeId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (themeId == R.style.DetailOverrides_UnpinnedNoImage)
            themeId = R.style.DetailOverrides_PinnedNoImage;
        return themeId;
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // Matches permissionRequestCode. Only a granted first result sets the current page as
            // wallpaper; a denial does nothing.
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperFromAsset(pager.getCurrentItem());
                    break;
                }
                break;
            }
            default:
                // Codes other than 2 are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
