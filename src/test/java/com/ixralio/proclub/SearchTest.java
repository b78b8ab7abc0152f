/*
 * Checks the search page of MainActivity: suggestions while typing, the filter sheet, and what the
 * keyboard action sends to the results screen. openSearch waits until GenreRepository holds both
 * the genre and country lists before opening the page, because the filter sheet's pickers use
 * them. Tests type into search_text, press the keyboard action and read the intent from
 * nextStarted. Where results matter, they build SearchResultActivity from that intent.
 */
package com.ixralio.proclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import utils.GenreRepository;

public class SearchTest extends AppTestBase {

    private MainActivity openSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertTrue(waitFor(() -> GenreRepository.genres != null && GenreRepository.countries != null));
        main.findViewById(R.id.nav_search).performClick();
        assertTrue(waitFor(() -> main.findViewById(R.id.search_text) != null));
        return main;
    }

    /** Presses the action key that the search field's keyboard shows. */
    private static void pressKeyboardAction(EditText field) {
        // IME_MASK_ACTION strips the flag bits from imeOptions and leaves only the action id, for
        // example IME_ACTION_SEARCH or IME_ACTION_DONE. The test therefore presses whatever action
        // the layout declares.
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
    }

    @Test
    public void typingPartOfTitleSuggestsMatchingMoviesAndSeries() {
        MainActivity main = openSearch();
        EditText search = main.findViewById(R.id.search_text);
        View root = main.getWindow().getDecorView();

        // setText sits inside the condition so each retry types again. A text change that fired
        // before the data was ready still gets a later pass.
        assertTrue(waitFor(() -> {
            search.setText("harb");
            return showsText(root, "Iron Harbor (2018)") && showsText(root, "Harbor Lights (2017)");
        }));
        // "Night Pursuit" does not contain "harb", so it must not be suggested.
        assertTrue(!showsText(root, "Night Pursuit (2019)"));

        RecyclerView suggestions = main.findViewById(R.id.rv_searchSuggestion);
        assertTrue(waitFor(() -> suggestions.getChildCount() == 2));
        // The second suggestion is the series. Clicking it starts a search with the full title as
        // "q" and "tvseries" as "type".
        suggestions.getChildAt(1).performClick();
        Intent intent = nextStarted(main);
        assertEquals("Harbor Lights", intent.getStringExtra("q"));
        assertEquals("tvseries", intent.getStringExtra("type"));
    }

    @Test
    public void filterWithOneGenreListsOnlyThatGenresTitles() {
        MainActivity main = openSearch();
        main.findViewById(R.id.filterBtn).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.genre_spinner).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
        assertEquals("Action", ((TextView) sheet.findViewById(R.id.genre_spinner)).getText().toString());
        sheet.findViewById(R.id.filterNow).performClick();
        // The search field is still empty here. With a genre chosen, the search goes ahead anyway,
        // unlike in emptySearchShowsErrorMessage.
        pressKeyboardAction(main.findViewById(R.id.search_text));

        Intent intent = nextStarted(main);
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().visible().get();
        RecyclerView grid = result.findViewById(R.id.list_grid);
        List<String> action = Arrays.asList("Iron Harbor", "Night Pursuit", "Golden Vault", "Double Trouble",
                "Red Signal", "Border Run");
        // The backend has six Action titles. The grid must show exactly that many, and each shown
        // title must be one of them.
        assertTrue(waitFor(() -> grid.getChildCount() == action.size()));
        for (int i = 0; i < grid.getChildCount(); i++) {
            String title = ((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText().toString();
            assertTrue(title, action.contains(title));
        }
    }

    @Test
    public void doneKeySearchesTheWholeYearRangeAndSuggestionsWorkAgainAfter() {
        MainActivity main = openSearch();
        EditText search = main.findViewById(R.id.search_text);
        RecyclerView suggestions = main.findViewById(R.id.rv_searchSuggestion);
        assertTrue(waitFor(() -> {
            search.setText("harb");
            return suggestions.getChildCount() == 2;
        }));
        pressKeyboardAction(search);
        Intent intent = nextStarted(main);
        // With no filter set, the intent carries the typed text and the full year range, 1900 to
        // 2020.
        assertEquals("harb", intent.getStringExtra("q"));
        assertEquals(1900, intent.getIntExtra("range_from", 0));
        assertEquals(2020, intent.getIntExtra("range_to", 0));

        // Typing again after the search has started another screen must still fill the
        // suggestions, so submitting must not leave suggestions switched off.
        assertTrue(waitFor(() -> {
            search.setText("harb");
            return suggestions.getChildCount() == 2;
        }));
    }

    @Test
    public void emptySearchShowsErrorMessage() {
        MainActivity main = openSearch();
        // Pressing the action with an empty field and no filter must start nothing and show a
        // dialog with searcHError_message.
        pressKeyboardAction(main.findViewById(R.id.search_text));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));

        assertNull(nextStarted(main));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.searcHError_message), message.getText().toString());
    }
}
