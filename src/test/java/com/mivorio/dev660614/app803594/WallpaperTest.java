/*
 * Tests the set-as-wallpaper action from gallery thumbnails and from the viewer's menus. With
 * write permission granted, the asset must be copied one folder below public Pictures and
 * announced with a media-scan broadcast. The copy is then offered through a chooser as
 * ACTION_ATTACH_DATA on a MediaStore images URI. Without permission, a rationale dialog or a
 * request with code 2 comes first, and only a granted result continues. When nothing handles
 * attaching, a resolvable ACTION_SET_WALLPAPER picker opens instead. Failing that,
 * WallpaperManager is set directly and a single toast reports it. Before each test, @Before
 * registers LegacyMediaStore under MediaStore's authority.
 */
package com.mivorio.dev660614.app803594;

import static com.mivorio.dev660614.app803594.PhotoViewerTest.page;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Asset names by zero-based position, so position 1 is photo_2.jpg.
     */
    private static final String[] PHOTOS = { "photo_1.jpg", "photo_2.jpg", "photo_3.jpg", "photo_4.jpg" };

    private final Application app = RuntimeEnvironment.getApplication();

    /** MediaStore as the app was written for: it takes a new row's file path (_data) as given. */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * Counts inserts so each new row gets the next id, starting at 1.
         */
        private int rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query returns null, so a caller gets no cursor from this provider.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the new id to the given URI; for example, the first insert into
            // EXTERNAL_CONTENT_URI yields that URI plus /1, matching the attach check below.
            return ContentUris.withAppendedId(uri, ++rows);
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

    @Before
    public void useLegacyMediaStore() {
        // Registered before each test so the app's MediaStore calls under that authority reach
        // LegacyMediaStore.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
    }

    static ContextMenuBuilder contextMenu(View view) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        // Fills the menu without a long press. Callers pick entries by index: 0 is the wallpaper
        // entry, and 1 is Share unless wallpaper is restricted.
        view.createContextMenu(menu);
        return menu;
    }

    static View thumbnail(Gallery153284 gallery, int position) {
        // The list's only child is the grid with one view per adapter item, so the position
        // indexes items directly.
        return ((ViewGroup) gallery.recyclerView.getChildAt(0)).getChildAt(position);
    }

    /** The photo handed to ACTION_ATTACH_DATA: a copy of the asset in the Pictures folder, scanned and in MediaStore. */
    private File assertOffersCopyToAttach(Activity activity, int photo) throws Exception {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

        // Reads the last broadcast sent, which must be the scan request for the new copy; earlier
        // broadcasts are ignored.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File copy = new File(scan.getData().getPath());
        // Checks the grandparent: the copy sits one folder below the public Pictures directory,
        // whatever that folder is named.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), copy.getParentFile().getParentFile());
        try (InputStream asset = app.getAssets().open("Gallery153284/gallery_803594_660614_153284/" + PHOTOS[photo])) {
            // Byte equality shows the file is an exact copy of the asset rather than a re-encoded
            // image.
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        return copy;
    }

    @Test
    public void grantedWallpaperCopiesThePhotoUnderAUniqueNameAndOffersIt() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        Gallery153284 gallery = Robolectric.buildActivity(Gallery153284.class).setup().get();
        // Thumbnail 1 is photo_2.jpg, copied as wallpaper.jpg. The viewer's next two copies must
        // become wallpaper1.jpg and wallpaper2.jpg, so the name counts up while the file already
        // exists.
        gallery.onContextItemSelected(contextMenu(thumbnail(gallery, 1)).getItem(0));
        assertEquals("wallpaper.jpg", assertOffersCopyToAttach(gallery, 1).getName());

        Gallery153284_Content viewer = Robolectric.buildActivity(Gallery153284_Content.class).setup().get();
        viewer.pager.setCurrentItem(2, false);
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertEquals("wallpaper1.jpg", assertOffersCopyToAttach(viewer, 2).getName());
        viewer.onContextItemSelected(contextMenu(page(viewer, 2).findViewById(R.id.photo)).getItem(0));
        assertEquals("wallpaper2.jpg", assertOffersCopyToAttach(viewer, 2).getName());
    }

    @Test
    public void withoutPermissionTheRationaleOrRequestComesFirstAndOnlyAGrantSetsTheWallpaper() throws Exception {
        // Making the rationale due forces the dialog path before any permission request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        Gallery153284 gallery = Robolectric.buildActivity(Gallery153284.class).setup().get();
        gallery.onContextItemSelected(contextMenu(thumbnail(gallery, 3)).getItem(0));
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.file_save_permission_request), shadowOf(rationale).getMessage().toString());
        // The dialog's positive button must lead to the permission request, checked below to use
        // request code 2.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        // Consumes the activity recorded for the permission request, so the null check below sees
        // only what the results start.
        shadowOf(gallery).getNextStartedActivity();

        // A denied result (-1) and an empty result array must both start nothing. Only 0,
        // PERMISSION_GRANTED, leads on to the copy.
        gallery.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { -1 });
        gallery.onRequestPermissionsResult(2, new String[] { WRITE }, new int[0]);
        assertNull(shadowOf(gallery).getNextStartedActivity());
        gallery.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { 0 });
        assertOffersCopyToAttach(gallery, 3);

        // With no rationale due, the viewer must request permission at once, again with code 2.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
        Gallery153284_Content viewer = Robolectric.buildActivity(Gallery153284_Content.class).setup().get();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        shadowOf(viewer).getNextStartedActivity();
        viewer.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { 0 });
        // The viewer starts on page 0, so photo_1.jpg is the expected copy.
        assertOffersCopyToAttach(viewer, 0);
    }

    @Test
    public void withNoAppToAttachThePickerOpensElseTheAssetIsSetAndReportedOnce() {
        shadowOf(app).grantPermissions(WRITE);
        // checkActivities makes startActivity throw for intents that nothing resolves, so
        // attaching fails and only the registered picker can start.
        shadowOf(app).checkActivities(true);
        Intent pick = new Intent(Intent.ACTION_SET_WALLPAPER);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "picker";
        picker.activityInfo.name = "Picker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pick, picker);

        Gallery153284 gallery = Robolectric.buildActivity(Gallery153284.class).setup().get();
        gallery.onContextItemSelected(contextMenu(thumbnail(gallery, 0)).getItem(0));
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());

        // With the picker removed as well, the app must fall back to setting the asset through
        // WallpaperManager itself.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(pick, "picker");
        gallery.onContextItemSelected(contextMenu(thumbnail(gallery, 0)).getItem(0));
        assertTrue(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Delivers both queued change broadcasts; they must produce exactly one toast between
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restrictedWallpaperHidesTheViewersWallpaperEntries() {
        // With setting wallpaper disallowed, both menus must drop their wallpaper entries, leaving
        // Share alone as context item 0.
        shadowOf(WallpaperManager.getInstance(app)).setIsSetWallpaperAllowed(false);
        Gallery153284_Content viewer = Robolectric.buildActivity(Gallery153284_Content.class).setup().get();
        assertNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        ContextMenuBuilder menu = contextMenu(page(viewer, 0).findViewById(R.id.photo));
        assertEquals(1, menu.size());
        assertEquals(app.getString(R.string.photo_context_menu_share), menu.getItem(0).getTitle().toString());
    }
}
