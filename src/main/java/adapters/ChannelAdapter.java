/*
 * Shows a channel's program-guide entries in a RecyclerView. onCreateViewHolder inflates
 * item_channel, and the holder looks up its three TextViews once. onBindViewHolder then fills them
 * from the ChannelItem at that position. The list is kept by reference, so the adapter always
 * reads the caller's current list. The listener can be set at any time, because a tap reads the
 * field only when it happens.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixralio.proclub.R;

import model.ChannelItem;

import java.util.List;

/**
 * Program-guide entries of a channel: time, title and whether the program has aired. A tap
 * reports the entry to the listener.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelHolder> {

    public interface ChannelSelectionListener {
        void onChannelSelected(ChannelItem channel);
    }

    private final List<ChannelItem> items;
    private final Context context;
    /**
     * Null until setListener is called; taps before then are ignored rather than failing.
     */
    private ChannelSelectionListener listener;

    public ChannelAdapter(List<ChannelItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setListener(ChannelSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false);
        return new ChannelHolder(view);
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, int position) {
        ChannelItem item = items.get(position);
        holder.timeView.setText(item.getTime());
        holder.titleView.setText(item.getTitle());
        // Only the exact lowercase "onaired" gives the on-air text. Null, "OnAired" or any other
        // value falls to upcoming. Putting the literal first makes a null type safe.
        holder.typeView.setText("onaired".equals(item.getType()) ? R.string.program_on_air : R.string.program_upcoming);
        // Each bind installs a new click listener that captures this position's item, so a
        // recycled row reports its current entry, not the one it showed before.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onChannelSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ChannelHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder and reused across binds, so binding does no view lookups.
         */
        TextView timeView, titleView, typeView;

        public ChannelHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.time_tv);
            titleView = itemView.findViewById(R.id.title_tv);
            typeView = itemView.findViewById(R.id.type_tv);
        }
    }
}
