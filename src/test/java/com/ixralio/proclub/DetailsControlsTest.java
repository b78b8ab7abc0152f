/*
 * Drives DetailsActivity under Robolectric against the test backend and checks each way of
 * starting a title: in-app playback from the server dialog, an embed server in the web view,
 * hand-off to an external player or a cast app, and season download links. Every test starts
 * through open, which builds the activity from the vType and id extras and waits until the title
 * shows, so later clicks act on loaded details. pickServer always acts on the latest dialog, so it
 * must follow the click that opens the server list. player reads the activity's private player
 * field to see what was loaded, or that no player was built.
 */
package com.ixralio.proclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import download.DownloadCallback;

public class DetailsControlsTest extends AppTestBase {

    /**
     * Builds, starts and shows the activity, then asserts that the title text appears, which
     * proves the details reply was bound; only then does it return, so callers can click controls
     * that depend on the loaded video list.
     */
    private DetailsActivity open(String vType, String id, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("vType", vType).putExtra("id", id);
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().visible().get();
        assertTrue(waitFor(() -> showsText(activity.getWindow().getDecorView(), title)));
        return activity;
    }

    /**
     * Reads the private field named player by reflection. A null result means the activity never
     * built an in-app player, which the embed, external and cast tests check. Renaming that field
     * makes this throw NoSuchFieldException.
     */
    private static ExoPlayer player(DetailsActivity activity) throws Exception {
        Field f = DetailsActivity.class.getDeclaredField("player");
        f.setAccessible(true);
        return (ExoPlayer) f.get(activity);
    }

    /** Taps the row of the latest dialog's server list that shows this label. */
    private static void pickServer(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView servers = dialog.findViewById(R.id.serverRv);
        // Rows are bound asynchronously, so this waits until every adapter item has a child view;
        // otherwise a label past getChildCount would be wrongly reported as not listed.
        assertTrue(waitFor(() -> servers.getChildCount() == servers.getAdapter().getItemCount()));
        for (int i = 0; i < servers.getChildCount(); i++) {
            if (showsText(servers.getChildAt(i), label)) {
                servers.getChildAt(i).performClick();
                // Choosing a server must also dismiss the dialog.
                assertFalse(dialog.isShowing());
                return;
            }
        }
        throw new AssertionError(label + " not listed");
    }

