/*
 * Base for the Robolectric tests. Before each test it resets a lifecycle static, starts a fresh
 * BackendServer, points AppConfig.BASE_URL at it and sets up Picasso's provider; after each test
 * it stops the server. The static helpers run the main looper while real background threads make
 * HTTP calls, search view trees for text, sign a user in and reach into private widget state.
 */
package com.ixralio.proclub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import model.AuthResponse;
import session.SessionManager;

/** Shared setup: the backend stand-in on a free port with the app pointed at it, and waiting helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // lifecycle keeps the first Application it sees in a static; each test has a new one
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // Port 0 lets the system pick a free port, so runs never collide on a fixed one; the URL
        // is then read back from the server.
        backend = BackendServer.start(0);
        AppConfig.BASE_URL = backend.baseUrl();
        // Creates Picasso's content provider so that the library is initialized before any screen
        // loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper and lets background calls finish until the condition holds (10 s at most). */
    protected static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each pass advances the paused main looper by 50 ms of simulated time, then sleeps 10
            // ms of real time so network threads can deliver. The 10 s limit is real time, so a
            // condition that is never met costs 10 s and returns false.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop carries on until its deadline.
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Runs the main looper for about a second. */
    protected static void idle() {
        long end = System.currentTimeMillis() + 1000;
        // The condition ignores the UI and turns true only after a second of real time, so this
        // call just keeps the looper running.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Saves the backend's user as the signed-in one, as FirebaseSignUpActivity does after a login. */
    protected static void signIn(String email, String password) throws Exception {
        AuthResponse user = network.ApiClient.getRetrofitInstance().create(app.network.api.LoginApi.class)
                .login(AppConfig.API_KEY, email, password).execute().body();
        // The login runs synchronously on the test thread against the test backend, and its reply
        // is saved as is.
        new SessionManager(RuntimeEnvironment.getApplication()).saveUserData(user);
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** True when a shown TextView under root has exactly this text. */
    protected static boolean showsText(View root, String text) {
        // contentEquals compares with any CharSequence, including styled text. isShown also
        // requires every ancestor to be visible, so text in a hidden container is not found. The
        // search is depth-first over the whole tree.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the layout's pull-to-refresh action, as a user's pull does. */
    protected static void pullToRefresh(androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) throws Exception {
        // Reads the private listener field and calls it directly, skipping the swipe gesture and
        // the spinner animation.
        Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
