/*
 * Shows a search box whose typed text filters cached movie and series titles into a suggestion
 * list, and opens a result screen when the user searches. onViewCreated wires the views and calls
 * fetchSearchData, which fills movies and tvSeries from the home content reply; each text change
 * then runs filterResults over those lists and hands the matches to the adapter. The keyboard
 * "done" action or a tapped suggestion calls performSearch, which builds an Intent from the query,
 * a type string made from selectedMediaTypeFilters, and either the filter sheet's genre, country
 * and year values or fixed defaults. The sheet writes that shared state; filterApplied decides
 * which set performSearch sends.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SearchSuggestionAdapter;
import app.ads.AdInitializer;
import models.MediaItem;
import network.ApiClient;
import app.network.api.HomeApi;
import app.dto.HomeContentResponse;
import app.dto.MovieDto;
import app.dto.SeriesDto;
import utils.GenreRepository;
import utils.LoginPromptDialog;
import app.util.NetworkChecker;

import com.ixralio.proclub.AppConfig;
import com.ixralio.proclub.MainActivity;
import com.ixralio.proclub.R;
import com.ixralio.proclub.SearchResultActivity;
import com.ixralio.proclub.widget.RangeSeekBar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by MainActivity, because onCreateView casts getActivity() to it and later methods
 * use that reference as their Context.
 */
public class SearchFragment extends Fragment {

    /**
     * Set to true only by applyFilter, and nothing in this class sets it back, so every later
     * search sends the sheet's values.
     */
    private boolean filterApplied = false;
    private int page = 1;
    /**
     * Filled by fetchSearchData and emptied by handleImeAction; filterResults reads this list and
     * the next two in that order.
     */
    public final List<MediaItem> movies = new ArrayList<>();
    public final List<MediaItem> tvSeries = new ArrayList<>();
    public final List<MediaItem> liveResults = new ArrayList<>();
    private MainActivity mainActivity;
    private EditText searchText;
    private RecyclerView recyclerView;
    private ImageView filterButton;
    public HomeContentResponse searchResponse = null;
    private SearchSuggestionAdapter searchSuggestionAdapter;
    /**
     * Index 0 is movie, 1 is tvseries and 2 is live, matching the pieces performSearch joins. With
     * all three true the type sent is "movietvserieslive".
     */
    private final boolean[] selectedMediaTypeFilters = new boolean[3];
    /**
     * Only the adapter's first list; later results reach it through updateItems.
     */
    private final List<MediaItem> mSearchSuggestions = new ArrayList<>();
    /**
     * This field and the sheet views below are assigned each time showFilterSheet runs and stay
     * null until the sheet is first opened.
     */
    private RelativeLayout genreLayout;
    private EditText genreSpinner;
    private RelativeLayout countryLayout;
    private EditText countrySpinner;
    private RangeSeekBar rangeSeekBar;
    private TextView yearMin;
    private TextView yearMax;
    private LinearLayout rangePickerLayout;
    /**
     * Zero stands for the first "all" entry of its dialog; any other value is the id parsed from
     * the chosen repository item.
     */
    private int genreId = 0;
    private int countryId = 0;


    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Throws ClassCastException if the fragment is placed in any other activity.
        mainActivity = (MainActivity) getActivity();
        //set the status bar color
        mainActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        mainActivity.getWindow().setStatusBarColor(mainActivity.getResources().getColor(R.color.mWindowColorHeaders));
        // With a null root the inflated view takes no layout params from the container, which is
        // what the InflateParams suppression covers.
        return inflater.inflate(R.layout.fragment_search, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchText = view.findViewById(R.id.search_text);
        filterButton = view.findViewById(R.id.filterBtn);
        recyclerView = view.findViewById(R.id.rv_searchSuggestion);
        // Tapping a suggestion passes its text and type to onSuggestionApplied.
        searchSuggestionAdapter = new SearchSuggestionAdapter(mSearchSuggestions, this::onSuggestionApplied);
        recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
        RecyclerView.ItemAnimator itemAnimator = new androidx.recyclerview.widget.DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setAdapter(searchSuggestionAdapter);

        filterButton.setOnClickListener(this::onClickFilter);
        searchText.setOnEditorActionListener(this::onEditorAction);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Surrounding spaces are dropped before matching, so "  Bat " is searched as
                // "Bat".
                String q = String.valueOf(s).trim();
                filterResults(q);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Suggestions come from this request, made again after each keyboard search. The lists
        // stay empty until it returns a 200.
        fetchSearchData();

        // Logged once on each creation of the view, not per search.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mainActivity);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "profile_activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        AdInitializer.initialize(getActivity());
    }