    /**
     * The HLS server's m3u8 URL and the HLS mime type go to the player, and the screen switches to
     * the full-screen player layout. Back then works in two steps: the first press hides the
     * player, shows the details and restores portrait without finishing, and only the second press
     * finishes the activity.
     */
    @Test
    public void serverDialogPlaysChosenServerAndBackLeavesFullscreenBeforeScreen() throws Exception {
        DetailsActivity activity = open("movie", "102", "Night Pursuit");

        activity.findViewById(R.id.play_btn).performClick();
        pickServer("Server 2 (HLS)");
        com.google.android.exoplayer2.MediaItem.LocalConfiguration playing =
                player(activity).getCurrentMediaItem().localConfiguration;
        assertEquals(backend.baseUrl() + "hls/102.m3u8", playing.uri.toString());
        assertEquals("application/x-mpegURL", playing.mimeType);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lytParentScroll).getVisibility());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.play).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lytParentScroll).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void embedServerFromTheDialogPlaysItsPageInTheWebView() throws Exception {
        // Adds an embed server to movie 102 in the backend's data before the activity opens, so
        // the details reply includes it; the assertion below expects the {base} part of its url to
        // become backend.baseUrl().
        for (com.google.gson.JsonElement movie : backend.data().getAsJsonArray("movies")) {
            if ("102".equals(movie.getAsJsonObject().get("id").getAsString())) {
                movie.getAsJsonObject().getAsJsonArray("videos").add(new com.google.gson.Gson().fromJson(
                        "{label:'Server 4 (Embed)',type:embed,url:'{base}pages/102.html',subtitles:[]}",
                        com.google.gson.JsonObject.class));
            }
        }
        DetailsActivity activity = open("movie", "102", "Night Pursuit");

        activity.findViewById(R.id.play_btn).performClick();
        pickServer("Server 4 (Embed)");
        // An embed server loads its page in the WebView and never creates the in-app player.
        WebView web = activity.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(backend.baseUrl() + "pages/102.html", shadowOf(web).getLastLoadedUrl());
        assertNull(player(activity));
    }

    @Test
    public void playerChoiceExternalSendsChosenServerToConfiguredPlayer() throws Exception {
        // The preferences are committed before the activity is built, so they are in place when it
        // starts. With show_player_choice on, play first opens a player choice, and picking
        // external sends the server URL and the title in a VIEW intent to the package stored under
        // external_package.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("show_player_choice", true).putString("external_package", "org.videolan.vlc").commit();
        DetailsActivity activity = open("movie", "102", "Night Pursuit");

        activity.findViewById(R.id.play_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.external).performClick();
        pickServer("Server 3 (MP4 480p)");
        Intent external = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("org.videolan.vlc", external.getPackage());
        assertEquals(backend.baseUrl() + "files/102_480p.mp4", external.getDataString());
        assertEquals("Night Pursuit", external.getStringExtra("title"));
        // After the hand-off the details stay on screen and no player exists.
        assertNull(player(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lytParentScroll).getVisibility());
    }

    @Test
    public void castSendsChosenServerAndResolvedCustomQualityToWebVideoCaster() throws Exception {
        DetailsActivity activity = open("movie", "102", "Night Pursuit");
        activity.findViewById(R.id.web_video_bt).performClick();
        pickServer("Server 2 (HLS)");
        Intent cast = nextStarted(activity);
        assertEquals("com.instantbits.cast.webvideo", cast.getPackage());
        assertEquals(backend.baseUrl() + "hls/102.m3u8", cast.getDataString());

        DetailsActivity custom = open("movie", "103", "The Silent Reel");
        custom.findViewById(R.id.web_video_bt).performClick();
        // The quality list is an AlertDialog that may appear only after its data loads, so the
        // test waits for it instead of reading the latest dialog at once.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null));
        AlertDialog qualities = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("720p", qualities.getListView().getItemAtPosition(0).toString());
        // Selecting row 0 sends nothing by itself; the positive button confirms the choice and
        // starts the cast intent.
        qualities.getListView().performItemClick(null, 0, 0);
        qualities.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        cast = nextStarted(custom);
        assertEquals("com.instantbits.cast.webvideo", cast.getPackage());
        assertEquals(backend.baseUrl() + "files/103_720p.mp4", cast.getDataString());
        assertNull(player(custom));
    }

    @Test
    public void seasonDownloadSpinnerListsChosenSeasonsLinksAndDownloadsOne() {
        DetailsActivity activity = open("tvseries", "201", "Harbor Lights");
        View root = activity.getWindow().getDecorView();
        assertTrue(waitFor(() -> showsText(root, "Season 1 pack")));

        Spinner seasons = activity.findViewById(R.id.seasonSpinnerField);
        // Position 1 must hold Season 2 before it is selected, or the checks below would test the
        // wrong season.
        assertEquals("Season 2", seasons.getItemAtPosition(1));
        seasons.setSelection(1);
        assertTrue(waitFor(() -> showsText(root, "Season 2 pack")));
        assertFalse(showsText(root, "Season 1 pack"));

        RecyclerView links = activity.findViewById(R.id.seasonDownloadRecyclerView);
        links.getChildAt(0).findViewById(R.id.seasonDownloadLayout).performClick();
        File file = new File(DownloadCallback.getDownloadDir(activity), "Season 2 pack.mp4");
        // The download finishes in the background, so the test waits for the file to exist and
        // then checks that it is not empty.
        assertTrue(waitFor(file::exists));
        assertTrue(file.length() > 0);
    }
}
