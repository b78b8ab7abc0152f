/*
 * Builds the home screen: a featured slider with page dots, a genre strip, movie and TV-series
 * rows, one row per genre section, a continue-watching row and, unless the session reports a
 * subscription, ads. onViewCreated binds the views, connects four adapters to lists the fragment
 * owns, and observes an activity-scoped view model for continue-watching entries. It then requests
 * the home content through Retrofit. Each successful response clears those lists, maps the
 * returned DTOs to MediaItem and GenreItem objects and notifies the adapters. Pull-to-refresh
 * reruns the same path, and failures swap the scroll view for an error panel.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.adapters.ContinueWatchingAdapter;
import app.adapters.GenreAdapter;
import app.adapters.GenreRowAdapter;
import app.adapters.MediaCardAdapter;
import app.slider.SliderAdapter;
import config.AdConfig;
import app.ads.AdInitializer;
import model.AuthResponse;
import app.dto.BannerDto;
import app.dto.ConfigDto;
import responses.ContentItem;
import app.dto.GenreDto;
import app.dto.HomeContentResponse;
import app.dto.MovieDto;
import app.dto.SeriesDto;
import app.model.GenreItem;
import models.MediaItem;
import network.ApiClient;
import app.network.api.HomeApi;
import app.network.api.UserApi;
import session.SessionManager;
import app.util.NetworkChecker;
import utils.SessionUtils;
import continuewatching.HomeViewModel;

import com.ixralio.proclub.AppConfig;
import com.ixralio.proclub.ContinueWatchingActivity;
import com.ixralio.proclub.ItemMovieActivity;
import com.ixralio.proclub.ItemSeriesActivity;
import com.ixralio.proclub.MainActivity;
import com.ixralio.proclub.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the screen's view references, the backing lists the adapters render, and the two loaded
 * native ads. All of them are filled in onCreateView, onViewCreated and the network callbacks.
 */
@SuppressWarnings("CanBeFinal")
public class HomeFragment extends Fragment {

    /**
     * Session-backed settings whose config decides whether the genre strip is shown. onViewCreated
     * assigns a fresh instance from the attached context before anything reads it.
     */
    private SessionManager appSettings;

    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefresh;
    private NestedScrollView scrollView;
    private View sliderLayout;
    /**
     * Slider pager and the row of page dots under it, both public; updateDots redraws the dots for
     * the selected page.
     */
    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    /**
     * Header strip whose background alpha onScrollChanged ties to the scroll offset.
     */
    private RelativeLayout offsetView;
    /**
     * Host activity captured in onCreateView. It is the context for layout managers, ads and dots,
     * and its window is switched to draw under the status bar.
     */
    private MainActivity mainActivity;

    private RelativeLayout movieLayout;
    private RelativeLayout tvSeriesLayout;

    /**
     * Error panel, containing noItemText, shown in place of the scroll view when there is no
     * connection, the request fails or the response is not 200.
     */
    private CoordinatorLayout coordinatorLayout;

    private RelativeLayout adLayout;

    private RecyclerView genreRecycler;
    private RecyclerView movieRecycler;
    private RecyclerView tvSeriesRecycler;
    private RecyclerView genreSectionRecycler;

    /**
     * Each adapter keeps a reference to one of the lists below. The lists are therefore cleared
     * and refilled in place and then notified; assigning a new list object would leave the adapter
     * showing the old one.
     */
    private GenreAdapter bannerAdapter;
    private MediaCardAdapter movieAdapter;
    private MediaCardAdapter tvSeriesAdapter;
    private GenreRowAdapter genreSectionAdapter;

    public SliderAdapter sliderAdapter;

    /**
     * Containers that the first and second native ad views are swapped into after each load.
     */
    private FrameLayout adPlaceholder;
    private FrameLayout adPlaceholder2;

    /**
     * Fragment-owned backing lists. bannerItems holds the genre entries for the horizontal genre
     * strip, and genreSections holds one GenreItem per genre row, each with its own video list.
     */
    private final List<MediaItem> bannerItems = new ArrayList<>();
    private final List<GenreItem> genreSections = new ArrayList<>();
    private final List<MediaItem> movieItems = new ArrayList<>();
    private final List<MediaItem> tvSeriesItems = new ArrayList<>();

