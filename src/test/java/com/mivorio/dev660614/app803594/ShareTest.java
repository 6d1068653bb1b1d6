/*
 * Tests sharing and the asset content provider. The gallery thumbnail's context menu, and the
 * viewer's options and context menus, must each start a chooser wrapping ACTION_SEND. That send
 * intent carries a provider URI for the current photo. The provider tests go through the
 * ContentResolver. They check the MIME type, the metadata cursor, and the bytes from both kinds of
 * descriptor against the asset itself. A missing asset must still give a cursor but fail to open.
 */
package com.mivorio.dev660614.app803594;

import static com.mivorio.dev660614.app803594.PhotoViewerTest.page;
import static com.mivorio.dev660614.app803594.WallpaperTest.contextMenu;
import static com.mivorio.dev660614.app803594.WallpaperTest.thumbnail;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The provider URI's path is the asset path itself, so PROVIDER + FOLDER + name addresses the
     * asset FOLDER + name.
     */
    private static final String PROVIDER = "content://com.mivorio.dev660614.app803594.provider.FileAssetProvider/";
    private static final String FOLDER = "Gallery153284/gallery_803594_660614_153284/";

    private static void assertSharesPhoto(Activity activity, String file) {
        // getNextStartedActivity removes the intent it returns, so each call checks the share
        // started by the action just before it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and only that inner
        // intent carries the type and stream URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse(PROVIDER + FOLDER + file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void indexAndViewerShareThePhotoThroughTheProvider() {
        Gallery153284 gallery = Robolectric.buildActivity(Gallery153284.class).setup().get();
        // Item 1 of the context menu is Share. Thumbnail position 2 maps to photo_3.jpg because
        // file names count from 1.
        gallery.onContextItemSelected(contextMenu(thumbnail(gallery, 2)).getItem(1));
        assertSharesPhoto(gallery, "photo_3.jpg");

        Gallery153284_Content viewer = Robolectric.buildActivity(Gallery153284_Content.class).setup().get();
        // Page 1 is photo_2.jpg; the options-menu Share and the photo's context-menu Share must
        // both use the current page.
        viewer.pager.setCurrentItem(1, false);
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        assertSharesPhoto(viewer, "photo_2.jpg");
        viewer.onContextItemSelected(contextMenu(page(viewer, 1).findViewById(R.id.photo)).getItem(1));
        assertSharesPhoto(viewer, "photo_2.jpg");
    }

    @Test
    public void providerServesTheAssetsDetailsAndBytes() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(PROVIDER + FOLDER + "photo_1.jpg");
        byte[] bytes;
        try (InputStream asset = RuntimeEnvironment.getApplication().getAssets().open(FOLDER + "photo_1.jpg")) {
            bytes = asset.readAllBytes();
        }

        assertEquals("image/jpeg", resolver.getType(uri));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
            // DATA is expected to hold the bare file name, not a filesystem path.
            assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
        }
        AssetFileDescriptor[] descriptors = { resolver.openAssetFileDescriptor(uri, "r"), resolver.openTypedAssetFileDescriptor(uri, "image/*", null) };
        for (AssetFileDescriptor descriptor : descriptors) {
            try (InputStream in = descriptor.createInputStream()) {
                // readNBytes reads up to the descriptor's length, so a wrong length gives an array
                // that differs from the asset bytes.
                assertArrayEquals(bytes, in.readNBytes((int) descriptor.getLength()));
            }
        }
    }

    @Test
    public void aMissingAssetCannotBeOpenedAndHasNoSize() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(PROVIDER + FOLDER + "missing.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // A missing asset has no SIZE column, so getColumnIndex returns -1 rather than
            // throwing, while the row with its DISPLAY_NAME still exists.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
            assertTrue(cursor.moveToFirst());
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
        }
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            // Reached only if opening the missing asset did not throw.
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + uri, e.getMessage());
        }
    }
}
