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
import app.network.api.GenreApi;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists TV series in a three-column grid with page-number paging, pull to refresh and an optional
 * genre filter chosen from a dialog.
 */
public class TvSeriesFragment extends Fragment {

    public ProgressBar progressBar;
    private RelativeLayout adContainer;
    public ProgressBar loadMoreProgressBar;
    public SwipeRefreshLayout swipeRefresh;
    public CoordinatorLayout emptyLayout;
    private TextView emptyText;
    private MainActivity activity;
    public MovieGridAdapter adapter;
    private RecyclerView recyclerView;
    private String countryCode;

    private final ArrayList<String> genreNames = new ArrayList<>();
    private TextView genreLabel;
    private String genreId = null;

    public int page = 1;
    private boolean loading = false;
    private int scrollOffset = 0;
    private boolean headerVisible = true;

    private int genreFilterActive = 0;

    private final List<MediaItem> seriesItems = new ArrayList<>();
    /**
     * The latest page request. A refresh or genre change cancels it, so a late reply is not
     * appended to the new list.
     */
    private Call<List<ContentItem>> pendingCall;

    public TvSeriesFragment() {
        // Required empty constructor
    }

    /**
     * Reload tv series content
     */
    private void reload() {
        // Resetting page to 1 makes the callbacks treat the result as the first page, so an empty
        // or failed reload shows the empty layout.
        page = 1;
        if (pendingCall != null) pendingCall.cancel();
        // setup layout
        emptyLayout.setVisibility(View.GONE);
        // truncate list
        seriesItems.clear();
        // reset list
        recyclerView.removeAllViews();
        // The adapter is notified right after clearing, so it never binds positions from the old
        // list before new data arrives.
        adapter.notifyDataSetChanged();
        // load content and check internet
        if (!new NetworkChecker(getContext()).isConnected()) {
            // No request is sent when offline, so the refresh indicator and progress bar have to
            // be stopped here.
            emptyText.setText(getResources().getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            // genreFilterActive picks the endpoint for the refresh. It becomes nonzero only after
            // a genre other than "All Genres" is chosen.
            if (genreFilterActive != 0)
                loadSeriesByGenre(page);
            else
                //load content without filter
                loadSeries(page);
        }
    }

    /**
     * Control Ad banner loading
     */
    private void loadAds() {
        AdConfig adConfig = new SessionManager(getContext()).getConfig().getAdsConfig();
        // Banners load only when the status is "1" and the provider matches "admob" ignoring case.
        // Other providers load nothing.
        if (adConfig.getAdsEnable().equals("1")) {
            if (adConfig.getAdNetwork().equalsIgnoreCase("admob")) {
                AdLoader.loadBanner(activity, adContainer);
            }
        }
    }

    public static TvSeriesFragment newInstance() {
        return new TvSeriesFragment();
    }

    /**
     * Connect api to get tv series of the selected genre
     */
    private void loadSeriesByGenre(int page) {
        GenreApi req = ApiClient.getRetrofitInstance().create(GenreApi.class);
        Call<List<ContentItem>> call = req.getGenreContent(AppConfig.API_KEY, genreId, page);
        pendingCall = call;
        call.enqueue(new Callback<List<ContentItem>>() {
            @Override
            public void onResponse(Call<List<ContentItem>> call, Response<List<ContentItem>> response) {
                // Only HTTP 200 is treated as success. Every other code goes to the error branch.
                if (response.code() == 200) {
                    // disable loader after load is done
                    loading = false;
                    // hide items loader
                    loadMoreProgressBar.setVisibility(View.GONE);
                    // hide progress bar
                    progressBar.setVisibility(View.GONE);
                    // hide swipe container
                    swipeRefresh.setRefreshing(false);
                    // show empty layout if no data
                    if(response.body().size() == 0 && TvSeriesFragment.this.page == 1)
                        emptyLayout.setVisibility(View.VISIBLE);
                    else
                        emptyLayout.setVisibility(View.GONE);
                    // loop through the genre content list request
                    for (int i = 0; i < response.body().size(); i++) {
                        // Each item is copied field by field, and its type is always set to
                        // "tvseries".
                        ContentItem contentItem = response.body().get(i);
                        MediaItem seriesItem = new MediaItem();
                        seriesItem.setId(contentItem.getId());
                        seriesItem.setTitle(contentItem.getTitle());
                        seriesItem.setPosterUrl(contentItem.getPosterUrl());
                        seriesItem.setBackdropUrl(contentItem.getBackdropUrl());
                        seriesItem.setVideoType("tvseries");
                        seriesItem.setImdb(contentItem.getRating());
                        seriesItem.setIsPaid(contentItem.getIsPaid());
                        seriesItem.setDescription(contentItem.getDescription());
                        seriesItem.setReleaseDate(contentItem.getReleaseDate());
                        seriesItem.setCountry(contentItem.getCountry());
                        // Only items with status "1" are kept on the genre path, so a page can add
                        // fewer items than the server returned.
                        if (contentItem.getStatus().equals("1"))
                            seriesItems.add(seriesItem);
                    }
                    // This recheck is based on the kept items and overrides the check above. A
                    // first page whose items were all filtered out still shows the empty layout.
                    if(seriesItems.size() == 0 && TvSeriesFragment.this.page == 1)
                        emptyLayout.setVisibility(View.VISIBLE);
                    else
                        emptyLayout.setVisibility(View.GONE);
                    // notify changes
                    adapter.notifyDataSetChanged();
                } else {
                    // disable loader after load is done
                    loading = false;
                    // hide items loader
                    loadMoreProgressBar.setVisibility(View.GONE);
                    // hide progress bar
                    progressBar.setVisibility(View.GONE);
                    // hide refresh layout
                    swipeRefresh.setRefreshing(false);
                    // show empty layout if no data, or ask for a failed later page again at the
                    // next end of the list
                    if (TvSeriesFragment.this.page == 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        TvSeriesFragment.this.page--;
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ContentItem>> call, Throwable t) {
                // disable loader after load is done
                loading = false;
                // a request canceled by a refresh or genre change leaves the rest to the new one
                if (call.isCanceled()) {
                    return;
                }
                // hide items loader
                loadMoreProgressBar.setVisibility(View.GONE);
                // hide progress bar
                progressBar.setVisibility(View.GONE);
                // hide refresh layout
                swipeRefresh.setRefreshing(false);
                // show empty layout if no data, or ask for a failed later page again at the next
                // end of the list
                if (TvSeriesFragment.this.page == 1) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    TvSeriesFragment.this.page--;
                }
            }
        });
    }

    /**
     * Connect api to get tv series list
     */
    private void loadSeries(int page) {
        GenreApi req = ApiClient.getRetrofitInstance().create(GenreApi.class);
        Call<List<ContentItem>> call = req.getTvSeries(AppConfig.API_KEY, page);
        pendingCall = call;
        call.enqueue(new Callback<List<ContentItem>>() {
            @Override
            public void onResponse(Call<List<ContentItem>> call, Response<List<ContentItem>> response) {
                if (response.code() == 200) {
                    // disable loader after load is done
                    loading = false;
                    // hide items loader
                    loadMoreProgressBar.setVisibility(View.GONE);
                    // hide progress bar
                    progressBar.setVisibility(View.GONE);
                    // hide refresh layout
                    swipeRefresh.setRefreshing(false);
                    // show empty layout if no data
                    if(response.body().size() == 0 && TvSeriesFragment.this.page == 1)
                        emptyLayout.setVisibility(View.VISIBLE);
                    else
                        emptyLayout.setVisibility(View.GONE);
                    // loop through the tv series list request
                    for (int i = 0; i < response.body().size(); i++) {
                        ContentItem contentItem = response.body().get(i);
                        MediaItem seriesItem = new MediaItem();
                        seriesItem.setId(contentItem.getId());
                        seriesItem.setTitle(contentItem.getTitle());
                        seriesItem.setVideoType("tvseries");
                        seriesItem.setPosterUrl(contentItem.getPosterUrl());
                        seriesItem.setBackdropUrl(contentItem.getBackdropUrl());
                        seriesItem.setImdb(contentItem.getRating());
                        seriesItem.setIsPaid(contentItem.getIsPaid());
                        seriesItem.setDescription(contentItem.getDescription());
                        seriesItem.setReleaseDate(contentItem.getReleaseDate());
                        seriesItem.setCountry(contentItem.getCountry());
                        // The unfiltered path adds every returned item with no status check.
                        seriesItems.add(seriesItem);
                    }
                    // notify changes
                    adapter.notifyDataSetChanged();
                } else {
                    // disable loader after load is done
                    loading = false;
                    // hide items loader
                    loadMoreProgressBar.setVisibility(View.GONE);
                    // hide progress bar
                    progressBar.setVisibility(View.GONE);
                    // hide refresh layout
                    swipeRefresh.setRefreshing(false);
                    // show empty layout if no data, or ask for a failed later page again at the
                    // next end of the list
                    if (TvSeriesFragment.this.page == 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        TvSeriesFragment.this.page--;
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ContentItem>> call, Throwable t) {
                // disable loader after load is done
                loading = false;
                // a request canceled by a refresh or genre change leaves the rest to the new one
                if (call.isCanceled()) {
                    return;
                }
                // hide items loader
                loadMoreProgressBar.setVisibility(View.GONE);
                // hide progress bar
                progressBar.setVisibility(View.GONE);
                // hide refresh layout
                swipeRefresh.setRefreshing(false);
                // show empty layout if no data, or ask for a failed later page again at the next
                // end of the list
                if (TvSeriesFragment.this.page == 1) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    TvSeriesFragment.this.page--;
                }
            }
        });
    }

    private void bindViews(View view) {
        // views
        progressBar = view.findViewById(R.id.progressBar);
        adContainer = view.findViewById(R.id.adView);
        loadMoreProgressBar = view.findViewById(R.id.item_progress_bar);
        swipeRefresh = view.findViewById(R.id.swipe_layout);
        emptyLayout = view.findViewById(R.id.coordinator_lyt);
        emptyText = view.findViewById(R.id.tv_noitem);
        RelativeLayout filterBtn = view.findViewById(R.id.filter_btn);
        genreLabel = view.findViewById(R.id.selected_genre);
        // show progress bar
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(100);
        progressBar.setProgress(50);

        // add all genre options; the list outlives the view, so a recreated view starts it again
        genreNames.clear();
        if (GenreRepository.genres != null) {
            // Index 0 is the "All Genres" entry, so dialog position N maps to
            // GenreRepository.genres index N-1. When genres is null, the list and the dialog stay
            // empty.
            genreNames.add(0, "All Genres");
            for (int i = 0; i < GenreRepository.genres.size(); i++) {
                genreNames.add(i + 1, GenreRepository.genres.get(i).getName());
            }
        }
        //convert names to array
        String[] genreArray = new String[genreNames.size()];
        // The genre names are copied into an array once, and the dialog lambda captures that
        // snapshot.
        for (int i = 0; i < genreNames.size(); i = i + 1) {
            genreArray[i] = genreNames.get(i);
        }
        //filter genre click
        filterBtn.setOnClickListener(v -> showGenreDialog(genreArray, v));
        // set up recycler view
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, DimenUtil.dpToPx(activity, 2), true));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // set adapter
        adapter = new MovieGridAdapter(getContext(), seriesItems);
        recyclerView.setAdapter(adapter);
        // reach end of scroll
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // on scrolled to bottom load more data
                if (!recyclerView.canScrollVertically(1) && !loading) {
                    emptyLayout.setVisibility(View.GONE);
                    // The page number goes up before the request is sent, so the callbacks see the
                    // new value through TvSeriesFragment.this.page.
                    page++;
                    loading = true;
                    loadMoreProgressBar.setVisibility(View.VISIBLE);
                    if(genreFilterActive != 0)
                        loadSeriesByGenre(page);
                    else
                        loadSeries(page);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Direction-change hysteresis: scrollOffset only builds up while scrolling against
                // the current header state, and the state flips once it passes 20 px. For example,
                // dy of 8, 8, 8 while visible gives 24, so the next callback hides the header and
                // resets the offset to 0.
                if (scrollOffset > 20 && headerVisible) {
                    headerVisible = false;
                    scrollOffset = 0;
                } else if (scrollOffset < -20 && !headerVisible) {
                    headerVisible = true;
                    scrollOffset = 0;
                }
                if ((headerVisible && dy > 0) || (!headerVisible && dy < 0)) {
                    scrollOffset += dy;
                }
            }
        });
        //check internet connection and load data
        if (!new NetworkChecker(getContext()).isConnected()) {
            // At first load the empty layout shows the no-internet text, and no request is made.
            emptyText.setText(getResources().getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else
            loadSeries(page);
        //assign refresh listener
        swipeRefresh.setOnRefreshListener(this::reload);
        // show ads if there is no session
        if (countryCode != null) {
            if (!SessionUtils.isLoggedIn(activity))
                loadAds();
        } else {
            loadAds();
        }
    }

    //assign clicked genre
    private void onGenreSelected(String[] genreArray, DialogInterface dialogInterface, int which) {
        //set selected genre on label
        genreLabel.setText(genreArray[which]);
        if (pendingCall != null) pendingCall.cancel();
        // Choosing position 0 turns the filter off. genreId keeps its old value but is not read
        // while genreFilterActive is 0.
        if(which != 0) {
            genreFilterActive = 1;
            // restart paging
            page = 1;
            // show progress bar
            progressBar.setVisibility(View.VISIBLE);
            // truncate list
            seriesItems.clear();
            // reset list
            recyclerView.removeAllViews();
            // assign selected genre id
            genreId = GenreRepository.genres.get(which-1).getId();
            //load series by genre
            loadSeriesByGenre(1);
        }
        else {
            genreFilterActive = 0;
            // restart paging
            page = 1;
            // show progress bar
            progressBar.setVisibility(View.VISIBLE);
            // truncate list
            seriesItems.clear();
            // reset list
            recyclerView.removeAllViews();
            //load all series
            loadSeries(1);
        }
        // tell the grid of the cleared list at once, so it binds no old positions meanwhile
        adapter.notifyDataSetChanged();
        // The dialog is dismissed after the new load has been queued.
        dialogInterface.dismiss();
    }

    //show alert dialog for genres
    private void showGenreDialog(String[] genreArray, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Select Genre");
        builder.setItems(genreArray, (dialog, which) -> onGenreSelected(genreArray, dialog, which));
        // show the alert dialog
        builder.show();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a MainActivity, otherwise this cast throws ClassCastException.
        activity = (MainActivity) getActivity();
        // Inflating with a null root drops the layout params of the XML root. The SuppressLint
        // annotation covers that lint warning.
        return inflater.inflate(R.layout.fragment_tvseries, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views, the adapter and the first load are set up only on API 23 and above. countryCode
        // is assigned first because bindViews reads it.
        super.onViewCreated(view, savedInstanceState);
        // assign country
        countryCode = SessionUtils.getCountryCode(activity);
        // if sdk is marshmallow or upper
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //bind view components
            bindViews(view);
        }
    }
}
