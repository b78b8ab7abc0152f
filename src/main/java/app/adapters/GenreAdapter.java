/*
 * Shows genre cards with a title and a poster loaded by Picasso; a tap opens ItemMovieActivity for
 * that genre. Each card animates the first time its position appears. lastAnimatedPosition stops a
 * position from animating twice. initialLoad is cleared by the scroll listener added in
 * onAttachedToRecyclerView, and it switches the value sent to ViewAnimationUtil from the card's
 * position to -1.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import models.MediaItem;

import com.ixralio.proclub.ItemMovieActivity;
import com.ixralio.proclub.R;
import com.squareup.picasso.Picasso;

import utils.ViewAnimationUtil;

import java.util.List;

public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.GenreHolder>
{
    private int lastAnimatedPosition = -1; // Tracks the last position animated
    private boolean initialLoad = true; // Tracks whether the adapter is loading the first set of items
    private final List<MediaItem> genres;
    private final Context context;

    public GenreAdapter(Context context, List<MediaItem> genres)
    {
        this.context=context;
        this.genres=genres;
    }

    /**
     * Sends the same three extras as GenreRowAdapter.openGenre, with type fixed to "genre".
     */
    private void openGenre(MediaItem item,View view) {
        Intent intent = new Intent(context, ItemMovieActivity.class);
        intent.putExtra("id",item.getId());
        intent.putExtra("title",item.getTitle());
        intent.putExtra("type","genre");
        context.startActivity(intent);
    }
    /**
     * lastAnimatedPosition only grows, so a card scrolled back into view is not animated again. Before
     * the first scroll, the position itself is passed (the third card gets 2); after it, -1 is
     * passed.
     */
    private void animateItem(View view, int position) {
        // Animate only if position is further down the list than previously animated position
        if (position > lastAnimatedPosition) {
            ViewAnimationUtil.animateView(view, initialLoad ? position : -1, 2);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(final GenreHolder holder, final int position)
    {
        final MediaItem item=genres.get(position);
            // A null entry gets no text, poster or click listener, but its row still animates.
            if(item!=null)
            {
                holder.cardView.requestFocus();
                holder.titleView.setText(item.getTitle());
                // fit() makes Picasso resize to the ImageView's measured size and centerCrop()
                // fills it by cropping; the placeholder shows until the image loads.
                Picasso.get().load(item.getPoster())
                        .centerCrop()
                        .fit()
                        .placeholder(R.drawable.poster_placeholder).into(holder.posterView);

                holder.layout.setOnClickListener(v -> openGenre(item,v));
            }
            animateItem(holder.itemView,position);
    }

    @Override
    public GenreHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_genre_item,parent,false);
        return new GenreHolder(view);
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Any scroll state change, including the start of a drag, ends the initial-load phase for
        // good; a listener is added on each attach.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                initialLoad = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class GenreHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        ImageView posterView;
        CardView cardView;
        LinearLayout layout;

        public GenreHolder(View view)
        {
            super(view);
            titleView=view.findViewById(R.id.genre_name_tv);
            posterView=view.findViewById(R.id.icon);
            cardView = view.findViewById(R.id.card_view);
            layout = view.findViewById(R.id.item_layout);

        }
    }
}
