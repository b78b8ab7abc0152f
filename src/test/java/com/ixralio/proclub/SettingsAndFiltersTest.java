/*
 * Covers the More page's settings rows, the sign-in close button, the home slider switch, and the
 * search filter's type, country and year range. openPage builds MainActivity, waits until
 * GenreRepository has countries, taps a bottom bar item and waits for a view of that page. Tests
 * edit the backend data before launch to steer the config, the slider and the series years, and
 * read started intents through nextStarted. The filter test drags the RangeSeekBar with raw touch
 * events, then compares the result grid with the backend's movie and series titles.
 */
package com.ixralio.proclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.ixralio.proclub.widget.RangeSeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import session.SessionManager;
import utils.GenreRepository;

public class SettingsAndFiltersTest extends AppTestBase {

    private static MainActivity openPage(int navId, int viewId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Countries arrive from the backend after launch; without this wait, the filter sheet's
        // country picker could be opened before they are loaded.
        assertTrue(waitFor(() -> GenreRepository.countries != null));
        main.findViewById(navId).performClick();
        assertTrue(waitFor(() -> main.findViewById(viewId) != null));
        return main;
    }

    @Test
    public void moreSettingsRowsKeepSwitchesAndOpenTermsShareAndChannel() {
        MainActivity main = openPage(R.id.nav_more, R.id.notify_switch);
        // write-settings not granted yet
        shadowOf((AppOpsManager) main.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ERRORED);
        main.findViewById(R.id.notify_switch).performClick();
        // With write-settings refused, turning the control switch on opens a dialog. Its OK button
        // sends the user to ACTION_MANAGE_WRITE_SETTINGS for this package, yet the switch still
        // counts as on, as the next page shows.
        main.findViewById(R.id.control_switch).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent permission = nextStarted(main);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, permission.getAction());
        assertEquals("package:com.ixralio.proclub", permission.getDataString());

        // a new More page restores both switches
        main.findViewById(R.id.nav_home).performClick();
        // Waiting for null makes sure the old page is gone, so the next More page is built fresh
        // and its switches come from stored settings, not from the old views.
        assertTrue(waitFor(() -> main.findViewById(R.id.notify_switch) == null));
        main.findViewById(R.id.nav_more).performClick();
        assertTrue(waitFor(() -> main.findViewById(R.id.notify_switch) != null));
        // One click turned notify off, so it started on; control stays on from the click above.
        assertFalse(((SwitchCompat) main.findViewById(R.id.notify_switch)).isChecked());
        assertTrue(((SwitchCompat) main.findViewById(R.id.control_switch)).isChecked());
        // turned off, the control switch stays off on the next More page
        main.findViewById(R.id.control_switch).performClick();
        main.findViewById(R.id.nav_home).performClick();
        assertTrue(waitFor(() -> main.findViewById(R.id.control_switch) == null));
        main.findViewById(R.id.nav_more).performClick();
        assertTrue(waitFor(() -> main.findViewById(R.id.control_switch) != null));
        assertFalse(((SwitchCompat) main.findViewById(R.id.control_switch)).isChecked());

