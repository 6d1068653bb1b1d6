/*
 * Shows the bundled asset photos of one gallery in a swipeable pager, one fragment per entry of
 * the photo file array, with menu actions to toggle captions, share a photo or set it as
 * wallpaper. getPhotoPath turns a position into an asset path, and an empty string means no photo.
 * captionsVisible is the shared caption state: it is saved with the instance state, baked into new
 * fragments and pushed to live ones through setCaptionState and the adapter's weak-reference map.
 * Wallpaper requests pass the storage permission check, then setWallpaper saves a copy with
 * savePhoto and offers it to other apps, falling back to WallpaperManager.
 */
package com.mivorio.dev660614.app803594;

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
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

public class Gallery153284_Content
        extends
        MivorioActivity
        implements
        ViewPager.OnPageChangeListener {
    /**
     * Static, so one helper is shared by every instance of this activity; checkActivity hands it
     * this activity and the fixed argument "none".
     */
    private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();

    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;

    int currentPosition = -1;

    /**
     * When true, onCreate opens the pager at the index_position extra of the launching intent.
     */
    private boolean useIntentIndex = true;
    /**
     * Fixed when the activity is constructed; when false the wallpaper menu item and context entry
     * are removed and setWallpaper does nothing.
     */
    private boolean canSetWallpaper = !DeviceCapabilities.isWallpaperRestricted();
    private boolean canShare = true;

    /**
     * When false the captions menu item is removed and, on a fresh start, captions begin hidden.
     */
    private boolean hasCaptions = false;

    /**
     * Registered in onCreate and unregistered in onDestroy, so those two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before WallpaperManager.setStream and cleared on failure or when the
     * wallpaper-changed broadcast arrives, so the success toast appears once per direct set.
     */
    private boolean wallpaperPending = false;

    /**
     * The initializer copies hasCaptions; onCreate and onRestoreInstanceState overwrite it,
     * defaulting to true when a saved state lacks the key.
     */
    private boolean captionsVisible = hasCaptions;
    /**
     * Created in onCreate and handed to every fragment the adapter makes; null before that.
     */
    private AdManager adManager = null;

    private Uri savePhoto(int which, boolean wallpaper) {
        String photoPath = getPhotoPath(which);
        if (photoPath == "") {
            return null;
        }

        Uri src = Uri.parse(photoPath);
        if (src == null) {
            return null;
        }

        String filename = src.getLastPathSegment();
        // The extension keeps its dot, e.g. shot.png gives .png.
        String extension = filename.substring(filename.lastIndexOf("."));

        if (wallpaper) {
            if (filename == null || "".equals(filename)) {
                filename = "wallpaper";
                extension = ".jpg";
            } else {
                extension = filename.substring(filename.lastIndexOf("."));
                filename = "wallpaper";
            }
        } else {
            if (filename == null || "".equals(filename)) {
                filename = "image";
                extension = ".jpg";
            }
        }
        File outputFolderPath = null;

        // getExternalStoragePublicDirectory arrived with FROYO; older versions build the same
        // Pictures path by hand under the storage root.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            outputFolderPath = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            + File.separator + "HD Anime OnePiece Wallpaper");

        } else {
            //noinspection deprecation
            outputFolderPath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "HD Anime OnePiece Wallpaper");
        }
        // The result of mkdirs is ignored; if the folder cannot be made, the copy fails in
        // copyAsset and the failure is shown.
        if (!outputFolderPath.exists()) {
            outputFolderPath.mkdirs();
        }

        String uriPath = outputFolderPath.getAbsolutePath();
        if (uriPath != null) {
            uriPath = uniqueFilePath(uriPath, filename, extension);
        }

        Uri dst = null;
        File destination = null;
        if (uriPath != null) {
            dst = Uri.parse(uriPath);
            if (dst != null) {
                destination = new File(dst.getPath());
            }
        }

        // Even when the copy throws, dst is still returned; the partial copy is deleted and the
        // failure shown, so callers find no file there.
        if (destination != null) {
            try {
                copyAsset(getResources().getAssets().openFd(photoPath), destination);
                // The media scan runs asynchronously, which is why setWallpaper may still need to
                // insert its own MediaStore row for this file.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dst));
            } catch (IOException e) {
                e.printStackTrace();
                destination.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
        return dst;
    }

    private static String uniqueFilePath(String path, String fileName, String fileExt) {
        String result = fileName + fileExt;
        File file = new File(path, result);
        int i = 0;

        while (file.exists()) {
            result = fileName + ++i + fileExt;
            file = new File(path, result);
        }
        return "file://" + path + File.separator + result;
    }

    /**
     * Positions outside the adapter's range are ignored, such as position + 1 on the last page.
     * instantiateItem returns the fragment the pager already holds for that position and also
     * refreshes the adapter's weak-reference map.
     */
    private void setCaptionState(int position, boolean visible, boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            // The cast relies on the adapter creating only PhotoViewerFragment pages.
            PhotoViewerFragment viewer = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (viewer != null) {
                viewer.setCaptionVisible(visible, animate);
            }
        }
    }

    /**
     * Streams the asset into dest through buffered streams with an 8 KB buffer until read returns
     * -1, so an asset of any size is copied without loading it whole. Exceptions are printed and
     * rethrown for savePhoto to handle, and the finally block closes whichever streams were
     * opened.
     */
    private static void copyAsset(AssetFileDescriptor source, File dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));
            byte[] buffer = new byte[8192];
            for (; ; ) {
                int length = in.read(buffer);
                if (length == -1) {
                    break;
                }
                out.write(buffer, 0, length);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds an ACTION_SEND chooser whose stream extra is a content Uri naming the asset path
     * under the app's file-asset provider, so the receiving app reads the photo through that
     * provider. Returns null when sharing is off or the position has no photo.
     */
    private Intent createShareIntent(int position) {
        Intent intent = null;
        if (canShare) {
            if (canShare) {
                intent = new Intent(Intent.ACTION_SEND);
                // The type is fixed to image/jpeg whatever the asset's extension.
                intent.setType("image/jpeg");
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    intent.putExtra(Intent.EXTRA_STREAM,
                            Uri.parse("content://com.mivorio.dev660614.app803594.provider.FileAssetProvider" + "/" + photoPath));
                } else {
                    intent = null;
                }
            }
            if (intent != null) {
                intent = Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return intent;
    }

    @Override
    protected final boolean checkActivity() {
        return activityHelper.check(this, "none");
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery153284_activity_title);
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final boolean isContentActivity() {
        return true;
    }

    @Override
    protected final int getThemeResource() {
        // Swaps either unpinned detail style for its pinned counterpart; any other style from the
        // base class is returned unchanged.
        int style = super.getThemeResource();
        if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            style = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (style == R.style.DetailOverrides_UnpinnedNoImage) {
            style = R.style.DetailOverrides_PinnedNoImage;
        }
        return style;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();

        // A saved state wins over hasCaptions so a rotation keeps the user's toggle.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = hasCaptions;
        }

        adManager = AdManager.create(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Needed so a direct setStream can report success through WallpaperChangeReceiver.
        registerReceiver(wallpaperChangeReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);
        // A 16 dp gap between pages, converted to pixels for the screen density, e.g. 32 px at
        // density 2.0.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        // Page changes drive setCaptionState through onPageScrolled and onPageSelected.
        pager.setOnPageChangeListener(this);

        int startPosition = -1;
        if (useIntentIndex) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                startPosition = bundle.getInt("index_position", -1);
            }
            // The -1 default means no index was passed, leaving the pager on its first page; the
            // jump is not animated.
            if (startPosition != -1) {
                pager.setCurrentItem(startPosition, false);
            }
        }

        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.AdPosition.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        // Items for features turned off are removed from the inflated menu.
        if (menu != null) {
            if (!hasCaptions) {
                menu.removeItem(R.id.captions);
            }
            if (!canSetWallpaper) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Share is added in code rather than inflated, shown as an action button with its own
        // icon.
        if (canShare) {
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sets the wallpaper at once when WRITE_EXTERNAL_STORAGE is already granted, because savePhoto
     * writes to shared storage. Otherwise it asks, showing the rationale dialog first when the
     * system says so, and onRequestPermissionsResult resumes with the page on screen.
     */
    private void requestWallpaperPermission() {
        // Kept in the field so the dialog listener below passes the same code that
        // onRequestPermissionsResult matches.
        permissionRequestCode = PERMISSION_REQUEST_CODE_WALLPAPER;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // True only if the user has rejected the permission previously
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (showRationale) {
                // This case showing rationale to user
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery153284_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                // Cancel only closes the dialog; no request is made.
                                break;
                        }
                    }
                };

                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create()
                        .show();
            } else {
                // Request the permission directly
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_WALLPAPER);
            }
        } else {
            // Permission has already been granted
            setWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper: {
                requestWallpaperPermission();
            }
            break;

            case R.id.share: {
                startActivity(createShareIntent(pager.getCurrentItem()));
            }
            break;

            case R.id.captions: {
                // The page on screen animates its change; other live fragments in the weak map
                // switch without animation, and pages not yet created pick up captionsVisible from
                // getItem.
                captionsVisible = !captionsVisible;
                int activePosition = pager.getCurrentItem();
                setCaptionState(activePosition, captionsVisible, true);

                for (int i = 0; i < pagerAdapter.getCount(); ++i) {
                    WeakReference<Fragment> ref = pagerAdapter.fragments.get(i);
                    PhotoViewerFragment viewer = (PhotoViewerFragment) (ref != null ? ref.get() : null);
                    // Cleared or missing references are skipped, as is the active page handled
                    // above.
                    if (i != activePosition && viewer != null) {
                        viewer.setCaptionVisible(captionsVisible, false);
                    }
                }
            }
            break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        int activePosition = pager.getCurrentItem();
        // With no current page the item goes to the base class.
        if (activePosition == -1) {
            handled = super.onContextItemSelected(item);
            return handled;
        }
        // Group ids match onCreateContextMenu: 1 for wallpaper, 3 for share; group 2 is consumed
        // without action.
        switch (item.getGroupId()) {
            case 1:
                if (canSetWallpaper) {
                    requestWallpaperPermission();
                }
                break;

            case 2:
                break;

            case 3:
                if (canShare) {
                    Intent intent = createShareIntent(activePosition);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                break;

            default:
                handled = super.onContextItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (canSetWallpaper) {
            // Only the group id tells the items apart in onContextItemSelected; every item id is
            // 0.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (canShare) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the caption flag again before the base class restores views, with true as the
        // default when the key is absent.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved under the same CaptionState key that onCreate and onRestoreInstanceState read.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangeReceiver);
    }

    /**
     * Joins the fixed gallery asset folder and the photo file array entry, e.g. index 0 with entry
     * a.jpg gives that folder followed by a.jpg. An index out of range or a blank entry gives the
     * empty string, which callers treat as no photo.
     */
    private String getPhotoPath(int index) {
        String pathString = "";
        final String[] photoFiles = getResources().getStringArray(R.array.Gallery153284_photo_files);
        String mainPath = "Gallery153284/gallery_803594_660614_153284/";
        if ((index >= 0) && (index < photoFiles.length) && !"".equals(photoFiles[index])) {
            pathString = mainPath + photoFiles[index];
            return pathString;
        }
        return pathString;
    }

    /**
     * On Gingerbread and later, or when the legacy helper reports attach-data support, it saves a
     * copy with savePhoto, finds that file's MediaStore row by its DATA path or inserts one, and
     * offers the content Uri to other apps through an ACTION_ATTACH_DATA chooser. On other
     * versions it streams the asset straight into WallpaperManager.
     */
    private void setWallpaper(int which) {
        if (canSetWallpaper) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || LegacyWallpaperHelper.supportsAttachData()) {
                if (canSetWallpaper) {
                    String photoPath = getPhotoPath(which);

                    if (photoPath != "") {
                        Uri uri = savePhoto(which, canSetWallpaper);

                        File file = new File(uri.getPath());
                        String filePath = file.getAbsolutePath();

                        ContentResolver cr = getContentResolver();
                        // Matches the row whose DATA column equals the saved file's absolute path,
                        // reading only its _ID.
                        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[]{filePath}, null);

                        Uri photoURI = null;
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            photoURI = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (file.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            photoURI = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        // With neither a row nor a file on disk, nothing is offered.
                        if (photoURI != null) {
                            final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(photoURI, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // Let the receiving app read and write the photo.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            final Intent chooserIntent =
                                    Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {
                                // No app can take the photo; fall back to setting it directly.
                                if (LegacyWallpaperHelper.hasWallpaperPicker()) {
                                    LegacyWallpaperHelper.openWallpaperPicker(this);
                                } else {
                                    // With no picker either, the raw asset is set through
                                    // WallpaperManager.
                                    try {
                                        if (photoPath != "") {
                                            try (InputStream in = getResources().getAssets().open(photoPath)) {
                                                // Set before setStream so the wallpaper-changed
                                                // broadcast that follows finds it true.
                                                wallpaperPending = true;
                                                WallpaperManager.getInstance(this).setStream(in);
                                            } catch (IOException e2) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e1) {
                                        // Do nothing
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // No copy is saved on this path; the asset goes straight to WallpaperManager.
                if (canSetWallpaper) {
                    String photoPath = getPhotoPath(which);

                    if (photoPath != "") {
                        try (InputStream in = getResources().getAssets().open(photoPath)) {
                            wallpaperPending = true;
                            WallpaperManager.getInstance(this).setStream(in);
                        } catch (IOException e) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe both the page being left and the one coming into view get the current
        // caption state, so neither shows a stale caption.
        setCaptionState(position, captionsVisible, false);
        setCaptionState(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageSelected(int position) {
        // Applies the caption state to the new page.
        setCaptionState(position, captionsVisible, false);
    }

    /**
     * Matched in onRequestPermissionsResult; other codes go to the base class.
     */
    private static final int PERMISSION_REQUEST_CODE_WALLPAPER = 2;

    private int permissionRequestCode;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_WALLPAPER: {
                // Only the first result is checked, since one permission is requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pager.getCurrentItem());
                }
            }
            break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Creates one PhotoViewerFragment per photo file entry and maps each position to a weak
     * reference of its live fragment, so the activity can update captions without keeping
     * fragments alive. Entries are replaced in instantiateItem and cleared in destroyItem; a
     * cleared reference stays in the map and yields null.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragments;

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new HashMap<>();
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> ref = fragments.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final int getCount() {
            // Read from resources on each call, so the count always follows the photo file array
            // length.
            return getResources().getStringArray(R.array.Gallery153284_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            PhotoViewerFragment pvfragment = null;
            Resources res = getResources();
            if (res != null) {
                final String[] photoFiles = res.getStringArray(R.array.Gallery153284_photo_files);
                final String[] photoTitles = res.getStringArray(R.array.Gallery153284_photo_titles);
                final String[] photoCaptions = res.getStringArray(R.array.Gallery153284_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    String mainPath = "Gallery153284/gallery_803594_660614_153284/";


                    // Titles and captions are read at the same position, so the three arrays must
                    // share length and order; the current captionsVisible is fixed into each new
                    // fragment.
                    pvfragment = PhotoViewerFragment.newInstance(mainPath + photoFiles[position], photoTitles[position], photoCaptions[position], captionsVisible, adManager);
                }
            }
            return pvfragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The base class may return a fragment restored from saved state instead of one from
            // getItem, so the map is refreshed on every call.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;

                WeakReference<Fragment> ref = fragments.get(position);
                if (ref != null) {
                    ref.clear();
                }
                fragments.put(position, new WeakReference<>(fragment));
            }
            return obj;
        }
    }

    /**
     * Shows the success toast only when this activity set the wallpaper directly, then clears the
     * flag so later changes stay silent.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
