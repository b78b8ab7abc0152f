/*
 * Lists the backend's plans and starts a purchase on tap. loadPlans fills the plans list, which
 * PlanAdapter shares, once in onCreate. A tapped row calls purchase, which passes the plan id to
 * BillingClient and shows the message it reports. Nothing on this screen records or changes a
 * subscription, so whether one is active stays whatever the backend's subscription status says.
 */
package com.ixralio.proclub;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.api.SubscriptionApi;
import billing.BillingClient;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import subscriptions.PlanItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend's plans. A tap hands the purchase to the billing client and shows its answer; the
 * subscription itself is only ever what the backend reports.
 */
public class PurchasePlanActivity extends AppCompatActivity {
    /**
     * Shared by reference with the adapter and only ever appended to; the single load in onCreate
     * starts with it empty.
     */
    private final List<PlanItem> plans = new ArrayList<>();
    private PlanAdapter adapter;
    private ProgressBar progressBar;
    private TextView emptyText, statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_plan);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        progressBar = findViewById(R.id.progress_bar);
        emptyText = findViewById(R.id.empty_tv);
        statusText = findViewById(R.id.purchase_status_tv);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlanAdapter(this, plans);
        recyclerView.setAdapter(adapter);

        loadPlans();
    }

    private void loadPlans() {
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.getRetrofitInstance().create(SubscriptionApi.class)
                .getPlans(AppConfig.API_KEY).enqueue(new Callback<List<PlanItem>>() {
                    @Override
                    public void onResponse(Call<List<PlanItem>> call, Response<List<PlanItem>> response) {
                        if (response.code() == 200 && response.body() != null) {
                            // A non-200 reply or an empty body adds nothing, and showPlans then
                            // shows the empty message just as it does after a failure.
                            plans.addAll(response.body());
                        }
                        showPlans();
                    }

                    @Override
                    public void onFailure(Call<List<PlanItem>> call, Throwable t) {
                        showPlans();
                    }
                });
    }

    private void showPlans() {
        progressBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(plans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void purchase(PlanItem plan) {
        // The previous purchase message is hidden before the new attempt, so it is not taken for
        // this attempt's answer.
        statusText.setVisibility(View.GONE);
        // The message is shown whether paid is true or false; paid is not read here, so a purchase
        // changes nothing else on this screen.
        BillingClient.purchase(this, plan.getId(), (paid, message) -> {
            statusText.setText(message);
            statusText.setVisibility(View.VISIBLE);
        });
    }

    /**
     * A non-static inner class, so a row's tap can call the activity's purchase directly; it keeps
     * the context for inflating rows and formatting text.
     */
    private class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.PlanHolder> {
        private final Context context;
        private final List<PlanItem> items;

        PlanAdapter(Context context, List<PlanItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public PlanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_plan, parent, false);
            return new PlanHolder(view);
        }

        @Override
        public void onBindViewHolder(PlanHolder holder, int position) {
            PlanItem plan = items.get(position);
            holder.nameView.setText(plan.getName());
            holder.priceView.setText(plan.getPrice());
            // The day count goes into plan_days as a format argument instead of being shown raw.
            holder.daysView.setText(context.getString(R.string.plan_days, plan.getDay()));
            // The listener is set on every bind, so a reused holder always buys the plan now bound
            // to it, not the one it showed first.
            holder.itemView.setOnClickListener(v -> purchase(plan));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class PlanHolder extends RecyclerView.ViewHolder {
            TextView nameView, priceView, daysView;

            PlanHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.plan_name_tv);
                priceView = itemView.findViewById(R.id.plan_price_tv);
                daysView = itemView.findViewById(R.id.plan_days_tv);
            }
        }
    }
}