        // Terms opens TermsActivity with terms_text. Share wraps an ACTION_SEND carrying
        // share_app_link in a chooser. The channel row opens an ACTION_VIEW for a fixed link.
        main.findViewById(R.id.tv_term).performClick();
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, nextStarted(main)).setup().visible().get();
        assertTrue(showsText(terms.getWindow().getDecorView(), main.getString(R.string.terms_text)));
        main.findViewById(R.id.share_layout).performClick();
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.share_app_link), share.getStringExtra(Intent.EXTRA_TEXT));
        main.findViewById(R.id.redTG).performClick();
        Intent channel = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, channel.getAction());
        assertEquals("https://t.me/example_channel", channel.getDataString());
    }

    @Test
    public void signInCloseGoesBackUnlessConfigMakesLoginMandatory() {
        // Without mandatory login, the close button finishes the sign-in screen.
        FirebaseSignUpActivity open = Robolectric.buildActivity(FirebaseSignUpActivity.class).setup().visible().get();
        open.findViewById(R.id.close_iv).performClick();
        assertTrue(open.isFinishing());

        // login_mandatory is set before MainActivity launches. The wait makes sure the config
        // fetched at launch is stored before openLogin runs, and the sign-in screen opened then
        // must hide close_iv.
        backend.data().getAsJsonObject("config").getAsJsonObject("app_config").addProperty("login_mandatory", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertTrue(waitFor(() -> new SessionManager(main).getConfig().getAppConfig().isLoginMandatory()));
        main.openLogin();
        FirebaseSignUpActivity mandatory = Robolectric.buildActivity(FirebaseSignUpActivity.class, nextStarted(main))
                .setup().visible().get();
        assertEquals(View.GONE, mandatory.findViewById(R.id.close_iv).getVisibility());
    }

    @Test
    public void disabledSliderTypeHidesSlider() {
        // slider_type "disable" must hide slider_layout. Waiting for a home title makes sure the
        // home data has arrived before the check.
        backend.data().getAsJsonObject("slider").addProperty("slider_type", "disable");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertTrue(waitFor(() -> showsText(main.getWindow().getDecorView(), "Iron Harbor")));

        assertEquals(View.GONE, main.findViewById(R.id.slider_layout).getVisibility());
    }

    @Test
    public void seriesOnlyCountryAndYearRangeReachTheSearch() {
        // Border Run (US series) moves to 1950, below any range whose start is dragged to mid-track
        backend.data().getAsJsonArray("tvseries").get(3).getAsJsonObject().addProperty("year", "1950");
        MainActivity main = openPage(R.id.nav_search, R.id.search_text);
        main.findViewById(R.id.filterBtn).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // This taps a content type option. The asserts below require that no movie title appears,
        // so this option must limit the search to series.
        sheet.findViewById(R.id.btn_flex_1).performClick();
        sheet.findViewById(R.id.country_spinner).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
        RangeSeekBar range = sheet.findViewById(R.id.range_seek_bar);
        // The bar has zero width until it is laid out, and the touch position below is computed
        // from its width.
        assertTrue(waitFor(() -> range.getWidth() > 0));
        // DOWN at x 0 grabs the from thumb, and MOVE to half the width drags it to mid-track.
        // year_min must then be strictly between 1950 and 2017, which drops the series moved to
        // 1950 but keeps Harbor Lights.
        range.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, range.getWidth() / 2f, 0, 0));
        int from = Integer.parseInt(((TextView) sheet.findViewById(R.id.year_min)).getText().toString());
        assertTrue(String.valueOf(from), from > 1950 && from < 2017);
        sheet.findViewById(R.id.filterNow).performClick();
        EditText search = main.findViewById(R.id.search_text);
        // This submits with IME_ACTION_DONE directly rather than with the field's declared action.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, nextStarted(main))
                .setup().visible().get();
        RecyclerView grid = result.findViewById(R.id.list_grid);
        assertTrue(waitFor(() -> grid.getChildCount() > 0));
        // Only laid-out children are read, so the check covers the titles the grid actually shows.
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown.add(((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        Set<String> series = new HashSet<>();
        for (JsonElement item : backend.data().getAsJsonArray("tvseries")) {
            series.add(item.getAsJsonObject().get("title").getAsString());
        }
        for (JsonElement item : backend.data().getAsJsonArray("movies")) {
            assertFalse(shown.contains(item.getAsJsonObject().get("title").getAsString()));
        }
        // Non-series titles are removed first, and the loop above has already shown that no movie
        // appears. Of the series, the country and year filters must then leave exactly Harbor
        // Lights.
        shown.retainAll(series);
        assertEquals(Collections.singleton("Harbor Lights"), shown);
    }
}
