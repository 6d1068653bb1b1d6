/*
 * Checks the photo index: the thumbnail grid's geometry on the default screen, and how
 * PhotoIndexAdapter uses ThumbnailCache and ThumbnailLoader on misses, hits and recycled views.
 * Native graphics let real bitmaps decode, and loads finish off the main thread, so results are
 * awaited by pumping the main looper.
 */
package com.mivorio.dev660614.app803594;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivorio.dev660614.app803594.Gallery153284.PhotoIndexAdapter;
import com.mivorio.dev660614.app803594.Gallery153284.PhotoIndexAdapter.PhotoViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /** Runs the main looper until the condition holds, while loads finish off the main thread. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds; each sleeps for the background decode,
        // then idles the main looper so onPostExecute can run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void indexShowsASquareThumbnailPerPhotoInSpacedColumns() throws Exception {
        Gallery153284 gallery = Robolectric.buildActivity(Gallery153284.class).setup().get();
        ViewGroup items = (ViewGroup) gallery.recyclerView.getChildAt(0);

        // 320 x 470 screen: a third of the shorter side fits 3.02 times, so 4 columns of 80.
        assertEquals(4, ((GridLayoutManager) gallery.recyclerView.getLayoutManager()).getSpanCount());
        // One row for each entry of Gallery153284_photo_index_files.
        assertEquals(gallery.getResources().getStringArray(R.array.Gallery153284_photo_index_files).length, items.getChildCount());
        for (int i = 0; i < items.getChildCount(); i++) {
            final ImageView thumbnail = items.getChildAt(i).findViewById(R.id.thumbnail);
            await(() -> thumbnail.getDrawable() != null);
            // Each thumbnail is a square of the 80-pixel column width.
            assertEquals(80, thumbnail.getWidth());
            assertEquals(80, thumbnail.getHeight());
            // 4dp of spacing: 2 on every side of an item.
            assertEquals(i * 80 + 2, items.getChildAt(i).getLeft());
            assertEquals(2, items.getChildAt(i).getTop());
        }
    }

    @Test
    public void thumbnailMissLoadsHitShowsAtOnceAndARecycledViewIsLeftAlone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Built outside any screen, so each bind can be driven by hand.
        PhotoIndexAdapter adapter = new PhotoIndexAdapter(context, 80, null);
        FrameLayout parent = new FrameLayout(context);
        // Three holders stand for three views of one list; recycled is rebound to take the hit
        // path.
        final PhotoViewHolder first = (PhotoViewHolder) adapter.onCreateViewHolder(parent, 0);
        PhotoViewHolder recycled = (PhotoViewHolder) adapter.onCreateViewHolder(parent, 0);
        final PhotoViewHolder last = (PhotoViewHolder) adapter.onCreateViewHolder(parent, 0);

        adapter.onBindViewHolder(first, 1);
        // A first bind of photo 1 is a miss: nothing is shown until the loader finishes.
        assertNull(first.thumbnail.getDrawable());
        await(() -> first.thumbnail.getDrawable() != null);

        // Bound to photo 0 (a miss that starts a load), then recycled for photo 1 (a hit).
        adapter.onBindViewHolder(recycled, 0);
        adapter.onBindViewHolder(recycled, 1);
        // A hit shows the cached drawable at once, the same instance the first view got.
        assertSame(first.thumbnail.getDrawable(), recycled.thumbnail.getDrawable());
        // The tag stays unset on a hit, so photo 0's pending load cannot overwrite this view.
        assertNull(recycled.thumbnail.getTag());

        // Loads run in order: once this later one has shown, photo 0's load is done too.
        adapter.onBindViewHolder(last, 0);
        await(() -> last.thumbnail.getDrawable() != null);
        // Photo 0's load has finished by now, yet the recycled view still shows photo 1.
        assertSame(first.thumbnail.getDrawable(), recycled.thumbnail.getDrawable());
    }
}
