/*
 * Lists playback servers for one title. mediaType chooses the row layout: "tv" gets card_server
 * and anything else gets card_server_two. For "tv", row 0 is highlighted, and the first time it is
 * bound its server plays through the hosting DetailsActivity. Taps go to the ServerClickListener
 * as onServerClick followed by onDataChanged.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import models.MediaItem;

import com.ixralio.proclub.DetailsActivity;
import com.ixralio.proclub.R;

import java.util.List;

public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ServerHolder>
{
    private final List<MediaItem> items;
    private final Context context;
    /**
     * Must not be null, since it is compared with equals in both bind and create.
     */
    private final String mediaType;
    private ServerClickListener listener;
    /**
     * Set once auto-play has run and never reset, so playing the first server again needs a new
     * adapter.
     */
    private boolean firstServerPlayed = false;
    public interface ServerClickListener{
        void onServerSelected(String url);
        void onDataChanged();
        void onServerClick(View view, MediaItem item, int position, ServerHolder holder);
    }
    public ServerAdapter(Context context, List<MediaItem> items,String mediaType)
    {
        this.items=items;
        this.context=context;
        this.mediaType = mediaType;
    }

    /**
     * With no listener a tap does nothing; with one, onDataChanged always follows onServerClick.
     */
    private void onItemClick(int position, ServerHolder holder,View view) {
        if(listener!=null) {
            listener.onServerClick(view,items.get(position),position,holder);
            listener.onDataChanged();
        }
    }
    @Override
    public void onBindViewHolder(final ServerHolder holder, final int position)
    {
        final MediaItem item=items.get(position);

            holder.nameView.setText(item.getTitle());
        // Position 0 is highlighted on every bind, but only its first bind starts playback, so
        // rebinding that row (for example after scrolling back) does not start it again. Other
        // rows get the layout's text color back. context must be a DetailsActivity, or the cast
        // throws ClassCastException.
        if(position == 0 && mediaType.equals("tv")){
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            if (!firstServerPlayed) {
                firstServerPlayed = true;
                ((DetailsActivity)context).playVideo(item.getStreamUrl(), item.getServerType(), item.getTitle(), context);
                ((DetailsActivity)context).setVideoType(item.getServerType());
                // The listener must be set before row 0 is first bound, or this onServerSelected
                // call is missed.
                if (listener != null) {
                    listener.onServerSelected(item.getStreamUrl());
                }
            }
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.textPrimary));
        }

            // The lambda captures the position from this bind.
            holder.cardView.setOnClickListener(v -> onItemClick(position,holder,v));
    }

    @Override
    public ServerHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view;
        if(mediaType.equals("tv")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_server, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_server_two, parent, false);
        }
        return new ServerHolder(view);
    }

    public void setServerClickListener(ServerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public static class ServerHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public CardView cardView;

        public ServerHolder(View itemView)
        {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            cardView = itemView.findViewById(R.id.card_view_home);
        }
    }
}
