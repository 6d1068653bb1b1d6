/*
 * Shows the bundled photo assets as a grid of square thumbnails and lets the user open one, set it
 * as wallpaper or share it. A tap passes the adapter position to a separate content activity, and
 * a long press opens a context menu whose item id carries that position. Setting a wallpaper first
 * gets write permission, keeping the position in pendingPosition across the request. It then
 * copies the asset into the public Pictures folder, gets a MediaStore content URI for the copy and
 * offers it through an ATTACH_DATA chooser. When no app can take it, it falls back to
 * WallpaperManager. The wallpaperPending flag links these direct sets to the receiver that
 * confirms a WALLPAPER_CHANGED broadcast.
 */
package com.mivorio.dev660614.app803594;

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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

public class Gallery153284
    extends MivorioActivity
    implements ItemClickListener
{
    /**
     * Computed once when the class loads and read by the view holder to decide whether the
     * wallpaper entry appears in the context menu.
     */
    private static boolean wallpaperSupported = !DeviceCapabilities.isWallpaperRestricted();
    private static boolean shareEnabled = true;
    private static ActivityHelper activityHelper = new ActivityHelper();

    PhotoIndexAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set to 2 before asking for storage permission, and used by the rationale dialog's listener,
     * so the result reaches case 2 of onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * Holds the chosen item's index while the permission request is in flight, so the callback
     * knows which photo to set.
     */
    private int pendingPosition;

    /**
     * -1 means not yet resolved; onCreate resolves it only while it still holds -1.
     */
    int menuId = -1;
    private int lastIndex = -1;
    /**
     * True only between a direct WallpaperManager set and the next WALLPAPER_CHANGED broadcast, so
     * only those sets produce the success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    /**
     * Thumbnail edge length and grid column count, both computed from the display size in
     * onCreate.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 and any other value give a plain vertical list.
     */
    private int layoutType = 1;

    private Uri resolveWallpaperUri(int index, boolean prepare)
    {
        String assetPath = photoPath(index);

        // An empty string from photoPath means the array entry was blank, so there is nothing to
        // copy.
        if (assetPath != "") {
            Uri photoUri = Uri.parse(assetPath);
            if (photoUri != null) {
                File tempFile = null;
                String lastSegment = photoUri.getLastPathSegment();
                // The extension keeps its dot, e.g. "sea.png" gives ".png".
                String extension = lastSegment.substring(lastSegment.lastIndexOf("."));
                // Example: prepare true and segment "sea.png" give base "wallpaper" and ".png", so
                // the copy is wallpaper.png, or wallpaper1.png when that name is taken.
                if (prepare) {
                    if (lastSegment == null || "".equals(lastSegment)) {
                        lastSegment = "wallpaper";
                        extension = ".jpg";
                    }
                    else {
                        extension = lastSegment.substring(lastSegment.lastIndexOf("."));
                        lastSegment = "wallpaper";
                    }
                }
                else {
                    if (lastSegment == null || "".equals(lastSegment)) {
                        lastSegment = "image";
                        extension = ".jpg";
                    }
                }
                File photoDirectory;
                // The public Pictures directory API exists from API 8; older releases build the
                // same path by hand under the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    photoDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "HD Anime OnePiece Wallpaper");
                }
                else {
                    photoDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "HD Anime OnePiece Wallpaper");
                }
                // The folder is created on first use and reused afterwards.
                if (!photoDirectory.exists()) {
                    photoDirectory.mkdirs();
                }
                String photoPath = photoDirectory.getAbsolutePath();
                if (photoPath != null) {
                    photoPath = uniqueFileUrl(photoPath, lastSegment, extension);
                }
                Uri uri = null;
                if (photoPath != null) {
                    uri = Uri.parse(photoPath);
                    if (uri != null) {
                        tempFile = new File(uri.getPath());
                    }
                }
                // If the copy fails, the partial copy is deleted and the failure shown; the URI is
                // still returned, and callers check that the file exists before using it.
                if (tempFile != null) {
                    try {
                        copyAsset(getResources().getAssets().openFd(assetPath), tempFile);
                        // Asks the media scanner to index the new file so setWallpaper can find it
                        // in MediaStore by its path.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        tempFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return uri;
            }
        }
        return null;
    }

    private static String uniqueFileUrl(String directory, String fileName, String extension)
    {
        int counter = 0;
        String fileNameToUse = fileName + extension;
        File file = new File(directory, fileNameToUse);
        while (file.exists()) {
            counter++;
            fileNameToUse = fileName + counter + extension;
            file = new File(directory, fileNameToUse);
        }
        return "file://" + directory + File.separator + fileNameToUse;
    }

    /**
     * Streams the asset into dest and closes both streams in finally. IOExceptions are logged and
     * rethrown so the caller can delete the partial file and report the failure.
     */
    private static void copyAsset(final AssetFileDescriptor input, final File dest) throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            // Copies in 8192-byte chunks.
            byte[] buf = new byte[2 * 4096];
            int read = 0;
            bis = new BufferedInputStream(input.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(dest));

            // read returns -1 at end of stream; only read bytes are written because the last chunk
            // is usually shorter than the buffer.
            while ((read = bis.read(buf)) != -1) {
                bos.write(buf, 0, read);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            // Closing the buffered output stream also flushes the bytes it still holds into dest.
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }

        }
    }

    /**
     * Maps an index to its full-size asset path under the gallery folder, or "" when that array
     * entry is blank. The index is an adapter position from the thumbnail array and is applied to
     * this array by position; an index outside it throws ArrayIndexOutOfBoundsException.
     */
    private String photoPath(int index)
    {
        String photoPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery153284_photo_files);
        if (!"".equals(photoFiles[index])) {
            photoPath = "Gallery153284/gallery_803594_660614_153284/" + photoFiles[index];
        }
        return photoPath;
    }

    /**
     * Two routes: on GINGERBREAD and later, or when the legacy helper supports it, the photo is
     * copied out and handed to an ATTACH_DATA chooser. Otherwise the asset stream goes straight to
     * WallpaperManager.
     */
    private void setWallpaper(int position)
    {
        if (wallpaperSupported) {
            String photoFilePath = null;
            Uri photoUri = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || LegacyWallpaperHelper.supportsAttachData()) {
                if (wallpaperSupported) {
                    photoFilePath = photoPath(position);
                    if (photoFilePath != "") {
                        Uri uri = resolveWallpaperUri(position, wallpaperSupported);
                        File file = new File(uri.getPath());
                        String path = file.getAbsolutePath();
                        ContentResolver cr = getContentResolver();
                        // Looks up the MediaStore row whose DATA column equals the copy's absolute
                        // path, to reuse its id.
                        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { path }, null);
                        if (cur != null && cur.moveToFirst()) {
                            int id = cur.getInt(cur.getColumnIndex(MediaStore.MediaColumns._ID));
                            photoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        }
                        else if (file.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, path);
                            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cur != null) {
                            cur.close();
                        }
                        // When no row was found and the file does not exist, photoUri stays null
                        // and nothing further happens.
                        if (photoUri != null) {
                            Intent chooserIntent = null;
                            Intent targetIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            targetIntent.setDataAndType(photoUri, "image/*");
                            targetIntent.putExtra("mimeType", "image/*");
                            // Lets the app the user picks read the content URI.
                            targetIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            chooserIntent = Intent.createChooser(targetIntent, getString(R.string.set_as_chooser_title));
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooserIntent);
                            }
                            catch (ActivityNotFoundException e) {
                                // Reached only when no activity can handle the chooser.
                                if (LegacyWallpaperHelper.hasWallpaperPicker()) {
                                    LegacyWallpaperHelper.openWallpaperPicker(this);
                                }
                                else {
                                    // No app handles ATTACH_DATA: set the wallpaper directly from the asset
                                    try {
                                        if (photoFilePath != "") {
                                            try (InputStream fdInputStream = getResources().getAssets().open(photoFilePath)) {
                                                // Set before setStream so the WALLPAPER_CHANGED
                                                // broadcast it triggers finds the flag true and
                                                // shows the success toast.
                                                wallpaperPending = true;
                                                WallpaperManager wm = WallpaperManager.getInstance(this);
                                                wm.setStream(fdInputStream);
                                            }
                                            catch (IOException e2) {
                                                // Cleared on failure so a later wallpaper change
                                                // from elsewhere does not show the success toast.
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                    catch (NullPointerException npe) {}
                                }
                            }
                        }
                    }
                }
            }
            else {
                // Older route: the asset is streamed directly into WallpaperManager, with the same
                // flag handling as the fallback above.
                photoFilePath = photoPath(position);
                if (photoFilePath != "") {
                    try (InputStream fdInputStream = getResources().getAssets().open(photoFilePath)) {
                        wallpaperPending = true;
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        wm.setStream(fdInputStream);
                    }
                    catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public final void onItemClick(int index)
    {
        try {
            Class<?> clazz = Class.forName("com.mivorio.dev660614.app803594.Gallery153284_Content");

            Intent intent = new Intent(this, clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ActivityLauncher.start(this, intent);
        }
        catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected final boolean isRootActivity()
    {
        return false;
    }

    @Override
    public final String[] getActivityClasses()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType()
    {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle()
    {
        return getString(R.string.Gallery153284_activity_title);
    }

    @Override
    protected final boolean checkActivity()
    {
        return activityHelper.check(this, "none");
    }

    @Override
    protected final void setContentLayout()
    {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean handled = true;
        int itemId = item.getItemId();
        // getAdapterPosition returns -1 when the holder has no position; such items go to the
        // superclass.
        if (itemId != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperSupported) {
                        // Matches case 2 in onRequestPermissionsResult.
                        permissionRequestCode = 2;
                        pendingPosition = itemId;
                        // Until the permission is granted the file must not be written, so the
                        // flow stops here and resumes only once it is.
                        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            // When Android advises a rationale, a dialog explains the request
                            // first; OK asks for the permission and Cancel does nothing.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery153284.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, permissionRequestCode);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                                // Leaves the switch; if permission is granted, the wallpaper is
                                // set from onRequestPermissionsResult.
                                break;
                            }
                            ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
                            break;
                        }
                        // Permission is already held, so the wallpaper is set at once.
                        setWallpaper(pendingPosition);
                    }
                    break;
                case 2:
                    // The view holder never adds group 2, so this case has no action.
                    break;
                case 3:
                    // Shares the full-size asset through the app's content provider, whose URI is
                    // the provider authority followed by the asset path. A blank array entry
                    // leaves chooserIntent null and nothing starts.
                    if (shareEnabled) {
                        Intent chooserIntent;
                        if (shareEnabled) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String assetPath = photoPath(itemId);
                            if (assetPath != "") {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660614.app803594.provider.FileAssetProvider/" + assetPath));
                                chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            }
                            else {
                                chooserIntent = null;
                            }
                        }
                        else {
                            chooserIntent = null;
                        }
                        if (chooserIntent != null) {
                            startActivity(chooserIntent);
                        }
                    }
                    break;
                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }
        }
        else {
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The receiver registered here is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        if (menuId == -1) {
            menuId = MenuResolver.resolveMenuId(this);
        }
        initLayout();
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Fit square thumbnails of about a third of the shorter screen side across the width
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Example: a 1920×1080 display gives min(640, 360) = 360. 1920/360 = 5 is less than
            // 5.33, so 6 columns and a width of 1920/6 = 320. A 1080×1920 display gives 360, then
            // exactly 3 columns of 360.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            // Rounds the column count up so thumbnails shrink slightly instead of leaving a gap at
            // the right edge.
            if (columnCount < (double) display.getWidth() / columnWidth) {
                columnCount++;
            }
            // Recomputed so the columns divide the width with at most a few pixels left over.
            columnWidth = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // The adapter uses columnWidth as the square thumbnail size and this activity as its
            // click listener.
            adapter = new PhotoIndexAdapter(this, columnWidth, this);
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        // Loads a banner into the content ad layout.
        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.AdPosition.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Without this call the receiver registered in onCreate would stay registered after the
        // activity is gone.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only request code 2, storage permission for a wallpaper, is handled here; others go to
        // the superclass.
        switch (requestCode) {
            case 2:
                // An empty array, which happens when the request is interrupted, is treated as a
                // denial and nothing is set.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Binds thumbnails from the index-files array; positions in that array are the indices used
     * for the full-size photo array.
     */
    public static final class PhotoIndexAdapter extends RecyclerView.Adapter
    {
        private ThumbnailCache thumbnailCache = null;
        int filesArrayId = R.array.Gallery153284_photo_index_files;
        private final LayoutInflater inflater;
        Resources resources;
        String[] photoFiles;
        private int thumbnailSize;
        private ItemClickListener listener;

        public PhotoIndexAdapter(Context context, int thumbnailSize, ItemClickListener listener)
        {
            inflater = LayoutInflater.from(context);
            // A shared cache instance obtained from the context.
            thumbnailCache = ThumbnailCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(filesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount()
        {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            if (photoHolder != null && photoHolder.thumbnail != null) {
                String assetPath = "Gallery153284/gallery_803594_660614_153284/" + photoFiles[position];
                ThumbnailLoader loader = new ThumbnailLoader(photoHolder.thumbnail, assetPath);
                photoHolder.thumbnail.setTag(assetPath);
                BitmapDrawable drawable = thumbnailCache.get(assetPath, loader);
                if (drawable != null) {
                    photoHolder.thumbnail.setImageDrawable(drawable);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // attachToRoot is false because RecyclerView attaches the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbnailSize, listener);
        }

        /**
         * Forwards taps to the listener and builds the long-press menu for one grid cell.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;
            private ItemClickListener listener;

            public PhotoViewHolder(View view, int size, ItemClickListener listener)
            {
                super(view);
                this.listener = listener;
                view.setOnClickListener(this);
                // A context menu is attached only when at least one of its two actions is enabled.
                if (Gallery153284.wallpaperSupported || Gallery153284.shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes each thumbnail a square of the computed column width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public final void onClick(View view)
            {
                if (listener != null) {
                    // The position is passed on as is, including -1 when the holder is not bound
                    // to one.
                    int adapterPosition = getAdapterPosition();
                    listener.onItemClick(adapterPosition);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
            {
                // The position becomes each menu item's id and comes back as getItemId in
                // onContextItemSelected.
                int adapterPosition = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                // Group ids: 1 = set as wallpaper, 3 = share
                if (Gallery153284.wallpaperSupported) {
                    menu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery153284.shareEnabled) {
                    menu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Inner class, so it reads and clears the activity's wallpaperPending flag.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver
    {
        private WallpaperChangedReceiver() {}

        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // Toasts only for a wallpaper change this activity started directly, then clears the
            // flag so a later change does not toast again.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

}
