/*
 * Drives DetailsActivity end to end against the test backend. Each test opens a title by type and
 * id, waits for its data to arrive, then clicks through playing, choosing a quality or season,
 * favourites, downloads and the paywall. The private fields player and playerListener are read by
 * reflection to check what ExoPlayer was given, and the continue-watching list is read through a
 * fresh HomeViewModel.
 */
package com.ixralio.proclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import app.adapters.EpisodeAdapter;
import continuewatching.HomeViewModel;
import history.WatchItem;
import responses.ContentItem;

public class DetailsActivityTest extends AppTestBase {

    private ActivityController<DetailsActivity> controller;

    /**
     * The intent carries the vType and id extras that the screen loads from, and the controller is
     * kept so tests can drive pause, stop and destroy later.
     */
    private DetailsActivity open(String vType, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("vType", vType).putExtra("id", id);
        controller = Robolectric.buildActivity(DetailsActivity.class, intent).setup().visible();
        return controller.get();
    }

    /**
     * Reads a private DetailsActivity field; a missing field fails the test with an
     * AssertionError.
     */
    private static Object field(Object target, String name) {
        try {
            Field f = DetailsActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A new HomeViewModel is built on each call, so no earlier instance's list is reused.
     */
    private static List<WatchItem> continueWatching() {
        return new HomeViewModel(RuntimeEnvironment.getApplication()).getContinueWatchingList().getValue();
    }

    @Test
    public void movieShowsTitleCastAndRelatedTitlesFromBackend() {
        // Removing imdb_rating from the first movie in the backend's data checks the N/A fallback
        // shown below.
        backend.data().getAsJsonArray("movies").get(0).getAsJsonObject().remove("imdb_rating");
        DetailsActivity activity;
        synchronized (backend) { // the backend answers once the screen is laid out, as over a real network
            activity = open("movie", "101");
        }
        View root = activity.getWindow().getDecorView();

        assertTrue(waitFor(() -> showsText(root, "Iron Harbor")));
        assertTrue(showsText(root, "Mark Reyes, Lena Fox"));
        assertEquals("N/A", ((TextView) activity.findViewById(R.id.imdbRate)).getText().toString());
        assertTrue(waitFor(() -> showsText(root, "Night Pursuit") && showsText(root, "Golden Vault")));

        // Clicking the first related item must open another DetailsActivity for movie 102 with the
        // same vType.
        RecyclerView related = activity.findViewById(R.id.rv_related);
        related.getChildAt(0).findViewById(R.id.lyt_parent).performClick();
        Intent next = nextStarted(activity);
        assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("id"));
        assertEquals("movie", next.getStringExtra("vType"));
    }

    @Test
    public void playBuildsPlayerOnServerUrlAndEndedStateRemovesContinueWatching() throws Exception {
        DetailsActivity activity = open("movie", "101");
        assertTrue(waitFor(() -> showsText(activity.getWindow().getDecorView(), "Iron Harbor")));

        // The player is read right after the click without waiting, so play builds it at once. The
        // stream is the backend's HLS playlist for 101, and the title becomes the first
        // continue-watching entry.
        activity.findViewById(R.id.play_btn).performClick();
        ExoPlayer player = (ExoPlayer) field(activity, "player");
        assertEquals(backend.baseUrl() + "hls/101.m3u8",
                player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals("application/x-mpegURL", player.getCurrentMediaItem().localConfiguration.mimeType);
        assertEquals("101", continueWatching().get(0).getId());

        ((Player.Listener) field(activity, "playerListener")).onPlayerStateChanged(true, Player.STATE_ENDED);
        // Delivering STATE_ENDED to the listener reports that playback finished, which must
        // already have removed the entry.
        assertTrue(continueWatching().isEmpty());
        controller.pause().stop().destroy(); // progress saved on close does not bring it back
        assertTrue(continueWatching().isEmpty());
    }

    @Test
    public void detailsClosedWithoutPlayingAddNoContinueWatchingEntry() {
        // Movie 102 is opened and closed without pressing play, and the full teardown must not
        // create a continue-watching entry.
        open("movie", "102");
        assertTrue(waitFor(() -> showsText(controller.get().getWindow().getDecorView(), "Night Pursuit")));
        controller.pause().stop().destroy();
        assertTrue(continueWatching().isEmpty());
    }

    @Test
    public void customServerWhosePageCannotBeFetchedShowsErrorAndDetails() {
        DetailsActivity activity = open("movie", "103");
        assertTrue(waitFor(() -> showsText(activity.getWindow().getDecorView(), "The Silent Reel")));
        // Stopping the backend after the details have loaded makes the custom server's page fetch
        // fail once play is pressed.
        backend.stop();

        activity.findViewById(R.id.play_btn).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && showsText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Esta dañado el contenido, reportalo por favor")));
        // After the error the details stay visible and the player view stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lytParentScroll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.play).getVisibility());
    }

    @Test
    public void customServerWithTwoQualitiesOpensQualityDialogAndPlaysTheChosenOne() throws Exception {
        DetailsActivity activity = open("movie", "103");
        assertTrue(waitFor(() -> showsText(activity.getWindow().getDecorView(), "The Silent Reel")));

        // play starts the last quality at once; the quality button then offers them all
        activity.findViewById(R.id.play_btn).performClick();
        assertTrue(waitFor(() -> field(activity, "player") != null && backend.baseUrl().concat("files/103_480p.mp4").equals(
                ((ExoPlayer) field(activity, "player")).getCurrentMediaItem().localConfiguration.uri.toString())));
        activity.findViewById(R.id.img_audio).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView qualities = dialog.getListView();
        // The dialog lists both qualities with 720p first, while playback began on the last one,
        // 480p.
        assertEquals(2, qualities.getCount());
        assertEquals("720p", qualities.getItemAtPosition(0).toString());
        assertEquals("480p", qualities.getItemAtPosition(1).toString());

        // Choosing row 0 and confirming must rebuild the player on the 720p file.
        qualities.performItemClick(null, 0, 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ExoPlayer player = (ExoPlayer) field(activity, "player");
        assertEquals(backend.baseUrl() + "files/103_720p.mp4",
                player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void favouriteShowsAndHeartRemovesThenAddsItInBackendList() throws Exception {
        // User 1 already has movie 102 among the backend's favourites, so the heart starts as
        // ic_done.
        signIn("test@proclub.local", "proclub123");
        DetailsActivity activity = open("movie", "102");
        ImageView heart = activity.findViewById(R.id.add_fav);
        assertTrue(waitFor(() -> icon(heart) == R.drawable.ic_done));

        // Each tap waits for both the backend list and the icon to change, so a change only in the
        // UI would not pass.
        activity.findViewById(R.id.favLayout).performClick();
        assertTrue(waitFor(() -> !favouriteIds().contains("102") && icon(heart) == R.drawable.ic_wishlist));
        activity.findViewById(R.id.favLayout).performClick();
        assertTrue(waitFor(() -> favouriteIds().contains("102") && icon(heart) == R.drawable.ic_done));
    }

    private static int icon(ImageView view) {
        // The drawable's shadow reports the resource it was created from, so icons are compared by
        // resource id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String favouriteIds() {
        try {
            StringBuilder ids = new StringBuilder();
            // Fetched synchronously for user 1, with a space after each id.
            for (ContentItem item : network.ApiClient.getRetrofitInstance().create(app.network.api.FavoriteApi.class)
                    .getFavorites(AppConfig.API_KEY, "1").execute().body()) {
                ids.append(item.getId()).append(' ');
            }
            return ids.toString();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void downloadDialogListsTheTitlesLinks() throws Exception {
        signIn("test@proclub.local", "proclub123");
        DetailsActivity activity = open("movie", "101");
        // The test waits for the download button because it becomes visible only once loading has
        // finished.
        assertTrue(waitFor(() -> activity.findViewById(R.id.download_bt).getVisibility() == View.VISIBLE));

        activity.findViewById(R.id.download_bt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog fills in asynchronously, so the test waits for the first link label and then
        // expects the second one too.
        assertTrue(waitFor(() -> showsText(dialog.getWindow().getDecorView(), "Iron Harbor 720p")));
        assertTrue(showsText(dialog.getWindow().getDecorView(), "Iron Harbor 1080p (mirror)"));
    }

    @Test
    public void paidTitleForUserWithoutPlanShowsSubscribePanel() throws Exception {
        signIn("test@proclub.local", "proclub123");
        DetailsActivity activity = open("movie", "104");

        // Movie 104 is paid and user 1 has no plan, so the subscribe panel shows and the details
        // header is hidden.
        assertTrue(waitFor(() -> activity.findViewById(R.id.subscribe_layout).getVisibility() == View.VISIBLE));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.detailsHeader).getVisibility());
        activity.findViewById(R.id.subscribe_bt).performClick();
        Intent purchase = nextStarted(activity);
        assertEquals(PurchasePlanActivity.class.getName(), purchase.getComponent().getClassName());

        // the plans come from the backend; the billing stand-in answers unpaid and no plan becomes active
        PurchasePlanActivity plans = Robolectric.buildActivity(PurchasePlanActivity.class, purchase).setup().visible().get();
        View root = plans.getWindow().getDecorView();
        // Position 1 is the second plan. After the unpaid result, the backend's status for user 1
        // must still read inactive.
        assertTrue(waitFor(() -> showsText(root, "Monthly") && showsText(root, "Yearly")));
        ((RecyclerView) plans.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(waitFor(() -> showsText(root, "Payment not completed")));
        assertEquals("inactive", network.ApiClient.getRetrofitInstance().create(app.network.api.SubscriptionApi.class)
                .getSubscriptionStatus(AppConfig.API_KEY, "1").execute().body().getStatus());
    }

    @Test
    public void guestGetsLoginPromptsAndIsSentToSignInForAPaidTitle() {
        DetailsActivity activity = open("movie", "101");
        assertTrue(waitFor(() -> activity.findViewById(R.id.download_bt).getVisibility() == View.VISIBLE));

        // Without signIn there is no user, so favourites and downloads answer with login prompts
        // instead of acting.
        activity.findViewById(R.id.favLayout).performClick();
        assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Login to save fevourite!"));
        activity.findViewById(R.id.download_bt).performClick();
        assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(R.string.please_login_first)));

        // controller now points at this second screen. A guest opening paid movie 104 sees it
        // finish and is sent to FirebaseSignUpActivity.
        DetailsActivity paid = open("movie", "104");
        assertTrue(waitFor(paid::isFinishing));
        assertEquals(FirebaseSignUpActivity.class.getName(), nextStarted(paid).getComponent().getClassName());
    }

    @Test
    public void seriesListsSecondSeasonEpisodesWhenChosenAndPlaysOne() throws Exception {
        DetailsActivity activity = open("tvseries", "201");
        View root = activity.getWindow().getDecorView();
        // The series opens on its first season, listing Pilot and the Season 1 pack.
        assertTrue(waitFor(() -> showsText(root, "Episodio: Pilot") && showsText(root, "Season 1 pack")));

        Spinner seasons = activity.findViewById(R.id.season_spinner);
        // The spinner labels each season with a Temporada prefix, and selecting index 1 must
        // replace season 1's episodes with season 2's.
        assertEquals("Temporada: Season 2", seasons.getItemAtPosition(1));
        seasons.setSelection(1);
        assertTrue(waitFor(() -> showsText(root, "Episodio: Homecoming") && showsText(root, "Episodio: Last Light")));
        assertFalse(showsText(root, "Episodio: Pilot"));

        RecyclerView episodes = activity.findViewById(R.id.rv_server_list);
        // Clicking the first season-2 episode must play its file, 201-s2-e1.
        episodes.getChildAt(0).findViewById(R.id.lyt_parent).performClick();
        ExoPlayer player = (ExoPlayer) field(activity, "player");
        assertEquals(backend.baseUrl() + "files/201-s2-e1.mp4",
                player.getCurrentMediaItem().localConfiguration.uri.toString());

        // the playing mark stays with the episode when its holder is recycled for another one
        EpisodeAdapter adapter = (EpisodeAdapter) episodes.getAdapter();
        EpisodeAdapter.EpisodeHolder marked = (EpisodeAdapter.EpisodeHolder) episodes.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, marked.statusView.getVisibility());
        // Binding the same holder to position 2 hides both playing marks, and binding it back to 0
        // shows them again.
        adapter.onBindViewHolder(marked, 2);
        assertEquals(View.GONE, marked.statusView.getVisibility());
        assertEquals(View.GONE, marked.playingBackground.getVisibility());
        adapter.onBindViewHolder(marked, 0);
        assertEquals(View.VISIBLE, marked.statusView.getVisibility());
    }

    @Test
    public void stopAfterPictureInPictureWasLeftKeepsThePlayer() {
        DetailsActivity activity = open("movie", "101");
        assertTrue(waitFor(() -> showsText(activity.getWindow().getDecorView(), "Iron Harbor")));
        activity.findViewById(R.id.play_btn).performClick();

        // Entering and then leaving picture-in-picture before the stop must leave the player field
        // set.
        activity.onPictureInPictureModeChanged(true);
        activity.onPictureInPictureModeChanged(false);
        controller.pause().stop();
        assertTrue(field(activity, "player") != null);
    }
}
