/*
 * Exercises the More page of MainActivity and the screens it opens: the profile header, guest
 * prompts, sign-out, wish list, subscriptions, downloads and the update check. openMore builds
 * MainActivity, taps the More item in the bottom bar and keeps the activity in main for later
 * lookups. openFromMore signs in first, taps a row, checks which activity the started intent
 * names, and builds that activity from the same intent. The download tests run a real DownloadTask
 * against a file the backend serves and check what lands in the download directory.
 */
package com.ixralio.proclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import download.DownloadCallback;
import utils.DownloadTask;
import utils.SessionUtils;

public class MoreFragmentTest extends AppTestBase {

    /**
     * Set by openMore; every test reads views and started intents through this field, so openMore
     * must run before any lookup.
     */
    private MainActivity main;

    /** Starts the app, taps More in the bottom bar and returns the page's root. */
    private View openMore() {
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.nav_more).performClick();
        // The page's views appear only after the fragment is attached following the click. Waiting
        // on signOutBtn is how callers know the page is ready.
        assertTrue(waitFor(() -> main.findViewById(R.id.signOutBtn) != null));
        return main.getWindow().getDecorView();
    }

    /** Taps a row of the More page and starts the activity that it opens. */
    private <T extends Activity> T openFromMore(int rowId, Class<T> screen) throws Exception {
        // My list, subscription and download act differently for guests, so the session is set
        // before the page is built.
        signIn("test@proclub.local", "proclub123");
        openMore();
        main.findViewById(rowId).performClick();
        Intent intent = nextStarted(main);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    @Test
    public void headerShowsBackendUserName() throws Exception {
        signIn("test@proclub.local", "proclub123");
        View root = openMore();

        assertTrue(waitFor(() -> showsText(root, "Test User") && showsText(root, "test@proclub.local")));
    }

    @Test
    public void guestSeesLoginTextsIconOpensSignInAndMyListPrompts() {
        View root = openMore();
        assertTrue(showsText(root, main.getString(R.string.login_now)));

        main.findViewById(R.id.userIcon).performClick();
        assertEquals(FirebaseSignUpActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // For a guest, the list button starts no activity and shows a login prompt dialog instead.
        main.findViewById(R.id.myListBtn).performClick();
        assertNull(nextStarted(main));
        assertTrue(dialogShows(main.getString(R.string.please_login_first_to_see_favorite_list)));
    }

    @Test
    public void signOutCancelKeepsSessionAndOkLeavesNoneAndOpensSignIn() throws Exception {
        signIn("test@proclub.local", "proclub123");
        openMore();
        main.findViewById(R.id.signOutBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(SessionUtils.isLoggedIn(main));
        assertNull(nextStarted(main));

        main.findViewById(R.id.signOutBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(SessionUtils.isLoggedIn(main));
        // Sign-out also has to write a separate "login_status" preference as false. The default
        // passed here is true, so a missing key would fail just like a key left true.
        assertFalse(main.getSharedPreferences("login_status", Context.MODE_PRIVATE).getBoolean("login_status", true));
        assertEquals(FirebaseSignUpActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void wishListShowsBackendFavourite() throws Exception {
        ItemWishListActivity list = openFromMore(R.id.myListBtn, ItemWishListActivity.class);

        assertTrue(waitFor(() -> showsText(list.getWindow().getDecorView(), "Night Pursuit")));
    }

    @Test
    public void subscriptionScreenListsUsersPlans() throws Exception {
        SubscriptionActivity screen = openFromMore(R.id.subscribeBtn, SubscriptionActivity.class);
        View root = screen.getWindow().getDecorView();

        assertTrue(waitFor(() -> showsText(root, "Monthly") && showsText(root, "2023-01-31")));
    }

    @Test
    public void downloadOfServedFileEndsInStorageAndListedFinished() throws Exception {
        DownloadActivity screen = openFromMore(R.id.downloadBtn, DownloadActivity.class);
        DownloadCallback callback = ViewModelProviders.of(screen).get(DownloadCallback.class);
        // The task is started directly rather than through the UI. It is handed the screen's own
        // DownloadCallback view model, so the activity's lists follow its progress.
        new DownloadTask("Iron Harbor 720p", backend.baseUrl() + "files/101_720p.mp4", screen, callback).start();

        // the in-progress row shows the same name until the download ends
        assertTrue(waitFor(() -> screen.findViewById(R.id.in_progress_rv).getVisibility() == View.GONE
                && showsText(screen.getWindow().getDecorView(), "Iron Harbor 720p.mp4")));
        // The saved name is the task title plus ".mp4". 64 * 1024 = 65536 bytes is the size the
        // test expects of the served file, so a matching length shows the whole body was written.
        File file = new File(DownloadCallback.getDownloadDir(screen), "Iron Harbor 720p.mp4");
        assertEquals(64 * 1024, file.length());

        // a long press on the finished row does not also open it in a player
        View row = ((RecyclerView) screen.findViewById(R.id.finished_rv)).getChildAt(0).findViewById(R.id.item_view);
        // A long press is built by hand: DOWN, then two seconds of main-looper time so the
        // long-press timeout fires, then UP with the same down time.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        // The long press must start nothing. A plain click afterwards must start an ACTION_VIEW
        // intent for the file.
        assertNull(nextStarted(screen));
        row.performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted(screen).getAction());
    }

    @Test
    public void newerVersionCodeOpensUpdateDialog() {
        // The backend's version_code is raised to "7" before the page opens. The check must then
        // offer an update dialog that names the new version and shows Update Now.
        backend.data().getAsJsonObject("config").getAsJsonObject("update_info").addProperty("version_code", "7");
        openMore();
        main.findViewById(R.id.update_check).performClick();

        assertTrue(waitFor(() -> dialogShows("New version: 1.6") && dialogShows("Update Now")));
    }

    @Test
    public void sameVersionCodeSaysNoUpdateAndUnreachableBackendShowsError() {
        openMore();
        main.findViewById(R.id.update_check).performClick();
        // With unchanged backend data the check reports no update. After the backend is stopped,
        // the same button must show failed_to_communicate instead.
        assertTrue(waitFor(() -> dialogShows(main.getString(R.string.app_no_update_title))));

        backend.stop();
        main.findViewById(R.id.update_check).performClick();
        assertTrue(waitFor(() -> dialogShows(main.getString(R.string.failed_to_communicate))));
    }

    @Test
    public void updateReplyAfterLeavingMoreStillShowsItsDialog() {
        openMore();
        // The test relies on the check's reply not arriving while this block holds the backend's
        // lock. The page is replaced by home inside the block, so the dialog must still appear
        // after release, even though the fragment that asked is gone.
        synchronized (backend) { // the reply comes after the user has gone back home
            main.findViewById(R.id.update_check).performClick();
            main.findViewById(R.id.nav_home).performClick();
            assertTrue(waitFor(() -> main.findViewById(R.id.update_check) == null));
        }
        assertTrue(waitFor(() -> dialogShows(main.getString(R.string.app_no_update_title))));
    }

    @Test
    public void failedDownloadLeavesNoFileAndNothingInProgress() throws Exception {
        DownloadActivity screen = openFromMore(R.id.downloadBtn, DownloadActivity.class);
        // The backend is stopped before the task starts, so the download fails. The toast is
        // download_failed formatted with "Lost.mp4", the empty label shows, and no partial file is
        // left in the directory.
        backend.stop();
        new DownloadTask("Lost", backend.baseUrl() + "files/lost.mp4", screen,
                ViewModelProviders.of(screen).get(DownloadCallback.class)).start();

        String failed = screen.getString(R.string.download_failed, "Lost.mp4");
        assertTrue(waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_tv).getVisibility());
        assertEquals(0, DownloadCallback.getDownloadDir(screen).list().length);
    }

    /**
     * Only the most recent dialog counts; null means no dialog has been shown yet.
     */
    private static boolean dialogShows(String text) {
        return ShadowDialog.getLatestDialog() != null
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }
}