    private void fetchSearchData() {
        // Retrofit runs the request off the main thread and, on Android, delivers the callback on
        // the main thread, so the lists are changed on the same thread that reads them while
        // filtering.
        ApiClient.getRetrofitInstance().create(HomeApi.class).getHomeContent(AppConfig.API_KEY).enqueue(new Callback<HomeContentResponse>() {
            @Override
            public void onResponse(Call<HomeContentResponse> call, Response<HomeContentResponse> response) {
                // Any other status, and a failure, leave the lists as they were.
                if (response.code() == 200) {
                    // Items are appended without clearing first, so handleImeAction clears the
                    // lists before it fetches again.
                    for (int i = 0; i < response.body().getMovies().size(); i++) {
                        MovieDto movieDto = response.body().getMovies().get(i);
                        MediaItem mediaItem = new MediaItem();
                        mediaItem.setId(movieDto.getId());
                        mediaItem.setTitle(movieDto.getTitle());
                        // This tag and "tvseries" below are the values onSuggestionApplied
                        // compares against when it sets the type flags.
                        mediaItem.setVideoType("movie");
                        mediaItem.setDescription(movieDto.getDescription());
                        mediaItem.setThumbnailUrl(movieDto.getImageUrl());
                        mediaItem.setPosterUrl(movieDto.getPosterUrl());
                        mediaItem.setReleaseDate(movieDto.getReleaseDate());
                        movies.add(mediaItem);
                    }
                    for (int j = 0; j < response.body().getTvSeries().size(); j++) {
                        SeriesDto seriesDto = response.body().getTvSeries().get(j);
                        MediaItem mediaItem = new MediaItem();
                        mediaItem.setId(seriesDto.getId());
                        mediaItem.setTitle(seriesDto.getTitle());
                        mediaItem.setVideoType("tvseries");
                        mediaItem.setDescription(seriesDto.getDescription());
                        mediaItem.setThumbnailUrl(seriesDto.getImageUrl());
                        mediaItem.setPosterUrl(seriesDto.getPosterUrl());
                        mediaItem.setReleaseDate(seriesDto.getReleaseDate());
                        tvSeries.add(mediaItem);
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeContentResponse> call, Throwable t) {

            }
        });
    }

    private void onClickFilter(View view) {
        showFilterSheet();
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning true consumes the action; false lets the EditText handle it in its default
        // way.
        return handleImeAction(actionId);
    }

    @SuppressLint("ResourceType")
    private void showFilterSheet() {
        // A new dialog and a fresh set of sheet views are made on every call, replacing the fields
        // set by the previous sheet.
        final com.google.android.material.bottomsheet.BottomSheetDialog sheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(mainActivity, R.style.BottomSheetDialogTheme);
        View view = LayoutInflater.from(mainActivity).inflate(R.layout.sheet_floating_search, mainActivity.findViewById(R.id.parent_lyt_more));
        sheetDialog.setContentView(view);
        genreLayout = view.findViewById(R.id.genre_layout);
        genreSpinner = view.findViewById(R.id.genre_spinner);
        countryLayout = view.findViewById(R.id.country_layout);
        countrySpinner = view.findViewById(R.id.country_spinner);
        rangeSeekBar = view.findViewById(R.id.range_seek_bar);
        yearMin = view.findViewById(R.id.year_min);
        yearMax = view.findViewById(R.id.year_max);
        rangePickerLayout = view.findViewById(R.id.range_picker_layout);
        Button moviesBtn = view.findViewById(R.id.btn_flex_1);
        Button seriesBtn = view.findViewById(R.id.btn_flex_2);
        // Each opening resets both buttons to selected and all three flags to true, including
        // live, which has no button, so type choices from an earlier sheet are not kept.
        moviesBtn.setSelected(true);
        seriesBtn.setSelected(true);

        moviesBtn.setOnClickListener(this::onClick);
        seriesBtn.setOnClickListener(this::onClick);
        selectedMediaTypeFilters[0] = true;
        selectedMediaTypeFilters[1] = true;
        selectedMediaTypeFilters[2] = true;

        // Position 0 holds the "all" label and each name is shifted up by one, so a dialog choice
        // at position which maps to genres.get(which - 1). If the repository list is null, the
        // dialog gets an empty array.
        ArrayList<String> genreList = new ArrayList<>();
        if (GenreRepository.genres != null) {
            genreList.add(0, "Todos Los Generos");
            for (int i = 0; i < GenreRepository.genres.size(); i++) {
                genreList.add(i + 1, GenreRepository.genres.get(i).getName());
            }
        }

        String[] mGenres = new String[genreList.size()];
        for (int i = 0; i < genreList.size(); i++) {
            mGenres[i] = genreList.get(i);
        }
        genreSpinner.setOnClickListener(v -> showGenreDialog(mGenres, v));

        // the category names are collected but not offered in the sheet
        ArrayList<String> categoryList = new ArrayList<>();
        if (GenreRepository.tvCategories != null) {
            categoryList.add(0, "Todos Las Categorias");
            for (int i = 0; i < GenreRepository.tvCategories.size(); i++) {
                categoryList.add(i + 1, GenreRepository.tvCategories.get(i).getTitle());
            }
        }
        String[] mCategory = new String[categoryList.size()];
        for (int i = 0; i < categoryList.size(); i++) {
            mCategory[i] = categoryList.get(i);
        }

        // Built the same way as the genre list; onCountrySelected relies on that same one-step
        // offset.
        ArrayList<String> countryList = new ArrayList<>();
        if (GenreRepository.countries != null) {
            countryList.add(0, "All Countries");
            for (int i = 0; i < GenreRepository.countries.size(); i++) {
                countryList.add(i + 1, GenreRepository.countries.get(i).getName());
            }
        }

        String[] mCountries = new String[countryList.size()];
        for (int i = 0; i < countryList.size(); i++) {
            mCountries[i] = countryList.get(i);
        }

        countrySpinner.setOnClickListener(v -> showCountryDialog(mCountries, v));

        // Both bounds come from string resources parsed as floats; an entry that is not a number
        // throws NumberFormatException.
        rangeSeekBar.setMaxValue(Float.parseFloat(getString(R.string.year_range_end)));
        rangeSeekBar.setMinValue(Float.parseFloat(getString(R.string.year_range_start)));
        // The year labels updated here are the values performSearch later parses.
        rangeSeekBar.setOnRangeSeekbarChangeListener(this::onRangeChanged);

        // Closing dismisses without setting filterApplied, so the choices made are not used unless
        // "filter now" is pressed.
        view.findViewById(R.id.bt_close).setOnClickListener(v -> dismissSheet(sheetDialog, v));
        view.findViewById(R.id.filterNow).setOnClickListener(v -> applyFilter(sheetDialog, v));
        View parent = (View) view.getParent();
        // Only the dialog's container behind the inflated content is made transparent.
        parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        sheetDialog.show();
    }

    private void onGenreSelected(View v, String[] mGenres, DialogInterface dialogInterface, int which) {
        TextView btn = (TextView) v;
        btn.setText(mGenres[which]);
        // For example, choosing position 3 reads genres.get(2) and parses its id string as an int.
        genreId = which == 0 ? 0 : Integer.parseInt(GenreRepository.genres.get(which - 1).getId());
        dialogInterface.dismiss();
    }

    private void showGenreDialog(String[] mGenres, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setTitle("Select Genre");
        builder.setSingleChoiceItems(mGenres, -1, (dialog, which) -> onGenreSelected(v, mGenres, dialog, which));
        builder.show();
    }

    private void onCountrySelected(View v, String[] mCountries, DialogInterface dialogInterface, int which) {
        TextView btn = (TextView) v;
        btn.setText(mCountries[which]);
        // Same offset rule as genres: position 0 leaves the id at 0.
        countryId = which == 0 ? 0 : Integer.parseInt(GenreRepository.countries.get(which - 1).getId());
        dialogInterface.dismiss();
    }

    private void showCountryDialog(String[] mCountries, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setTitle("Select Country");
        builder.setSingleChoiceItems(mCountries, -1, (dialog, which) -> onCountrySelected(v, mCountries, dialog, which));
        builder.show();
    }

    private void onRangeChanged(Number minValue, Number maxValue) {
        // performSearch reads these labels back with Integer.parseInt, so their text must be a
        // plain integer.
        yearMin.setText(String.valueOf(minValue));
        yearMax.setText(String.valueOf(maxValue));
    }

    private static void dismissSheet(com.google.android.material.bottomsheet.BottomSheetDialog sheetDialog, View v) {
        sheetDialog.dismiss();
    }

    /**
     * Only marks the filters as applied; no search starts until the keyboard action or a
     * suggestion tap.
     */
    private void applyFilter(com.google.android.material.bottomsheet.BottomSheetDialog sheetDialog, View v) {
        filterApplied = true;
        sheetDialog.dismiss();
    }

    /**
     * setText fires the text watcher, so the suggestions are filtered again for q before the
     * search starts.
     */
    private void onSuggestionApplied(String q, String type) {
        searchText.setText(q);
        // Only the flag for this type is raised and the others keep their earlier values. On a
        // fresh fragment, tapping a movie gives [true, false, false] and the type "movie".
        if (type.equals("movie")) {
            selectedMediaTypeFilters[0] = true;
        }
        if (type.equals("tvseries")) {
            selectedMediaTypeFilters[1] = true;
        }
        if (type.equals("live")) {
            selectedMediaTypeFilters[2] = true;
        }
        performSearch();
    }

    /**
     * The button's label is compared with string resources to decide which flag it controls, so
     * the buttons' text must match R.string.movie and R.string.tv_series.
     */
    public void onClick(View v) {
        if (v instanceof Button) {
            Button btn = (Button) v;
            // The selection state before the flip decides the branch: a selected button is turned
            // off and an unselected one is turned on.
            if (btn.isSelected()) {
                btn.setBackgroundColor(getResources().getColor(R.color.mWindowColorHeaders));
                btn.setTextColor(getResources().getColor(R.color.grey_40));
                if (btn.getText().equals(getResources().getString(R.string.movie))) {
                    selectedMediaTypeFilters[0] = false;
                    // The year, genre and country controls are hidden only once both movie and
                    // series are off.
                    if (!selectedMediaTypeFilters[1]) {
                        rangePickerLayout.setVisibility(View.GONE);
                        rangeSeekBar.setVisibility(View.GONE);
                        genreLayout.setVisibility(View.GONE);
                        genreSpinner.setVisibility(View.GONE);
                        countryLayout.setVisibility(View.GONE);
                        countrySpinner.setVisibility(View.GONE);
                    }
                } else if (btn.getText().equals(getResources().getString(R.string.tv_series))) {
                    selectedMediaTypeFilters[1] = false;
                    if (!selectedMediaTypeFilters[0]) {
                        rangePickerLayout.setVisibility(View.GONE);
                        rangeSeekBar.setVisibility(View.GONE);
                        genreLayout.setVisibility(View.GONE);
                        genreSpinner.setVisibility(View.GONE);
                        countryLayout.setVisibility(View.GONE);
                        countrySpinner.setVisibility(View.GONE);
                    }
                }
            } else {
                btn.setBackgroundColor(getResources().getColor(R.color.grey_100));
                btn.setTextColor(getResources().getColor(R.color.white));
                if (btn.getText().equals(getResources().getString(R.string.movie))) {
                    selectedMediaTypeFilters[0] = true;
                    rangePickerLayout.setVisibility(View.VISIBLE);
                    rangeSeekBar.setVisibility(View.VISIBLE);
                    genreLayout.setVisibility(View.VISIBLE);
                    genreSpinner.setVisibility(View.VISIBLE);
                    countryLayout.setVisibility(View.VISIBLE);
                    countrySpinner.setVisibility(View.VISIBLE);
                } else if (btn.getText().equals(getResources().getString(R.string.tv_series))) {
                    selectedMediaTypeFilters[1] = true;
                    rangePickerLayout.setVisibility(View.VISIBLE);
                    rangeSeekBar.setVisibility(View.VISIBLE);
                    genreLayout.setVisibility(View.VISIBLE);
                    genreSpinner.setVisibility(View.VISIBLE);
                    countryLayout.setVisibility(View.VISIBLE);
                    countrySpinner.setVisibility(View.VISIBLE);
                }
            }
            // Flipped last, after the colors and flags have been chosen from the old state.
            btn.setSelected(!btn.isSelected());
        }
    }

    /**
     * Both branches build the type string in the same order; with no flag set it is empty.
     */
    private void performSearch() {
        if (filterApplied) {
            String query = searchText.getText().toString();
            String type = "";
            if (selectedMediaTypeFilters[0]) {
                type += "movie";
            }
            if (selectedMediaTypeFilters[1]) {
                type += "tvseries";
            }
            if (selectedMediaTypeFilters[2]) {
                type += "live";
            }
            // Reading the labels here is only reached after applyFilter, which only exists on a
            // sheet, so yearMin and yearMax are set by this point.
            int yearFrom = Integer.parseInt(yearMin.getText().toString());
            int yearTo = Integer.parseInt(yearMax.getText().toString());
            // Either a query or at least one type is enough; both empty shows the error message
            // instead.
            if (!TextUtils.isEmpty(query) || !TextUtils.isEmpty(type)) {
                // Connectivity is checked before launching, and when it fails a dialog is shown
                // instead of the result screen.
                if (new NetworkChecker(mainActivity).isConnected()) {
                    // These extra keys are the contract with SearchResultActivity; unlike the
                    // other branch, no tv_category_id is added.
                    Intent intent = new Intent(mainActivity, SearchResultActivity.class);
                    intent.putExtra("q", query);
                    intent.putExtra("type", type);
                    intent.putExtra("range_to", yearTo);
                    intent.putExtra("range_from", yearFrom);
                    intent.putExtra("genre_id", genreId);
                    intent.putExtra("country_id", countryId);
                    startActivity(intent);
                } else {
                    new LoginPromptDialog(mainActivity).show(getResources().getString(R.string.no_internet));
                }
            } else {
                new LoginPromptDialog(mainActivity).show(getResources().getString(R.string.searcHError_message));
            }
        } else {
            // Without applied filters, fixed values are sent: ids 0 and the year range 1900 to 2020,
            // as ints like the filtered branch.
            String query = searchText.getText().toString();
            String type = "";
            if (selectedMediaTypeFilters[0]) {
                type += "movie";
            }
            if (selectedMediaTypeFilters[1]) {
                type += "tvseries";
            }
            if (selectedMediaTypeFilters[2]) {
                type += "live";
            }
            // Same guard and connectivity check as the filtered branch.
            if (!TextUtils.isEmpty(query) || !TextUtils.isEmpty(type)) {
                if (new NetworkChecker(mainActivity).isConnected()) {
                    Intent intent = new Intent(mainActivity, SearchResultActivity.class);
                    intent.putExtra("q", query);
                    intent.putExtra("type", type);
                    intent.putExtra("range_to", 2020);
                    intent.putExtra("range_from", 1900);
                    intent.putExtra("tv_category_id", 0);
                    intent.putExtra("genre_id", 0);
                    intent.putExtra("country_id", 0);
                    startActivity(intent);
                } else {
                    new LoginPromptDialog(mainActivity).show(getResources().getString(R.string.no_internet));
                }
            } else {
                new LoginPromptDialog(mainActivity).show(getResources().getString(R.string.searcHError_message));
            }
        }
    }

    public boolean handleImeAction(int actionId) {
        // Every editor action id is logged, not only the ones that start a search.
        Log.d("Corvan", "OnEditorAction: " + actionId);
        // only the keyboard's "done" action starts a search
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The search reads the text before it is cleared on the next line.
            performSearch();
            // This fires the watcher with an empty string, which every title contains, so the
            // current lists are all offered before they are cleared below.
            searchText.setText("");
            // The lists are then loaded again, so typing finds titles once the reply is in.
            liveResults.clear();
            movies.clear();
            tvSeries.clear();
            fetchSearchData();
            return true;
        }
        // Other actions are not consumed.
        return false;
    }

    /**
     * Matching is a case-insensitive substring test: "man" matches "Batman". Results keep the
     * order movies, series, live, and a new list is built on each call.
     */
    public void filterResults(String q) {
        ArrayList<MediaItem> filteredList = new ArrayList<>();

        for (MediaItem item : movies) {
            if (item.getTitle().toLowerCase().contains(q.toLowerCase())) {
                filteredList.add(item);
            }
        }

        for (MediaItem item : tvSeries) {
            if (item.getTitle().toLowerCase().contains(q.toLowerCase())) {
                filteredList.add(item);
            }
        }

        for (MediaItem item : liveResults) {
            if (item.getTitle().toLowerCase().contains(q.toLowerCase())) {
                filteredList.add(item);
            }
        }

        // The adapter receives this new list and not the original suggestion list.
        searchSuggestionAdapter.updateItems(filteredList);
    }
}
