/*
 * Launches MainActivity against the test backend and checks two cases. In the normal one, home
 * rows come from backend titles and GenreRepository's genre and country lists are loaded. When the
 * backend is stopped before launch, the error layout is shown and the scroll view is hidden.
 */
package com.ixralio.proclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import utils.GenreRepository;

public class MainActivityTest extends AppTestBase {

    @Test
    public void launchShowsHomeRowsFromBackendAndLoadsFilterLists() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View root = activity.getWindow().getDecorView();

        assertTrue(waitFor(() -> showsText(root, "Iron Harbor") && showsText(root, "Harbor Lights")));
        // These counts mirror the backend's genre and country data, so changing that data changes
        // these numbers.
        assertEquals(4, GenreRepository.genres.size());
        assertEquals(3, GenreRepository.countries.size());
    }

    @Test
    public void launchWithBackendDownShowsErrorView() {
        backend.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();

        assertTrue(waitFor(() -> activity.findViewById(R.id.coordinator_lyt).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.findViewById(R.id.scrollView).getVisibility());
    }
}
