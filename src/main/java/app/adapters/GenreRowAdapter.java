/*
 * Shows one row per GenreItem: a title, a horizontal list of the genre's videos in a
 * MediaCardAdapter, and a more button. The button opens ItemMovieActivity for that genre. Rows
 * animate the first time their position appears, using the same lastAnimatedPosition and
 * initialLoad scheme as GenreAdapter: the row's position is passed before the first scroll and -1
 * after it.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.GenreItem;

import com.ixralio.proclub.ItemMovieActivity;
import com.ixralio.proclub.R;

import utils.ViewAnimationUtil;

import java.util.List;

public class GenreRowAdapter extends RecyclerView.Adapter<GenreRowAdapter.GenreRowHolder> {


    private int lastAnimatedPosition = -1; // Tracks the last position animated
    private boolean initialLoad = true; // Tracks whether the adapter is loading the first set of items
    private final List<GenreItem> items;
    private final Context context;

    public GenreRowAdapter(Context context,List<GenreItem> genreItems){
        this.items=genreItems;
        this.context=context;
    }

    /**
     * Passes id, title and type "genre", the same extras GenreAdapter sends.
     */
    private void openGenre(GenreItem genre,View view) {
        Log.d("AppLog","onBindViewHolder: TRUE");

        Intent intent = new Intent(context, ItemMovieActivity.class);
        intent.putExtra("id", genre.getId());
        intent.putExtra("title",genre.getTitle());
        intent.putExtra("type", "genre");
        context.startActivity(intent);

    }
    /**
     * For example, rows 0, 1 and 2 bound before any scroll pass 0, 1 and 2; row 5 bound after a
     * scroll passes -1; row 1 bound again passes nothing.
     */
    private void animateItem(View view, int position) {
        // Animate only if position is further down the list than previously animated position
        if (position > lastAnimatedPosition) {
            ViewAnimationUtil.animateView(view, initialLoad ? position : -1, 2);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(final GenreRowHolder holder, final int position)
    {
        final GenreItem genre=items.get(position);
            holder.titleView.setText(genre.getTitle());

            // A new MediaCardAdapter is built on every bind, so its animation state starts fresh
            // and the row's cards animate again whenever the row is rebound.
            MediaCardAdapter adapter=new MediaCardAdapter(context,genre.getVideos());
            // The nested list gets a fresh horizontal, non-reversed layout manager on each bind,
            // alongside its fresh adapter.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false));
            holder.recyclerView.setAdapter(adapter);
            Log.d("AppLog","onBindViewHolder: TRUE");
                // The lambda captures this bind's genre, so a recycled row opens the genre it now
                // shows.
                holder.moreButton.setOnClickListener(view -> openGenre(genre, view));
        animateItem(holder.itemView, position);
    }

    @Override
    public GenreRowHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.card_genre_home,parent,false);
        return new GenreRowHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The first scroll state change clears initialLoad, and nothing sets it back to true.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                initialLoad = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    public static class GenreRowHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        RecyclerView recyclerView;
        ImageView moreButton;

        public GenreRowHolder(View view)
        {
            super(view);
            titleView=view.findViewById(R.id.tv_name);
            recyclerView=view.findViewById(R.id.recyclerView);
            moreButton = view.findViewById(R.id.btn_more);
        }
    }
}
