/*
 * Builds a three-column grid, reads the query and filter extras from the launching intent and
 * sends one asynchronous search request whose callback fills the shared items list. The response's
 * three lists are flattened into MediaItem objects, each tagged with a video type string, and the
 * adapter is told once that its data changed. The progress bar is visible from the call until
 * either callback runs. The message view appears on a non-200 code, a null body or a network
 * failure, or when all three lists together add nothing.
 */
package com.ixralio.proclub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapters.MovieGridAdapter;
import app.network.api.ContentApi;
import models.MediaItem;
import network.ApiClient;
import responses.ContentItem;
import responses.SearchResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.DimenUtil;
import utils.GridSpacingDecoration;

/**
 * Asks the search endpoint with what SearchFragment put in the intent and lists the movies, series
 * and live TV channels it finds in one grid.
 */
public class SearchResultActivity extends AppCompatActivity {

    /**
     * Filled only by addAll during a successful response; it starts empty, so a result with no
     * matches leaves it empty and triggers the nothing-found message.
     */
    private final List<MediaItem> items = new ArrayList<>();
    private MovieGridAdapter adapter;
    private ProgressBar progressBar;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        progressBar = findViewById(R.id.list_progress);
        emptyText = findViewById(R.id.list_empty_text);
        RecyclerView recyclerView = findViewById(R.id.list_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, DimenUtil.dpToPx(this, 2), true));
        adapter = new MovieGridAdapter(this, items);
        recyclerView.setAdapter(adapter);

        String query = getIntent().getStringExtra("q");
        String type = getIntent().getStringExtra("type");
        // Missing extras become empty strings, so the request never sends null for the query or
        // the type.
        search(query == null ? "" : query, type == null ? "" : type);
    }

    /** SearchFragment puts the year range and the ids as ints; a missing one reads as 0. */
    private int intExtra(String key) {
        return getIntent().getIntExtra(key, 0);
    }

    /**
     * Shows the spinner, then enqueues the call; on Android, Retrofit runs onResponse and
     * onFailure on the main thread, which is why they can touch views and the list directly.
     */
    private void search(String query, String type) {
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.getRetrofitInstance().create(ContentApi.class)
                .search(AppConfig.API_KEY, query, type, intExtra("range_from"), intExtra("range_to"),
                        intExtra("genre_id"), intExtra("country_id"), intExtra("tv_category_id"))
                .enqueue(new Callback<SearchResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<SearchResponse> call, @NonNull Response<SearchResponse> response) {
                        progressBar.setVisibility(View.GONE);
                        // Any code other than 200, even another 2xx, counts as a load error, and
                        // the list stays empty.
                        if (response.code() != 200 || response.body() == null) {
                            showMessage(R.string.list_load_error);
                            return;
                        }
                        SearchResponse result = response.body();
                        // The order of these three calls sets the grid order: all movies, then
                        // series, then channels. A null list is skipped, so a response with only
                        // channels still fills the grid.
                        addAll(result.getMovie(), "movie");
                        addAll(result.getTvseries(), "tvseries");
                        addAll(result.getTvChannels(), "tv");
                        adapter.notifyDataSetChanged();
                        // Reached only after a usable body, so an empty grid caused by an error
                        // shows the load error instead of this text.
                        if (items.isEmpty()) {
                            showMessage(R.string.search_nothing_found);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<SearchResponse> call, @NonNull Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        showMessage(R.string.list_load_error);
                    }
                });
    }

    /**
     * Appends one new MediaItem per ContentItem, tagging every entry of the list with the same
     * videoType. A null or empty list adds nothing. TextUtils.isEmpty treats null and "" alike, so
     * either one falls back to the image URL.
     */
    private void addAll(List<ContentItem> found, String videoType) {
        if (found == null) {
            return;
        }
        for (ContentItem contentItem : found) {
            MediaItem item = new MediaItem();
            item.setId(contentItem.getId());
            item.setTitle(contentItem.getTitle());
            item.setDescription(contentItem.getDescription());
            item.setReleaseDate(contentItem.getReleaseDate());
            item.setQuality(contentItem.getQuality());
            // Channels may come with an image only; the card shows the poster.
            item.setPosterUrl(TextUtils.isEmpty(contentItem.getPosterUrl())
                    ? contentItem.getImageUrl() : contentItem.getPosterUrl());
            item.setIsPaid(contentItem.getIsPaid());
            // The response's rating is stored as the item's imdb value.
            item.setImdb(contentItem.getRating());
            item.setVideoType(videoType);
            items.add(item);
        }
    }

    /**
     * The same view serves the error text and the nothing-found text; nothing here hides it again,
     * since the activity searches only once.
     */
    private void showMessage(int textId) {
        emptyText.setText(textId);
        emptyText.setVisibility(View.VISIBLE);
    }
}
