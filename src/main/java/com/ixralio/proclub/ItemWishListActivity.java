/*
 * Fetches favourites for the id from SessionUtils.getUserToken, maps each ContentItem to a
 * MediaItem and shows them through MovieGridAdapter, which shares the items list. onResume starts
 * a fresh load every time the screen comes forward. Both an answer and a failure end in
 * showResult, which hides the progress bar and sets the empty message.
 */
package com.ixralio.proclub;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MovieGridAdapter;
import app.network.api.FavoriteApi;
import models.MediaItem;
import network.ApiClient;
import responses.ContentItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.SessionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's favourites from the backend, in the movie grid. Reloaded each time the
 * screen shows, so a favourite removed on the details screen is gone on return.
 */
public class ItemWishListActivity extends AppCompatActivity {
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place.
     */
    private final List<MediaItem> items = new ArrayList<>();
    private MovieGridAdapter adapter;
    private ProgressBar progressBar;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_wish_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        progressBar = findViewById(R.id.progress_bar);
        emptyText = findViewById(R.id.empty_tv);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MovieGridAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first show, because onResume follows onCreate; that is why onCreate
        // starts no load itself.
        loadFavorites();
    }

    private void loadFavorites() {
        progressBar.setVisibility(View.VISIBLE);
        String userId = SessionUtils.getUserToken(this);
        ApiClient.getRetrofitInstance().create(FavoriteApi.class)
                .getFavorites(AppConfig.API_KEY, userId).enqueue(new Callback<List<ContentItem>>() {
                    @Override
                    public void onResponse(Call<List<ContentItem>> call, Response<List<ContentItem>> response) {
                        // Cleared only when the answer arrives, so the previous grid stays visible
                        // during the request and a reload never appends to old items.
                        items.clear();
                        if (response.code() == 200 && response.body() != null) {
                            for (ContentItem content : response.body()) {
                                MediaItem item = new MediaItem();
                                item.setId(content.getId());
                                item.setTitle(content.getTitle());
                                // The poster comes from getPosterUrl here. Description, runtime,
                                // rating and the paid flag are not copied, so cells get only id,
                                // title, poster, type, date and quality.
                                item.setPosterUrl(content.getPosterUrl());
                                // Any value but "1", null included, counts as a movie.
                                item.setVideoType("1".equals(content.getIsTvseries()) ? "tvseries" : "movie");
                                item.setReleaseDate(content.getReleaseDate());
                                item.setQuality(content.getQuality());
                                items.add(item);
                            }
                        }
                        showResult();
                    }

                    @Override
                    public void onFailure(Call<List<ContentItem>> call, Throwable t) {
                        // A failed request empties the grid and shows the empty message, exactly
                        // like an empty favourites list.
                        items.clear();
                        showResult();
                    }
                });
    }

    private void showResult() {
        progressBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
