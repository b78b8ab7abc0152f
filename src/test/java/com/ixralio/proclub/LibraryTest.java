/*
 * Checks the library tabs inside MainActivity, and ItemMovieActivity's genre list, against the
 * test backend. started clears the static GenreRepository.genres, which would otherwise carry over
 * from an earlier test, and waits until the start fills it again. openLibrary then switches to the
 * library and waits for both tab fragments, and tab finds one of them by class among the child
 * fragments of the fragment in main_container. The tests cover paging, genre filtering across
 * refresh, the empty views when the backend is down, and the series cards.
 */
package com.ixralio.proclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.home.MoviesFragment;
import app.home.TvSeriesFragment;
import utils.GenreRepository;

public class LibraryTest extends AppTestBase {

    /** MainActivity once its start has loaded the genre list, as a user finds it. */
    private static MainActivity started() {
        GenreRepository.genres = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertTrue(waitFor(() -> GenreRepository.genres != null));
        return activity;
    }

    private static MainActivity openLibrary(MainActivity activity) {
        activity.findViewById(R.id.nav_library).performClick();
        // The library fragment holds its tabs as child fragments; two of them means both the
        // movies and the series tab exist.
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_container)
                .getChildFragmentManager().getFragments().size() == 2));
        return activity;
    }

    private static <T extends Fragment> T tab(MainActivity activity, Class<T> type) {
        Fragment tabs = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type);
    }

    @Test
    public void moviesTabShowsFirstPageThenNextPageAtTheEnd() {
        MainActivity activity = openLibrary(started());
        MoviesFragment movies = tab(activity, MoviesFragment.class);
        assertTrue(waitFor(() -> movies.adapter.getItemCount() == 10));
        assertTrue(showsText(movies.getView(), "Iron Harbor"));

        RecyclerView grid = movies.getView().findViewById(R.id.recyclerView);
        grid.smoothScrollToPosition(9);
        assertTrue(waitFor(() -> movies.adapter.getItemCount() == 14));
    }

    @Test
    public void choosingAGenreShowsOnlyItsMoviesAndRefreshKeepsIt() throws Exception {
        MainActivity activity = openLibrary(started());
        MoviesFragment movies = tab(activity, MoviesFragment.class);
        assertTrue(waitFor(() -> movies.adapter.getItemCount() == 10));

        movies.getView().findViewById(R.id.filter_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Entry 0 is All Genres, so genres start at entry 1. Entry 2 is the genre whose four
        // movies include Laugh Track but not Kitchen Chaos or Iron Harbor.
        assertEquals("All Genres", dialog.getListView().getAdapter().getItem(0));
        dialog.getListView().performItemClick(null, 2, 2);
        assertTrue(waitFor(() -> movies.adapter.getItemCount() == 4 && showsText(movies.getView(), "Laugh Track")));
        assertFalse(showsText(movies.getView(), "Kitchen Chaos"));
        assertFalse(showsText(movies.getView(), "Iron Harbor"));

        pullToRefresh(movies.swipeRefresh);
        // A refresh empties the list at once and reloads it with the genre kept, so the count
        // drops to zero and then returns to four.
        assertEquals(0, movies.adapter.getItemCount());
        assertTrue(waitFor(() -> movies.adapter.getItemCount() == 4));

        // "All Genres" chosen while a refresh's reply is still on its way: only the new list shows
        synchronized (backend) {
            // The refresh and the switch to All Genres both happen while the test holds the
            // backend object's lock; the test relies on this to keep the refresh reply pending
            // until the block ends.
            pullToRefresh(movies.swipeRefresh);
            movies.getView().findViewById(R.id.filter_btn).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        }
        assertTrue(waitFor(() -> movies.adapter.getItemCount() == 10));
        // After idle the count must still be ten, so the late reply for the old genre neither
        // replaced the list nor added to it.
        idle();
        assertEquals(10, movies.adapter.getItemCount());
    }

    @Test
    public void backendDownShowsBothTabsEmptyViews() {
        MainActivity activity = started();
        // The backend stops after the start has loaded the genres but before the library opens, so
        // only the tabs' own requests fail.
        backend.stop();
        openLibrary(activity);
        MoviesFragment movies = tab(activity, MoviesFragment.class);
        TvSeriesFragment series = tab(activity, TvSeriesFragment.class);
        assertTrue(waitFor(() -> movies.coordinatorLayout.getVisibility() == View.VISIBLE
                && series.emptyLayout.getVisibility() == View.VISIBLE));
    }

    @Test
    public void seriesTabListsTheBackendsSeries() {
        MainActivity activity = openLibrary(started());
        ((ViewPager) activity.findViewById(R.id.fav_list_tabs_container)).setCurrentItem(1);
        TvSeriesFragment series = tab(activity, TvSeriesFragment.class);
        assertTrue(waitFor(() -> series.adapter.getItemCount() == 4 && showsText(series.getView(), "Harbor Lights")));
        // the cards show their backend rating, and only the paid Deep Blue Files a VIP badge
        assertTrue(showsText(series.getView(), "7.5") && showsText(series.getView(), "8.0"));
        RecyclerView grid = series.getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            assertEquals(showsText(card, "Deep Blue Files") ? View.VISIBLE : View.GONE,
                    card.findViewById(R.id.vip).getVisibility());
        }
    }

    @Test
    public void itemMovieActivityOpenedForAGenreListsItsMovies() {
        // Opens the list directly with the extras that a genre card sends: id 2, type genre, and
        // the title that list_title shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemMovieActivity.class)
                .putExtra("id", "2").putExtra("title", "Comedy").putExtra("type", "genre");
        ItemMovieActivity activity = Robolectric.buildActivity(ItemMovieActivity.class, intent).setup().visible().get();
        View root = activity.getWindow().getDecorView();

        assertEquals("Comedy", ((TextView) activity.findViewById(R.id.list_title)).getText().toString());
        assertTrue(waitFor(() -> showsText(root, "Laugh Track") && showsText(root, "Crash Course")));
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.list_grid)).getAdapter().getItemCount());
        assertFalse(showsText(root, "Kitchen Chaos"));
    }
}
