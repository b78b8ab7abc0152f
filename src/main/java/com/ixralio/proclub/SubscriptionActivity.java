/*
 * Sets the toolbar icon to finish and the plans button to open PurchasePlanActivity, then fetches
 * the subscription history with the API key and the stored user token. Both callbacks end in
 * showResult, which hides the spinner, refreshes the adapter and shows the empty text only while
 * the list is empty. A failed call or a non-200 code leaves the list empty, so an error looks the
 * same as having no subscriptions.
 */
package com.ixralio.proclub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SubscriptionAdapter;
import app.network.api.SubscriptionApi;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import subscriptions.SubscriptionItem;
import utils.SessionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's subscriptions from the backend, with a button to the plans.
 */
public class SubscriptionActivity extends AppCompatActivity {
    /**
     * Only loadSubscriptions appends here, and onCreate calls it once, so one activity instance
     * never adds the history twice.
     */
    private final List<SubscriptionItem> items = new ArrayList<>();
    private SubscriptionAdapter adapter;
    private ProgressBar progressBar;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        progressBar = findViewById(R.id.progress_bar);
        emptyText = findViewById(R.id.empty_tv);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubscriptionAdapter(items, this);
        recyclerView.setAdapter(adapter);

        Button plansButton = findViewById(R.id.plans_btn);
        plansButton.setOnClickListener(v -> startActivity(new Intent(this, PurchasePlanActivity.class)));

        loadSubscriptions();
    }

    private void loadSubscriptions() {
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.getRetrofitInstance().create(SubscriptionApi.class)
                .getSubscriptionHistory(AppConfig.API_KEY, SessionUtils.getUserToken(this))
                .enqueue(new Callback<List<SubscriptionItem>>() {
                    @Override
                    public void onResponse(Call<List<SubscriptionItem>> call, Response<List<SubscriptionItem>> response) {
                        // The body is added as is, with no filtering or sorting, so the adapter
                        // shows entries in server order.
                        if (response.code() == 200 && response.body() != null) {
                            items.addAll(response.body());
                        }
                        showResult();
                    }

                    @Override
                    public void onFailure(Call<List<SubscriptionItem>> call, Throwable t) {
                        showResult();
                    }
                });
    }

    /**
     * Shared by both callbacks so that success, error and failure all end with the spinner hidden
     * and the empty text decided by the list alone.
     */
    private void showResult() {
        progressBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
