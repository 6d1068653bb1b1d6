package com.mivorio.dev660614.app803594;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void launcherListsTheGalleryAndATapOpensIt() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        ViewGroup items = (ViewGroup) ((ViewGroup) dashboard.findViewById(R.id.recycler)).getChildAt(0);
        TextView entry = (TextView) items.getChildAt(0);
        assertEquals(1, items.getChildCount());
        assertEquals("Photos", entry.getText().toString());

        entry.performClick();
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery153284.class.getName(), opened.getComponent().getClassName());
        Gallery153284 gallery = Robolectric.buildActivity(Gallery153284.class, opened).setup().get();
        assertEquals("Photos", gallery.getTitle().toString());
    }
}
