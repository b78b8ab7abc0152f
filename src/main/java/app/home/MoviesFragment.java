/*
 * Shows a paged three-column grid of catalogue items from the content API, optionally filtered by
 * a genre picked from a dialog. On API 23 and later, onViewCreated calls initViews, which binds
 * the views, builds the genre list, wires the scroll, refresh and filter listeners, and requests
 * page 1. Each request callback turns ContentItem replies into MediaItem entries appended to the
 * movies list that the adapter shows. The same callbacks also drive the shared page counter,
 * loading flag, spinners and empty-state overlay. Refresh and genre changes reset page to 1,
 * cancel pendingCall and clear the list before fetching, and genreFilterActive chooses which fetch
 * method runs.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixralio.proclub.AppConfig;
import com.ixralio.proclub.MainActivity;
import com.ixralio.proclub.R;

import app.adapters.MovieGridAdapter;
import app.network.api.ContentApi;

import models.MediaItem;
import responses.ContentItem;
import network.ApiClient;
import config.AdConfig;
import utils.DimenUtil;
import utils.GenreRepository;
import utils.GridSpacingDecoration;
import app.util.NetworkChecker;
import utils.SessionUtils;
import ads.AdLoader;
import session.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoviesFragment extends Fragment {
    public SwipeRefreshLayout swipeRefresh;
    /**
     * progressBar is the main spinner for a first page; pageProgress is the smaller one shown
     * while a later page loads.
     */
    public ProgressBar progressBar, pageProgress;
    /**
     * Overlay holding noItemText, shown when page 1 comes back empty, fails, or there is no
     * network.
     */
    public CoordinatorLayout coordinatorLayout;
    public MovieGridAdapter adapter;

    private RelativeLayout adContainer;
    private TextView noItemText;
    private RecyclerView recyclerView;
    private RelativeLayout filterButton;
    private TextView selectedGenreText;
    private MainActivity activity;
    private String sessionKey;

    /**
     * Dialog labels: "All Genres" at index 0, then the GenreRepository names in order, so dialog
     * row i maps to repository entry i - 1.
     */
    private final ArrayList<String> genres = new ArrayList<>();
    /**
     * Sent with genre requests; it is set only when a real genre row is picked.
     */
    private String genreId = null;
    /**
     * Last page requested: raised before each scroll fetch, stepped back when a later page fails,
     * reset to 1 by reload and genre changes.
     */
    public int page = 1;
    /**
     * Set when the scroll listener starts a page fetch and cleared in every callback path, so
     * repeated end-of-list events start one request at a time.
     */
    private boolean loading = false;
    private int scrollDelta = 0;
    private boolean scrollingDown = true;
    /**
     * 0 means all genres, 1 means filter by genreId; reload and the scroll listener read it to
     * pick fetchMoviesByGenre or fetchMovies.
     */
    private int genreFilterActive = 0;
    /**
     * The same list instance is handed to MovieGridAdapter, so each clear or append here is
     * followed by notifyDataSetChanged.
     */
    private List<MediaItem> movies = new ArrayList<>();
    /**
     * The latest page request. A refresh or genre change cancels it, so a late reply is not
     * appended to the new list.
     */
    private Call<List<ContentItem>> pendingCall;
    private boolean premium = false;
    private AdConfig adSettings;

    /**
     * Pull-to-refresh handler: it hides the overlay, returns to page 1, drops the pending request,
     * empties the grid and refetches with the current filter. When offline, it shows the
     * no-internet text and stops the refresh indicator instead.
     */
    private void reload() {
        coordinatorLayout.setVisibility(View.GONE);
        page = 1;
        if (pendingCall != null) pendingCall.cancel();
        movies.clear();
        recyclerView.removeAllViews();
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.VISIBLE);
        if (new NetworkChecker(getContext()).isConnected()) {
            if (genreFilterActive != 0) {
                fetchMoviesByGenre(page);
            } else {
                fetchMovies(page);
            }
        } else {
            noItemText.setText(getResources().getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadAds() {
        AdConfig adConfig = new SessionManager(getContext()).getConfig().getAdsConfig();

        // A banner is requested only when the ads flag is "1" and the configured network name
        // matches, ignoring case; otherwise adContainer stays empty.
        if (adConfig.getAdsEnable().equals("1") && adConfig.getAdNetwork().equalsIgnoreCase("admob")) {
            AdLoader.loadBanner(activity, adContainer);
        }
    }

    public static MoviesFragment newInstance() {
        return new MoviesFragment();
    }

    /**
     * Requests one page of unfiltered content with the API key and appends the converted items to
     * movies.
     */
    private void fetchMovies(int pageNumber) {
        pendingCall = ApiClient.getRetrofitInstance().create(ContentApi.class).getMovies(AppConfig.API_KEY, pageNumber);
        pendingCall.enqueue(new Callback<List<ContentItem>>() {
            @Override
            public void onResponse(Call<List<ContentItem>> call, Response<List<ContentItem>> response) {
                // Only status 200 counts as success; any other code, such as 404 or 500, takes the
                // error branch below.
                if (response.code() == 200) {
                    loading = false;
                    pageProgress.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    // Only an empty first page shows the overlay; an empty later page just ends
                    // the list and keeps the grid visible.
                    if ((response.body() == null || response.body().isEmpty()) && page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    } else {
                        coordinatorLayout.setVisibility(View.GONE);
                    }

                    for (int i = 0; i < Objects.requireNonNull(response.body()).size(); i++) {
                        ContentItem contentItem = response.body().get(i);
                        MediaItem movie = new MediaItem();
                        movie.setId(contentItem.getId());
                        movie.setTitle(contentItem.getTitle());
                        movie.setPosterUrl(contentItem.getImageUrl());
                        movie.setVideoType("movie");
                        movie.setDescription(contentItem.getDescription());
                        movie.setReleaseDate(contentItem.getReleaseDate());
                        movie.setQuality(contentItem.getQuality());
                        movie.setRuntime(contentItem.getRuntime());
                        // The series flag decides the final type: "1" gives "tvseries" and any
                        // other value gives "movie", replacing the value set a few lines above.
                        movie.setVideoType(contentItem.getIsTvseries().equals("1") ? "tvseries" : "movie");
                        movie.setIsPaid(contentItem.getIsPaid());
                        movie.setImdb(contentItem.getRating());

                        movies.add(movie);
                    }

                    // One refresh of the whole grid per page, after all items are appended.
                    adapter.notifyDataSetChanged();
                } else {
                    loading = false;
                    pageProgress.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    // Errors on later pages leave the grid as it is and step the page back, so
                    // the next end of the list asks for it again. Only page 1 falls back to the
                    // overlay.
                    if (page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    } else {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ContentItem>> call, Throwable t) {
                loading = false;
                // A request canceled by a refresh or genre change leaves the rest to the new one.
                if (call.isCanceled()) {
                    return;
                }
                pageProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                // Network failures follow the same page rule as error codes: if page 3 fails, page
                // drops back to 2, and the next end-of-list scroll asks for 3 again.
                if (page == 1) {
                    coordinatorLayout.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
            }
        });
    }

    /**
     * Same flow as fetchMovies, but it passes genreId and keeps only entries whose series flag is
     * "0", each typed "movie".
     */
    private void fetchMoviesByGenre(int pageNumber) {
        pendingCall = ApiClient.getRetrofitInstance().create(ContentApi.class).getMoviesByGenre(AppConfig.API_KEY, genreId, pageNumber);
        pendingCall.enqueue(new Callback<List<ContentItem>>() {
            @Override
            public void onResponse(Call<List<ContentItem>> call, Response<List<ContentItem>> response) {
                if (response.code() == 200) {
                    loading = false;
                    pageProgress.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    // This first check uses the raw reply size; it is redone below after the
                    // series filter.
                    if (response.body().size() == 0 && page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    } else {
                        coordinatorLayout.setVisibility(View.GONE);
                    }

                    for (int i = 0; i < response.body().size(); i++) {
                        ContentItem movieItem = response.body().get(i);
                        MediaItem movie = new MediaItem();
                        movie.setId(movieItem.getId());
                        movie.setTitle(movieItem.getTitle());
                        movie.setPosterUrl(movieItem.getImageUrl());
                        movie.setDescription(movieItem.getDescription());
                        movie.setVideoType("movie");
                        movie.setIsPaid(movieItem.getIsPaid());
                        movie.setImdb(movieItem.getRating());
                        movie.setReleaseDate(movieItem.getReleaseDate());
                        movie.setQuality(movieItem.getQuality());
                        movie.setRuntime(movieItem.getRuntime());

                        // Only non-series entries are listed here
                        if (movieItem.getIsTvseries().equals("0")) {
                            movies.add(movie);
                        }
                    }

                    // Filtering can empty a first page: if all 20 replies are flagged as series,
                    // movies stays empty and the overlay is shown.
                    if (movies.size() == 0 && page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    } else {
                        coordinatorLayout.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    loading = false;
                    pageProgress.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    if (page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    } else {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ContentItem>> call, Throwable t) {
                loading = false;
                // A request canceled by a refresh or genre change leaves the rest to the new one.
                if (call.isCanceled()) {
                    return;
                }
                pageProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                if (page == 1) {
                    coordinatorLayout.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
            }
        });
    }

    private void initViews(View rootView) {
        progressBar = rootView.findViewById(R.id.progressBar);
        adContainer = rootView.findViewById(R.id.adView);
        pageProgress = rootView.findViewById(R.id.item_progress_bar);
        swipeRefresh = rootView.findViewById(R.id.swipe_layout);
        coordinatorLayout = rootView.findViewById(R.id.coordinator_lyt);
        noItemText = rootView.findViewById(R.id.tv_noitem);
        filterButton = rootView.findViewById(R.id.filter_btn);
        selectedGenreText = rootView.findViewById(R.id.selected_genre);

        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(100);
        progressBar.setProgress(50);

        // The list outlives the view, so a recreated view starts it again.
        genres.clear();
        // If the genre repository is not loaded yet, the list stays empty and the dialog shows no
        // rows, not even "All Genres".
        if (GenreRepository.genres != null) {
            genres.add(0, "All Genres");
            for (int i = 0; i < GenreRepository.genres.size(); i++) {
                genres.add(i + 1, GenreRepository.genres.get(i).getName());
            }
        }

        // The click listener captures this array, so genres loaded into the repository later
        // appear only when initViews runs again.
        String[] genreList = new String[genres.size()];
        for (int i = 0; i < genres.size(); i++) {
            genreList[i] = genres.get(i);
        }

        filterButton.setOnClickListener(view -> {
            showGenreDialog(genreList, view);
        });

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The spacing decoration is built for the same three columns as the layout manager, with a
        // gap of 2dp converted to pixels.
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, DimenUtil.dpToPx(activity,2), true));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new MovieGridAdapter(getContext(), movies);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every scroll-state change; once the grid cannot move further down and no
                // fetch is running, the next page is requested.
                if (!recyclerView.canScrollVertically(1) && !loading) {
                    coordinatorLayout.setVisibility(View.GONE);
                    page++;
                    loading = true;
                    pageProgress.setVisibility(View.VISIBLE);
                    if (genreFilterActive != 0) {
                        fetchMoviesByGenre(page);
                    } else {
                        fetchMovies(page);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollDelta sums dy only while the movement matches the current flag. Passing 20
                // pixels flips the flag and resets the sum. For example, with scrollingDown true,
                // dy values of 15 and 10 reach 25, and the next call sets scrollingDown to false;
                // a sum below -20 upward sets it back to true.
                if (scrollDelta > 20 && scrollingDown) {
                    scrollingDown = false;
                    scrollDelta = 0;
                } else if (scrollDelta < -20 && !scrollingDown) {
                    scrollingDown = true;
                    scrollDelta = 0;
                }
                if (scrollingDown && dy > 0 || !scrollingDown && dy < 0) {
                    scrollDelta += dy;
                }
            }
        });

        // The first request comes from fetchMovies. When offline, the message is shown instead,
        // and pull-to-refresh is the way to try again.
        if (new NetworkChecker(getContext()).isConnected()) {
            fetchMovies(page);
        } else {
            noItemText.setText(getResources().getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }

        swipeRefresh.setOnRefreshListener(this::reload);

        loadAds();
    }

    private void onGenreSelected(String[] genreList, DialogInterface dialogInterface, int i) {
        selectedGenreText.setText(genreList[i]);
        page = 1;
        if (pendingCall != null) pendingCall.cancel();
        // Row 0 means all genres. Any other row i uses repository entry i - 1, so picking row 2
        // sends the id of the second repository genre.
        if (i != 0) {
            genreFilterActive = 1;
            progressBar.setVisibility(View.VISIBLE);
            movies.clear();
            recyclerView.removeAllViews();
            genreId = GenreRepository.genres.get(i - 1).getId();
            fetchMoviesByGenre(1);
        } else {
            genreFilterActive = 0;
            progressBar.setVisibility(View.VISIBLE);
            movies.clear();
            recyclerView.removeAllViews();
            fetchMovies(1);
        }
        // The grid is told of the cleared list at once, so it binds no old positions meanwhile.
        adapter.notifyDataSetChanged();
        // The dialog is dismissed only after the new request is queued and the list is cleared.
        dialogInterface.dismiss();
    }

    private void showGenreDialog(String[] genreList, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Select Genre");
        builder.setItems(genreList, (dialogInterface, i) -> {
            onGenreSelected(genreList, dialogInterface, i);
        });
        builder.show();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        activity = (MainActivity) getActivity();
        // Inflated with no parent, so layout attributes on the root that depend on a container are
        // not applied; the lint warning is suppressed above.
        return layoutInflater.inflate(R.layout.fragment_movies, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        sessionKey = SessionUtils.getUserToken(activity);
        adSettings = new SessionManager(getContext()).getConfig().getAdsConfig();

        // premium is set only for a user who has a stored token and an active subscription.
        if (sessionKey != null && SessionUtils.isSubscribed(activity)) {
            premium = true;
        }

        // Below API 23 initViews never runs, so no views are bound and nothing is fetched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initViews(view);
        }
    }
}
