/*
 * Lists live TV channels as poster cards that animate in as they are first bound. A tap first
 * checks session state through SessionUtils. Only when those checks pass does it hand the
 * MediaItem to the ItemSelectionListener. Depending on the checks, the tap may instead open
 * sign-up, the subscription screen or the paywall.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixralio.proclub.FirebaseSignUpActivity;
import com.ixralio.proclub.R;
import com.ixralio.proclub.SubscriptionActivity;
import com.squareup.picasso.Picasso;

import models.MediaItem;
import utils.SessionUtils;
import utils.ViewAnimationUtil;

import java.util.List;

public class LiveTvAdapter extends RecyclerView.Adapter<LiveTvAdapter.LiveTvHolder> {

    private final List<MediaItem> items;
    private final Activity activity;
    /**
     * Optional; while it is null, selections that pass every check are dropped.
     */
    private ItemSelectionListener listener;
    private int lastAnimatedPosition = -1;
    private boolean animateEntries = true;

    public LiveTvAdapter(List<MediaItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    public void setListener(ItemSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public LiveTvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_live_tv_home,
                parent, false);

        return new LiveTvHolder(v);
    }

    private void handleClick(MediaItem item, View v) {
        // A logged-in user with an incomplete profile is sent to sign-up before the paid check,
        // even for free channels.
        if (SessionUtils.isLoggedIn(activity) && !SessionUtils.isProfileComplete(activity)) {
            activity.startActivity(new Intent(activity, FirebaseSignUpActivity.class));
            return;
        }
        // getIsPaid() must be non-null; only "1" is treated as paid, and every other value skips
        // straight to selection.
        if (item.getIsPaid().equals("1")) {
            // A subscription that exists but is no longer valid shows the paywall. No subscription
            // at all opens the subscription screen, or sign-in for a guest. A valid one selects.
            if (SessionUtils.hasActiveSubscription(activity)) {
                if (!SessionUtils.isSubscriptionValid(activity)) {
                    SessionUtils.showPaywall(activity);
                    return;
                }
            } else {
                activity.startActivity(new Intent(activity, SessionUtils.isLoggedIn(activity)
                        ? SubscriptionActivity.class : FirebaseSignUpActivity.class));
                return;
            }
        }
        // Reached by free items and by paid items with an active, valid subscription.
        dispatchSelection(item);
    }

    private void dispatchSelection(MediaItem item) {
        // Announce to listener
        if (listener != null) {
            listener.onItemSelected(item);
        }
    }

    /**
     * Animates each position once, the first time it goes beyond the furthest position already
     * animated.
     */
    private void animateItem(View view, int position) {
        if (position > lastAnimatedPosition) {
            ViewAnimationUtil.animateView(view, animateEntries ? position : -1, 2);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(LiveTvHolder holder, final int position) {

        final MediaItem item = items.get(position);

        holder.name.setText(item.getTitle());
        Picasso.get().load(item.getPoster()).into(holder.poster);
        // The listener captures the item bound here, not the position looked up at click time.
        holder.root.setOnClickListener(view -> handleClick(item, view));

        animateItem(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // After the first scroll state change, newly bound cards animate with -1 instead
                // of their position.
                animateEntries = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class LiveTvHolder extends RecyclerView.ViewHolder {

        public ImageView poster;
        public View root;
        public TextView name;

        public LiveTvHolder(View itemView) {
            super(itemView);

            poster = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);

            // Clicks go to the lyt_parent child, while animation is applied to the whole itemView.
            root = itemView.findViewById(R.id.lyt_parent);
        }
    }

    public interface ItemSelectionListener {

        void onItemSelected(MediaItem item);
    }
}
