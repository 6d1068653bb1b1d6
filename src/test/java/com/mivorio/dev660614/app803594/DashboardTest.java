/*
 * Drives Dashboard and Gallery153284 under Robolectric: the launcher's single entry and the intent
 * its tap starts, the share chooser and the up arrow, menu indexes, the column grid's span on
 * normal and large screens, and the list dropping its adapter once detached.
 */
package com.mivorio.dev660614.app803594;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void launcherListsTheGalleryAndATapOpensIt() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // Rows are read as children of the recycler's first child; exactly one entry is expected.
        ViewGroup items = (ViewGroup) ((ViewGroup) dashboard.findViewById(R.id.recycler)).getChildAt(0);
        TextView entry = (TextView) items.getChildAt(0);
        assertEquals(1, items.getChildCount());
        assertEquals("Photos", entry.getText().toString());

        // The tap goes through EntryHolder.onClick to onItemClick; the no-op interstitial starts
        // the intent at once, so it is already recorded.
        entry.performClick();
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery153284.class.getName(), opened.getComponent().getClassName());
        // Launched with the captured intent, the gallery must carry the same label as the list
        // entry.
        Gallery153284 gallery = Robolectric.buildActivity(Gallery153284.class, opened).setup().get();
        assertEquals("Photos", gallery.getTitle().toString());
    }

    @Test
    public void shareSharesTheAppAndTheUpArrowClosesOtherScreens() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        MenuItem share = shadowOf(dashboard).getOptionsMenu().findItem(R.id.share);
        assertEquals("Share", share.getTitle().toString());
        assertNotNull(share.getIcon());
        // Selecting share must start a chooser whose wrapped ACTION_SEND carries the app name
        // first and the package id last.
        dashboard.onOptionsItemSelected(share);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Photo Gallery "));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.mivorio.dev660614.app803594"));

        Gallery153284 gallery = Robolectric.buildActivity(Gallery153284.class).setup().get();
        // Home goes through MenuActions, which finishes the gallery and reports it handled; the
        // dashboard stays open.
        assertTrue(gallery.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(gallery.isFinishing());
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void menuIndexIsTheScreensPlaceInTheListOrMinusOne() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        Gallery153284 gallery = Robolectric.buildActivity(Gallery153284.class).setup().get();
        // The values MenuResolver.resolveMenuId yields for a missing entry and a first entry: the
        // dashboard's class is absent, the gallery's is at 0.
        assertEquals(-1, dashboard.menuIndex);
        assertEquals(0, gallery.menuId);
    }

    @Test
    public void columnGridWidensOnlyOnLargeScreens() {
        // On a normal screen the 2 requested columns are kept.
        assertEquals(2, spanCountOfAListTwiceTheScreenWide());
        RuntimeEnvironment.setQualifiers("+large");
        // 2 columns asked: half the screen is the target column width, which 4 columns give.
        assertEquals(4, spanCountOfAListTwiceTheScreenWide());
    }

    private static int spanCountOfAListTwiceTheScreenWide() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        // The list is laid out first, so it has a width when onAttachedToWindow runs and the span
        // count is read.
        list.layout(0, 0, 2 * DisplayUtils.getScreenWidth(list.getContext()), 100);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(list.getContext(), 2);
        manager.onAttachedToWindow(list);
        return manager.getSpanCount();
    }

    @Test
    public void detachedListDropsItsAdapter() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        RecyclerView list = dashboard.findViewById(R.id.recycler);
        assertNotNull(list.getAdapter());
        ((ViewGroup) list.getParent()).removeView(list);
        assertNull(list.getAdapter());
    }
}
