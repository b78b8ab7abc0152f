/*
 * Shows the details of one movie, series or live TV entry and plays it in an embedded ExoPlayer,
 * in a WebView, or in an outside app reached through intents. onCreate binds the views, reads the
 * player preferences and any continue-watching extras, then loadContent picks one of three
 * Retrofit loaders by the vType extra. Each loader callback fills the shared serverItems,
 * relatedItems, download lists and name strings that the click handlers read later. Play, server
 * and episode choices pass through playServer or playEpisode into playVideo, which sends a link to
 * loadWebPage, to fetchVideoLink (resolve, then playLink) or to startPlayer. playerListener copies
 * the playback position into static fields, which saveWatchProgress writes to the
 * continue-watching view model when the screen is destroyed or stopped in picture-in-picture.
 */
package com.ixralio.proclub;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Rational;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.devs.readmoreoption.ReadMoreOption;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.htetznaing.lowcostvideo.LowCostVideo;
import com.htetznaing.lowcostvideo.Model.XModel;
import com.squareup.picasso.Picasso;

import adapters.ChannelAdapter;
import app.adapters.DownloadAdapter;
import app.adapters.EpisodeAdapter;
import app.adapters.LiveTvAdapter;
import app.adapters.MovieGridAdapter;
import app.adapters.SeasonDownloadAdapter;
import app.adapters.ServerAdapter;
import app.ads.AdInitializer;
import ads.AdLoader;
import app.network.api.FavoriteApi;
import app.network.api.SingleDetailsAltApi;
import app.network.api.SingleDetailsApi;
import config.AdConfig;
import continuewatching.HomeViewModel;
import history.WatchItem;
import session.SessionManager;
import details.CastModel;
import details.DirectorModel;
import details.EpisodeModel;
import details.GenreModel;
import details.RelatedModel;
import details.SeasonDownloadItem;
import details.SeasonItem;
import details.SingleDetailsResponse;
import details.SubtitleModel;
import details.VideoModel;
import download.DownloadCallback;
import favorite.FavoriteStatusResponse;
import model.ChannelItem;
import model.EpisodeItem;
import models.MediaItem;
import model.SubtitleItem;
import network.ApiClient;
import tvdetails.AdditionalMediaSource;
import tvdetails.ProgramGuideModel;
import tvdetails.RelatedChannelModel;
import tvdetails.SingleDetailsAltResponse;
import utils.DimenUtil;
import utils.GenreRepository;
import utils.GridSpacingDecoration;
import utils.LoginPromptDialog;
import utils.PreferenceStore;
import utils.SessionUtils;
import utils.SubtitleChooser;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class DetailsActivity extends AppCompatActivity implements ChannelAdapter.ChannelSelectionListener,
        EpisodeAdapter.EpisodeSelectionListener, LiveTvAdapter.ItemSelectionListener {

    /**
     * Newline-joined cast names, appended by both details callbacks; showCastDialog shows this in
     * preference to the comma-joined castNames.
     */
    public String castNamesFull = "";
    public String directorNamesFull = "";
    public String genreNamesFull = "";
    /**
     * Set by fetchVideoLink after a link is resolved; when true the audio button opens the quality
     * list, otherwise it opens the track chooser for trackSelector.
     */
    public boolean hasQualityOptions;
    public ProgressBar layoutProgressBar;
    /**
     * Null whenever no ExoPlayer exists; releasePlayer sets it back to null and startPlayer
     * replaces it, so most users check it before calling into it.
     */
    private SimpleExoPlayer player;
    private RelativeLayout offsetView;
    public RelativeLayout detailsHeader;
    public TextView seasonText;
    public TextView moreCastText;
    private SeekBar brightnessSeekBar;
    public PlayerView playerView;
    public SubtitleView subtitleView;
    private SeekBar volumeSeekBar;
    private ProgressBar progressBar;
    private Button audioButton;
    private Button lockButton;
    private Button subtitleButton;
    private LinearLayout unlockLayout;
    private Button webVideoScasterButton;
    private Button pipButton;
    public View playerLayout;
    String imageUrl;
    private LinearLayout posterItemLayout;
    LinearLayout shareButton;
    private ImageView posterImage;
    private ImageView thumbImage;
    private RelativeLayout playLayout;
    private RelativeLayout coverLayout;
    private LinearLayout expandItemsLayout;
    private RelativeLayout exoPlayerLayout;
    public LinearLayout bottomParent;
    /**
     * Link of the source currently chosen. playServer, playLink, castLink and the server adapter
     * callbacks write it; the external-player button, the cast button and the continue-watching
     * entry read it.
     */
    private String streamUrl;
    private String directorNames = "";
    private String castNames = "";
    private String genreNames = "";
    /**
     * Content kind from the intent: "tv" and "tvseries" get their own loaders and back handling,
     * and any other value is loaded as a movie.
     */
    private String vType = "";
    private String year;
    private String quality;
    private String seasonEpisode;
    public ImageView aspectRatioButton;
    private Button externalPlayerButton;
    private AudioManager audioManager;
    /**
     * Static flag that playVideo clears for WebView sources and sets for ExoPlayer sources;
     * exitFullscreen resets the resize mode only while it is set.
     */
    public static boolean resizeOnExit = true;
    /**
     * Static flag set to true on each path that starts built-in playback from the play button, an
     * episode or the internal-player choice.
     */
    public static boolean playerActive;
    public static com.google.android.exoplayer2.source.MediaSource subTitleInfoModel;
    private Button serverButton;
    private CardView webVideoButton;
    private CardView downloadButton;
    private ImageView backButton;
    private WebView webView;
    /**
     * True from startPlayer or playServer's built-in path until the back handling leaves the
     * player; decides whether back closes the player or the screen.
     */
    private boolean isFullscreen;
    private TextView releaseDate;
    private TextView detailsText;
    private TextView titleText;
    private TextView directorText;
    private TextView castText;
    private LinearLayout directorLayout;
    private RelativeLayout castLayout;
    private CardView playButton;
    private LinearLayout trailerButton;
    private TextView genreText;
    private TextView relatedLabel;
    private TextView ratingText;
    private TextView playButtonText;
    private NestedScrollView scrollView;
    private ImageView favoriteIcon;
    private Spinner seasonSpinner;
    private LinearLayout spinnerContainer;
    private RelativeLayout adView;
    /**
     * Movies get one entry per video source, series one entry per season carrying that season's
     * episodes, and TV the main stream followed by the extra sources; the list is cleared in
     * loadContent before each load.
     */
    private final List<MediaItem> serverItems = new ArrayList<>();
    /**
     * Related channels shown by the LiveTvAdapter that loadContent attaches in TV mode.
     */
    private final List<MediaItem> tvChannelItems = new ArrayList<>();
    private String contentId = "";
    private String contentTitle;
    /**
     * enable_download value from the movie or series response; for movies "1" shows the download
     * button.
     */
    private String downloadFlag = "";
    /**
     * Mirrors the last favourite status the server returned, and decides whether a favourite tap
     * adds or removes.
     */
    private boolean isFavorite = false;
    private RecyclerView serverList;
    private RecyclerView relatedList;
    private RecyclerView programGuideList;
    private RelativeLayout descriptionLayout;
    private LinearLayout seasonDownloadLayout;
    private Spinner seasonDownloadSpinner;
    private RecyclerView seasonDownloadRecycler;
    private SessionManager sessionManager;
    private TextView seasonsText;
    private ServerAdapter serverAdapter;
    private MovieGridAdapter relatedAdapter;
    private HomeViewModel homeViewModel;
    private DownloadCallback downloadCallback;
    private String userId;
    /**
     * Subtitles offered by the online-subtitle button; playServer and playEpisode replace its
     * contents for each new source.
     */
    private final List<SubtitleItem> onlineSubtitles = new ArrayList<>();
    /**
     * Shared by the subtitle dialog and the subtitle list; whichever of them was created last is
     * the one the cancel handlers close.
     */
    private AlertDialog dialog;
    private TextView runtimeText;
    /**
     * Program-guide entries for the ChannelAdapter; loadTvDetails appends to it and only
     * resetState empties it.
     */
    List<ChannelItem> channels = new ArrayList<>();
    private boolean isTvMode = false;
    private ChannelAdapter channelAdapter;
    private ImageView tvThumbImage;
    private TextView tvTitleText;
    /**
     * Time and title of the current program, kept so the play button can write them back into the
     * TV labels.
     */
    private String channelTime;
    private String programType;
    private TextView watchStatusText;
    private TextView timeText;
    private TextView programTypeText;
    private LinearLayout rewindLayout;
    private LinearLayout forwardLayout;
    private LinearLayout seekbarLayout;
    private TextView liveLabel;
    private LinearLayout favoriteLayout;
    private LinearLayout tvLayout;
    private TextView proGuideText;
    private TextView headerText;
    private TextView resizeText;
    /**
     * Index of the mode the next resize tap applies, cycling 1 to 5; starting at 1 makes the first
     * tap select FILL.
     */
    private int resizeModeIndex = 1;
    /**
     * Height of the play area from the layout, captured in onCreate and restored by exitFullscreen
     * after fullscreen used MATCH_PARENT.
     */
    private int defaultPlayerHeight;
    /**
     * Starts true; onCreate sets it false only for logged-in users without a subscription, and
     * onPause then runs resetState.
     */
    private boolean skipReset = true;
    /**
     * Static position and duration in milliseconds, written when the player goes idle and read by
     * saveWatchProgress; a continue-watching launch also seeds the position.
     */
    private static long playbackPosition;
    private static long playbackDuration;
    /**
     * Static source type of the current playback, stored in the continue-watching entry.
     */
    private static String serverType;
    /**
     * Static playback flag kept by playerListener; onPause and loadWebPage read it.
     */
    public static boolean isPlaying;
    /**
     * Index picked in the quality dialog. It is not reset between dialogs, so confirming without a
     * pick reuses the previous index, 0 at first.
     */
    private int selectedQuality;
    /**
     * Links resolved by fetchVideoLink, in the order the resolver returned them.
     */
    private ArrayList<XModel> qualityList;
    private PreferenceStore prefs;
    private String configValue;
    /**
     * When true playServer hands the link to externalPackage instead of the built-in player; set
     * by the player-choice paths.
     */
    private boolean useExternalPlayer;
    /**
     * Preference: skip the player-choice dialog and go straight to the external app.
     */
    private boolean autoExternalPlayer;
    /**
     * Preference: ask whether to use the built-in or the external player before playing.
     */
    private boolean showPlayerChoice;
    /**
     * Package name of the external player taken from preferences; used for the intent and for its
     * store page when the app is missing.
     */
    private String externalPackage;
    private LinearLayout subscribeLayout;
    private Button subscribeButton;
    /**
     * Position in milliseconds to seek to once the player is prepared; set only from the
     * continue-watching extras.
     */
    private long startPosition = 0;
    private ImageView backIcon;
    private LinearLayout reportLayout;
    /**
     * Tracks picture-in-picture so onStop knows that the small window was closed.
     */
    private boolean inPipMode = false;
    /**
     * For movies, the URL of the last "mp4" source in the response; for TV, the channel's main
     * stream.
     */
    private String directLink = "";
    private final String nullLabel = "Null";
    private ReadMoreOption readMoreOption;
    /**
     * Recreated by every startPlayer call; the track chooser opened from the audio button works on
     * this instance.
     */
    private DefaultTrackSelector trackSelector;

    /**
     * ORs the hide flags into the current ones so earlier layout flags stay; with sticky immersive
     * the bars come back only briefly after a swipe.
     */
    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Picks the loader for vType and prepares the lists and adapters its callback will fill, since
     * the callbacks only add items and notify.
     */
    private void loadContent() {
        // Everything that is not "tv" goes down the movie or series paths; "tv" is handled in the
        // last branch.
        if (!vType.equals("tv")) {

            // In trailer mode the play button becomes a trailer search, casting is hidden, and no
            // favourite check is made.
            if (GenreRepository.isTrailerMode) {
                webVideoButton.setVisibility(View.GONE);
                playButtonText.setText("VER TRAILER");

                // Series load their own related-list adapter inside the callback, so only the
                // lists are cleared here.
                if (vType.equals("tvseries")) {
                    relatedList.removeAllViews();
                    tvChannelItems.clear();
                    relatedItems.clear();
                    serverItems.clear();

                    loadTvSeriesDetails(vType, contentId);
                } else {
                    // The movie callback calls relatedAdapter.notifyDataSetChanged, so the adapter
                    // has to be attached before loadMovieDetails runs.
                    serverItems.clear();
                    relatedList.removeAllViews();
                    relatedItems.clear();
                    relatedAdapter = new MovieGridAdapter(DetailsActivity.this, relatedItems);
                    // Related titles show as a three-column grid with 2 dp spacing and scroll with
                    // the outer NestedScrollView.
                    relatedList.setLayoutManager(new GridLayoutManager(this, 3));
                    relatedList.addItemDecoration(new GridSpacingDecoration(3, DimenUtil.dpToPx(this, 2), true));
                    relatedList.setHasFixedSize(true);
                    relatedList.setNestedScrollingEnabled(false);
                    relatedList.setAdapter(relatedAdapter);

                    loadMovieDetails(vType, contentId);
                }

                // Season pickers and the season count belong only to series, so trailer mode hides
                // them for both kinds.
                spinnerContainer.setVisibility(View.GONE);
                seasonDownloadLayout.setVisibility(View.GONE);
                seasonsText.setVisibility(View.GONE);

            } else {
                // Series play from the episode list, so the play, server, download and cast
                // buttons are hidden and episodes come from the season spinner.
                if (vType.equals("tvseries")) {
                    webVideoButton.setVisibility(View.GONE);
                    spinnerContainer.setVisibility(View.VISIBLE);
                    seasonDownloadLayout.setVisibility(View.VISIBLE);
                    runtimeText.setVisibility(View.GONE);
                    serverButton.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.GONE);
                    relatedList.removeAllViews();
                    tvChannelItems.clear();
                    relatedItems.clear();
                    serverItems.clear();
                    playButton.setVisibility(View.GONE);

                    loadTvSeriesDetails(vType, contentId);
                } else {
                    // Movie path outside trailer mode: no season UI, and the same related-grid
                    // setup as above before the load.
                    spinnerContainer.setVisibility(View.GONE);
                    seasonDownloadLayout.setVisibility(View.GONE);
                    seasonsText.setVisibility(View.GONE);
                    serverItems.clear();
                    relatedList.removeAllViews();
                    relatedItems.clear();
                    relatedAdapter = new MovieGridAdapter(DetailsActivity.this, relatedItems);
                    relatedList.setLayoutManager(new GridLayoutManager(this, 3));
                    relatedList.addItemDecoration(new GridSpacingDecoration(3, DimenUtil.dpToPx(this, 2), true));
                    relatedList.setHasFixedSize(true);
                    relatedList.setNestedScrollingEnabled(false);
                    relatedList.setAdapter(relatedAdapter);

                    loadMovieDetails(vType, contentId);

                }
                // The favourite state is fetched only for logged-in users; others keep the default
                // not-favourite icon.
                if (SessionUtils.isLoggedIn(DetailsActivity.this))
                    checkFavorite();

            }


        } else {
            // Live TV: no trailer, favourite or downloads, and hideSections removes the seek and
            // description parts.
            isTvMode = true;
            trailerButton.setVisibility(View.GONE);
            favoriteLayout.setVisibility(View.GONE);
            seasonDownloadLayout.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            hideSections();
            tvLayout.setVisibility(View.VISIBLE);
            Log.d("DetailsDebug", "initGetData: " + SessionUtils.isProgramGuideEnabled(this));

            // The program-guide section is shown only when the session enables it; loadTvDetails
            // hides it again when the guide comes back empty.
            if (SessionUtils.isProgramGuideEnabled(this)) {
                Log.d("DetailsDebug", "initGetData: ENABLE");

                proGuideText.setVisibility(View.VISIBLE);
                programGuideList.setVisibility(View.VISIBLE);
            }

            // Both adapters are created before loadTvDetails because its callback notifies
            // channelAdapter and relatedList.getAdapter().
            watchStatusText.setText(getString(R.string.watching_on) + " " + getString(R.string.app_name));
            relatedLabel.setText(getString(R.string.all_tv_channel));
            serverItems.clear();
            tvChannelItems.clear();
            relatedList.removeAllViews();
            relatedItems.clear();
            channelAdapter = new ChannelAdapter(channels, this);
            // The program guide scrolls horizontally and is backed by the shared channels list.
            programGuideList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            programGuideList.setHasFixedSize(true);
            programGuideList.setAdapter(channelAdapter);
            channelAdapter.setListener(this);

            // Related channels use a horizontal LiveTvAdapter over tvChannelItems, with this
            // screen as the tap listener that opens a new details screen.
            LiveTvAdapter liveTvAdapter = new LiveTvAdapter(tvChannelItems, this);
            relatedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            relatedList.setHasFixedSize(true);
            relatedList.setAdapter(liveTvAdapter);
            liveTvAdapter.setListener(this);

            loadTvDetails(vType, contentId);
        }

        // The audio button stays hidden until playerListener sees the player ready and playing.
        audioButton.setVisibility(View.GONE);
    }

    /**
     * Asks the server to drop the favourite. On HTTP 200 a "success" status clears the flag and
     * icon; any other status keeps the item marked favourite and shows the server message. Other
     * codes change nothing.
     */
    private void removeFromFavorites() {
        FavoriteApi service = ApiClient.getRetrofitInstance().create(FavoriteApi.class);

        Call<FavoriteStatusResponse> call = service.removeFavorite(AppConfig.API_KEY, userId, contentId);

        call.enqueue(new Callback<FavoriteStatusResponse>() {
            @Override
            public void onFailure(Call<FavoriteStatusResponse> call, Throwable t) {
                new LoginPromptDialog(DetailsActivity.this).showError(DetailsActivity.this.getString(R.string.fetch_error));
            }

            @Override
            public void onResponse(Call<FavoriteStatusResponse> call, Response<FavoriteStatusResponse> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        isFavorite = false;
                        new LoginPromptDialog(DetailsActivity.this).showSuccess(response.body().getMessage());
                        favoriteIcon.setImageResource(R.drawable.ic_wishlist);
                    } else {
                        isFavorite = true;
                        new LoginPromptDialog(DetailsActivity.this).showError(response.body().getMessage());
                        favoriteIcon.setImageResource(R.drawable.ic_done);
                    }
                }
            }
        });
    }

    /**
     * Maps a 0 to 255 value onto the window's 0.0 to 1.0 brightness; for example 128 gives 128 /
     * 255, about 0.50. It overrides this window only, not the system setting.
     */
    private void setScreenBrightness(double brightness) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = (float) brightness / 255;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * True only when an active network exists and reports connected; with no active network it
     * returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    // Fades the header background in over the first 256 px of scrolling.
    private void updateHeaderAlpha() {
        int scrollY = scrollView.getScrollY();
        // The header color comes from resources, and its alpha is scaled below.
        int headerBackgroundColor = getResources().getColor(R.color.mWindowColorHeaders);

        if (scrollY < 256) {
            // The mask keeps the RGB bytes and ANDs the alpha byte with scrollY. At scrollY 128
            // the mask is 0x80FFFFFF, so an opaque 0xFF202020 becomes 0x80202020, about half
            // see-through; at 0 it is fully clear, and from 256 on the color is left as is.
            headerBackgroundColor &= scrollY << 24 | 0x00FFFFFF;
        }
        offsetView.setBackgroundColor(headerBackgroundColor);
    }

    /**
     * Fills the episode-download spinner. Position i in seasonNames must match seasons.get(i),
     * which holds when both come from the same season order in loadTvSeriesDetails.
     */
    private void setupSeasonDownloadSpinner(List<String> seasonNames, List<SeasonItem> seasons) {

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, seasonNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        seasonDownloadSpinner.setAdapter(dataAdapter);
        // Each selection builds a new list and adapter from that season's download links, so
        // nothing from the previous season remains.
        seasonDownloadSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                List<SeasonDownloadItem> seasonDownloadList = new ArrayList<>();
                seasonDownloadList.clear();

                seasonDownloadList.addAll(seasons.get(i).getDownloadLinks());
                seasonDownloadRecycler.removeAllViewsInLayout();
                seasonDownloadRecycler.setLayoutManager(new LinearLayoutManager(DetailsActivity.this, LinearLayoutManager.VERTICAL, false));
                // The download rows share the activity's DownloadCallback view model, which
                // handles what a row tap starts.
                SeasonDownloadAdapter seasonDownloadAdapter = new SeasonDownloadAdapter(DetailsActivity.this, seasonDownloadList, downloadCallback);
                seasonDownloadRecycler.setAdapter(seasonDownloadAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void onMoreCastClick(View view) {
        showCastDialog();
    }

    /**
     * Back arrow over the player. In fullscreen it leaves the player and restores the details the
     * same way onBackPressed does; otherwise it defers to onBackPressed, which also releases the
     * player.
     */
    private void onBackClick(View view) {
        // Resets the system UI flags first, dropping the hide-navigation and fullscreen flags that
        // hideSystemUi added.
        setImmersiveMode();
        if (isFullscreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            exitFullscreen();

            // Stopping, not releasing, keeps the player object, so a later start or release still
            // finds it.
            if (player != null) {
                player.setPlayWhenReady(false);
                player.stop();
            }
            // TV restores the scroll view and description; other kinds restore the scroll view and
            // bottom bar through showDetailsContent.
            if (vType.equals("tv")) {

                scrollView.setVisibility(View.VISIBLE);
                playLayout.setVisibility(View.GONE);
                descriptionLayout.setVisibility(View.VISIBLE);
            } else {
                showDetailsContent();
            }

            isFullscreen = false;
        } else {
            onBackPressed();
        }
    }

    /**
     * Closes the subtitle dialog and opens the system file picker; the result comes back through
     * onActivityResult.
     */
    private void onPickSubtitleFile(View view) {
        dialog.cancel();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"gagt/sdf", "text/*", "text/srt", "text/vtt", "file/*", "text/plain"});
        try {
            // Request code 1001 is passed along, but onActivityResult acts on any returned data
            // whatever the code.
            startActivityForResult(intent, 1001);
        } catch (ActivityNotFoundException ex) {
            Log.e("tag", "No activity can handle picking a file. Showing alternatives.");
        }
    }

    /**
     * Opens a bottom sheet with the title plus full genre, cast and director lists.
     */
    private void showCastDialog() {
        final BottomSheetDialog dialog_more;

        dialog_more = new BottomSheetDialog(DetailsActivity.this, R.style.BottomSheetDialogTheme);

        dialog_more.setContentView(LayoutInflater.from(DetailsActivity.this).inflate(R.layout.sheet_floating_cast, findViewById(R.id.parent_lyt_more)));

        TextView contentTitleInfo;
        TextView contentGenreInfo;
        TextView contentDirectorInfo;
        TextView contentCastInfo;
        ImageView closeButton;

        contentTitleInfo = dialog_more.findViewById(R.id.contentTitle);
        contentGenreInfo = dialog_more.findViewById(R.id.genre_tv);
        contentDirectorInfo = dialog_more.findViewById(R.id.tv_director2);
        contentCastInfo = dialog_more.findViewById(R.id.tv_cast2);
        closeButton = dialog_more.findViewById(R.id.bt_close);

        contentTitleInfo.setText(contentTitle);

        // Each field prefers the newline-joined list, then the comma-joined one, and shows "N/A"
        // when both are empty.
        if (genreNamesFull.isEmpty()) {
            if (genreNames.isEmpty()) {
                contentGenreInfo.setText("N/A");
            } else {
                contentGenreInfo.setText(genreNames);
            }
        } else {
            contentGenreInfo.setText(genreNamesFull);
        }

        if (castNamesFull.isEmpty()) {
            if (castNames.isEmpty()) {
                contentCastInfo.setText("N/A");
            } else {
                contentCastInfo.setText(castNames);
            }
        } else {
            contentCastInfo.setText(castNamesFull);
        }

        if (directorNamesFull.isEmpty()) {
            if (directorNames.isEmpty()) {
                contentDirectorInfo.setText("N/A");
            } else {
                contentDirectorInfo.setText(directorNames);
            }
        } else {
            contentDirectorInfo.setText(directorNamesFull);
        }

        dialog_more.show();
        // The close listener is attached after show and only dismisses the sheet.
        closeButton.setOnClickListener(v -> dismissSheet(dialog_more, v));
    }

    /**
     * Picture-in-picture needs API 26; the window takes the play area's current width to height
     * ratio, for example 1920 by 1080 gives 16:9.
     */
    private void enterPip(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Rational aspectRatio = new Rational(playLayout.getWidth(), playLayout.getHeight());
            PictureInPictureParams params = new PictureInPictureParams.Builder()
                    .setAspectRatio(aspectRatio)
                    .build();
            enterPictureInPictureMode(params);
        } else {
            // On older devices an error message is shown instead.
            new LoginPromptDialog(DetailsActivity.this).showError("Your device is not support PIP mode.");
        }
    }

    /**
     * Opens a fixed support link with ACTION_VIEW, restricted to a single messaging app's package.
     */
    private void shareOnTelegram(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setType("text/plain");
        intent.setPackage("org.telegram.messenger");
        // The content title goes along as EXTRA_TEXT so the receiving app can prefill it.
        intent.putExtra(Intent.EXTRA_TEXT, contentTitle + " ");
        intent.setData(Uri.parse("https://t.me/examplesupport"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Adds or removes according to isFavorite, which reflects the last server answer.
     */
    private void onFavoriteClick(View view) {
        if (isFavorite)
            removeFromFavorites();
        else
            addToFavorites();
    }

    /**
     * Lists the online subtitles of the current source, or shows an error when there are none.
     */
    private void onOnlineSubtitleClick(View view) {
        dialog.cancel();
        if (onlineSubtitles.size() != 0) {
            showSubtitleList(DetailsActivity.this, onlineSubtitles);
        } else
            new LoginPromptDialog(DetailsActivity.this).showError(getString(R.string.no_online_subtitles));
    }

    private void onSubtitleDialogCancel(View view) {
        dialog.cancel();
    }

    /**
     * Replaces every system UI flag rather than adding, so the bars stay visible while the layout
     * still extends behind them.
     */
    private void setImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Builds the subtitle source dialog and stores it in the shared dialog field so the three
     * button handlers can cancel it.
     */
    private void showSubtitleDialog(View view) {
        ViewGroup viewGroup = findViewById(android.R.id.content);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_subtitle, viewGroup, false);
        ImageView cancel = dialogView.findViewById(R.id.cancel);
        Button selectSub = dialogView.findViewById(R.id.selectSub);
        Button onlineSub = dialogView.findViewById(R.id.onlineSub);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(dialogView);

        dialog = builder.create();
        dialog.show();

        selectSub.setOnClickListener(view1 -> onPickSubtitleFile(view1));
        onlineSub.setOnClickListener(view1 -> onOnlineSubtitleClick(view1));
        cancel.setOnClickListener(view1 -> onSubtitleDialogCancel(view1));

    }

    /**
     * Writes the current position into the continue-watching entry. TV is skipped because live
     * streams have no resume point.
     */
    private void saveWatchProgress() {
        if (!vType.equals("tv")) {
            try {
                long position = playbackPosition;
                long duration = playbackDuration;
                // The percent is computed only when both position and duration are non-zero, so
                // computePercent never divides by zero; otherwise it stays 0.
                float percent = position != 0 && duration != 0 ? computePercent(position, duration) : 0;

                // The entry is keyed by the same fields that startPlayer inserted, so update
                // replaces that entry's percent and position.
                WatchItem watchItem = new WatchItem(contentId, contentTitle, imageUrl, percent,
                        position, streamUrl, vType, serverType, year, quality, seasonEpisode);
                homeViewModel.update(watchItem);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Dismiss callback for the track chooser; nothing needs to happen when it closes.
     */
    private static void onDialogDismissed(DialogInterface dialogInterface) {

    }

    /**
     * Resolves a page link into direct video links with LowCostVideo, asynchronously. The
     * serverType argument is "si" when casting (from castLink) and "no" for built-in playback
     * (from playVideo); it shadows the static field of the same name.
     */
    private void fetchVideoLink(Context context, String videoUrl, String serverType) {

        LowCostVideo fetchVideoLink = new LowCostVideo(context);

        fetchVideoLink.onFinish(new LowCostVideo.OnTaskCompleted() {
            @Override
            public void onError() {
                // On failure it reports the broken content and returns to the details view in the
                // same way as the back handling.
                new LoginPromptDialog(DetailsActivity.this).showError("Esta dañado el contenido, reportalo por favor");
                exitFullscreen();

                if (player != null) {
                    player.setPlayWhenReady(false);
                    player.stop();
                }
                if (vType.equals("tv")) {

                    scrollView.setVisibility(View.VISIBLE);
                    playLayout.setVisibility(View.GONE);
                    descriptionLayout.setVisibility(View.VISIBLE);
                } else {
                    showDetailsContent();
                }

                isFullscreen = false;
            }

            @Override
            public void onTaskCompleted(ArrayList<XModel> linksList, boolean hasQuality) {
                // hasQuality means the resolver produced quality options; a null list in that case
                // falls back to the details view.
                if (hasQuality) {
                    if (linksList == null) {
                        // With a null model playLink returns at once, so only the view reset and
                        // the error message follow.
                        playLink(null, serverType);
                        exitFullscreen();

                        if (player != null) {
                            player.setPlayWhenReady(false);
                            player.stop();
                        }
                        if (vType.equals("tv")) {

                            scrollView.setVisibility(View.VISIBLE);
                            playLayout.setVisibility(View.GONE);
                            descriptionLayout.setVisibility(View.VISIBLE);
                        } else {
                            showDetailsContent();
                        }

                        isFullscreen = false;
                        new LoginPromptDialog(DetailsActivity.this).showError("Esta dañado el contenido, reportalo por favor");
                        return;
                    }
                    // When casting ("si") the user picks a quality first, and the dialog then
                    // passes the choice on to playLink.
                    if (!serverType.equals("no")) {

                        qualityList = linksList;
                        hasQualityOptions = true;
                        showQualityDialog(serverType);
                    } else {
                        qualityList = linksList;
                        hasQualityOptions = true;
                        // For built-in playback the last entry is played without asking; with
                        // three links, index 2 is used.
                        playLink(qualityList.get(qualityList.size() - 1), serverType);
                    }
                } else {
                    // Without quality options the first link is played and the audio button falls
                    // back to the track chooser.
                    qualityList = linksList;
                    hasQualityOptions = false;
                    playLink(qualityList.get(0), serverType);
                }
            }
        });

        // Starts the lookup; one of the two callbacks above fires later.
        fetchVideoLink.find(videoUrl);

    }

    /**
     * Audio button handler: when resolved quality links exist they are offered again for built-in
     * playback, otherwise ExoPlayer's track chooser opens for the current trackSelector.
     */
    private void onSelectQualityClick(View view) {
        if (hasQualityOptions) {
            showQualityDialog("no");
        } else {
            SubtitleChooser subtitleChooser = SubtitleChooser.createForTrackSelector(trackSelector, dialogInterface -> onDialogDismissed(dialogInterface));
            subtitleChooser.show(getSupportFragmentManager(), null);
        }

    }

    /**
     * Sends the current streamUrl to a fixed casting app with the title and HTTP header extras;
     * when that app is missing, its store page opens instead.
     */
    private void castWithWebVideo(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(streamUrl), "video/*");
        intent.setPackage("com.instantbits.cast.webvideo");
        intent.putExtra("title", contentTitle); // Title for video
        Bundle headerBundle = new Bundle();
        String cookieStr = "some cookie";
        // The same header bundle is attached under both the platform HTTP headers key and a plain
        // "headers" key.
        headerBundle.putString("Cookie", cookieStr);

        intent.putExtra("android.media.intent.extra.HTTP_HEADERS", headerBundle); //For HLS
        intent.putExtra("headers", headerBundle); //For DASH
        intent.putExtra("secure_uri", true); //For HLS
        try {
            this.startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.instantbits.cast.webvideo"));
            startActivity(intent);
        }
    }

    /**
     * Locks the player by hiding its controller and disabling it, so taps no longer bring it back;
     * the unlock layout is the only control left.
     */
    private void lockScreen(View view) {
        playerView.hideController();
        playerView.setUseController(false);
        unlockLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses lockScreen: hides the unlock layout, then shows and re-enables the controller.
     */
    private void unlockScreen(View view) {
        unlockLayout.setVisibility(View.GONE);
        playerView.showController();
        playerView.setUseController(true);
    }

    /**
     * "Internal" choice in the episode dialog: clears useExternalPlayer so playEpisode plays here.
     */
    private void onEmbedPlayerChosen(String season, EpisodeItem episodeItem, int position, AlertDialog episodeDialog, View v) {
        useExternalPlayer = false;
        playEpisode(season, episodeItem, position);
        episodeDialog.dismiss();
    }

    /**
     * "External" choice for one episode: sends its link straight to externalPackage, with the
     * store page as the fallback when that app is missing.
     */
    private void onExternalEpisodeChosen(EpisodeItem episodeItem, AlertDialog episodeDialog, View v) {
        String serverUrl = episodeItem.getStreamUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(serverUrl), "video/*");
        intent.setPackage(externalPackage);
        // The title keeps only the digits of the season name; for season name "Season 2" and
        // episode "5" it becomes "<title> S2:E5".
        intent.putExtra("title", contentTitle + " S" + episodeItem.getSeasonName().replaceAll("[^0-9]", "") + ":E" + episodeItem.getEpisodeNumber()); // Title for video
        intent.putExtra("videoType", episodeItem.getServerType());
        // The player type and editorCode go along as extras for the external app.
        intent.putExtra("editor", editorCode);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + externalPackage));
            startActivity(intent);
        }
        // The dialog is dismissed whether the app or its store page opened.
        episodeDialog.dismiss();
    }


    /**
     * Close button of the episode player dialog.
     */
    private static void dismissDialog(AlertDialog episodeDialog, View v) {
        episodeDialog.dismiss();
    }

    // Cycles FILL -> FIT -> ZOOM -> FIXED_WIDTH -> FIXED_HEIGHT.
    private void toggleResizeMode(View view) {
        // resizeModeIndex names the mode this tap applies, then advances; after FIXED_HEIGHT it
        // wraps to 1.
        if (resizeModeIndex == 1) {
            resizeText.setText("FILL");
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            // Every branch sets the same crop scaling; only the view's resize mode changes.
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            resizeModeIndex = 2;
        } else if (resizeModeIndex == 2) {
            resizeText.setText("FIT");
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            resizeModeIndex = 3;
        } else if (resizeModeIndex == 3) {
            resizeText.setText("ZOOM");
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            resizeModeIndex = 4;
        } else if (resizeModeIndex == 4) {
            resizeText.setText("FIXED_WIDTH");
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            resizeModeIndex = 5;
        } else if (resizeModeIndex == 5) {
            resizeText.setText("FIXED_HEIGHT");
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            resizeModeIndex = 1;
        }
    }

    /**
     * Opens the current link in any app that accepts video through a chooser; nothing happens
     * before a link is known.
     */
    private void openInExternalPlayer(View view) {
        if (streamUrl != null) {
            // Outside TV mode the details view comes back and fullscreen is left before the
            // chooser opens.
            if (!isTvMode) {
                scrollView.setVisibility(View.VISIBLE);
                exitFullscreen();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(streamUrl), "video/*");
            startActivity(Intent.createChooser(intent, "Complete action using"));
        }
    }

    /**
     * Play button. In trailer mode it searches a video app for "<title> trailer"; otherwise it
     * plays from serverItems.
     */
    private void onPlayClick(View view) {
        if (GenreRepository.isTrailerMode) {
            Intent intent = new Intent(Intent.ACTION_SEARCH);
            intent.setPackage("com.google.android.youtube");
            intent.putExtra("query", contentTitle + " trailer");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // With no sources loaded yet, or none in the response, only a toast is shown.
            if (!serverItems.isEmpty()) {


                // Without the player-choice preference a single source plays at once and several
                // open the server list.
                if (!showPlayerChoice) {
                    if (serverItems.size() == 1) {
                        // The old player is released first so playServer starts with a fresh
                        // instance.
                        releasePlayer();
                        playerActive = true;
                        playServer(serverItems.get(0));

                        playLayout.setVisibility(View.VISIBLE);

                        // TV restores the watching label and the current program's time and title.
                        if (vType.equals("tv")) {
                            watchStatusText.setText(getString(R.string.watching_on) + " " + getString(R.string.app_name));
                            timeText.setText(channelTime);
                            programTypeText.setText(programType);
                        }
                    } else {
                        showServerDialog();
                    }
                } else {
                    // With the preference set, onPlayMovie decides between the external app and
                    // the choice dialog.
                    onPlayMovie();
                }
            } else {
                Toast.makeText(DetailsActivity.this, R.string.no_video_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Cast button: one source is cast directly, several open the cast server list.
     */
    private void onCastClick(View view) {
        if (!serverItems.isEmpty()) {
            if (serverItems.size() == 1) {
                castLink(serverItems.get(0));
            } else {
                showCastServerDialog();
            }
        } else {
            Toast.makeText(DetailsActivity.this, R.string.no_video_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Trailer button: same search intent as trailer mode, with the title plus " trailer" as the
     * query.
     */
    private void onTrailerClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEARCH);
        intent.setPackage("com.google.android.youtube");
        intent.putExtra("query", contentTitle + " trailer");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * contentTitle stays null until the details response arrives, so an early tap shows an error
     * instead of sharing.
     */
    private void onShareClick(View view) {
        String shareTitle;
        shareTitle = contentTitle;
        if (shareTitle == null) {
            new LoginPromptDialog(DetailsActivity.this).showError("Title should not be empty.");
        } else {
            DimenUtil.share(this, shareTitle);
        }
    }

    private void onServerClick(View view) {
        showServerDialog();
    }

    /**
     * The back arrow follows the controller's visibility.
     */
    private void onControllerVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE) {
            backButton.setVisibility(View.VISIBLE);
            // Half a second after the controller appears, the system bars are hidden again.
            new Handler().postDelayed(() -> hideSystemUi(), 500);
        } else {
            backButton.setVisibility(View.GONE);
        }
        // The subtitle button is hidden whether the controller shows or hides.
        subtitleButton.setVisibility(View.GONE);
    }

    /**
     * Without a user id, the error is shown, sign-up opens and this screen finishes; logged-in
     * users go to the plan purchase screen.
     */
    private void onSubscribeClick(View view) {
        if (userId == null) {
            new LoginPromptDialog(DetailsActivity.this).showError(getResources().getString(R.string.subscribe_error));

            Intent intent = new Intent(DetailsActivity.this, FirebaseSignUpActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(DetailsActivity.this, PurchasePlanActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Back icon of the subscribe layout: closes the screen directly.
     */
    private void onBackButtonClick(View view) {

        finish();
    }

    private static void dismissServerDialog(AlertDialog serverDialog, View v) {
        serverDialog.dismiss();
    }

    private static void dismissCastServerDialog(AlertDialog castDialog, View v) {
        castDialog.dismiss();
    }

    /**
     * "Internal" choice in the player dialog: same as the direct play path, one source plays and
     * several open the list.
     */
    private void onInternalPlayerClick(AlertDialog playerDialog, View v) {
        useExternalPlayer = false;
        if (serverItems.size() == 1) {
            releasePlayer();
            playerActive = true;
            playServer(serverItems.get(0));
            playLayout.setVisibility(View.VISIBLE);

            if (vType.equals("tv")) {
                watchStatusText.setText(getString(R.string.watching_on) + " " + getString(R.string.app_name));
                timeText.setText(channelTime);
                programTypeText.setText(programType);
            }
        } else {
            showServerDialog();
        }
        playerDialog.dismiss();
    }

    /**
     * "External" choice: sets useExternalPlayer so playServer sends the link to externalPackage;
     * the built-in player is neither released nor shown.
     */
    private void onExternalPlayerClick(AlertDialog playerDialog, View v) {
        useExternalPlayer = true;
        if (serverItems.size() == 1) {
            playServer(serverItems.get(0));
        } else {
            showServerDialog();
        }
        playerDialog.dismiss();
    }

    /**
     * Adds the favourite for logged-in users; a non-success status shows the server message and
     * leaves isFavorite as it was.
     */
    private void addToFavorites() {
        if (userId == null) {
            new LoginPromptDialog(DetailsActivity.this).showError("Login to save fevourite!");
        } else {
            FavoriteApi service = ApiClient.getRetrofitInstance().create(FavoriteApi.class);

            Call<FavoriteStatusResponse> call = service.addFavorite(AppConfig.API_KEY, userId, contentId);

            // Failures and non-200 codes both show the generic error message.
            call.enqueue(new Callback<FavoriteStatusResponse>() {
                @Override
                public void onFailure(Call<FavoriteStatusResponse> call, Throwable t) {
                    new LoginPromptDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
                }

                @Override
                public void onResponse(Call<FavoriteStatusResponse> call, Response<FavoriteStatusResponse> response) {
                    if (response.code() == 200) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            new LoginPromptDialog(DetailsActivity.this).showSuccess(response.body().getMessage());
                            isFavorite = true;
                            favoriteIcon.setImageResource(R.drawable.ic_done);
                        } else {
                            new LoginPromptDialog(DetailsActivity.this).showError(response.body().getMessage());
                        }
                    } else {
                        new LoginPromptDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
                    }
                }
            });

        }

    }

    private static void dismissPlayerDialog(AlertDialog playerDialog, View v) {
        playerDialog.dismiss();
    }

    /**
     * Multiplies before dividing so integer math keeps the percent: 1,800,000 of 5,400,000 ms
     * gives 180,000,000 / 5,400,000 = 33, where dividing first would give 0. Callers ensure
     * totalDuration is not zero.
     */
    private long computePercent(long currentDuration, long totalDuration) {
        return currentDuration * 100 / totalDuration;
    }

    private static void dismissSheet(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Close button of the online subtitle list.
     */
    private void dismissSubtitleList(View view) {
        dialog.cancel();
    }

    // "si" casts through Web Video Caster, "descarga" hands off to a download manager, anything else plays here.
    private void playLink(XModel model, String serverType) {
        // Without a model (nothing was resolved) there is nothing to hand on or play; the caller
        // falls back to the details view.
        if (model == null) {
            return;
        }
        // Only the URL of the chosen model is used; its quality label was shown in the dialog.
        String url = model.getUrl();
        Log.e("link", url);

        // "si": hands the resolved link to the casting app with a poster URL built from contentId,
        // falling back to its store page.
        if (serverType.equals("si")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "video/*");
            intent.setPackage("com.instantbits.cast.webvideo");
            intent.putExtra("title", contentTitle); // Title for video
            intent.putExtra("poster", "https://media.example/uploads/video_thumb/" + contentId + ".jpg");
            Bundle headerBundle = new Bundle();
            headerBundle.putString("Referer", "http://somereferrer");
            String cookieStr = "some cookie";
            headerBundle.putString("Cookie", cookieStr);
            intent.putExtra("android.media.intent.extra.HTTP_HEADERS", headerBundle); //For HLS
            intent.putExtra("headers", headerBundle); //For DASH
            intent.putExtra("secure_uri", true); //For HLS
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException activityNotFoundException) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.instantbits.cast.webvideo"));
                startActivity(intent);
            }
        } else if (serverType.equals("descarga")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "video/*");
            intent.setPackage("idm.internet.download.manager");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException activityNotFoundException) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=idm.internet.download.manager"));
                startActivity(intent);
            }
        } else {
            // Any other type plays here; streamUrl is updated first so the external and cast
            // buttons and the saved entry use the resolved link.
            streamUrl = model.getUrl();
            // Passing "mp4" keeps startPlayer off the HLS branch and records "mp4" as the entry's
            // type.
            startPlayer(model.getUrl(), this, "mp4", contentTitle);
        }


    }

    /**
     * Loads a banner only when the remote ad config has ads enabled ("1") and names admob, in any
     * letter case.
     */
    private void loadAds() {

        AdConfig config = sessionManager.getConfig().getAdsConfig();

        if (config.getAdsEnable().equals("1") && config.getAdNetwork().equalsIgnoreCase("admob")) {
            AdLoader.loadBanner(this, adView);
            AdInitializer.initialize(this);
        }

    }

    /**
     * Plays one episode. The season argument "embed" wraps the episode's link in a MediaItem
     * without subtitles and sends it through playServer; any other value plays the episode
     * directly in landscape.
     */
    private void playEpisode(String season, EpisodeItem episodeItem, int position) {
        // The details view is hidden first in both cases.
        hidePlayerArea();
        playerActive = true;
        if (season.equalsIgnoreCase("embed")) {
            MediaItem mediaItem = new MediaItem();
            mediaItem.setStreamUrl(episodeItem.getStreamUrl());
            mediaItem.setServerType(episodeItem.getServerType());
            mediaItem.setSubtitles(null);
            releasePlayer();
            playServer(mediaItem);
        } else {
            if (episodeItem != null) {
                // The episode's own subtitles replace the online list, or the list is emptied when
                // it has none.
                if (episodeItem.getSubtitles().size() != 0) {
                    onlineSubtitles.clear();
                    onlineSubtitles.addAll(episodeItem.getSubtitles());
                } else {
                    onlineSubtitles.clear();
                }

                setFullscreenLandscape();

                // seasonEpisode feeds the player title and the continue-watching entry; season
                // name "Season 3" and episode "2" give "S3:E2".
                seasonEpisode = "S" + episodeItem.getSeasonName().replaceAll("[^0-9]", "") + ":E" + episodeItem.getEpisodeNumber();
                playVideo(episodeItem.getStreamUrl(), episodeItem.getServerType(), contentTitle + " " + seasonEpisode, this);
            }
        }
    }

    /**
     * Quality picker over qualityList. Confirming stops the current player and passes the pick
     * with serverType to playLink, which casts for "si" and plays here otherwise.
     */
    private void showQualityDialog(String serverType) {
        // The system flags are reset before the dialog and the bars hidden again when it closes.
        setImmersiveMode();
        // Labels come from each link's quality string, in list order, so the picked index maps
        // directly into qualityList.
        CharSequence[] qualityListName = new CharSequence[qualityList.size()];
        for (int i = 0; i < qualityList.size(); ++i) {
            qualityListName[i] = qualityList.get(i).getQuality();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(DetailsActivity.this, R.style.MyAlertDialogTheme);
        // Not cancelable, so only the two buttons close it.
        builder.setCancelable(false);
        builder.setPositiveButton("Seleccionar", null);
        builder.setNegativeButton("Cancelar", null);
        builder.setTitle("Selecciona la calidad del video");

        // No item starts checked (-1); a tap just records the index until the positive button is
        // pressed.
        builder.setSingleChoiceItems(qualityListName, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                selectedQuality = position;
            }
        });
        AlertDialog dialog = builder.create();
        // The button listeners are replaced after the dialog shows, so the dialog no longer closes
        // by itself and each handler dismisses it explicitly.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (player != null) {
                            player.setPlayWhenReady(false);
                            player.stop();
                        }
                        // selectedQuality may still hold an earlier pick, 0 at first, when nothing
                        // was tapped in this dialog.
                        playLink(qualityList.get(selectedQuality), serverType);
                        dialog.dismiss();
                        hideSystemUi();


                    }
                });
                button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        hideSystemUi();
                    }
                });
            }
        });
        dialog.show();

    }


    /**
     * Reads the favourite state from the server; failures and non-200 answers leave the icon and
     * flag untouched.
     */
    private void checkFavorite() {

        FavoriteApi service = ApiClient.getRetrofitInstance().create(FavoriteApi.class);

        Call<FavoriteStatusResponse> call = service.verifyFavorite(AppConfig.API_KEY, userId, contentId);

        call.enqueue(new Callback<FavoriteStatusResponse>() {
            @Override
            public void onFailure(Call<FavoriteStatusResponse> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<FavoriteStatusResponse> call, Response<FavoriteStatusResponse> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        isFavorite = true;
                        favoriteIcon.setImageResource(R.drawable.ic_done);
                    } else {
                        isFavorite = false;
                        favoriteIcon.setImageResource(R.drawable.ic_wishlist);
                    }
                }
            }
        });

    }


    /**
     * Related titles shown in the movie or series grid; the grid adapter reads this list directly.
     */
    private final List<MediaItem> relatedItems = new ArrayList<>();
    /**
     * Download links split by isInAppDownload: in-app downloads here, the rest in
     * externalDownloads.
     */
    private final List<MediaItem> internalDownloads = new ArrayList<>();
    private final List<MediaItem> externalDownloads = new ArrayList<>();
    /**
     * Sent as the "editor" extra to the external player.
     */
    private final String editorCode = "6";

    /**
     * Download choice dialog with one list per group; a group with no links is hidden.
     */
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DetailsActivity.this);
        View view = LayoutInflater.from(DetailsActivity.this).inflate(R.layout.layout_download_server_dialog, null);

        LinearLayout internalDownloadLayout = view.findViewById(R.id.internal_download_layout);
        LinearLayout externalDownloadLayout = view.findViewById(R.id.external_download_layout);


        if (externalDownloads.isEmpty()) {
            externalDownloadLayout.setVisibility(View.GONE);
        }
        if (internalDownloads.isEmpty()) {
            internalDownloadLayout.setVisibility(View.GONE);
        }

        RecyclerView internalDownloadRecycler = view.findViewById(R.id.internal_download_rv);
        RecyclerView externalDownloadRecycler = view.findViewById(R.id.external_download_rv);

        // Both lists use the shared DownloadCallback and pass true as the third adapter argument.
        DownloadAdapter adapter = new DownloadAdapter(this, internalDownloads, true, downloadCallback);

        internalDownloadRecycler.setLayoutManager(new LinearLayoutManager(this));
        internalDownloadRecycler.setHasFixedSize(true);
        internalDownloadRecycler.setAdapter(adapter);

        DownloadAdapter externalAdapter = new DownloadAdapter(DetailsActivity.this, externalDownloads, true, downloadCallback);
        externalDownloadRecycler.setLayoutManager(new LinearLayoutManager(DetailsActivity.this));
        externalDownloadRecycler.setHasFixedSize(true);
        externalDownloadRecycler.setAdapter(externalAdapter);


        builder.setView(view);
        final AlertDialog dialog = builder.create();

        dialog.show();

    }


    /**
     * Movie details request. The callback runs on the main thread and fills the header, name
     * strings, server list, related grid and download lists.
     */
    private void loadMovieDetails(String vType, String contentId) {
        // Only the comma-joined strings are reset here. The newline-joined *Full strings keep
        // their content until resetState runs.
        castNames = "";
        directorNames = "";
        genreNames = "";
        // A fresh service is created from the shared Retrofit instance for each request.
        SingleDetailsApi service = ApiClient.getRetrofitInstance().create(SingleDetailsApi.class);
        Call<SingleDetailsResponse> call = service.getSingleDetails(AppConfig.API_KEY, vType, contentId);

        call.enqueue(new Callback<SingleDetailsResponse>() {
            @Override
            public void onFailure(Call<SingleDetailsResponse> call, Throwable t) {
                Log.e("onFailure: ", String.valueOf(t));
            }

            @Override
            public void onResponse(Call<SingleDetailsResponse> call, Response<SingleDetailsResponse> response) {
                // Only HTTP 200 is handled; on other codes the loading view stays as it is.
                if (response.code() == 200) {
                    detailsHeader.setVisibility(View.VISIBLE);
                    layoutProgressBar.setVisibility(View.GONE);
                    coverLayout.setVisibility(View.GONE);
                    SingleDetailsResponse news = response.body();

                    // checkSubscription may finish the screen or show the subscribe layout before
                    // the rest is filled.
                    checkSubscription(news.getIsPaid());

                    downloadFlag = news.getEnableDownload();

                    // Trailer mode never shows downloads; otherwise the flag "1" shows the button.
                    if (GenreRepository.isTrailerMode) {
                        downloadButton.setVisibility(View.GONE);
                    } else {
                        if (downloadFlag.equals("1")) {
                            downloadButton.setVisibility(View.VISIBLE);
                        } else {
                            downloadButton.setVisibility(View.GONE);
                        }
                    }

                    // imageUrl, year and quality also go into the continue-watching entry.
                    imageUrl = news.getThumbnailUrl();
                    contentTitle = news.getTitle();
                    titleText.setText(contentTitle);
                    releaseDate.setText(news.getRelease());
                    detailsText.setText(news.getDescription());
                    // The description collapses to four lines with the more and less labels built
                    // in onCreate.
                    readMoreOption.addReadMoreTo(detailsText, news.getDescription());
                    year = news.getRelease();
                    quality = news.getVideoQuality();

                    // A null rating shows "N/A".
                    if (news.getImdbRating() == null) {
                        ratingText.setText("N/A");
                    } else {
                        ratingText.setText(news.getImdbRating());
                    }
                    if (news.getRuntime().isEmpty()) {
                        runtimeText.setText("N/A");
                    } else if (news.getRuntime().contains("0 Min")) {
                        runtimeText.setText("N/A");
                    } else {
                        runtimeText.setText(news.getRuntime());
                    }

                    // The large poster is blurred with radius 5 and sampling 20; the thumbnail is
                    // loaded as is.
                    Picasso.get().load(news.getPosterUrl())
                            .placeholder(R.drawable.album_art_placeholder_large)
                            .transform(new jp.wasabeef.picasso.transformations.BlurTransformation(DetailsActivity.this.getApplicationContext(), 5, 20))
                            .into(posterImage);

                    Picasso.get().load(news.getThumbnailUrl())
                            .placeholder(R.drawable.poster_placeholder)
                            .into(thumbImage);

                    // Names are joined with ", " for the inline label and "\n" for the sheet, and
                    // the last name gets no separator: ["A", "B"] gives "A, B" and "A\nB".
                    for (int i = 0; i < news.getDirectors().size(); i++) {
                        DirectorModel director = response.body().getDirectors().get(i);
                        if (i == news.getDirectors().size() - 1) {

                            directorNames = directorNames + director.getName();
                            directorNamesFull = directorNamesFull + director.getName();
                        } else {
                            directorNames = directorNames + director.getName() + ", ";
                            directorNamesFull = directorNamesFull + director.getName() + "\n";
                        }

                    }

                    // When there are no directors the whole director row is hidden.
                    directorText.setText(directorNames);
                    if (directorNames.isEmpty()) {
                        directorLayout.setVisibility(View.GONE);
                    } else {
                        directorText.setText(directorNames);
                    }

                    //cast

                    for (int i = 0; i < news.getCast().size(); i++) {
                        CastModel castModel = news.getCast().get(i);
                        if (i == news.getCast().size() - 1) {
                            castNames = castNames + castModel.getName();
                            castNamesFull = castNamesFull + castModel.getName();
                        } else {
                            if (i == news.getCast().size() - 1) {
                                castNames = castNames + castModel.getName();
                                castNamesFull = castNamesFull + castModel.getName();
                            } else {
                                castNames = castNames + castModel.getName() + ", ";
                                castNamesFull = castNamesFull + castModel.getName() + "\n";
                            }

                        }
                    }

                    //genre
                    for (int i = 0; i < news.getGenres().size(); i++) {
                        GenreModel genreModel = news.getGenres().get(i);
                        if (i == news.getGenres().size() - 1) {
                            genreNames = genreNames + genreModel.getName();
                            genreNamesFull = genreNamesFull + genreModel.getName();
                        } else {
                            if (i == news.getGenres().size() - 1) {
                                genreNames = genreNames + genreModel.getName();
                                genreNamesFull = genreNamesFull + genreModel.getName();
                            } else {
                                genreNames = genreNames + genreModel.getName() + ", ";
                                genreNamesFull = genreNamesFull + genreModel.getName() + "\n";
                            }

                        }
                    }
                    // Only the first genre is shown inline: "Drama, Action" gives "Drama", and an
                    // empty string stays "".
                    genreText.setText(genreNames.split(",")[0]);

                    // The cast row is hidden when the movie lists no cast.
                    if (castNames.isEmpty()) {
                        castLayout.setVisibility(View.GONE);
                    } else {
                        castText.setText(castNames);
                    }

                    //video servers
                    List<VideoModel> videoList = new ArrayList<>(news.getVideos());

                    // Each video becomes one server entry with its label, link and file type.
                    for (int i = 0; i < videoList.size(); i++) {
                        VideoModel videoModel = videoList.get(i);
                        MediaItem serverItem = new MediaItem();
                        serverItem.setTitle(videoModel.getLabel());
                        serverItem.setStreamUrl(videoModel.getFileUrl());
                        serverItem.setServerType(videoModel.getFileType());

                        // The last "mp4" source in the list is kept in directLink.
                        if (videoModel.getFileType().equals("mp4")) {
                            directLink = videoModel.getFileUrl();
                        }

                        // Subtitles are attached to their own server entry; only the first
                        // server's subtitles also seed onlineSubtitles.
                        List<SubtitleModel> subItemList = new ArrayList<>(news.getVideos().get(i).getSubtitles());

                        if (subItemList.size() != 0) {
                            List<SubtitleItem> onlineSubs = new ArrayList<>();
                            for (int j = 0; j < subItemList.size(); j++) {
                                SubtitleModel onlineSubsModel = subItemList.get(j);
                                SubtitleItem subtitleItem = new SubtitleItem();
                                subtitleItem.setLanguage(onlineSubsModel.getLanguage());
                                subtitleItem.setUrl(onlineSubsModel.getUrl());
                                onlineSubs.add(subtitleItem);
                            }

                            if (i == 0) {
                                onlineSubtitles.addAll(onlineSubs);
                            }

                            serverItem.setSubtitles(onlineSubs);
                        } else {
                            // A source without subtitles is marked with the "Null" subtitle info
                            // instead.
                            serverItem.setSubtitleInfo("Null");
                        }

                        serverItems.add(serverItem);
                    }

                    // The server dialog may already be showing this list, so its adapter is told
                    // about the new entries.
                    if (serverAdapter != null)
                        serverAdapter.notifyDataSetChanged();

                    // RELATED POST
                    for (int i = 0; i < news.getRelatedMovies().size(); i++) {

                        // Each related title is marked "movie", so a tap reopens this screen on
                        // the movie path.
                        RelatedModel relatedPostList = news.getRelatedMovies().get(i);
                        MediaItem relatedItem = new MediaItem();
                        relatedItem.setTitle(relatedPostList.getTitle());
                        relatedItem.setThumbnailUrl(relatedPostList.getThumbnailUrl());
                        relatedItem.setPosterUrl(relatedPostList.getPosterUrl());
                        relatedItem.setVideoType("movie");
                        relatedItem.setId(relatedPostList.getId());
                        relatedItem.setReleaseDate(relatedPostList.getReleaseDate());
                        relatedItem.setQuality(relatedPostList.getQuality());
                        relatedItem.setDescription(relatedPostList.getDescription());
                        relatedItem.setIsPaid(relatedPostList.getIsPaid());
                        relatedItem.setId(relatedPostList.getId());

                        relatedItems.add(relatedItem);
                    }
                    // Uses the adapter that loadContent attached to relatedList before this
                    // request.
                    relatedAdapter.notifyDataSetChanged();

                    // The related heading is hidden when there is nothing to show.
                    if (relatedItems.size() == 0) {
                        relatedLabel.setVisibility(View.GONE);
                    }


                    // The download lists are rebuilt from the response on every load.
                    externalDownloads.clear();
                    internalDownloads.clear();

                    for (int i = 0; i < news.getDownloadLinks().size(); i++) {
                        SeasonDownloadItem downloadModel = news.getDownloadLinks().get(i);
                        MediaItem downloadItem = new MediaItem();
                        downloadItem.setTitle(downloadModel.getLabel());
                        downloadItem.setStreamUrl(downloadModel.getDownloadUrl());
                        downloadItem.setFileSize(downloadModel.getFileSize());
                        downloadItem.setResolution(downloadModel.getResolution());
                        downloadItem.setInAppDownload(downloadModel.isInAppDownload());

                        if (downloadModel.isInAppDownload()) {
                            internalDownloads.add(downloadItem);
                        } else {
                            externalDownloads.add(downloadItem);
                        }
                    }


                }
            }
        });
    }


    /**
     * Lists serverItems in a dialog. A new ServerAdapter replaces the field each time, so
     * loadMovieDetails notifies the one last shown.
     */
    private void showServerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DetailsActivity.this);
        View v = LayoutInflater.from(DetailsActivity.this).inflate(R.layout.layout_server_dialog, null);

        RecyclerView serverRecycler = v.findViewById(R.id.serverRv);

        serverAdapter = new ServerAdapter(this, serverItems, "movie");
        serverRecycler.setLayoutManager(new LinearLayoutManager(DetailsActivity.this));
        serverRecycler.setHasFixedSize(true);
        serverRecycler.setAdapter(serverAdapter);

        ImageView close = v.findViewById(R.id.close_iv);
        builder.setView(v);
        final AlertDialog serverDialog = builder.create();
        serverDialog.show();

        // The close icon only dismisses; nothing plays.
        close.setOnClickListener(view -> dismissServerDialog(serverDialog, view));

        // A server tap closes the dialog, releases the built-in player unless the external player
        // is in use, and plays the chosen source.
        serverAdapter.setServerClickListener(new ServerAdapter.ServerClickListener() {
            @Override
            public void onServerClick(View v, MediaItem model, int position, ServerAdapter.ServerHolder holder) {
                serverDialog.dismiss();
                if (!useExternalPlayer) {
                    releasePlayer();
                }
                playServer(model);
            }

            // The adapter reports the selected link here, which becomes streamUrl.
            @Override
            public void onServerSelected(String url) {
                streamUrl = url;
            }

            // When the adapter reports a change, the details view gives way to the play area
            // unless the external player is in use, and the dialog closes.
            @Override
            public void onDataChanged() {
                if (!useExternalPlayer) {
                    scrollView.setVisibility(View.GONE);
                    bottomParent.setVisibility(View.GONE);
                    playLayout.setVisibility(View.VISIBLE);
                }
                serverDialog.dismiss();
            }

        });
    }


    /**
     * Series details request. Seasons become serverItems entries in response order, and that same
     * order drives both season spinners.
     */
    private void loadTvSeriesDetails(String vType, String contentId) {
        // Display labels ("Temporada: " plus the season name) for the episode spinner.
        List<String> seasonNamesList = new ArrayList<>();
        // Raw season names for the download spinner, in the same order.
        List<String> seasonIdList = new ArrayList<>();
        SingleDetailsApi service = ApiClient.getRetrofitInstance().create(SingleDetailsApi.class);
        Call<SingleDetailsResponse> call = service.getSingleDetails(AppConfig.API_KEY, vType, contentId);

        call.enqueue(new Callback<SingleDetailsResponse>() {

            @Override
            public void onFailure(Call<SingleDetailsResponse> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<SingleDetailsResponse> call, Response<SingleDetailsResponse> response) {
                if (response.code() == 200) {
                    detailsHeader.setVisibility(View.VISIBLE);
                    layoutProgressBar.setVisibility(View.GONE);
                    coverLayout.setVisibility(View.GONE);
                    SingleDetailsResponse news = response.body();
                    // checkSubscription runs first and may close the screen or show the subscribe
                    // layout.
                    String isPaid = news.getIsPaid();

                    checkSubscription(isPaid);

                    contentTitle = news.getTitle();
                    imageUrl = news.getThumbnailUrl();

                    titleText.setText(news.getTitle());
                    releaseDate.setText(news.getRelease());
                    detailsText.setText(news.getDescription());
                    readMoreOption.addReadMoreTo(detailsText, news.getDescription());
                    quality = news.getVideoQuality();

                    Picasso.get().load(news.getPosterUrl())
                            .placeholder(R.drawable.album_art_placeholder_large)
                            .transform(new jp.wasabeef.picasso.transformations.BlurTransformation(DetailsActivity.this.getApplicationContext(), 5, 20))
                            .into(posterImage);

                    Picasso.get().load(news.getThumbnailUrl())
                            .placeholder(R.drawable.poster_placeholder)
                            .into(thumbImage);
                    if (news.getImdbRating() == null) {
                        ratingText.setText("N/A");
                    } else {
                        ratingText.setText(news.getImdbRating());
                    }

                    // The movie download button stays hidden for series; episodes are downloaded
                    // through the season download spinner.
                    downloadButton.setVisibility(View.GONE);
                    downloadFlag = news.getEnableDownload();

                    // Same name joining as for movies: ", " inline, "\n" for the sheet, nothing
                    // after the last name.
                    for (int i = 0; i < news.getDirectors().size(); i++) {
                        DirectorModel director = response.body().getDirectors().get(i);
                        if (i == news.getDirectors().size() - 1) {
                            directorNames = directorNames + director.getName();
                            directorNamesFull = directorNamesFull + director.getName();
                        } else {
                            directorNames = directorNames + director.getName() + ", ";
                            directorNamesFull = directorNamesFull + director.getName() + "\n";
                        }
                    }

                    directorText.setText(directorNames);
                    if (directorNames.isEmpty()) {
                        directorLayout.setVisibility(View.GONE);
                    } else {
                        directorText.setText(directorNames);
                    }

                    for (int i = 0; i < news.getCast().size(); i++) {
                        CastModel castModel = news.getCast().get(i);
                        if (i == news.getCast().size() - 1) {
                            castNames = castNames + castModel.getName();
                            castNamesFull = castNamesFull + castModel.getName();
                        } else {
                            if (i == news.getCast().size() - 1) {
                                castNames = castNames + castModel.getName();
                                castNamesFull = castNamesFull + castModel.getName();
                            } else {
                                castNames = castNames + castModel.getName() + ", ";
                                castNamesFull = castNamesFull + castModel.getName() + "\n";
                            }

                        }
                    }
                    for (int i = 0; i < news.getGenres().size(); i++) {
                        GenreModel genreModel = news.getGenres().get(i);
                        if (i == news.getGenres().size() - 1) {
                            genreNames = genreNames + genreModel.getName();
                            genreNamesFull = genreNamesFull + genreModel.getName();
                        } else {
                            if (i == news.getGenres().size() - 1) {
                                genreNames = genreNames + genreModel.getName();
                                genreNamesFull = genreNamesFull + genreModel.getName();
                            } else {
                                genreNames = genreNames + genreModel.getName() + ", ";
                                genreNamesFull = genreNamesFull + genreModel.getName() + "\n";
                            }
                        }
                    }
                    // Only the first genre appears inline.
                    genreText.setText(genreNames.split(",")[0]);
                    if (castNames.isEmpty()) {
                        castLayout.setVisibility(View.GONE);
                    } else {
                        castText.setText(castNames);
                    }

                    // RELATED POST
                    for (int i = 0; i < news.getRelatedTvSeries().size(); i++) {

                        RelatedModel relatedPostList = news.getRelatedTvSeries().get(i);
                        MediaItem postsModel = new MediaItem();
                        postsModel.setTitle(relatedPostList.getTitle());
                        postsModel.setThumbnailUrl(relatedPostList.getThumbnailUrl());
                        postsModel.setPosterUrl(relatedPostList.getPosterUrl());
                        postsModel.setVideoType("tvseries");
                        postsModel.setId(relatedPostList.getId());
                        postsModel.setReleaseDate(relatedPostList.getReleaseDate());
                        postsModel.setQuality(relatedPostList.getQuality());
                        postsModel.setDescription(relatedPostList.getDescription());
                        postsModel.setIsPaid(relatedPostList.getIsPaid());
                        postsModel.setId(relatedPostList.getId());

                        relatedItems.add(postsModel);
                    }

                    if (relatedItems.size() == 0) {
                        relatedLabel.setVisibility(View.GONE);
                    }

                    // Series build the related grid adapter here, after the items are in place.
                    relatedAdapter = new MovieGridAdapter(DetailsActivity.this, relatedItems);
                    relatedList.setLayoutManager(new GridLayoutManager(DetailsActivity.this, 3));
                    relatedList.addItemDecoration(new GridSpacingDecoration(3, DimenUtil.dpToPx(DetailsActivity.this, 2), true));
                    relatedList.setHasFixedSize(true);
                    relatedList.setNestedScrollingEnabled(false);
                    relatedList.setAdapter(relatedAdapter);

                    // The label shows the season count, for example "3 " plus the season string,
                    // or "N/A" with none.
                    if (news.getSeasons().size() == 0) {
                        seasonsText.setText("N/A");
                    } else {
                        seasonsText.setText(news.getSeasons().size() + " " + getString(R.string.season));
                    }

                    // One entry per season holding its episodes, so setupSeasonSpinner can use
                    // serverItems.get(position).
                    for (int i = 0; i < news.getSeasons().size(); i++) {
                        SeasonItem seasonItem = news.getSeasons().get(i);
                        MediaItem serverItem = new MediaItem();
                        String seasonNumber = seasonItem.getSeasonName();
                        serverItem.setTitle(seasonItem.getSeasonName());
                        String season = "Temporada: " + seasonItem.getSeasonName();

                        String seasonName = seasonItem.getSeasonName();

                        seasonNamesList.add(season);
                        seasonIdList.add(seasonName);

                        List<EpisodeItem> episodeItemList = new ArrayList<>();
                        for (int j = 0; j < news.getSeasons().get(i).getEpisodes().size(); j++) {
                            EpisodeModel episodeModel = news.getSeasons().get(i).getEpisodes().get(j);
                            EpisodeItem episodeItem = new EpisodeItem();
                            episodeItem.setSeasonName(seasonNumber);
                            episodeItem.setEpisodeId(episodeModel.getEpisodeId());
                            // Episode numbers come from list position and start at 1, not from the
                            // response.
                            episodeItem.setEpisodeNumber(String.valueOf(j + 1));
                            episodeItem.setEpisodeName(episodeModel.getEpisodeName());
                            episodeItem.setServerType(episodeModel.getFileType());
                            episodeItem.setImageUrl(episodeModel.getImageUrl());
                            episodeItem.setStreamUrl(episodeModel.getFileUrl());

                            episodeItemList.add(episodeItem);
                        }

                        // The episode list rides on the season's server entry and is read back by
                        // the season spinner.
                        serverItem.setEpisodes(episodeItemList);
                        serverItems.add(serverItem);
                    }

                    // Without seasons the spinner container is hidden; the download spinner also
                    // needs enable_download "1".
                    if (seasonNamesList.size() > 0) {
                        setupSeasonSpinner(seasonNamesList);
                        if (news.getEnableDownload().equalsIgnoreCase("1")) {
                            Log.d("DetailsDebug", "onResponse: ENABLE EPISODE DOWNLOAD");
                            setupSeasonDownloadSpinner(seasonIdList, news.getSeasons());
                        } else {
                            seasonDownloadLayout.setVisibility(View.GONE);
                        }
                    } else
                        spinnerContainer.setVisibility(View.GONE);


                }
            }
        });
    }

    /**
     * Same server list as showServerDialog, titled for casting; a tap casts the source and leaves
     * the dialog open.
     */
    private void showCastServerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DetailsActivity.this);
        View v = LayoutInflater.from(DetailsActivity.this).inflate(R.layout.layout_server_dialog, null);

        TextView dialogTitle = v.findViewById(R.id.ss_tv);
        dialogTitle.setText("Transmitir");
        RecyclerView serverRecycler = v.findViewById(R.id.serverRv);

        // The serverAdapter field now points at this casting list.
        serverAdapter = new ServerAdapter(this, serverItems, "movie");
        serverRecycler.setLayoutManager(new LinearLayoutManager(DetailsActivity.this));
        serverRecycler.setHasFixedSize(true);
        serverRecycler.setAdapter(serverAdapter);

        ImageView close = v.findViewById(R.id.close_iv);
        builder.setView(v);
        final AlertDialog castDialog = builder.create();
        castDialog.show();

        close.setOnClickListener(view -> dismissCastServerDialog(castDialog, view));

        serverAdapter.setServerClickListener(new ServerAdapter.ServerClickListener() {
            @Override
            public void onServerClick(View v, MediaItem model, int position, ServerAdapter.ServerHolder holder) {
                castLink(model);
            }

            @Override
            public void onServerSelected(String url) {
                streamUrl = url;
            }

            // An adapter data change closes the cast dialog.
            @Override
            public void onDataChanged() {
                castDialog.dismiss();
            }

        });
    }


    /**
     * Plays a source inside the WebView with JavaScript enabled, hiding the ExoPlayer layout.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebPage(String videoSrc) {
        // The ExoPlayer is released here only while isPlaying is set.
        if (isPlaying) {
            player.release();
        }
        hideSystemUi();
        progressBar.setVisibility(View.GONE);
        playerLayout.setVisibility(View.GONE);
        webView.loadUrl(videoSrc);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * TV details request. Fills the channel header, the main stream, the program guide, related
     * channels and extra stream sources.
     */
    private void loadTvDetails(String vType, String contentId) {
        SingleDetailsAltApi service = ApiClient.getRetrofitInstance().create(SingleDetailsAltApi.class);
        Call<SingleDetailsAltResponse> call = service.getTvDetails(AppConfig.API_KEY, vType, contentId);

        call.enqueue(new Callback<SingleDetailsAltResponse>() {
            @Override
            public void onFailure(Call<SingleDetailsAltResponse> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<SingleDetailsAltResponse> call, Response<SingleDetailsAltResponse> response) {
                // Requires HTTP 200 and a body; anything else is ignored.
                if (response.code() == 200 && response.body() != null) {
                    detailsHeader.setVisibility(View.VISIBLE);
                    layoutProgressBar.setVisibility(View.GONE);
                    coverLayout.setVisibility(View.GONE);

                    // The subscription check runs only for paid channels; free ones keep the
                    // header as it is.
                    if (response.body().getIsPaid().equalsIgnoreCase("1")) {
                        checkSubscription(response.body().getIsPaid());
                    }
                    SingleDetailsAltResponse news = response.body();
                    contentTitle = news.getTvName();

                    titleText.setText(contentTitle);
                    tvTitleText.setText(contentTitle);
                    // The main stream becomes the first server entry, labelled "HD", with its
                    // stream source as the type.
                    directLink = news.getStreamUrl();

                    imageUrl = news.getThumbnailUrl();

                    Picasso.get().load(news.getPosterUrl())
                            .placeholder(R.drawable.album_art_placeholder_large)
                            .transform(new jp.wasabeef.picasso.transformations.BlurTransformation(DetailsActivity.this.getApplicationContext(), 5, 20))
                            .into(posterImage);

                    Picasso.get().load(news.getThumbnailUrl())
                            .placeholder(R.drawable.poster_placeholder)
                            .into(thumbImage);

                    Picasso.get().load(news.getThumbnailUrl())
                            .placeholder(R.drawable.poster_placeholder)
                            .into(tvThumbImage);

                    MediaItem serverItem = new MediaItem();
                    serverItem.setTitle("HD");
                    serverItem.setStreamUrl(directLink);
                    serverItem.setServerType(news.getStreamFrom());
                    // Extra sources are appended after it further down, so with none the play
                    // button plays this stream directly.
                    serverItems.add(serverItem);

                    // Kept so the play button can restore the current program labels.
                    channelTime = news.getProgramTime();
                    programType = news.getProgramTitle();

                    timeText.setText(channelTime);
                    programTypeText.setText(programType);

                    // The guide is read only when enabled; entries are appended to channels, which
                    // only resetState empties.
                    if (SessionUtils.isProgramGuideEnabled(DetailsActivity.this)) {
                        List<ProgramGuideModel> programGuide = response.body().getProgramGuide();
                        for (int i = 0; i < programGuide.size(); i++) {
                            ProgramGuideModel chnModel = programGuide.get(i);
                            ChannelItem channel = new ChannelItem();
                            channel.setProgramId(chnModel.getProgramId());
                            channel.setTitle(chnModel.getTitle());
                            channel.setType(chnModel.getType());
                            channel.setTime(chnModel.getTime());
                            channel.setStreamUrl(chnModel.getStreamUrl());

                            channels.add(channel);
                        }

                        // An empty guide hides its heading and list again.
                        if (channels.size() <= 0) {
                            proGuideText.setVisibility(View.GONE);
                            programGuideList.setVisibility(View.GONE);
                        } else {
                            proGuideText.setVisibility(View.VISIBLE);
                            programGuideList.setVisibility(View.VISIBLE);
                            channelAdapter.notifyDataSetChanged();
                        }
                    }

                    // Related channels go into tvChannelItems and are marked "tv" so a tap opens
                    // them on the TV path.
                    List<RelatedChannelModel> relatedChannels = response.body().getRelatedChannels();
                    for (int i = 0; i < relatedChannels.size(); i++) {
                        RelatedChannelModel relatedChannelModel = relatedChannels.get(i);
                        MediaItem relatedChannel = new MediaItem();
                        relatedChannel.setThumbnailUrl(relatedChannelModel.getThumbnailUrl());
                        relatedChannel.setTitle(relatedChannelModel.getTitle());
                        relatedChannel.setVideoType("tv");
                        relatedChannel.setPosterUrl(relatedChannelModel.getPosterUrl());
                        relatedChannel.setId(relatedChannelModel.getId());
                        relatedChannel.setIsPaid(relatedChannelModel.getIsPaid());
                        tvChannelItems.add(relatedChannel);
                    }
                    // The adapter here is the LiveTvAdapter attached in loadContent.
                    relatedList.getAdapter().notifyDataSetChanged();

                    if (tvChannelItems.size() == 0) {
                        relatedLabel.setVisibility(View.GONE);
                    }

                    // Additional sources, each with its own label, link and type, follow the main
                    // stream in serverItems.
                    List<AdditionalMediaSource> additionalSources = response.body().getAdditionalMediaSources();

                    for (int i = 0; i < additionalSources.size(); i++) {
                        AdditionalMediaSource additionalSource = additionalSources.get(i);
                        MediaItem additionalServer = new MediaItem();
                        additionalServer.setTitle(additionalSource.getLabel());
                        additionalServer.setStreamUrl(additionalSource.getUrl());
                        additionalServer.setServerType(additionalSource.getSource());
                        serverItems.add(additionalServer);
                    }
                }
            }
        });
    }


    /**
     * Gates paid content. For "1", a guest goes to sign-up and the screen finishes; a user without
     * a subscription sees the subscribe layout and the player is released; a subscriber with an
     * invalid session has it refreshed with the header left as is; anyone else sees the details.
     */
    private void checkSubscription(String isTvSub) {
        if (isTvSub.equals("1")) {
            if (!SessionUtils.isLoggedIn(this)) {
                Intent intent = new Intent(this, FirebaseSignUpActivity.class);
                startActivity(intent);
                finish();
            } else if (!SessionUtils.isSubscribed(this)) {
                detailsHeader.setVisibility(View.INVISIBLE);
                subscribeLayout.setVisibility(View.VISIBLE);
                releasePlayer();
            } else if (!SessionUtils.hasValidSession(this)) {
                SessionUtils.refreshSession(this);
            } else {
                detailsHeader.setVisibility(View.VISIBLE);
                subscribeLayout.setVisibility(View.GONE);
            }
        } else {
            // Free content shows the details and hides the subscribe layout.
            detailsHeader.setVisibility(View.VISIBLE);
            subscribeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * TV layout: live streams get no seek controls, description, cast, poster or season parts, and
     * show the live label instead.
     */
    public void hideSections() {
        rewindLayout.setVisibility(View.GONE);
        forwardLayout.setVisibility(View.GONE);
        liveLabel.setVisibility(View.VISIBLE);
        subtitleButton.setVisibility(View.GONE);
        detailsText.setVisibility(View.GONE);
        castLayout.setVisibility(View.GONE);
        seekbarLayout.setVisibility(View.GONE);
        expandItemsLayout.setVisibility(View.GONE);
        posterItemLayout.setVisibility(View.GONE);
        spinnerContainer.setVisibility(View.GONE);
        seasonsText.setVisibility(View.GONE);
    }

    /**
     * Player choice for movies and TV. With auto external set, the external app plays one source
     * directly or after the server list; otherwise a dialog offers internal or external.
     */
    public void onPlayMovie() {

        if (autoExternalPlayer) {
            useExternalPlayer = true;

            if (serverItems.size() == 1) {
                playServer(serverItems.get(0));

            } else {
                showServerDialog();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(DetailsActivity.this);
            View v = LayoutInflater.from(DetailsActivity.this).inflate(R.layout.layout_player_dialog, null);

            ImageView close = v.findViewById(R.id.close_iv);
            Button internal = v.findViewById(R.id.internal);
            Button external = v.findViewById(R.id.external);

            builder.setView(v);
            final AlertDialog playerDialog = builder.create();
            // The dialog window is made transparent so only the inflated layout is visible.
            playerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            playerDialog.show();

            internal.setOnClickListener(view -> onInternalPlayerClick(playerDialog, view));

            external.setOnClickListener(view -> onExternalPlayerClick(playerDialog, view));

            close.setOnClickListener(view -> dismissPlayerDialog(playerDialog, view));
        }
    }

    /**
     * Casts one source. "custom" links are resolved first, and fetchVideoLink with "si" ends in
     * playLink's casting branch.
     */
    public void castLink(MediaItem model) {
        streamUrl = model.getStreamUrl();
        if (model.getServerType().equals("custom")) {
            fetchVideoLink(this, streamUrl, "si");
        } else {

            // Other types are sent as they are to the casting app, with its store page as the
            // fallback.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(streamUrl), "video/*");
            intent.setPackage("com.instantbits.cast.webvideo");
            intent.putExtra("title", contentTitle); // Title for video
            Bundle headerBundle = new Bundle();
            String cookieStr = "some cookie";
            headerBundle.putString("Cookie", cookieStr);

            intent.putExtra("android.media.intent.extra.HTTP_HEADERS", headerBundle); //For HLS
            intent.putExtra("headers", headerBundle); //For DASH
            intent.putExtra("secure_uri", true); //For HLS
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException activityNotFoundException) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.instantbits.cast.webvideo"));
                startActivity(intent);
            }
        }
    }

    /**
     * Does nothing when no player exists, so it can be called repeatedly; otherwise it stops,
     * releases and detaches the player from the view.
     */
    public void releasePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.release();
            player = null;
            playerView.setPlayer(null);
        }
    }

    /**
     * Routes a link by type: "embed", "vimeo" and "gdrive" load in the WebView, "custom" is
     * resolved first, and everything else goes to ExoPlayer.
     */
    public void playVideo(String videoLink, String videoType, String name, Context context) {

        // The type is stored before routing, so the continue-watching entry records it whichever
        // path is taken.
        serverType = videoType;

        if (videoType.equals("embed") || videoType.equals("vimeo") || videoType.equals("gdrive")) {
            resizeOnExit = false;
            loadWebPage(videoLink);
        } else if (videoType.equals("custom")) {
            // "no" tells the resolver callback to play the result here instead of casting it.
            fetchVideoLink(this, videoLink, "no");
        } else {
            resizeOnExit = true;
            // "hls" gets an explicit MIME type in startPlayer; "tv", "mp4" and other types are
            // left to the media source factory.
            startPlayer(videoLink, context, videoType, name);
        }
    }

    /**
     * Sets the static server type stored with the continue-watching entry.
     */
    public void setVideoType(String videoType) {
        serverType = videoType;
    }

    public void setStreamUrl(String videoLink) {
        streamUrl = videoLink;
    }

    /**
     * Creates a new ExoPlayer for the link and starts it. It keeps the screen on, marks
     * fullscreen, and records a continue-watching entry for non-TV content.
     */
    public void startPlayer(String videoLink, Context context, String videoType, String title) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isFullscreen = true;
        progressBar.setVisibility(View.VISIBLE);
        headerText.setText(title);
        if (!vType.equals("tv")) {

            // The entry is inserted with 0 percent and position; saveWatchProgress later updates
            // it.
            WatchItem watchItem = new WatchItem(contentId, contentTitle, imageUrl, 0, 0, videoLink, vType, videoType, year, quality, seasonEpisode);
            homeViewModel.insert(watchItem);
        }

        // The previous player is stopped and released before the field is replaced.
        if (player != null) {
            player.stop();
            player.release();
        }

        // The WebView is hidden so only the ExoPlayer layout shows.
        webView.setVisibility(View.GONE);
        playerLayout.setVisibility(View.VISIBLE);
        exoPlayerLayout.setVisibility(View.VISIBLE);

        detailsHeader.setVisibility(View.VISIBLE);

        // The track selector supports adaptive selection, and the audio button's chooser works on
        // it.
        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory trackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);

        // Every HTTP request from this player carries the headers in this map.
        HashMap<String, String> map = new HashMap<>();
        map.put("Authorization", "Basic ");
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
        httpFactory.setDefaultRequestProperties(map);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, httpFactory);

        new DefaultRenderersFactory(this).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        com.google.android.exoplayer2.source.DefaultMediaSourceFactory mediaSourceFactory = new com.google.android.exoplayer2.source.DefaultMediaSourceFactory(dataSourceFactory);
        // Both seek buttons jump 30 seconds.
        player = new SimpleExoPlayer.Builder(this)
                .setMediaSourceFactory(mediaSourceFactory)
                .setSeekForwardIncrementMs(30000L)
                .setTrackSelector(trackSelector)
                .setSeekBackIncrementMs(30000L)
                .build();

        Uri uri = Uri.parse(videoLink);
        com.google.android.exoplayer2.MediaItem mediaItem;
        // HLS links get their MIME type set so the factory builds an HLS source without relying on
        // the URL's extension.
        if (videoType.equals("hls")) {
            mediaItem = new com.google.android.exoplayer2.MediaItem.Builder().setUri(uri).setMimeType("application/x-mpegURL").build();
        } else {
            mediaItem = new com.google.android.exoplayer2.MediaItem.Builder().setUri(uri).build();
        }

        player.setMediaItem(mediaItem);
        player.prepare();
        playerView.setPlayer(player);

        try {
            // A continue-watching launch resumes at its saved position; 0 starts from the
            // beginning.
            if (startPosition > 0) {
                player.seekTo(startPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (player != null) {
            player.addListener(playerListener);
        }
        // Playback starts as soon as the player is ready, and playerListener then updates
        // isPlaying and the spinner.
        player.setPlayWhenReady(true);


    }

    /**
     * Fullscreen landscape: the fullscreen window flag, a sensor landscape orientation that allows
     * either side, and a play area filling its parent; exitFullscreen undoes all three.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void setFullscreenLandscape() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        playLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Looks up every view; it has to run after setContentView and before anything else touches
     * these fields.
     */
    public void bindViews() {
        layoutProgressBar = findViewById(R.id.layoutProgressBar);
        coverLayout = findViewById(R.id.cover);
        scrollView = findViewById(R.id.lytParentScroll);
        offsetView = findViewById(R.id.view_need_offset);
        detailsHeader = findViewById(R.id.detailsHeader);
        seasonText = findViewById(R.id.textSeason);
        moreCastText = findViewById(R.id.moreCast);

        // The behaviour lookup only confirms that the bottom sheet view carries a
        // BottomSheetBehavior; the returned object is not kept.
        BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        adView = findViewById(R.id.adView);
        detailsText = findViewById(R.id.tv_details);
        releaseDate = findViewById(R.id.tv_release_date);
        titleText = findViewById(R.id.text_name);
        directorText = findViewById(R.id.tv_director);
        genreText = findViewById(R.id.tv_genre);
        favoriteIcon = findViewById(R.id.add_fav);
        backButton = findViewById(R.id.img_back);

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        bottomParent = findViewById(R.id.llbottomparent);


        downloadButton = findViewById(R.id.download_bt);
        webVideoButton = findViewById(R.id.web_video_bt);
        playLayout = findViewById(R.id.play);
        relatedList = findViewById(R.id.rv_related);
        relatedLabel = findViewById(R.id.tv_related);
        runtimeText = findViewById(R.id.runtimeTxt);
        seasonsText = findViewById(R.id.seasonsTotal);

        playerView = findViewById(R.id.video_view);
        exoPlayerLayout = findViewById(R.id.exoPlayerLayout);
        subtitleView = findViewById(R.id.subtitle);
        playerLayout = findViewById(R.id.player_layout);
        aspectRatioButton = findViewById(R.id.aspect_ratio_iv);
        externalPlayerButton = findViewById(R.id.external_player_iv);
        volumeSeekBar = findViewById(R.id.volumn_seekbar);
        serverList = findViewById(R.id.rv_server_list);
        directorLayout = findViewById(R.id.directorLyt);
        castLayout = findViewById(R.id.castLyt);
        castText = findViewById(R.id.tv_cast);
        seasonSpinner = findViewById(R.id.season_spinner);
        spinnerContainer = findViewById(R.id.spinner_container);
        subtitleButton = findViewById(R.id.img_subtitle);
        audioButton = findViewById(R.id.img_audio);
        webVideoScasterButton = findViewById(R.id.external_player_iv_web_videoscaster);
        favoriteLayout = findViewById(R.id.favLayout);
        tvLayout = findViewById(R.id.tv_layout);
        tvTitleText = findViewById(R.id.tv_title_tv);
        programGuideList = findViewById(R.id.program_guide_rv);
        tvThumbImage = findViewById(R.id.tv_thumb_iv);
        shareButton = findViewById(R.id.share_btn);
        watchStatusText = findViewById(R.id.watch_status_tv);
        timeText = findViewById(R.id.time_tv);
        programTypeText = findViewById(R.id.program_type_tv);
        rewindLayout = findViewById(R.id.rewind_layout);
        forwardLayout = findViewById(R.id.forward_layout);
        seekbarLayout = findViewById(R.id.seekbar_layout);
        liveLabel = findViewById(R.id.live_tv);
        proGuideText = findViewById(R.id.pro_guide_tv);
        headerText = findViewById(R.id.text_name_header);
        resizeText = findViewById(R.id.fitText);
        pipButton = findViewById(R.id.img_pip);
        lockButton = findViewById(R.id.img_lock);
        unlockLayout = findViewById(R.id.img_unlock);
        brightnessSeekBar = findViewById(R.id.brightness_Seekbar);
        subscribeLayout = findViewById(R.id.subscribe_layout);
        subscribeButton = findViewById(R.id.subscribe_bt);
        backIcon = findViewById(R.id.back_iv);
        expandItemsLayout = findViewById(R.id.lyt_expand_items);
        posterItemLayout = findViewById(R.id.poster_item);
        descriptionLayout = findViewById(R.id.description_layout);
        seasonDownloadLayout = findViewById(R.id.seasonDownloadLayout);
        seasonDownloadSpinner = findViewById(R.id.seasonSpinnerField);
        seasonDownloadRecycler = findViewById(R.id.seasonDownloadRecyclerView);

        playButton = findViewById(R.id.play_btn);
        trailerButton = findViewById(R.id.trailer_bt);
        posterImage = findViewById(R.id.poster_iv);
        thumbImage = findViewById(R.id.image_thumb);
        serverButton = findViewById(R.id.img_server);
        ratingText = findViewById(R.id.imdbRate);
        playButtonText = findViewById(R.id.playButtonText);
        reportLayout = findViewById(R.id.report_lyt);

        // Every scroll change recomputes the header fade.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> updateHeaderAlpha());
        moreCastText.setOnClickListener(this::onMoreCastClick);

    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void exitFullscreen() {
        // Hides the play area, clears the fullscreen flag and locks the screen back to portrait.
        playLayout.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Web playback cannot be stopped in place, so the screen is reopened.
        if (webView.getVisibility() == View.VISIBLE && webView != null) {

            Intent intent = new Intent(DetailsActivity.this, DetailsActivity.class);
            intent.putExtra("vType", vType);
            intent.putExtra("id", contentId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        // Skipped for WebView playback, because playVideo clears resizeOnExit there, and while no
        // player exists (a "custom" link that is still being resolved or could not be).
        if (resizeOnExit && player != null) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
        // The play area returns to the height captured in onCreate.
        playLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, defaultPlayerHeight));

    }

    /**
     * Episode spinner. Position i maps to serverItems.get(i), which in series mode holds only the
     * seasons in the same order as the labels.
     */
    public void setupSeasonSpinner(List<String> seasonNames) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, seasonNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        seasonSpinner.setAdapter(dataAdapter);
        seasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Each pick replaces the episode list with a new adapter that reports taps back to
                // onEpisodeSelected.
                serverList.removeAllViewsInLayout();
                String item = seasonSpinner.getSelectedItem().toString();
                seasonText.setText(item);
                serverList.setLayoutManager(new LinearLayoutManager(DetailsActivity.this, LinearLayoutManager.VERTICAL, false));
                serverList.setHasFixedSize(true);
                EpisodeAdapter episodeAdapter = new EpisodeAdapter(DetailsActivity.this, serverItems.get(position).getEpisodes());
                serverList.setAdapter(episodeAdapter);
                episodeAdapter.setListener(DetailsActivity.this);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Shows a fixed message; the track and language arguments do not change it.
     */
    public void showSubtitleUnavailable(com.google.android.exoplayer2.source.MediaSource selectedTextTrack, String language, Context context) {
        Toast.makeText(context, "there is no subtitle", Toast.LENGTH_SHORT).show();
    }

    /**
     * Guide entry tap: only "onaired" entries with a link are played, as catch-up TV with seek
     * controls; others show "Not Yet".
     */
    @Override
    public void onChannelSelected(ChannelItem channel) {
        if (channel.getType().equals("onaired") && channel.getStreamUrl() != null) {
            showCatchUpControls();
            hidePlayerArea();
            setFullscreenLandscape();
            // Type "tv" makes playVideo use ExoPlayer without a MIME hint.
            playVideo(channel.getStreamUrl(), "tv", channel.getTitle(), this);
            timeText.setText(channel.getTime());
            programTypeText.setText(channel.getTitle());
        } else {
            new LoginPromptDialog(DetailsActivity.this).showError("Not Yet");
        }
    }

    /**
     * Shows a fixed message about missing or unsupported subtitles, whatever the arguments.
     */
    public void onSubtitleUnsupported(com.google.android.exoplayer2.source.MediaSource selectedTextTrack, String language, Context context) {

        Toast.makeText(context, "There is no subtitle or format is not compatible!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Episode tap. With auto external and the choice preference both set, the episode goes
     * straight to externalPackage; with only the choice preference, a dialog asks; otherwise it
     * plays here.
     */
    @Override
    public void onEpisodeSelected(String season, View view, EpisodeItem episodeItem, int position, EpisodeAdapter.EpisodeHolder holder) {
        if (autoExternalPlayer && showPlayerChoice) {
            useExternalPlayer = true;
            String serverUrl = episodeItem.getStreamUrl();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(serverUrl), "video/*");
            intent.setPackage(externalPackage);
            intent.putExtra("title", contentTitle + " S" + episodeItem.getSeasonName().replaceAll("[^0-9]", "") + ":E" + episodeItem.getEpisodeNumber()); // Title for video
            intent.putExtra("videoType", episodeItem.getServerType());
            intent.putExtra("editor", editorCode);

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException activityNotFoundException) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + externalPackage));
                startActivity(intent);
            }
        } else if (showPlayerChoice) {
            // The dialog uses the same layout as the movie player choice, wired to the episode
            // handlers.
            AlertDialog.Builder builder = new AlertDialog.Builder(DetailsActivity.this);
            View v = LayoutInflater.from(DetailsActivity.this).inflate(R.layout.layout_player_dialog, null);

            ImageView close = v.findViewById(R.id.close_iv);
            Button internal = v.findViewById(R.id.internal);
            Button external = v.findViewById(R.id.external);

            builder.setView(v);
            final AlertDialog episodeDialog = builder.create();
            episodeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            episodeDialog.show();

            internal.setOnClickListener(view1 -> onEmbedPlayerChosen(season, episodeItem, position, episodeDialog, view1));

            external.setOnClickListener(view1 -> onExternalEpisodeChosen(episodeItem, episodeDialog, view1));

            close.setOnClickListener(view1 -> dismissDialog(episodeDialog, view1));

        } else {
            // No preference set: the episode plays in the built-in player or WebView.
            playEpisode(season, episodeItem, position);
        }
    }


    /**
     * Brings back the details scroll view and bottom bar, and hides the play area.
     */
    public void showDetailsContent() {
        scrollView.setVisibility(View.VISIBLE);
        bottomParent.setVisibility(View.VISIBLE);
        playLayout.setVisibility(View.GONE);
    }

    /**
     * Catch-up playback can seek, so the rewind, forward and seek bar return and the live label
     * goes.
     */
    public void showCatchUpControls() {
        rewindLayout.setVisibility(View.VISIBLE);
        forwardLayout.setVisibility(View.VISIBLE);
        liveLabel.setVisibility(View.GONE);
        seekbarLayout.setVisibility(View.VISIBLE);
        liveLabel.setVisibility(View.GONE);
        watchStatusText.setText(getResources().getString(R.string.watching_catch_up_tv));
    }

    /**
     * Online subtitle list in a dialog stored in the shared field, so a row tap and the cancel
     * icon both close it.
     */
    public void showSubtitleList(Context context, List<SubtitleItem> onlineSubs) {
        ViewGroup viewGroup = findViewById(android.R.id.content);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_subtitle, viewGroup, false);
        ImageView cancel = dialogView.findViewById(R.id.cancel);
        RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);

        // Rows show each subtitle's language.
        SubtitleAdapter adapter = new SubtitleAdapter(context, onlineSubs);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(dialogView);

        dialog = builder.create();
        dialog.show();

        cancel.setOnClickListener(view -> dismissSubtitleList(view));
    }

    /**
     * Picker result. Any returned data is treated as an imported subtitle; without data an error
     * is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String subtitleUri = data.getDataString();
            // The unsupported-subtitle message is shown first, followed by the success message.
            onSubtitleUnsupported(subTitleInfoModel, subtitleUri, this);
            new LoginPromptDialog(DetailsActivity.this).showSuccess("Subtitle imported!");
        } else {
            new LoginPromptDialog(DetailsActivity.this).showError("Subtitle could not be found!");
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Two-stage back: in fullscreen it stops playback and returns to the details; otherwise it
     * releases the player and closes the screen.
     */
    @Override
    public void onBackPressed() {
        setImmersiveMode();
        // Keep-screen-on is dropped because nothing is playing once fullscreen is left.
        if (isFullscreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            exitFullscreen();

            if (player != null) {
                player.setPlayWhenReady(false);
                player.stop();
            }

            if (vType.equals("tv")) {

                scrollView.setVisibility(View.VISIBLE);
                playLayout.setVisibility(View.GONE);
                descriptionLayout.setVisibility(View.VISIBLE);
            } else {
                showDetailsContent();
            }

            isFullscreen = false;
        } else {
            // The player is released before the activity finishes.
            releasePlayer();
            super.onBackPressed();
        }
    }

    /**
     * Sets up the screen, reads preferences and extras, optionally resumes continue-watching
     * playback, and then always starts loadContent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // The layout extends behind the status bar, which is made transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        sessionManager = new SessionManager(this);

        Toolbar toolbar = findViewById(R.id.toolbarDetails);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Player preferences are read once here; later changes apply when the screen is opened
        // again.
        prefs = new PreferenceStore(this);
        showPlayerChoice = prefs.getBoolean(GenreRepository.showPlayerChoiceKey);
        autoExternalPlayer = prefs.getBoolean(GenreRepository.autoExternalPlayerKey);
        configValue = prefs.getString(GenreRepository.configKey);
        externalPackage = prefs.getString(GenreRepository.externalPackageKey);
        useExternalPlayer = false;

        // Descriptions collapse to four lines with underlined grey more and less labels.
        readMoreOption = new ReadMoreOption.Builder(this).textLength(4, ReadMoreOption.TYPE_LINE)
                .moreLabel("Ver Mas").lessLabel("Ver Menos")
                .moreLabelColor(getResources().getColor(R.color.grey_20))
                .lessLabelColor(getResources().getColor(R.color.grey_20)).labelUnderLine(true).build();

        // Logs a select_content event for this screen.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "details_activity");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        // Views must be bound before the brightness, progress and player setup below use them.
        bindViews();
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        ContentResolver cResolver = getContentResolver();
        // The bar's 0 to 255 range matches the system brightness value, so the current setting can
        // be shown directly.
        brightnessSeekBar.setMax(255);
        brightnessSeekBar.setKeyProgressIncrement(1);
        try {
            // When the setting cannot be read, the bar keeps its default position.
            int brightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
            brightnessSeekBar.setProgress(brightness);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // The loading bar stays visible until a details callback hides it.
        layoutProgressBar.setVisibility(View.VISIBLE);

        layoutProgressBar.setMax(100);
        layoutProgressBar.setProgress(50);

        // Read from the layout params before any fullscreen change alters them.
        defaultPlayerHeight = playLayout.getLayoutParams().height;

        progressBar.setMax(100);
        progressBar.setProgress(50);

        // The WebView gets JavaScript and a chrome client up front; loadWebPage sets them again.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());


        // The player's back arrow runs the same fullscreen-aware back handling.
        backButton.setOnClickListener(view -> onBackClick(view));
        // Normal launches pass the kind and id as "vType" and "id".
        vType = getIntent().getStringExtra("vType");
        contentId = getIntent().getStringExtra("id");

        boolean isFromContinueWatching;
        isFromContinueWatching = getIntent().getBooleanExtra("continue_watching_bool", false);

        // A continue-watching launch overrides these with the saved entry's fields, including
        // position, under their own keys.
        if (isFromContinueWatching) {

            try {
                contentId = getIntent().getStringExtra("content_id");
                contentTitle = getIntent().getStringExtra("title");
                year = getIntent().getStringExtra("year");
                quality = getIntent().getStringExtra("quality");
                seasonEpisode = getIntent().getStringExtra("season_episode");
                imageUrl = getIntent().getStringExtra("image_url");
                vType = getIntent().getStringExtra("category_type");
                serverType = getIntent().getStringExtra("server_type");
                streamUrl = getIntent().getStringExtra("stream_url");
                playbackPosition = getIntent().getLongExtra("position", 0);
                // The saved position is also used as the seek target for the first startPlayer
                // call.
                startPosition = playbackPosition;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // userId stays null for guests, which gates favourites, downloads and subscribing.
        userId = sessionManager.getUserData().getUserId();
        new SessionManager(this).getConfig().getAdsConfig();
        if (userId != null) {
            SessionUtils.isSubscribed(this);
        }

        // The continue-watching data lives in this screen's HomeViewModel.
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);


        // Download rows share this view model as their callback.
        downloadCallback = ViewModelProviders.of(this).get(DownloadCallback.class);

        // The player buttons are wired here; the details buttons are wired in onStart.
        subtitleButton.setOnClickListener(v -> showSubtitleDialog(v));
        audioButton.setOnClickListener((v) -> {
            onSelectQualityClick(v);
        });

        webVideoScasterButton.setOnClickListener(v -> castWithWebVideo(v));

        lockButton.setOnClickListener(v -> lockScreen(v));
        unlockLayout.setOnClickListener(v -> unlockScreen(v));
        pipButton.setOnClickListener(v -> enterPip(v));
        reportLayout.setOnClickListener(v -> shareOnTelegram(v));

        favoriteLayout.setOnClickListener(v -> onFavoriteClick(v));

        // Without a network only a warning is shown; the load still goes ahead.
        if (!isNetworkAvailable()) {
            new LoginPromptDialog(DetailsActivity.this).showError(getString(R.string.no_internet));
        }

        // Guests and logged-in users without a subscription get ads; subscribers do not.
        if (userId != null) {
            if (!SessionUtils.isSubscribed(this)) {
                // Only this case sets skipReset to false, so only these users have the name
                // strings and lists reset on pause.
                skipReset = false;
                loadAds();
            }

        } else {
            loadAds();
        }


        // Continue watching starts playback straight away in landscape, before the details arrive.
        if (isFromContinueWatching) {
            releasePlayer();
            setFullscreenLandscape();
            progressBar.setVisibility(View.VISIBLE);
            detailsHeader.setVisibility(View.GONE);
            playLayout.setVisibility(View.VISIBLE);
            // Series titles get their "S:E" suffix, for example "Show S2:E5".
            if (vType.equals("tvseries"))
                contentTitle = contentTitle + " " + seasonEpisode;
            startPlayer(streamUrl, this, serverType, contentTitle);
        }
        // The details load in every case, also behind a resumed player.
        loadContent();


    }

    /**
     * Saves the progress, then releases the player; the save reads the static position fields, not
     * the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveWatchProgress();
        releasePlayer();
    }

    /**
     * Clears state for users without a subscription and pauses playback when something is playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!skipReset)
            resetState();

        // Play-when-ready is cleared but the player is kept, so playback can continue from the
        // same point.
        if (isPlaying) {
            if (player != null)
                player.setPlayWhenReady(false);
        }
    }

    /**
     * Entering picture-in-picture hides the action bar and the controls, and stops touches from
     * toggling the controls. Leaving it restores only the controls, and a later stop keeps the
     * player again.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        if (isInPictureInPictureMode) {

            getSupportActionBar().hide();
            playerView.hideController();
            playerView.setControllerHideOnTouch(false);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            // Forces play-when-ready on so the video keeps running in the small window.
            player.setPlayWhenReady(true);
            inPipMode = true;
        } else {
            playerView.showController();
            playerView.setControllerHideOnTouch(true);
            inPipMode = false;
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    /**
     * Reports the result of a storage permission request made with code 1.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new LoginPromptDialog(DetailsActivity.this).showSuccess("Now You can download.");
                Log.e("value", "Permission Granted, Now you can use local drive .");
            } else {
                Log.e("value", "Permission Denied, You cannot use local drive .");
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Wires the details controls and sliders each time the screen starts.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // The external-player button is hidden on every start.
        externalPlayerButton.setVisibility(View.GONE);

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Brightness is applied only on API 23 and up, and values at or below 20 are
                    // raised to 20, so the window never goes below 20 / 255, about 8 percent.
                    if (progress <= 20)
                        setScreenBrightness(20);
                    else
                        setScreenBrightness(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The volume bar mirrors the music stream's range and current level.
        if (audioManager != null) {
            volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeSeekBar.setProgress(currentVolume);
        }
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the volume, so setting the bar from code does not.
                if (fromUser) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The aspect-ratio button cycles the resize modes.
        aspectRatioButton.setOnClickListener(view -> toggleResizeMode(view));


        externalPlayerButton.setOnClickListener(view -> openInExternalPlayer(view)
        );

        // Downloads need a login; with no links in either group a toast is shown instead of the
        // dialog.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userId != null) {
                    if (internalDownloads.isEmpty() && externalDownloads.isEmpty())
                        Toast.makeText(DetailsActivity.this, R.string.no_download_server_found, Toast.LENGTH_SHORT).show();
                    else
                        showDownloadDialog();

                } else {
                    new LoginPromptDialog(DetailsActivity.this).showError(getResources().getString(R.string.please_login_first));
                }

            }
        });
        // The remaining details buttons delegate to their handlers above.
        playButton.setOnClickListener(v -> onPlayClick(v));


        webVideoButton.setOnClickListener(v -> onCastClick(v));


        trailerButton.setOnClickListener(v -> onTrailerClick(v));


        shareButton.setOnClickListener(v -> onShareClick(v));

        serverButton.setOnClickListener(v -> onServerClick(v));

        playerView.setControllerVisibilityListener(visibility -> onControllerVisibilityChanged(visibility));

        subscribeButton.setOnClickListener(v -> onSubscribeClick(v));
        backIcon.setOnClickListener(v -> onBackButtonClick(v));

    }

    /**
     * Playback is saved and released on stop only in picture-in-picture (its window was closed). A
     * normal stop keeps the player, and onDestroy does the saving then.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (inPipMode) {
            saveWatchProgress();
            releasePlayer();
        }
    }

    /**
     * The toolbar's up arrow uses the same back handling as the system back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    @SuppressLint("NewApi")
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Log.d("DetailsDebug", "onWindowFocusChanged: True");
            // Whenever the window regains focus, for example after a dialog closes, the immersive
            // layout flags are applied again.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }


    /**
     * The name strings below are built by appending in the details callbacks. This is the only
     * place where the *Full strings are emptied.
     */
    void resetState() {
        castNames = "";
        castNamesFull = "";
        directorNames = "";
        directorNamesFull = "";
        internalDownloads.clear();
        externalDownloads.clear();
        genreNames = "";
        genreNamesFull = "";
        channels.clear();
    }

    /**
     * Related item tap: opens another details screen for that item's kind and id on top of this
     * one.
     */
    @Override
    public void onItemSelected(MediaItem model) {
        Intent intent = new Intent(DetailsActivity.this, DetailsActivity.class);
        intent.putExtra("vType", model.getVideoType());
        intent.putExtra("id", model.getId());
        startActivity(intent);
    }


    /**
     * Hides the details and shows the play area without changing orientation.
     */
    public void hidePlayerArea() {
        scrollView.setVisibility(View.GONE);
        bottomParent.setVisibility(View.GONE);
        playLayout.setVisibility(View.VISIBLE);
    }

    // Plays a server either in the configured external player or in the built-in player.
    public void playServer(MediaItem model) {
        // The link is stored in streamUrl on both paths.
        String url = streamUrl = model.getStreamUrl();
        // External path: the built-in player is left alone and the intent carries the title, type
        // and editorCode, falling back to the store page.
        if (useExternalPlayer) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "video/*");
            intent.setPackage(externalPackage);
            intent.putExtra("title", contentTitle);
            intent.putExtra("videoType", model.getServerType());
            intent.putExtra("editor", editorCode);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException activityNotFoundException) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + externalPackage));
                startActivity(intent);
            }
        } else {
            // Built-in path: fullscreen landscape, then playVideo picks WebView, resolver or
            // ExoPlayer by type.
            isFullscreen = true;
            setFullscreenLandscape();
            // "embed" servers play in the WebView, like "vimeo" and "gdrive" (see playVideo).
            playVideo(model.getStreamUrl(), model.getServerType(), contentTitle, this);
            // The server's own subtitles replace the online list, or leave it empty when it has
            // none.
            onlineSubtitles.clear();
            if (model.getSubtitles() != null) {
                onlineSubtitles.addAll(model.getSubtitles());
            }
        }
    }

    /**
     * Rows for the online subtitle list; a row tap shows the subtitle message and closes the
     * shared dialog.
     */
    private class SubtitleAdapter extends RecyclerView.Adapter<SubtitleAdapter.SubtitleViewHolder> {
        private final Context context;
        /**
         * The list handed in by showSubtitleList, not the activity's own field of the same name.
         */
        private final List<SubtitleItem> onlineSubtitles;

        public SubtitleAdapter(Context context, List<SubtitleItem> onlineSubtitles) {
            this.onlineSubtitles = onlineSubtitles;
            this.context = context;
        }

        private void onSubtitleClicked(SubtitleItem model, View v) {
            showSubtitleUnavailable(subTitleInfoModel, model.getUrl(), context);

            // Cancels whichever dialog the shared field holds, which is the list when it was
            // opened through showSubtitleList.
            dialog.cancel();
        }

        @Override
        public void onBindViewHolder(@NonNull SubtitleAdapter.SubtitleViewHolder holder, int position) {
            // Each row shows the language; the click handler gets that row's item.
            SubtitleItem item = onlineSubtitles.get(position);
            holder.nameView.setText(item.getLanguage());

            holder.parentLayout.setOnClickListener(view -> onSubtitleClicked(item, view));
        }

        @NonNull
        @Override
        public SubtitleAdapter.SubtitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows use the card_subtitle layout and are not attached to the parent on inflate.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_subtitle, parent, false);

            return new SubtitleAdapter.SubtitleViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return onlineSubtitles.size();
        }


        /**
         * Holds the language label and the tappable row container.
         */
        public class SubtitleViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            private final View parentLayout;

            public SubtitleViewHolder(@NonNull View itemView) {
                super(itemView);

                nameView = itemView.findViewById(R.id.name);
                parentLayout = itemView.findViewById(R.id.lyt_parent);
            }
        }
    }


    /**
     * Added to each new player in startPlayer; it mirrors playback into isPlaying, the loading
     * spinner and the saved position.
     */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
            // isPlaying is static and is read by onPause and loadWebPage. It is true only when
            // play-when-ready is set and the state is READY. READY without play-when-ready clears
            // it, as does BUFFERING, which also shows the loading spinner.
            if (playWhenReady && playbackState == Player.STATE_READY) {
                isPlaying = true;
                progressBar.setVisibility(View.GONE);
                audioButton.setVisibility(View.VISIBLE);

            } else if (playbackState == Player.STATE_READY) {
                progressBar.setVisibility(View.GONE);

                isPlaying = false;
            } else if (playbackState == Player.STATE_BUFFERING) {
                isPlaying = false;
                progressBar.setVisibility(View.VISIBLE);

            } else if (playbackState == Player.STATE_ENDED) {
                // Playback finished: drop the entry from continue watching.
                WatchItem watchItem = new WatchItem(contentId, contentTitle, imageUrl, 0, 0, streamUrl, vType, serverType, year, quality, seasonEpisode);
                homeViewModel.delete(watchItem);
            } else {
                // Reached when the player goes idle, for example after stop in the back handling,
                // so saveWatchProgress sees the position and duration at that point.
                isPlaying = false;

                playbackPosition = player.getCurrentPosition();
                playbackDuration = player.getDuration();
            }
        }

        // Timeline changes need no handling.
        @Override
        public void onTimelineChanged(final Timeline timeline, final int reason) {
        }
    };
}
