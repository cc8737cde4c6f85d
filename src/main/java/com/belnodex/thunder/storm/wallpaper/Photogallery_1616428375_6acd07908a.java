package com.belnodex.thunder.storm.wallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1616428375_6acd07908a extends AndromoActivity implements ProgressCallback
{
	/**
	 * Read once when the class loads and shared by every instance and by ThumbnailViewHolder,
	 * which uses it to decide whether a context menu is offered.
	 */
	private static boolean wallpaperEnabled = !DeviceInfo.isWallpaperRestricted();
	private static boolean shareEnabled = true;
	private static AndromoActivity.AdManager adManager = new AndromoActivity.AdManager();
    protected RecyclerView recyclerView;     
    protected RecyclerView.LayoutManager layoutManager;
    GalleryAdapter adapter;
    int pendingRequestCode;
    private int pendingPhotoIndex;
    /**
     * -1 means the position has not yet been read from PositionStore, and onCreate loads it only
     * then.
     */
    int savedPosition = -1;
	private int selectedIndex = -1;
	private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * 1 selects the spaced grid; 0 or any other value gives a single-column list.
     */
    private int layoutType = 1;

    private Uri copyPhotoToStorage(int index, boolean useAsWallpaper)
    {
		String path = getPhotoAssetPath(index);
		
		if (path != "")
		{
			Uri uri = Uri.parse(path);
			
			if (uri != null)
			{
				String photoName = uri.getLastPathSegment();
				String extension = photoName.substring(photoName.lastIndexOf("."));
				File dir;
				
				if (useAsWallpaper)
				{
					if ((photoName != null) && !"".equals(photoName))
					{
						extension = photoName.substring(photoName.lastIndexOf("."));
						photoName = "wallpaper";
					}
					else
					{
						photoName = "wallpaper";
						extension = ".jpg";
					}
				}
				else
				{
					if ((photoName == null) || "".equals(photoName))
					{
						photoName = "image";
						extension = ".jpg";
					}
				}
				
				if (Build.VERSION.SDK_INT >= 8)
				{
					// Use public pictures directory on API 8 and later
					dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Storm Wallpaper");
				}
				else
				{
					// Construct our own direct path to the target directory
					dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Storm Wallpaper");
				}
				
				// Create directory if not already created
				if (!dir.exists())
				{
					dir.mkdirs();
				}
				
				File destFile = null;
				Uri destUri = null;
				String directoryPath = dir.getAbsolutePath();
				String destFilePath; 
					
				if (directoryPath != null)
				{
					// Obtain unique filename
					destFilePath = buildUniqueFileUrl(directoryPath, photoName, extension);
				}
				else
				{
					destFilePath = null;
				}
				
				if (destFilePath != null)
				{
					// Construct url for new destination file
					destUri = Uri.parse(destFilePath);

					// Construct file for destination file
					if (destUri != null)
					{
						destFile = new File(destUri.getPath());
					}
				}
				else
				{
					destUri = null;
				}
				
				if (destFile != null)
				{
					try
					{
						// Copy photo from assets to destination file
						copyAssetToFile(getResources().getAssets().openFd(path), destFile);
						
						// Notify gallery viewers that new file has been added
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
					}
					catch (IOException e1)
					{
						e1.printStackTrace();
						
						// Drop the partial copy, so it is not offered as the wallpaper
						destFile.delete();
					}
				}
				
				return destUri;
			}
		}

		return null;
    }
    
    private static Uri findOrInsertMediaUri(Context context, File file)
    {
    	// Obtain path for file
    	String path = file.getAbsolutePath();
    	
    	// Query for file in media gallery
        Cursor c = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[] { BaseColumns._ID }, Media.DATA + "=? ", new String[] { path }, null); 
        
        if (c != null)
        {
        	try
        	{
	        	if (c.moveToFirst())
	        	{
	        		// We found a match - return URI
	                int id = c.getInt(c.getColumnIndex(BaseColumns._ID)); 	        		
	                Uri uri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(id));	        		
	                return uri;
	        	}
        	}
        	finally
        	{
        		c.close();
        	}
        }
        
		if (file.exists())
		{
			// File exists, but has not been indexed yet, so insert file into media gallery 
			ContentValues values = new ContentValues();
		    values.put(Media.DATA, path);
		    return context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
		}

		// File does not appear to exist
		return null;
    }
    
    private static String buildUniqueFileUrl(String path, String name, String extension)
    {
    	// Construct candidate filename
    	String filename = name + extension;
    	
		File file = new File(path, filename);
		int iter = 0;
		
		// Continue to loop while filename is already in use
		while (file.exists() == true)
		{								
			iter++;
			filename = name + iter + extension;				
			file = new File(path, filename);
		}
		
		// Return receiving path
		return "file://" + path + File.separator + filename;    	
    }
    
    /**
     * Streams the asset into destFile in 8 KB chunks, overwriting any existing content. Errors are
     * logged and rethrown to the caller, and both streams are closed in finally.
     */
    private static void copyAssetToFile(AssetFileDescriptor srcFileDescriptor, File destFile) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        
        try
        {
            in = new BufferedInputStream(srcFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));

            byte[] buffer = new byte[8192];
            int c;
            while ((c = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, c);
            }
        }
        catch (IOException ex)
        {
        	ex.printStackTrace();
        	throw ex;
        }
        finally
        {
            try
            {
            	if (in != null)
                {
            		in.close();
                }
	            
            	if (out != null)
                {
                	out.close();
                }
            }
            catch (IOException ex)
            {
            	ex.printStackTrace();
            	throw ex;
            }
        }
    }
    
    /**
     * Used to obtain source path for a photo in the gallery using assets folder.
     * 
     * Path has the following structure:
     * 
     * Photogallery_1616428375_6acd07908a/gallery_0/<photo filename>
     * 	
     * @param index position of the photo in the photo filename array.
     * @return asset path, or an empty string if no file name is set.
     */
    private String getPhotoAssetPath(int index)
    {
		// The index must be a valid position in the photo_files array. That array must list the
		// same photos in the same order as photo_index_files, which the adapter shows, since grid
		// positions are used as indices here.
		Resources resources = getResources();
		String path = "";
		
		// Retrieve file names from photo data array
		String[] photoFiles = resources.getStringArray(R.array.Photogallery_1616428375_6acd07908a_photo_files);
		
		// Obtain path to photo
		if (photoFiles[index] != "")
		{
			path = "Photogallery_1616428375_6acd07908a/gallery_0/" + photoFiles[index];
		}
		
    	return path;
    }
    
    private void setWallpaperFromIndex(int index)
    {
    	if (wallpaperEnabled == true)
    	{
	    	// Below API 9, unless WallpaperCompat prefers the chooser, the asset stream goes
	    	// straight to WallpaperManager. Otherwise the photo is copied out and offered through
	    	// the Set As chooser.
	    	if ((Build.VERSION.SDK_INT < 9)
	    		&& (WallpaperCompat.prefersChooser() == false))
			{
		    	// Set desired wallpaper if path is valid
		    	String path = getPhotoAssetPath(index);
		    	if (path != "")
		    	{
					InputStream stream = null;
					
					try
					{
						// Upon setting wallpaper, ACTION_WALLPAPER_CHANGED will be received.
						// Set pending wallpaper flag to true.
						wallpaperPending = true;
						
						// Generate input stream from asset path
						stream = getResources().getAssets().open(path);
						
						// Send input stream to WallpaperManager
						WallpaperManager wpm = WallpaperManager.getInstance(this);						
						try
						{
							wpm.setStream(stream);
						}
						finally
						{
							stream.close();
						}
						
						getString(R.string.Photogallery_1616428375_6acd07908a_activity_title);
					}
					catch (IOException ex)
					{
						// Something went wrong (most likely arises from InputStream)
						// Pending wallpaper flag must be toggled back off
						wallpaperPending = false;
						
						// Notify user that wallpaper could not be set
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
		    	}
			}
	    	else
	    	{
	    		// Display Set As dialog
	    		showSetAsChooser(index);
	    	}
    	}
    }
    
    /**
     * Copies the photo to storage, resolves its media-store URI and sends ACTION_ATTACH_DATA
     * through a chooser. If no activity handles it, this falls back to WallpaperCompat's picker.
     * Without a picker, it sets the wallpaper straight from the asset stream.
     */
    private void showSetAsChooser(int index)
    {
    	if (wallpaperEnabled == true)
    	{
		   	// Set desired wallpaper if path is valid
	    	String path = getPhotoAssetPath(index);
	    	if (path != "")
	    	{
				// Copy wallpaper to external directory
				Uri wallpaperUri = copyPhotoToStorage(index, wallpaperEnabled);
				
				// Verify that wallpaper has been copied 
				Uri mediaUri = findOrInsertMediaUri(this, new File(wallpaperUri.getPath())); 			
				if (mediaUri != null)
				{
					// Use mime type for image
					String mimeType = "image/*";
					
					// Send wallpaper Uri with ACTION_ATTACH_DATA
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(mediaUri, mimeType);
					intent.putExtra("mimeType", mimeType);
					// The grant flags let the chosen app open the media URI passed as data.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					
					// Start activity that accepts ACTION_ATTACH_DATA (Set As Wallpaper dialog by default)
					Intent dataIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					dataIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					getString(R.string.Photogallery_1616428375_6acd07908a_activity_title);
					
					try
					{
						// Launch Set As Wallpaper dialog (if available)
						this.startActivity(dataIntent);
					}
					catch (ActivityNotFoundException e)
					{
						// Set As Wallpaper chooser was not found - use fallback picker if available
						if (WallpaperCompat.hasPicker())
						{
							WallpaperCompat.openPicker(this);
						}
						else
						{
							try
							{
								// Set wallpaper directly from the asset stream
								if (path != "")
								{
									try
									{
										wallpaperPending = true;
										InputStream stream = getResources().getAssets().open(path);
										try
										{
											WallpaperManager.getInstance(this).setStream(stream);
										}
										finally
										{
											stream.close();
										}
										getString(R.string.Photogallery_1616428375_6acd07908a_activity_title);
									}
									catch (IOException ex)
									{
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							}
							catch (NullPointerException ex)
							{
							}
						}
					}
				}
	    	}
    	}
    }
    
    @Override
    public final void onPhotoSelected(int index)
    {   	
        // Launch detail activity with selected photo index
		try
		{
			// The detail activity is resolved by name at run time, so if the class is missing the
			// tap does nothing. The index goes in the "index_position" extra. CLEAR_TOP reuses an
			// existing instance in the task and closes those above it instead of stacking another.
			Class<?> contentClass = Class.forName("com.belnodex.thunder.storm.wallpaper.Photogallery_1616428375_6acd07908a_Content");
			Intent intent = new Intent(this, contentClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);		
			
			// Start detail activity
		    new Handler(Looper.getMainLooper()).post(new StartActivityRunnable(this, intent));
		}
		catch (ClassNotFoundException e)
		{
		}
    }
 
    @Override
    protected final boolean isDrawerEnabled()
    {
    	return false;
    }
    
    @Override
    public final String[] getDrawerClassNames()
    {
    	Resources resources = getResources();
    	return resources.getStringArray(R.array.activity_000_classes);
    }
    
    @Override
    protected final String getScreenName()
    {
    	return "Photo Index";
    }
    
    @Override
    protected final String getActivityTitleText()
    {
        return getString(R.string.Photogallery_1616428375_6acd07908a_activity_title);
    }    

    @Override
    protected final boolean shouldShowAds()
    {
    	return adManager.isEnabled(this, "none");
    }
    
    @Override
    protected final void setMainLayout()
    {
        setContentView(R.layout.photo_index_main);
    }
    
    @Override
    public final void loadAdBanner()
    {
	    // Load ad banner
	    super.loadAdBanner();
	    AdBannerHelper.loadBanner(this, findViewById(R.id.contentAdLayout));
    }    
    
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
 
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// Handle context menu selection
		int photoIndex = item.getItemId();

		if (photoIndex != -1)
		{
			switch (item.getGroupId())
			{
			case 1:
				if (wallpaperEnabled == true)
				{
					// Set context menu item as wallpaper
					pendingRequestCode = 2;
					pendingPhotoIndex = photoIndex;
					
					// Check permissions before wallpaper attempt
					int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
					
					if (permissionCheck != PackageManager.PERMISSION_GRANTED)
					{
						// No permission has been granted
						
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
						{
							// Show an explanation to the user asynchronously
							
							// Set up explanation message
					    	String message = getString(R.string.file_save_permission_request);
					    	
					    	// Set up on click listener for dialog buttons
					    	DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener()
					    	{
								// Only the positive button starts the permission request. The
								// other button just dismisses the dialog, so the pending wallpaper
								// is dropped.
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									if (which == DialogInterface.BUTTON_POSITIVE)
									{
										// Prompt the user once explanation has been shown
										ActivityCompat.requestPermissions(Photogallery_1616428375_6acd07908a.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
									}
								}
					    	};
					    	
					    	// Prepare and display dialog
					    	new android.support.v7.app.AlertDialog.Builder(this)
					    		.setMessage(message)
							    .setPositiveButton(android.R.string.ok, buttonListener)
							    .setNegativeButton(android.R.string.cancel, buttonListener)
							    .create()
							    .show();
						}
						else
						{
							// No explanation needed, we can request the permission.
							ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
							
							// onRequestPermissionsResult will be called after request is handled
							// If permission request is granted, onRequestPermissionsResult will call setWallpaperFromIndex
						}
					}
					else
					{
						// Permission has already been granted, so set wallpaper
						setWallpaperFromIndex(pendingPhotoIndex);
					}
				}
				break;
			case 2:
				break;				
			case 3:
				// Share context menu item
				if (shareEnabled == true)
				{
					Intent shareIntent = null;
					
					if (shareEnabled == true)
					{
						// Display share intent
						shareIntent = new Intent(android.content.Intent.ACTION_SEND);
						// The MIME type is fixed to image/jpeg whatever the file extension.
						shareIntent.setType("image/jpeg");						
						
						// Determine shared path and include photo for sharing 
						String sharedPhotoPath = getPhotoAssetPath(photoIndex);
						
						// Only include image if valid path is set
						if (sharedPhotoPath != "")
						{
							shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://com.belnodex.thunder.storm.wallpaper.provider.FileAssetProvider/" + sharedPhotoPath));			
							shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						}
						else
						{
							// Invalid shared path - do not create intent
							shareIntent = null;
						}
					}
	
					if (shareIntent != null)
					{
						startActivity(shareIntent);
					}
				}
				break;
			default:
				return super.onContextItemSelected(item);
			}
			
			return true;
		}
		
	    return super.onContextItemSelected(item);
	}
		
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Perform main creation steps
    	super.onCreate(savedInstanceState);
    	
        // Registered here and unregistered in onDestroy. The two calls must stay paired, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);

        // Register receiver using new intent filter (ACTION_WALLPAPER_CHANGED)
        registerReceiver(wallpaperReceiver, filter);
        
        // Retrieve saved position if not yet set
        if (savedPosition == -1)
        {
    		savedPosition = PositionStore.getSavedPosition(this);
        }
        
    	// Set activity title in main toolbar
    	setToolbarTitle(R.string.Photogallery_1616428375_6acd07908a_activity_title);
         
    	// Obtain handle to recycler view and set up grid layout
        recyclerView = findViewById(R.id.recycler);
        
        if (recyclerView != null)
        {                	
            // Obtain screen dimensions
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int screenWidth;
        	int screenHeight;
            
        	screenWidth = display.getWidth();
            screenHeight = display.getHeight();
            // Columns start at a third of the shorter screen side, then are resized so whole
            // columns fill the width. Example: 1000 x 1600 gives min(333, 533) = 333, and 1000 /
            // 333 = 3 spans. But 1000 / 333.0 is about 3.003, so spans become 4 and each column
            // 1000 / 4 = 250. For 1080 x 1920 the division is exact: 3 spans of 360.
            columnWidth = Math.min(screenWidth / 3, screenHeight / 3);
            
            // Compute span count
            spanCount = screenWidth / columnWidth;            
            if (spanCount < ((double) screenWidth / (double) columnWidth))
            {
            	// Increment span to accomodate non-evenly dividing widths
            	spanCount++;
            }
        	
        	// Determine column width to properly fit screen
        	columnWidth = screenWidth / spanCount;

            // Improve performance if layout size does not change
            recyclerView.setHasFixedSize(true);

        	// Set up layout			
        	switch (layoutType)
        	{
        	case 0:
                layoutManager = new LinearLayoutManager(this);
        		break;			
        	case 1:
                layoutManager = new GridLayoutManager(this, spanCount);
        		break;
        	default:
                layoutManager = new LinearLayoutManager(this);
        		break;
        	}
        	
            // Set layout manager to properly handle row/column positioning
            recyclerView.setLayoutManager(layoutManager);
            
            // Specify adapter to retrieve and reference data when building items
            adapter = new GalleryAdapter(this, columnWidth, this);
            
            // Add spacing between photos for grid layout
            if (layoutType == 1)
            {
            	recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }
      
        	// Set adapter to recycler view
            recyclerView.setAdapter(adapter);
        }
        
        // Load ad banner
		AdBannerHelper.loadBanner(this, findViewById(R.id.contentAdLayout));
    }    
     
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public void onDestroy()
    {
        // Perform main destruction steps
    	super.onDestroy();
    	
        // Unregister wallpaper receiver
        unregisterReceiver(wallpaperReceiver);
    }
     
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }
     
	@Override
	public void onPause()
	{
		super.onPause();
	}	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		switch (requestCode)
		{
		case 2:			
			// Check if external storage permission was granted
			// If request is cancelled, result arrays are empty
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				// Permission was granted, so now set wallpaper, sending the pending photo id
				setWallpaperFromIndex(pendingPhotoIndex);
			}
			break;			
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}	
	
	@Override
	public void onStart()
	{
        super.onStart();
	}	
	
	@Override
	public void onStop()
	{
        super.onStop();
	}	

    final class WallpaperChangedReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent data)
        {
	        // Only wallpaper changes started by this activity set the flag, so changes made
	        // elsewhere show no toast. The flag is cleared after the first matching broadcast.
	        if (wallpaperPending == true)
	        {
	        	// Wallpaper has been set successfully
	        	Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
		        
	        	// Clear pending wallpaper flag
		        wallpaperPending = false;
	        }
        }
    }
    
    public final static class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ThumbnailViewHolder>
    {
        private final LayoutInflater inflater;
        private AsyncBitmapLoader loader = null;
        String[] fileNames;
        Resources resources;
        private int thumbnailSize;
        int fileArrayId = R.array.Photogallery_1616428375_6acd07908a_photo_index_files;
        private ProgressCallback listener;
        
        public GalleryAdapter(Context context, int columnWidth, ProgressCallback listener)
        {
            this.inflater = LayoutInflater.from(context);
            this.loader = AsyncBitmapLoader.create(context);
            this.resources = context.getResources();
            this.fileNames = resources.getStringArray(fileArrayId);
            this.thumbnailSize = columnWidth;
            this.listener = listener;
        }
        
        @Override
        public final int getItemCount()
        {
            return fileNames.length;
        }

        @Override
        public final void onBindViewHolder(ThumbnailViewHolder viewHolder, int position)
        {
            if ((viewHolder != null) && (viewHolder.thumbnail != null))
            {
	            // Built the same way as getPhotoAssetPath, but from the photo_index_files array,
	            // so both arrays must agree at each position.
	            final String photoId = "Photogallery_1616428375_6acd07908a/gallery_0/" + fileNames[position];
	            
	        	// Set up callback for position change
	        	TagCheckedImageCallback callback = new TagCheckedImageCallback(viewHolder.thumbnail, photoId);
	    		
	        	// Tag view with photo path while loading
	        	viewHolder.thumbnail.setTag(photoId);        	        	            	
	        	
	            // Create asynchronous bitmap request
	            BitmapDrawable drawable = loader.load(photoId, callback);
	            
	        	// A non-null drawable means the loader had the bitmap ready. It is shown now and
	        	// the tag cleared, so the view no longer reads as waiting for this photo.
	        	if (drawable != null)
	        	{
	    			// Update the image view
	        		viewHolder.thumbnail.setImageDrawable(drawable);        							
	    			
	        		// Clear tag to indicate thumbnail is loaded
	    			viewHolder.thumbnail.setTag(null);
	        	}            
            }
        }
        
        @Override
        public final ThumbnailViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
        {
        	View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
        	return new ThumbnailViewHolder(view, thumbnailSize, this.listener);
        }

        public final static class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;
            private ProgressCallback listener;
            
            public ThumbnailViewHolder(View view, int size, ProgressCallback listener)
            {
                super(view);
                this.listener = listener;
            	view.setOnClickListener(this);
            	
            	// The context menu is attached only when at least one of its actions is enabled,
            	// so otherwise a long press does nothing.
            	if ((wallpaperEnabled == true) || (shareEnabled == true))
            	{
            		view.setOnCreateContextMenuListener(this);
            	}
            	
                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null)
                {
                    // Thumbnails are square, sized to the column width computed in onCreate.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

        	@Override
        	public final void onClick(View view)
        	{
        	    if (listener != null)
        	    {
	        	    int position = getAdapterPosition();
	        	    listener.onPhotoSelected(position);
        	    }
        	}

        	@Override
        	public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
        	{
    	    	int position = getAdapterPosition();

        		// Set context menu title
        		menu.setHeaderTitle(R.string.photo_context_menu_title);

        		if (wallpaperEnabled == true)
        		{
        			// Add set as wallpaper option
        			menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
        		}
        	
        		if (shareEnabled == true)
        		{
	        		// Add share option
	        		menu.add(3, position, 0, R.string.photo_context_menu_share);
        		}
        	}
        }
    }
}
