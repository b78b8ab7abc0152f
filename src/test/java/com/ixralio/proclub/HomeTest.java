/*
 * Checks MainActivity's home screen against the test backend: the slider, the genre and section
 * rows, the error and offline views, the screens that buttons and cards open, the
 * continue-watching row backed by HomeViewModel, and the ad banner driven by the stored config;
 * the last test checks HomeCardAdapter on its own. Most tests go through home, which builds the
 * activity and waits for the first movie title, so the backend's reply is bound before any row is
 * read. Some tests store state first, such as a sign-in, watch items or a config, because the
 * activity reads it as it starts.
 */
package com.ixralio.proclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.adapters.HomeCardAdapter;
import cards.CardItem;
import config.ConfigResponse;
import continuewatching.HomeViewModel;
import history.WatchItem;
import session.SessionManager;

public class HomeTest extends AppTestBase {

    /**
     * Iron Harbor appears only once the home reply is bound, so waiting for it makes row counts
     * and view holders safe to read.
     */
    private MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertTrue(waitFor(() -> showsText(activity.getWindow().getDecorView(), "Iron Harbor")));
        return activity;
    }

    private static View item(MainActivity activity, int recyclerId, int position) {
        RecyclerView recycler = activity.findViewById(recyclerId);
        // findViewHolderForAdapterPosition returns null for a position that is not bound, and this
        // line would then throw; the tests only ask for positions that a laid-out row has bound.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeFillsSliderGenresAndSectionsAndPullToRefreshReloads() throws Exception {
        MainActivity activity = home();
        View root = activity.getWindow().getDecorView();

        assertEquals(3, ((ViewPager) activity.findViewById(R.id.c_viewPager)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.layout_dots)).getChildCount());
        assertTrue(showsText(root, "Harbor Lights"));
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.genre_rv)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.recyclerView_by_genre)).getAdapter().getItemCount());
        assertTrue(showsText(root, "Documentary"));
        // the first movie, Golden Vault, is paid and has the VIP badge; the free Night Pursuit has none
        assertTrue(showsText(item(activity, R.id.recyclerViewMovie, 0), "Golden Vault"));
        assertEquals(View.VISIBLE, item(activity, R.id.recyclerViewMovie, 0).findViewById(R.id.vip).getVisibility());
        assertTrue(showsText(item(activity, R.id.recyclerViewMovie, 2), "Night Pursuit"));
        assertEquals(View.GONE, item(activity, R.id.recyclerViewMovie, 2).findViewById(R.id.vip).getVisibility());

        // a pull to refresh asks the backend again: with it stopped the error view shows
        backend.stop();
        pullToRefresh(activity.findViewById(R.id.swipe_layout));
        assertTrue(waitFor(() -> activity.findViewById(R.id.coordinator_lyt).getVisibility() == View.VISIBLE));
        // The content scroll view must hide while the error view shows, so the two never appear
        // together.
        assertEquals(View.GONE, activity.findViewById(R.id.scrollView).getVisibility());
    }

    @Test
    public void offlineShowsNoInternetText() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device count as offline. The no_internet text must show
        // as soon as setup ends, with no wait for a request.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.coordinator_lyt).getVisibility());
        assertEquals(activity.getString(R.string.no_internet),
                ((TextView) activity.findViewById(R.id.tv_noitem)).getText().toString());
    }

    @Test
    public void buttonsAndCardsOpenTheirScreens() {
        MainActivity activity = home();

        activity.findViewById(R.id.btn_more_movie).performClick();
        Intent movies = nextStarted(activity);
        assertEquals(ItemMovieActivity.class.getName(), movies.getComponent().getClassName());
        assertEquals("Movies", movies.getStringExtra("title"));
        activity.findViewById(R.id.btn_more_series).performClick();
        Intent series = nextStarted(activity);
        assertEquals(ItemSeriesActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("TV Series", series.getStringExtra("title"));
        activity.findViewById(R.id.continue_watching_btn).performClick();
        assertEquals(ContinueWatchingActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // The genre at position 1 opens the movie list with id 2 and type genre.
        item(activity, R.id.genre_rv, 1).findViewById(R.id.item_layout).performClick();
        Intent genre = nextStarted(activity);
        assertEquals(ItemMovieActivity.class.getName(), genre.getComponent().getClassName());
        assertEquals("2", genre.getStringExtra("id"));
        assertEquals("genre", genre.getStringExtra("type"));
        // The first genre section's more button opens the list for genre 1.
        item(activity, R.id.recyclerView_by_genre, 0).findViewById(R.id.btn_more).performClick();
        assertEquals("1", nextStarted(activity).getStringExtra("id"));

        // The first series card opens details with vType tvseries and id 203.
        item(activity, R.id.recyclerViewTvSeries, 0).findViewById(R.id.lyt_parent).performClick();
        Intent details = nextStarted(activity);
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("tvseries", details.getStringExtra("vType"));
        assertEquals("203", details.getStringExtra("id"));
    }

    @Test
    public void signedInUserSeesAvatarAndAnUnsubscribedCardTapOpensSignIn() throws Exception {
        signIn("test@proclub.local", "proclub123");
        MainActivity activity = home();
        ImageView avatar = activity.findViewById(R.id.profileBtn);
        assertTrue(waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable));

        item(activity, R.id.recyclerViewMovie, 0).findViewById(R.id.lyt_parent).performClick();
        assertEquals(FirebaseSignUpActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /** The card that shows at the left of a row. */
    private static View leftmost(RecyclerView row) {
        // Keeps the child with the smallest getX, so the result is the card a user sees at the
        // left even when child order differs from screen order; the row must have at least one
        // child.
        View left = row.getChildAt(0);
        for (int i = 1; i < row.getChildCount(); i++) {
            left = row.getChildAt(i).getX() < left.getX() ? row.getChildAt(i) : left;
        }
        return left;
    }

    @Test
    public void storedWatchItemsShowNewestFirstResumeAndClear() {
        HomeViewModel store = new HomeViewModel(RuntimeEnvironment.getApplication());
        store.insert(new WatchItem("101", "Iron Harbor", "img", 10f, 5000L, "http://s/i.mp4",
                "movie", "mp4", "2018", "HD", null));
        store.insert(new WatchItem("102", "Night Pursuit", "img", 40f, 61000L, "http://s/v.mp4",
                "movie", "mp4", "2019", "HD", null));
        MainActivity activity = home();
        RecyclerView row = activity.findViewById(R.id.recyclerViewContinueWatching);
        assertEquals("Night Pursuit", ((TextView) leftmost(row).findViewById(R.id.name)).getText().toString());

        leftmost(row).findViewById(R.id.lyt_parent).performClick();
        // The resume intent carries continue_watching_bool and the stored id, position of 61000
        // ms, stream URL and type, so DetailsActivity gets everything it needs to resume.
        Intent resume = nextStarted(activity);
        assertEquals(DetailsActivity.class.getName(), resume.getComponent().getClassName());
        assertTrue(resume.getBooleanExtra("continue_watching_bool", false));
        assertEquals("102", resume.getStringExtra("content_id"));
        assertEquals(61000L, resume.getLongExtra("position", 0));
        assertEquals("http://s/v.mp4", resume.getStringExtra("stream_url"));
        assertEquals("movie", resume.getStringExtra("category_type"));

        // ContinueWatchingActivity reads the same store and must order it the same way, newest
        // first.
        ContinueWatchingActivity grid = Robolectric.buildActivity(ContinueWatchingActivity.class).setup().visible().get();
        RecyclerView gridList = grid.findViewById(R.id.continue_watching_grid);
        assertTrue(waitFor(() -> gridList.getChildCount() == 2));
        assertEquals("Night Pursuit", ((TextView) gridList.getChildAt(0).findViewById(R.id.name)).getText().toString());

        // a quick second tap, on a row that the first tap's removal has not rebound yet, clears nothing else
        View ironHarbor = row.findViewHolderForAdapterPosition(0).itemView;
        // Both holders are captured before any click, so the second tap lands on a view that the
        // first removal has not yet rebound.
        View nightPursuit = row.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(showsText(ironHarbor, "Iron Harbor"));
        ironHarbor.findViewById(R.id.clearBtn).performClick();
        nightPursuit.findViewById(R.id.clearBtn).performClick();
        // Only Iron Harbor may go; Night Pursuit must still show after the stale second tap.
        assertTrue(waitFor(() -> !showsText(row, "Iron Harbor") && showsText(row, "Night Pursuit")));
        leftmost(row).findViewById(R.id.clearBtn).performClick();
        // Clearing the last item hides the whole continueWatchingLayout. A new HomeViewModel
        // confirms that the store is empty, not just the row.
        assertTrue(waitFor(() -> activity.findViewById(R.id.continueWatchingLayout).getVisibility() == View.GONE));
        assertTrue(new HomeViewModel(RuntimeEnvironment.getApplication()).getContinueWatchingList().getValue().isEmpty());

        // leaving home drops the row's observer with its view
        activity.findViewById(R.id.nav_more).performClick();
        assertTrue(waitFor(() -> activity.findViewById(R.id.recyclerViewContinueWatching) == null));
        // ViewModelProvider on the activity returns the HomeViewModel it already holds, so
        // hasObservers being false shows that the row's observer left with its view.
        assertFalse(new ViewModelProvider(activity).get(HomeViewModel.class).getContinueWatchingList().hasObservers());
    }

    @Test
    public void adsOnAddsTheBannerAndAdsOffRequestsNothing() {
        // A config saved with ads on is read when home starts, so the banner container gets
        // exactly one AdView.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.saveConfig(new Gson().fromJson("{\"ads_config\":{\"ads_enable\":\"1\",\"ad_network\":\"admob\","
                + "\"banner_ad_id\":\"b\",\"native_ad_id\":\"n\",\"second_native_ad_id\":\"n2\"}}", ConfigResponse.class));
        ViewGroup banner = home().findViewById(R.id.adView);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // the backend's config (ads off) is stored by now
        assertTrue(waitFor(() -> "0".equals(session.getConfig().getAdsConfig().getAdsEnable())));
        // Once the backend's config with ads off is stored, a second home adds nothing to the
        // banner container.
        assertEquals(0, ((ViewGroup) home().findViewById(R.id.adView)).getChildCount());
    }

    @Test
    public void homeCardAdapterShowsNamesAndShortCountsAndForwardsTaps() {
        // The first card is VIP and 18+, the second is neither, so one holder can be checked with
        // both kinds of data.
        CardItem first = new CardItem();
        first.setName("Alpha");
        first.setViews("1234");
        first.setVip("1");
        first.setEighteenPlus("1");
        CardItem second = new CardItem();
        second.setName("Beta");
        second.setViews("999");
        // The adapter runs without an activity: a context with the app theme, plus a fixed measure
        // and layout, binds both cards so their holders exist.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        RecyclerView row = new RecyclerView(context);
        row.setLayoutManager(new LinearLayoutManager(context));
        HomeCardAdapter adapter = new HomeCardAdapter(Arrays.asList(first, second), context);
        CardItem[] tapped = new CardItem[1];
        adapter.setListener(card -> tapped[0] = card);
        row.setAdapter(adapter);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1080, 4000);

        // 1234 views show as 1.2k while 999 stays as it is, so counts of 999 and below are not
        // shortened.
        assertEquals("Alpha 1.2k", text(row, 0, R.id.name) + " " + text(row, 0, R.id.total_view));
        assertEquals("Beta 999", text(row, 1, R.id.name) + " " + text(row, 1, R.id.total_view));
        row.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lyt_parent).performClick();
        // The listener receives the tapped card, the second item.
        assertEquals(second, tapped[0]);

        // the VIP and 18+ holder, recycled for the plain card, drops both badges
        HomeCardAdapter.HomeCardHolder holder = (HomeCardAdapter.HomeCardHolder) row.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, holder.vip.getVisibility());
        // Binding position 1 into the holder of position 0 acts like recycling: a bind that only
        // ever made badges visible would leave both showing.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.vip.getVisibility());
        assertEquals(View.GONE, holder.eighteenPlus.getVisibility());
    }

    private static String text(RecyclerView row, int position, int id) {
        return ((TextView) row.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
