/*
 * Shows search suggestions as lines of the form "title (release date)", using "TV Channel" when
 * there is no release date. A tap passes the item's title and video type to the
 * SearchClickListener. updateItems swaps in a new result list and redraws every row.
 */
package app.adapters;

import listeners.SearchClickListener;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixralio.proclub.R;

import models.MediaItem;

import java.util.List;

public class SearchSuggestionAdapter extends RecyclerView.Adapter<SearchSuggestionAdapter.SearchSuggestionHolder> {

    private List<MediaItem> items;
    private final SearchClickListener listener;

    public SearchSuggestionAdapter(List<MediaItem> items, SearchClickListener listener) {

        this.items = items;
        this.listener = listener;
    }

    public static class SearchSuggestionHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public LinearLayout container;

        public SearchSuggestionHolder(View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.tv_searchSuggestion);
            container = itemView.findViewById(R.id.ll_searchSuggestion);
        }
    }

    /**
     * position is the value captured when the row was bound, not the holder's current adapter
     * position.
     */
    private void onSuggestionClick(int position, View v) {
        listener.onSearchClick(items.get(position).getTitle(), items.get(position).getVideoType());
    }

    @Override
    public void onBindViewHolder(SearchSuggestionHolder holder, final int position) {

        // TextUtils.isEmpty is true for null and "", so items without a release date show, for
        // example, "News (TV Channel)" instead of "Film (2019)".
        String subtitle = TextUtils.isEmpty(items.get(position).getReleaseDate())
                ? "TV Channel" : items.get(position).getReleaseDate();

        holder.text.setText(items.get(position).getTitle() + " (" + subtitle + ")");
        holder.container.setOnClickListener(view -> onSuggestionClick(position, view));
    }

    @Override
    public SearchSuggestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_suggestion_item, parent, false);

        return new SearchSuggestionHolder(v);
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds all rows with
     * notifyDataSetChanged.
     */
    public void updateItems(List<MediaItem> items) {

        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
