/*
 * Shows the continue-watching list in a three-column grid. The view model's LiveData drives the
 * screen: each new list replaces the adapter outright and switches the empty message on or off.
 * The view model is scoped to this activity, so it survives rotation, and the new observer
 * receives the current list again.
 */
package com.ixralio.proclub;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapters.ContinueWatchingAdapter;
import continuewatching.HomeViewModel;
import history.WatchItem;
import utils.DimenUtil;
import utils.GridSpacingDecoration;

/**
 * Every continue-watching entry in a grid, newest first, as on the home row.
 */
public class ContinueWatchingActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private TextView emptyText;
    private HomeViewModel homeViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue_watching);

        recyclerView = findViewById(R.id.continue_watching_grid);
        emptyText = findViewById(R.id.continue_watching_empty_text);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, DimenUtil.dpToPx(this, 4), true));

        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        homeViewModel.getContinueWatchingList().observe(this, this::showItems);
    }

    private void showItems(List<WatchItem> items) {
        // Each emission gets a fresh adapter rather than a notify, so every cell is rebuilt from
        // the new list. The list must not be null, because isEmpty is called on it.
        recyclerView.setAdapter(new ContinueWatchingAdapter(this, items, homeViewModel, "grid"));
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
