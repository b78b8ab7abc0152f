/*
 * Pages through a content list into a three-column grid. loadPage requests the current page
 * through pageCall and appends each result as a MediaItem to the shared items list. The scroll
 * listener calls loadNextPage whenever the grid can scroll no further down. The loading and
 * lastPageLoaded flags gate every further request, and subclasses replace only pageCall.
 */
package com.ixralio.proclub;

import android.os.Bundle;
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
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.DimenUtil;
import utils.GridSpacingDecoration;

/**
 * All movies, or with "type" = "genre" the movies of the genre "id", page by page in a grid under
 * the "title" extra.
 */
public class ItemMovieActivity extends AppCompatActivity {

    private final List<MediaItem> items = new ArrayList<>();
    private MovieGridAdapter adapter;
    private ProgressBar progressBar;
    private TextView emptyText;
    /**
     * Set only when the "type" extra is "genre"; when set, it selects the genre request and limits
     * the results to movies.
     */
    private String genreId;
    /**
     * One-based number of the page last requested; loadNextPage raises it before a request and
     * showError lowers it after a failed one.
     */
    private int page = 1;
    /**
     * True while a request runs, so scroll events during it start no second request.
     */
    private boolean loading = false;
    /**
     * Becomes true once a page comes back empty; from then on, scrolling requests nothing more.
     */
    private boolean lastPageLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_movie);

        TextView title = findViewById(R.id.list_title);
        progressBar = findViewById(R.id.list_progress);
        emptyText = findViewById(R.id.list_empty_text);
        RecyclerView recyclerView = findViewById(R.id.list_grid);

        title.setText(getIntent().getStringExtra("title"));
        if ("genre".equals(getIntent().getStringExtra("type"))) {
            genreId = getIntent().getStringExtra("id");
        }

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, DimenUtil.dpToPx(this, 2), true));
        adapter = new MovieGridAdapter(this, items);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Checked only when the scroll state changes, and only at the bottom edge; the
                // argument 1 means downward.
                if (!recyclerView.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });

        loadPage();
    }

    private void loadNextPage() {
        if (!loading && !lastPageLoaded) {
            page++;
            loadPage();
        }
    }

    private void loadPage() {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        pageCall(page).enqueue(new Callback<List<ContentItem>>() {
            @Override
            public void onResponse(@NonNull Call<List<ContentItem>> call, @NonNull Response<List<ContentItem>> response) {
                loading = false;
                progressBar.setVisibility(View.GONE);
                if (response.code() != 200 || response.body() == null) {
                    showError();
                    return;
                }
                List<ContentItem> body = response.body();
                // Only an empty page marks the end of the list; a page with items counts as not
                // the end, even if every item is filtered out.
                lastPageLoaded = body.isEmpty();
                int added = 0;
                // Example: in genre mode, a page of four items with two marked "1" adds only the
                // two marked "0"; an item with no flag is dropped too.
                for (ContentItem contentItem : body) {
                    // A genre lists its movies only, as the movies tab does.
                    if (genreId != null && !"0".equals(contentItem.getIsTvseries())) {
                        continue;
                    }
                    MediaItem movie = new MediaItem();
                    movie.setId(contentItem.getId());
                    movie.setTitle(contentItem.getTitle());
                    movie.setPosterUrl(contentItem.getImageUrl());
                    movie.setDescription(contentItem.getDescription());
                    movie.setReleaseDate(contentItem.getReleaseDate());
                    movie.setQuality(contentItem.getQuality());
                    movie.setRuntime(contentItem.getRuntime());
                    // Any value but "1", null included, counts as a movie, so in genre mode, where
                    // only "0" passes, every item gets "movie".
                    movie.setVideoType("1".equals(contentItem.getIsTvseries()) ? "tvseries" : "movie");
                    movie.setIsPaid(contentItem.getIsPaid());
                    movie.setImdb(contentItem.getRating());
                    items.add(movie);
                    added++;
                }
                adapter.notifyDataSetChanged();
                // Example: in genre mode page 2 holds only series, so added is 0, loading is
                // already false and page 3 is requested at once. This repeats until a page adds a
                // movie or comes back empty.
                if (added == 0 && !lastPageLoaded) {
                    // Nothing to scroll to, so the next page is asked for at once.
                    loadNextPage();
                } else if (items.isEmpty()) {
                    // Reached only when an empty page ends a list that never got an item, such as
                    // a genre with no movies.
                    emptyText.setText(R.string.search_nothing_found);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ContentItem>> call, @NonNull Throwable t) {
                loading = false;
                progressBar.setVisibility(View.GONE);
                showError();
            }
        });
    }

    /** The request for one page of the list. */
    protected Call<List<ContentItem>> pageCall(int page) {
        // Builds the API from the shared Retrofit instance on every call; the genre id chosen in
        // onCreate decides the endpoint.
        ContentApi api = ApiClient.getRetrofitInstance().create(ContentApi.class);
        return genreId != null
                ? api.getMoviesByGenre(AppConfig.API_KEY, genreId, page)
                : api.getMovies(AppConfig.API_KEY, page);
    }

    // A failed later page keeps what is shown and is asked for again on the next scroll.
    private void showError() {
        // Example: page 3 fails, page drops to 2, and the next bottom scroll asks for page 3
        // again.
        if (page > 1) {
            page--;
        }
        // The error text shows only over an empty grid; when items are already shown, a failure
        // changes nothing visible.
        if (items.isEmpty()) {
            emptyText.setText(R.string.list_load_error);
            emptyText.setVisibility(View.VISIBLE);
        }
    }
}