    private boolean isUserLoggedIn = false;
    /**
     * Read from the session in onViewCreated; it is sent with the user-details request and decides
     * whether the subscription check runs.
     */
    private String userToken = "";

    private ImageView moreMovieButton;
    private ImageView moreSeriesButton;
    private ImageView continueWatchingButton;
    private RelativeLayout continueWatchingLayout;
    private RecyclerView continueWatchingRecycler;

    public CircleImageView profileButton;

    private TextView noItemText;

    private RelativeLayout startAppAdContainer;

    private HomeViewModel homeViewModel;

    /**
     * The native ads currently shown, kept so that a newer load can destroy the old one and
     * onDestroy can release both.
     */
    private UnifiedNativeAd firstNativeAd;
    private UnifiedNativeAd secondNativeAd;

    public HomeFragment() {
        appSettings = new SessionManager(getContext());
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity) getActivity();

        // Lets the layout extend under the status bar and makes the bar transparent, so
        // offsetView's scroll-driven background shows behind it.
        mainActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mainActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);

        // Inflated without a parent, so the root element's layout attributes are not resolved
        // against a container; the matching lint warning is suppressed on the method.
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void onDestroy() {

        // Releases both native ads when the fragment is destroyed; a failure is printed and does
        // not prevent super.onDestroy.
        try {
            if (firstNativeAd != null) {
                firstNativeAd.destroy();
            }

            if (secondNativeAd != null) {
                secondNativeAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        // Session settings built from the context available now that the fragment is attached; the
        // genre checks below and in loadHomeData read its config.
        appSettings = new SessionManager(getContext());

        progressBar = root.findViewById(R.id.progressBar);
        swipeRefresh = root.findViewById(R.id.swipe_layout);
        scrollView = root.findViewById(R.id.scrollView);
        sliderLayout = root.findViewById(R.id.slider_layout);
        viewPager = root.findViewById(R.id.c_viewPager);
        dotsLayout = root.findViewById(R.id.layout_dots);
        offsetView = root.findViewById(R.id.view_need_offset);
        adLayout = root.findViewById(R.id.adView);
        adPlaceholder = root.findViewById(R.id.fl_adplaceholder);
        adPlaceholder2 = root.findViewById(R.id.fl_adplaceholder2);
        startAppAdContainer = root.findViewById(R.id.startappNativeAdContainer);

        RelativeLayout genreLayout = root.findViewById(R.id.genre_layout);
        genreRecycler = root.findViewById(R.id.genre_rv);

        movieLayout = root.findViewById(R.id.movieLayout);
        moreMovieButton = root.findViewById(R.id.btn_more_movie);
        movieRecycler = root.findViewById(R.id.recyclerViewMovie);

        tvSeriesLayout = root.findViewById(R.id.tvSeriesLayout);
        moreSeriesButton = root.findViewById(R.id.btn_more_series);

        continueWatchingLayout = root.findViewById(R.id.continueWatchingLayout);
        continueWatchingRecycler = root.findViewById(R.id.recyclerViewContinueWatching);
        continueWatchingButton = root.findViewById(R.id.continue_watching_btn);

        noItemText = root.findViewById(R.id.tv_noitem);
        coordinatorLayout = root.findViewById(R.id.coordinator_lyt);

        profileButton = root.findViewById(R.id.profileBtn);

        // Initialize progress bar
        progressBar.setVisibility(View.VISIBLE);
        // Shows a half-filled bar and hides the content until the first response arrives;
        // loadHomeData's callbacks hide the bar again in every outcome.
        progressBar.setMax(100);
        progressBar.setProgress(50);
        scrollView.setVisibility(View.GONE);

        // Login state and token are read before the profile request below, which sends the token.
        isUserLoggedIn = SessionUtils.isLoggedIn(mainActivity);
        userToken = SessionUtils.getUserToken(mainActivity);

        loadUserProfile();
        profileButton.setOnClickListener(HomeFragment::onProfileClick);

        // The genre strip is made visible only when the app config enables it; loadHomeData checks
        // the same flag before filling bannerItems.
        if (appSettings.getConfig().getAppConfig().isGenreVisible()) {
            genreLayout.setVisibility(View.VISIBLE);
        }

        bindClickListeners();

        // Scoped to the activity, so the continue-watching data outlives this fragment's view and
        // is shared with anything else that asks the same activity. The observer lives only as
        // long as this view, so a recreated view does not add another one.
        homeViewModel = new ViewModelProvider(getActivity()).get(HomeViewModel.class);
        homeViewModel.getContinueWatchingList().observe(getViewLifecycleOwner(), this::showContinueWatching);

        // Horizontal genre strip. Each recycler below disables nested scrolling so the enclosing
        // NestedScrollView handles vertical scrolling. Each also declares a fixed size, so adapter
        // changes do not relayout the recycler's own bounds.
        genreRecycler.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false));
        genreRecycler.setHasFixedSize(true);
        genreRecycler.setNestedScrollingEnabled(false);
        bannerAdapter = new GenreAdapter(getActivity(), bannerItems);
        genreRecycler.setAdapter(bannerAdapter);

        // Vertical list with one row per genre section returned by the API.
        genreSectionRecycler = root.findViewById(R.id.recyclerView_by_genre);
        genreSectionRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        genreSectionRecycler.setHasFixedSize(true);
        genreSectionRecycler.setNestedScrollingEnabled(false);
        genreSectionAdapter = new GenreRowAdapter(getContext(), genreSections);
        genreSectionRecycler.setAdapter(genreSectionAdapter);

        movieRecycler.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false));
        movieRecycler.setHasFixedSize(true);
        movieRecycler.setNestedScrollingEnabled(false);
        movieAdapter = new MediaCardAdapter(getContext(), movieItems);
        movieRecycler.setAdapter(movieAdapter);

        tvSeriesRecycler = root.findViewById(R.id.recyclerViewTvSeries);
        tvSeriesRecycler.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false));
        tvSeriesRecycler.setHasFixedSize(true);
        tvSeriesRecycler.setNestedScrollingEnabled(false);
        tvSeriesAdapter = new MediaCardAdapter(getActivity(), tvSeriesItems);
        tvSeriesRecycler.setAdapter(tvSeriesAdapter);

        // Offline, the error panel shows the no-internet text and this first request is skipped.
        NetworkChecker networkChecker = new NetworkChecker(getContext());
        if (networkChecker.isConnected()) {
            loadHomeData();
        } else {
            noItemText.setText(getString(R.string.no_internet));
            coordinatorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }

        // Pull-to-refresh clears everything and reloads, and scroll changes drive the header
        // alpha.
        swipeRefresh.setOnRefreshListener(this::refreshContent);
        scrollView.setOnScrollChangeListener(this::onScrollChanged);

        // Requests the home content again one second later, regardless of the connectivity result
        // above. Every successful response clears the lists before refilling them, so the later
        // response replaces the rows of the earlier one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadHomeData();
            }

        }, 1000);

        // Ads are requested unless a token is present and the session reports a subscription;
        // loadAds then applies the ad config's own switch.
        if (userToken != null) {
            boolean isSubscribed = SessionUtils.isSubscribed(mainActivity);
            if (!isSubscribed) {
                loadAds();
            }

        } else {
            loadAds();
        }
    }

    /**
     * Wires the two "more" buttons and the continue-watching button to their activity launches.
     */
    private void bindClickListeners() {
        moreMovieButton.setOnClickListener(this::onMoreMovieClick);
        moreSeriesButton.setOnClickListener(this::onMoreSeriesClick);
        continueWatchingButton.setOnClickListener(this::onContinueWatchingClick);
    }

    /**
     * Fetches the home content asynchronously. Retrofit on Android runs these callbacks on the
     * main thread, so they update views directly. A failure or a non-200 code shows the error
     * panel and stops the refresh spinner.
     */
    private void loadHomeData() {

        Call<HomeContentResponse> api = ApiClient.getRetrofitInstance().create(HomeApi.class).getHomeContent(AppConfig.API_KEY);
        api.enqueue(new Callback<HomeContentResponse>() {
            @Override
            public void onFailure(@NonNull Call<HomeContentResponse> call, @NonNull Throwable throwable) {
                swipeRefresh.setRefreshing(false);
                coordinatorLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(@NonNull Call<HomeContentResponse> call, @NonNull Response<HomeContentResponse> response) {

                // Only HTTP 200 counts as success; a 201 or 204 takes the error branch below.
                if (response.code() == 200) {
                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);

                    // Old item views and list contents are dropped first, so a refresh or the
                    // delayed second request does not append duplicates.
                    movieRecycler.removeAllViews();
                    tvSeriesRecycler.removeAllViews();
                    genreSectionRecycler.removeAllViews();
                    genreRecycler.removeAllViews();

                    // Clear old data
                    bannerItems.clear();
                    movieItems.clear();
                    genreSections.clear();
                    tvSeriesItems.clear();

                    final HomeContentResponse homeContent = response.body();

                    homeContent.setStatus(1);

                    // Featured contents slider
                    final ConfigDto configDto = homeContent.getSlider();

                    // The value "disable", compared case-insensitively, hides the slider. Any
                    // other type leaves its visibility unchanged and still builds the adapter
                    // below.
                    if (configDto.getSliderType().equalsIgnoreCase("disable")) {
                        sliderLayout.setVisibility(View.GONE);
                    } else if (configDto.getSliderType().equalsIgnoreCase("movie")) {

                    } else if (configDto.getSliderType().equalsIgnoreCase("image")) {

                    }

                    // A new adapter is built for each response from the slide items, and the pager
                    // is reset to the first page with the first dot highlighted.
                    sliderAdapter = new SliderAdapter(getActivity(), configDto.getSlideItems());
                    viewPager.setAdapter(sliderAdapter);
                    viewPager.setCurrentItem(0);

                    updateDots(dotsLayout, sliderAdapter.getCount(), 0);
                    // Redraws the dots whenever a page becomes selected; the scroll and state
                    // callbacks are not needed.
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int pixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            updateDots(dotsLayout, sliderAdapter.getCount(), position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    sliderAdapter.notifyDataSetChanged();

                    // Genre data
                    if (appSettings.getConfig().getAppConfig().isGenreVisible()) {
                        // Each genre entry becomes a MediaItem carrying only an id, a title and
                        // its image URL stored as the poster URL. When the config hides genres,
                        // this step is skipped and bannerItems stays empty.
                        for (int i = 0; i < homeContent.getAllGenres().size(); i++) {

                            BannerDto bannerDto = homeContent.getAllGenres().get(i);
                            MediaItem item = new MediaItem();
                            item.setId(bannerDto.getId());
                            item.setTitle(bannerDto.getTitle());
                            item.setPosterUrl(bannerDto.getImageUrl());

                            bannerItems.add(item);
                        }

                        bannerAdapter.notifyDataSetChanged();
                    }

                    // Movie data
                    movieLayout.setVisibility(View.GONE);

                    // The movie row stays hidden when the response has no movies. Otherwise each
                    // MovieDto is copied field by field and tagged "movie", then the row is shown
                    // and the adapter notified.
                    if (homeContent.getMovies().size() > 0) {
                        for (int i = 0; i < homeContent.getMovies().size(); i++) {
                            MovieDto movieDto = homeContent.getMovies().get(i);
                            MediaItem item = new MediaItem();
                            item.setImageUrl(movieDto.getImageUrl());
                            item.setTitle(movieDto.getTitle());
                            item.setVideoType("movie");
                            item.setReleaseDate(movieDto.getReleaseDate());
                            item.setQuality(movieDto.getQuality());
                            item.setId(movieDto.getId());
                            item.setDescription(movieDto.getDescription());
                            item.setPosterUrl(movieDto.getPosterUrl());
                            item.setIsPaid(movieDto.getIsPaid());

                            movieItems.add(item);
                        }

                        movieLayout.setVisibility(View.VISIBLE);
                        movieAdapter.notifyDataSetChanged();
                    }

                    // TV series data
                    tvSeriesLayout.setVisibility(View.GONE);

                    // Same mapping for series, tagged "tvseries"; an empty series list keeps the
                    // row hidden.
                    if (homeContent.getTvSeries().size() > 0) {
                        for (int i = 0; i < homeContent.getTvSeries().size(); i++) {
                            SeriesDto seriesDto = homeContent.getTvSeries().get(i);
                            MediaItem item = new MediaItem();
                            item.setImageUrl(seriesDto.getImageUrl());
                            item.setTitle(seriesDto.getTitle());
                            item.setVideoType("tvseries");
                            item.setReleaseDate(seriesDto.getReleaseDate());
                            item.setQuality(seriesDto.getQuality());
                            item.setId(seriesDto.getId());
                            item.setDescription(seriesDto.getDescription());
                            item.setPosterUrl(seriesDto.getPosterUrl());
                            item.setIsPaid(seriesDto.getIsPaid());

                            tvSeriesItems.add(item);
                        }

                        tvSeriesLayout.setVisibility(View.VISIBLE);
                        tvSeriesAdapter.notifyDataSetChanged();
                    }

                    // Genre Section data
                    for (int i = 0; i < homeContent.getGenreSections().size(); i++) {
                        // Each genre section becomes a GenreItem with its own new video list. The
                        // adapter is notified after every section is added, so with three sections
                        // it is notified three times.
                        GenreDto strip = homeContent.getGenreSections().get(i);
                        GenreItem genreSection = new GenreItem();
                        genreSection.setTitle(strip.getTitle());
                        genreSection.setId(strip.getId());

                        List<MediaItem> stripMediaList = new ArrayList<>();
                        for (int j = 0; j < strip.getVideos().size(); j++) {
                            ContentItem contentItem = strip.getVideos().get(j);
                            MediaItem item = new MediaItem();
                            item.setId(contentItem.getId());
                            item.setTitle(contentItem.getTitle());
                            item.setDescription(contentItem.getDescription());

                            // An isTvseries value of exactly "0" marks a movie; any other string,
                            // such as "1", is treated as a series.
                            if (contentItem.getIsTvseries().equals("0")) {
                                item.setVideoType("movie");
                            } else {
                                item.setVideoType("tvseries");
                            }

                            item.setIsPaid(contentItem.getIsPaid());
                            item.setImdb(contentItem.getRating());
                            item.setPosterUrl(contentItem.getPosterUrl());
                            item.setReleaseDate(contentItem.getReleaseDate());
                            item.setQuality(contentItem.getQuality());
                            item.setImageUrl(contentItem.getImageUrl());

                            stripMediaList.add(item);
                        }

                        genreSection.setVideos(stripMediaList);
                        genreSections.add(genreSection);
                        genreSectionAdapter.notifyDataSetChanged();
                    }

                } else {
                    // A non-200 response gets the same error-panel handling as a network failure.
                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Requests the user details with the stored token and, on 200, loads the avatar into the
     * profile button. Failures and other codes leave the button as it was.
     */
    private void loadUserProfile() {
        Call<AuthResponse> api = ApiClient.getRetrofitInstance().create(UserApi.class).getUserDetails(AppConfig.API_KEY, userToken);
        api.enqueue(new Callback<AuthResponse>() {
            @Override
            public void onFailure(@NonNull Call<AuthResponse> call, @NonNull Throwable throwable) {

            }

            @Override
            public void onResponse(@NonNull Call<AuthResponse> call, @NonNull Response<AuthResponse> response) {

                if (response.code() == 200) {
                    AuthResponse authResponse = response.body();
                    // Picasso shows the account icon while loading and again if the image fails.
                    // fit() waits until the button is measured, then scales the image to its size.
                    Picasso.get()
                            .load(authResponse.getImageUrl())
                            .placeholder(R.drawable.ic_account_circle)
                            .error(R.drawable.ic_account_circle)
                            .fit()
                            .into(profileButton);
                }
            }
        });
    }

    // More movie category
    private void onMoreMovieClick(View view) {
        // Opens the full movie list, passing the screen title as the "title" extra.
        Intent intent = new Intent(getContext(), ItemMovieActivity.class);
        intent.putExtra("title", "Movies");
        startActivity(intent);
    }

    // More series category
    private void onMoreSeriesClick(View view) {
        // Same as the movie button, for the series list.
        Intent intent = new Intent(getContext(), ItemSeriesActivity.class);
        intent.putExtra("title", "TV Series");
        startActivity(intent);
    }

    private void onContinueWatchingClick(View view) {
        Intent intent = new Intent(mainActivity, ContinueWatchingActivity.class);
        startActivity(intent);
    }

    // Profile button clicked
    private static void onProfileClick(View view) {

    }


    // Watch history
    private void showContinueWatching(List items) {
        // Called by the LiveData observer with each new continue-watching list; an empty list
        // hides the whole row.
        if (items.size() > 0) {
            // Reverses the list object that the LiveData delivered, in place. If that same object
            // is delivered again, for example to a recreated view, it is reversed back. The layout
            // manager below also uses reverseLayout, which puts position 0 (the incoming list's
            // last entry) at the end side of the row.
            Collections.reverse(items);
            continueWatchingLayout.setVisibility(View.VISIBLE);
            continueWatchingRecycler.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are built on every emission; the adapter receives
            // the view model and the "home" tag.
            ContinueWatchingAdapter itemAdapter = new ContinueWatchingAdapter(mainActivity, items, homeViewModel, "home");
            LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity);
            layoutManager.setReverseLayout(true);
            layoutManager.setStackFromEnd(true);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            continueWatchingRecycler.setLayoutManager(layoutManager);
            continueWatchingRecycler.setHasFixedSize(true);
            continueWatchingRecycler.setNestedScrollingEnabled(false);
            continueWatchingRecycler.setAdapter(itemAdapter);
        } else {
            continueWatchingRecycler.setVisibility(View.GONE);
            continueWatchingLayout.setVisibility(View.GONE);
        }
    }

    // Refresh
    private void refreshContent() {
        // Called by the swipe layout. Item views are detached first, then the lists are emptied
        // and notified.
        movieRecycler.removeAllViews();
        tvSeriesRecycler.removeAllViews();
        genreSectionRecycler.removeAllViews();
        genreRecycler.removeAllViews();

        // Clear old data, and tell the adapters so they bind no old positions
        bannerItems.clear();
        movieItems.clear();
        genreSections.clear();
        tvSeriesItems.clear();
        bannerAdapter.notifyDataSetChanged();
        movieAdapter.notifyDataSetChanged();
        genreSectionAdapter.notifyDataSetChanged();
        tvSeriesAdapter.notifyDataSetChanged();

        // Both rows stay hidden until loadHomeData finds items for them.
        movieLayout.setVisibility(View.GONE);
        tvSeriesLayout.setVisibility(View.GONE);

        // When offline, the spinner is stopped here because no network callback will run to stop
        // it.
        NetworkChecker networkChecker = new NetworkChecker(getContext());
        if (networkChecker.isConnected()) {
            loadHomeData();
        } else {
            noItemText.setText(getString(R.string.no_internet));
            coordinatorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            scrollView.setVisibility(View.GONE);
        }
    }

    // Scroll: the header background becomes opaque over the first 256 pixels
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Example: with a header color of 0xFF202020 and scrollY 100, 100 << 24 gives 0x64000000.
        // OR-ing 0xFFFFFF gives 0x64FFFFFF, and the AND yields 0x64202020, an alpha of 100 out of
        // 255. From 256 on, the color is used unchanged. The AND can only lower the resource's own
        // alpha, never raise it.
        int color = mainActivity.getResources().getColor(R.color.mWindowColorHeaders);
        if (scrollY < 256) {
            color = color & ((scrollY << 24) | 0xFFFFFF);
        }
        offsetView.setBackgroundColor(color);
    }

    // Ad initialization
    private void loadAds() {
        // Ads load only when the config's enable flag is exactly "1" and the network name matches
        // "admob" case-insensitively. The banner is requested through ads.AdLoader into adLayout.
        // That class is distinct from the imported Google AdLoader, which the native ad methods
        // use. AdInitializer runs after both native requests are issued.
        final SessionManager appSettings = new SessionManager(getActivity());
        AdConfig adConfig = appSettings.getConfig().getAdsConfig();

        if (adConfig.getAdsEnable().equals("1") && adConfig.getAdNetwork().equalsIgnoreCase("admob")) {
            ads.AdLoader.loadBanner(getActivity(), adLayout);
            loadFirstNativeAd();
            loadSecondNativeAd();

            AdInitializer.initialize(getActivity());
        }
    }

    // Admob Native Ad
    private void populateFirstNativeAd(UnifiedNativeAdView adView) {

        // Registers each asset view from the ad_unified layout with the ad view, so the SDK knows
        // which views show which asset. The casts below expect the headline, body, price, store
        // and advertiser views to be TextViews, the call to action a Button, the icon an ImageView
        // and the stars a RatingBar.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Some assets are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(firstNativeAd.getHeadline());
        adView.getMediaView().setMediaContent(firstNativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (firstNativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(firstNativeAd.getBody());
        }

        if (firstNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(firstNativeAd.getCallToAction());
        }

        // A missing icon is set to GONE so its space collapses, while the other missing assets are
        // set to INVISIBLE and keep their space in the layout.
        if (firstNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    firstNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (firstNativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(firstNativeAd.getPrice());
        }

        if (firstNativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(firstNativeAd.getStore());
        }

        // getStarRating returns a Double, and floatValue converts it for the RatingBar.
        if (firstNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(firstNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (firstNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(firstNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(firstNativeAd);

        // Get the video controller for the ad.
        VideoController vc = firstNativeAd.getVideoController();

        // Video callbacks are registered only for ads with video content; onVideoEnd just defers
        // to the default behavior.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Mirrors populateFirstNativeAd for secondNativeAd, so any change to the ad_unified view ids
     * must be made in both methods.
     */
    private void populateSecondNativeAd(UnifiedNativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Some assets are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(secondNativeAd.getHeadline());
        adView.getMediaView().setMediaContent(secondNativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (secondNativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(secondNativeAd.getBody());
        }

        if (secondNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(secondNativeAd.getCallToAction());
        }

        if (secondNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    secondNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (secondNativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(secondNativeAd.getPrice());
        }

        if (secondNativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(secondNativeAd.getStore());
        }

        if (secondNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(secondNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (secondNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(secondNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(secondNativeAd);

        // Get the video controller for the ad.
        VideoController vc = secondNativeAd.getVideoController();

        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Requests a native ad for the configured first unit id. When one loads, the previous ad is
     * destroyed, the field is replaced, and a freshly inflated ad view replaces the contents of
     * adPlaceholder.
     */
    private void loadFirstNativeAd() {

        SessionManager appSettings = new SessionManager(mainActivity);
        String unitId = appSettings.getConfig().getAdsConfig().getNativeAdId();

        AdLoader.Builder builder = new AdLoader.Builder(mainActivity, unitId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                // Any exception in this block is caught and ignored. If inflation or population
                // fails, the placeholder keeps its previous contents, because removeAllViews runs
                // only after both succeed.
                try {
                    if (firstNativeAd != null) {
                        firstNativeAd.destroy();
                    }

                    // The field must be assigned before populateFirstNativeAd runs, because that
                    // method reads the ad from the field rather than from a parameter.
                    firstNativeAd = unifiedNativeAd;

                    @SuppressLint("InflateParams") UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                    populateFirstNativeAd(adView);

                    adPlaceholder.removeAllViews();
                    adPlaceholder.addView(adView);

                } catch (Exception e) {

                }
            }
        });

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        builder.withNativeAdOptions(new com.google.android.gms.ads.formats.NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build());

        // Load failures are ignored, so the placeholder stays empty or keeps the previously loaded
        // ad.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same flow as loadFirstNativeAd, using the second native unit id, the secondNativeAd field
     * and adPlaceholder2.
     */
    private void loadSecondNativeAd() {

        SessionManager appSettings = new SessionManager(mainActivity);
        String unitId = appSettings.getConfig().getAdsConfig().getSecondNativeAdId();
        Log.e("test", unitId);

        AdLoader.Builder builder = new AdLoader.Builder(mainActivity, unitId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                try {
                    if (secondNativeAd != null) {
                        secondNativeAd.destroy();
                    }

                    secondNativeAd = unifiedNativeAd;

                    @SuppressLint("InflateParams") UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                    populateSecondNativeAd(adView);

                    adPlaceholder2.removeAllViews();
                    adPlaceholder2.addView(adView);

                } catch (Exception e) {

                }
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        builder.withNativeAdOptions(new com.google.android.gms.ads.formats.NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build());

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Rebuilds every dot on each call instead of updating only two of them. Example: count 3 and
     * position 1 give three outline dots with the middle one filled.
     */
    public void updateDots(LinearLayout dotsLayout, int count, int position) {
        ImageView[] dots = new ImageView[count];
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(mainActivity);
            // The dot size and margins are raw pixels, not dp, so the dots appear smaller on
            // denser screens.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(62, 20));
            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.shape_circle_outline);
            dotsLayout.addView(dots[i]);
        }
        // Skips highlighting when there are no pages; otherwise position must lie in 0 to count-1,
        // or the array access throws.
        if (dots.length > 0) {
            dots[position].setImageResource(R.drawable.shape_circle);
        }
    }
}
