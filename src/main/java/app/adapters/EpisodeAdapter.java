/*
 * Lists episodes and marks one as playing with a background and a status view. A tap hands the
 * stream URL to the hosting DetailsActivity and reports the choice to the listener as "embed" or
 * "normal". It then moves the marks from the previously marked holder to the tapped one.
 * selectedHolders lets the old mark be cleared at once, and selectedPosition lets onBindViewHolder
 * restore or clear marks on recycled holders.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.EpisodeItem;

import com.ixralio.proclub.DetailsActivity;
import com.ixralio.proclub.R;

import java.util.List;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeHolder>
{
    private final List<EpisodeItem> episodes;
    private final Context context;
    private EpisodeSelectionListener listener;
    /**
     * Holds the holder now showing the marked row, or null before the first tap; it is updated on
     * tap and again whenever the marked position is rebound.
     */
    final EpisodeHolder[] selectedHolders = new EpisodeHolder[1];
    /**
     * Position of the marked row, so a recycled holder is marked only while it shows that row.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public interface EpisodeSelectionListener {
        void onEpisodeSelected(String type, View view, EpisodeItem item, int position, EpisodeHolder holder);
    }

    public EpisodeAdapter(Context context, List<EpisodeItem> episodes)
    {
        this.episodes = episodes;
        this.context = context;
    }

    /**
     * Accepts null, so the first tap, when nothing is marked yet, still works.
     */
    private void clearSelection(EpisodeAdapter.EpisodeHolder holder) {
        if (holder != null) {
            holder.playingBackground.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.GONE);
        }
    }

    /**
     * context must be a DetailsActivity, or the cast throws ClassCastException. The listener runs
     * before the marks move, so during the callback selectedPosition still holds the previous row.
     */
    private void onEpisodeClick(EpisodeItem item, int position, EpisodeHolder holder, View view) {
        ((DetailsActivity)context).setStreamUrl(item.getStreamUrl());

        // The comparison ignores case, so "Embed" also counts. Any other type is reported as
        // "normal". getServerType() must not be null.
        if (item.getServerType().equalsIgnoreCase("embed")) {
            if (listener != null){
                listener.onEpisodeSelected("embed", view, item, position,holder);
            }
        } else {
            if (listener != null){
                listener.onEpisodeSelected("normal", view, item, position,holder);

            }
        }

        // The old mark is cleared before the new one is shown, so tapping the marked row again
        // hides and then reshows it and it stays marked.
        clearSelection(selectedHolders[0]);
        holder.playingBackground.setVisibility(View.VISIBLE);

        holder.statusView.setVisibility(View.VISIBLE);

        selectedHolders[0] = holder;
        selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(final EpisodeHolder holder, final int position)
    {
        final EpisodeItem item = episodes.get(position);
            holder.nameView.setText("Episodio: " +item.getEpisodeName());
            if (position == selectedPosition) {
                holder.playingBackground.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.VISIBLE);
                selectedHolders[0] = holder;
            } else {
                clearSelection(holder);
            }
            // Each bind replaces the listener, so a tap uses the item, position and holder from
            // the latest bind.
            holder.layoutParent.setOnClickListener(v -> onEpisodeClick(item, position,holder,v));
    }

    @Override
    public EpisodeHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_episode_item_vertical, parent, false);

        return new EpisodeHolder(view);


    }

    public void setListener(EpisodeSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return episodes.size();
    }

    public static class EpisodeHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public TextView statusView;
        public RelativeLayout layoutParent;
        public View playingBackground;

        public EpisodeHolder(View itemView)
        {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            statusView = itemView.findViewById(R.id.play_status_tv);
            layoutParent = itemView.findViewById(R.id.lyt_parent);
            playingBackground = itemView.findViewById(R.id.playingEpBG);
        }
    }


}
