/*
 * Robolectric tests for the photo viewer, Gallery153284_Content, and for opening it from
 * Gallery153284's thumbnail grid. page() gets a page's view by asking the viewer's pager adapter
 * to instantiate the fragment at a position. ShareTest and WallpaperTest reuse page() as well.
 * assertShowsPhoto checks a page by rendering its photo drawable and sampling the centre pixel.
 * NATIVE graphics mode is required, because drawing into a Bitmap must produce real pixels for
 * that sampling to mean anything.
 */
package com.mivorio.dev660614.app803594;

import static com.mivorio.dev660614.app803594.GalleryTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest {

    static View page(Gallery153284_Content viewer, int position) {
        // The cast assumes the adapter hands back Fragments; the tests call this for the current
        // page and for pages beside or after it (1, 2, 3).
        return ((Fragment) viewer.pagerAdapter.instantiateItem(viewer.pager, position)).getView();
    }

    private static int centreColour(ImageView photo) {
        Drawable drawable = photo.getDrawable();
        // Draws the drawable at its intrinsic size and reads the middle pixel; for example, a
        // 200x100 drawable gives pixel (100, 50). createBitmap throws if either intrinsic size is
        // zero or negative.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void assertShowsPhoto(View page, String title, int colour) throws Exception {
        final ImageView photo = page.findViewById(R.id.photo);
        // The drawable is null until loading finishes, and centreColour would fail on it, so this
        // waits first.
        await(() -> photo.getDrawable() != null);
        int centre = centreColour(photo);
        // Each channel may differ from the expected colour by up to 24 of 255, allowing small
        // shifts from decoding and scaling; for example, 0x1976D2 accepts a red of 1 to 49.
        assertEquals(Color.red(colour), Color.red(centre), 24);
        assertEquals(Color.green(colour), Color.green(centre), 24);
        assertEquals(Color.blue(colour), Color.blue(centre), 24);
        assertEquals(title, ((TextView) page.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void tappedThumbnailOpensItsPhotoAndPagingShowsTheNext() throws Exception {
        Gallery153284 gallery = Robolectric.buildActivity(Gallery153284.class).setup().get();
        ((ViewGroup) gallery.recyclerView.getChildAt(0)).getChildAt(2).performClick();
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        // The viewer is started with the exact Intent the gallery sent, so the starting page can
        // only come from that Intent.
        Gallery153284_Content viewer = Robolectric.buildActivity(Gallery153284_Content.class, opened).setup().get();

        assertEquals(2, viewer.pager.getCurrentItem());
        assertShowsPhoto(page(viewer, 2), "Blue triangle", 0x1976D2);
        assertEquals("A blue triangle on a light grey ground.", ((TextView) page(viewer, 2).findViewById(R.id.caption)).getText().toString());

        // Passing false switches pages without a scroll animation, so page 3 can be read at once.
        viewer.pager.setCurrentItem(3, false);
        assertShowsPhoto(page(viewer, 3), "Orange diamond", 0xF57C00);
    }

    @Test
    public void captionsStartHiddenAndTheToggleAnimatesOnlyTheCurrentPageAndSurvivesRecreation() {
        ActivityController<Gallery153284_Content> controller = Robolectric.buildActivity(Gallery153284_Content.class).setup();
        Gallery153284_Content viewer = controller.get();
        // The captions item is expected to be absent from the options menu, yet selecting its id
        // below still toggles the captions.
        assertNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.captions));
        assertEquals(View.INVISIBLE, page(viewer, 0).findViewById(R.id.caption).getVisibility());

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        // Runs the work posted to the main looper so the visibility changes and animation starts
        // are applied before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        View current = page(viewer, 0).findViewById(R.id.caption);
        View next = page(viewer, 1).findViewById(R.id.caption);
        assertEquals(View.VISIBLE, current.getVisibility());
        assertEquals(1, shadowOf(current).getAnimations().size());
        assertEquals(View.VISIBLE, next.getVisibility());
        assertTrue(shadowOf(next).getAnimations().isEmpty());

        // Page 3 is built after recreation, from the restored state alone.
        viewer = controller.recreate().get();
        viewer.pager.setCurrentItem(3, false);
        assertEquals(View.VISIBLE, page(viewer, 3).findViewById(R.id.caption).getVisibility());
    }

    @Test
    public void photoAndThumbnailOpenThePhotoContextMenu() {
        Gallery153284_Content viewer = Robolectric.buildActivity(Gallery153284_Content.class).setup().get();
        Gallery153284 gallery = Robolectric.buildActivity(Gallery153284.class).setup().get();
        // Takes one view from each screen: the viewer's page-0 photo and the grid's second
        // thumbnail; both must build the same menu.
        View[] photos = { page(viewer, 0).findViewById(R.id.photo), ((ViewGroup) gallery.recyclerView.getChildAt(0)).getChildAt(1) };
        for (View photo : photos) {
            // A fresh ContextMenuBuilder lets createContextMenu fill a menu without a long press.
            // The item order matters because other tests pick item 0 for the wallpaper and item 1
            // for Share.
            ContextMenuBuilder menu = new ContextMenuBuilder(photo.getContext());
            photo.createContextMenu(menu);
            assertEquals("Photo", menu.getHeaderTitle().toString());
            assertEquals("Set as wallpaper", menu.getItem(0).getTitle().toString());
            assertEquals("Share", menu.getItem(1).getTitle().toString());
        }
    }
}
