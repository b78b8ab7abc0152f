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
import app.network.api.GenreApi;
import models.MediaItem;
import network.ApiClient;
import responses.ContentItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.DimenUtil;
import utils.GridSpacingDecoration;

/**
 * All TV series, page by page in a grid under the "title" extra.
 */
public class ItemSeriesActivity extends AppCompatActivity {

    private final List<MediaItem> items = new ArrayList<>();
    private MovieGridAdapter adapter;
    private ProgressBar progressBar;
    private TextView emptyText;
    private int page = 1;
    private boolean loading = false;
    private boolean lastPageLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_series);

        TextView title = findViewById(R.id.list_title);
        progressBar = findViewById(R.id.list_progress);
        emptyText = findViewById(R.id.list_empty_text);
        RecyclerView recyclerView = findViewById(R.id.list_grid);

        title.setText(getIntent().getStringExtra("title"));

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, DimenUtil.dpToPx(this, 2), true));
        adapter = new MovieGridAdapter(this, items);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (!recyclerView.canScrollVertically(1) && !loading && !lastPageLoaded) {
                    page++;
                    loadPage();
                }
            }
        });

        loadPage();
    }

    private void loadPage() {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.getRetrofitInstance().create(GenreApi.class).getTvSeries(AppConfig.API_KEY, page)
                .enqueue(new Callback<List<ContentItem>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<ContentItem>> call, @NonNull Response<List<ContentItem>> response) {
                        loading = false;
                        progressBar.setVisibility(View.GONE);
                        if (response.code() != 200 || response.body() == null) {
                            showError();
                            return;
                        }
                        lastPageLoaded = response.body().isEmpty();
                        for (ContentItem contentItem : response.body()) {
                            MediaItem series = new MediaItem();
                            series.setId(contentItem.getId());
                            series.setTitle(contentItem.getTitle());
                            series.setVideoType("tvseries");
                            series.setPosterUrl(contentItem.getPosterUrl());
                            series.setBackdropUrl(contentItem.getBackdropUrl());
                            series.setRating(contentItem.getRating());
                            series.setDescription(contentItem.getDescription());
                            series.setReleaseDate(contentItem.getReleaseDate());
                            series.setCountry(contentItem.getCountry());
                            items.add(series);
                        }
                        adapter.notifyDataSetChanged();
                        if (items.isEmpty()) {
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

    // A failed later page keeps what is shown and is asked for again on the next scroll.
    private void showError() {
        if (page > 1) {
            page--;
        }
        if (items.isEmpty()) {
            emptyText.setText(R.string.list_load_error);
            emptyText.setVisibility(View.VISIBLE);
        }
    }
}
