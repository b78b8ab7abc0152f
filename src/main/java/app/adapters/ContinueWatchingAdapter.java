/*
 * Shows the user's partly watched titles as cards, each with a poster, quality, a year or
 * season/episode line and a progress bar. The card body and the details button both open
 * DetailsActivity with the saved entry packed into intent extras. The clear button removes the
 * entry from the shared list, updates the RecyclerView and then passes the entry to the
 * HomeViewModel for deletion. The mode string chooses between a row card layout and a grid card
 * layout when holders are created.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixralio.proclub.DetailsActivity;
import com.ixralio.proclub.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import continuewatching.HomeViewModel;
import history.WatchItem;

public class ContinueWatchingAdapter extends RecyclerView.Adapter<ContinueWatchingAdapter.ContinueWatchingHolder> {

    private final Context context;
    private final List<WatchItem> items;
    /**
     * Receives each cleared entry through delete() after the adapter has already dropped it from
     * items.
     */
    private final HomeViewModel removeCallback;
    /**
     * Compared with "home" in onCreateViewHolder, so it must be non-null; any other value selects
     * the grid layout.
     */
    private final String mode;

    public ContinueWatchingAdapter(Context context, List<WatchItem> items,
                                   HomeViewModel removeCallback, String mode) {

        this.context = context;
        this.items = items;
        this.removeCallback = removeCallback;
        this.mode = mode;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Copies the saved entry into extras for DetailsActivity. The id is sent under both "id" and
     * "content_id", and the type under both "vType" and "category_type". continue_watching_bool is
     * always true here, and "position" carries the entry's stored position.
     */
    private void openDetails(WatchItem item) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("vType", item.getType());
        intent.putExtra("id", item.getId());
        intent.putExtra("continue_watching_bool", true);
        intent.putExtra("content_id", item.getId());
        intent.putExtra("title", item.getName());
        intent.putExtra("year", item.getYear());
        intent.putExtra("quality", item.getQuality());
        intent.putExtra("season_episode", item.getSeasonEpisode());
        intent.putExtra("image_url", item.getPoster());
        intent.putExtra("category_type", item.getType());
        intent.putExtra("server_type", item.getServerType());
        intent.putExtra("stream_url", item.getStreamUrl());
        intent.putExtra("position", item.getPosition());
        context.startActivity(intent);
    }

    private void onPosterClick(WatchItem item, View v) {
        openDetails(item);
    }

    /**
     * position is the holder's adapter position at click time, so a tap before the rows are
     * rebound still finds its own entry; a row already removed (NO_POSITION) does nothing. The
     * entry leaves the list before any notification. The view model is told last.
     */
    private void onClearClick(int position, WatchItem item, View v) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        items.remove(position);
        notifyItemRemoved(position);
        // Rebinds every row that shifted down one place. The count is taken after the removal:
        // with 5 entries, clearing index 1 leaves 4, so rows 1 to 3 are refreshed (count 3).
        notifyItemRangeChanged(position, items.size() - position);

        removeCallback.delete(item);
    }

    private void onDetailsButtonClick(WatchItem item, View v) {
        openDetails(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ContinueWatchingHolder holder, final int position) {

        final WatchItem item = items.get(position);

        // A null entry skips all binding, so the holder keeps whatever views and listeners it
        // already had.
        if (item != null) {

            holder.name.setText(item.getName());
            Picasso.get().load(item.getPoster()).placeholder(R.drawable.poster_placeholder)
                    .into(holder.poster);
            holder.quality.setText(item.getQuality());
            // getType() must be non-null. "movie" shows the year; every other type shows the
            // season/episode text, and the unused field is set to GONE.
            if (item.getType().equals("movie")) {
                holder.seasonEpisode.setVisibility(View.GONE);
                holder.releaseDate.setVisibility(View.VISIBLE);
                holder.releaseDate.setText(item.getYear());
            } else {
                holder.releaseDate.setVisibility(View.GONE);
                holder.seasonEpisode.setVisibility(View.VISIBLE);
                holder.seasonEpisode.setText(item.getSeasonEpisode());
            }
            holder.detailsBtn.setOnClickListener(
                    view -> onDetailsButtonClick(item, view));
            holder.clearBtn.setOnClickListener(
                    view -> onClearClick(holder.getAdapterPosition(), item, view));
            // The cast to int drops any fractional part of the stored progress before it reaches
            // the bar.
            holder.progressBar.setProgress((int) item.getProgress());
            holder.layout.setOnClickListener(view -> onPosterClick(item, view));
        }
    }

    @Override
    public ContinueWatchingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (mode.equals("home")) {
            v = LayoutInflater.from(context).inflate(R.layout.card_continue_watching,
                    parent, false);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.card_continue_watching_grid,
                    parent, false);
        }
        return new ContinueWatchingHolder(v);
    }

    /**
     * Looks up each child view once at construction; onBindViewHolder then only fills these
     * references.
     */
    public static class ContinueWatchingHolder extends RecyclerView.ViewHolder {

        private final ImageView poster;
        private final TextView name, releaseDate, seasonEpisode, quality;
        private final LinearLayout detailsBtn, clearBtn, layout;
        private final ProgressBar progressBar;

        public ContinueWatchingHolder(View view) {
            super(view);

            poster = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            releaseDate = view.findViewById(R.id.release_date_tv);
            seasonEpisode = view.findViewById(R.id.season_and_episode_text);
            quality = view.findViewById(R.id.quality_tv);
            detailsBtn = view.findViewById(R.id.detailsBtn);
            clearBtn = view.findViewById(R.id.clearBtn);
            layout = view.findViewById(R.id.lyt_parent);
            progressBar = view.findViewById(R.id.continue_watching_progress_bar);
        }
    }
}
