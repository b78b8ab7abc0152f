/*
 * Drives the live TV channel page (DetailsActivity) under Robolectric against the test backend
 * inherited from AppTestBase, and checks what a channel shows and which stream the player ends up
 * on. Every test goes through openChannel, which builds the activity from the same kind of intent
 * other screens send and waits until the channel name is on screen. Tests then click the play
 * button, server-dialog rows, guide rows or related rows. playing reads the activity's private
 * player by reflection so the current media item's URI can be compared with a path under the
 * backend's base URL. row waits until a RecyclerView has laid out enough children.
 */
package com.ixralio.proclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import app.network.api.ConfigApi;
import network.ApiClient;
import session.SessionManager;

public class LiveTvDetailsTest extends AppTestBase {

    /** Opens a channel as LiveTvAdapter and the search results open one. */
    private DetailsActivity openChannel(String id, String name) {
        // The intent carries only the type "tv" and the channel id, so the activity has to fetch
        // everything else itself. Waiting for the name is what proves that load finished before a
        // test touches any views.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class);
        intent.putExtra("vType", "tv");
        intent.putExtra("id", id);
        // setup() runs create, start and resume, and visible() attaches the window so that clicks
        // and layout work.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().visible().get();
        assertTrue(waitFor(() -> showsText(details.getWindow().getDecorView(), name)));
        return details;
    }

    private static String playing(DetailsActivity details) throws Exception {
        // The reflection ties this helper to a field named "player" of type Player. If that field
        // is renamed or retyped, every stream assert fails here with an exception rather than a
        // value mismatch.
        Field field = DetailsActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        Player player = (Player) field.get(details);
        // This throws if no media item has been queued yet, so callers must first click something
        // that starts playback.
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private static View row(RecyclerView list, int position) {
        // getChildAt counts laid-out children, not adapter positions. Position 0 therefore needs
        // at least one child and position 1 at least two, and children only exist once the adapter
        // has data.
        assertTrue(waitFor(() -> list.getChildCount() > position));
        return list.getChildAt(position);
    }

    @Test
    public void channelShowsNameAndPlaysItsStream() throws Exception {
        DetailsActivity details = openChannel("301", "Proclub News");
        details.findViewById(R.id.play_btn).performClick();
        // the channel's stream "HD" and its extra source "SD": the server dialog picks one
        View hd = row(ShadowDialog.getLatestDialog().findViewById(R.id.serverRv), 0);
        assertEquals("HD", ((TextView) hd.findViewById(R.id.name)).getText().toString());
        hd.performClick();

        assertEquals(backend.baseUrl() + "hls/301.m3u8", playing(details));
    }

    @Test
    public void guideOnAiredEntryPlaysItsStreamAndUpcomingSaysNotYet() throws Exception {
        // The config is fetched synchronously (execute() blocks the test thread) and stored in the
        // session before the activity opens. This way the channel page starts with a stored config
        // already in place.
        new SessionManager(RuntimeEnvironment.getApplication()).saveConfig(ApiClient.getRetrofitInstance()
                .create(ConfigApi.class).fetchConfig(AppConfig.API_KEY).execute().body());
        DetailsActivity details = openChannel("301", "Proclub News");
        RecyclerView guide = details.findViewById(R.id.program_guide_rv);

        // Guide row 0 has already aired. Clicking it plays its own stream (301-p1), not the
        // channel stream, and switches to full screen: the player view is shown, the scrolling
        // details are hidden and landscape is requested.
        row(guide, 0).performClick();
        assertEquals(backend.baseUrl() + "hls/301-p1.m3u8", playing(details));
        assertEquals(View.VISIBLE, details.findViewById(R.id.play).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.lytParentScroll).getVisibility());
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, details.getRequestedOrientation());

        // Row 1 is upcoming, so instead of playing it opens a dialog that says "Not Yet".
        row(guide, 1).performClick();
        assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Not Yet"));
    }

    @Test
    public void emptyGuideHidesGuideLabelAndList() {
        // Channel 303 has no guide entries in the backend data. Both the label and the list must
        // be GONE, not merely empty.
        DetailsActivity details = openChannel("303", "Harbor TV");

        assertEquals(View.GONE, details.findViewById(R.id.pro_guide_tv).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.program_guide_rv).getVisibility());
    }

    @Test
    public void vipRelatedChannelSendsGuestToSignInAndUserWithoutPlanToSubscription() throws Exception {
        DetailsActivity details = openChannel("301", "Proclub News");
        // The first related row is the VIP channel. As a guest, clicking it starts sign-in; once
        // signed in as a user without a plan, the same row starts the subscription screen.
        View vip = row(details.findViewById(R.id.rv_related), 0);
        assertEquals("Proclub News Plus", ((TextView) vip.findViewById(R.id.name)).getText().toString());
        vip.findViewById(R.id.lyt_parent).performClick();
        assertEquals(FirebaseSignUpActivity.class.getName(), nextStarted(details).getComponent().getClassName());

        // The activity and the row view are reused after signIn. The click handler therefore has
        // to read the session at click time; a state captured when the row was bound would not
        // pass.
        signIn("test@proclub.local", "proclub123");
        vip.findViewById(R.id.lyt_parent).performClick();
        assertEquals(SubscriptionActivity.class.getName(), nextStarted(details).getComponent().getClassName());
    }
}
