/*
 * Binds CardItems to home cards showing the poster, name, quality, release date, IMDb text, a
 * compact view count and VIP and 18+ badges. A tap looks up the card's current position and passes
 * that CardItem to the CardClickListener set through setListener. Cards animate in the first time
 * their position is bound. Once the list's scroll state changes, later entries are animated
 * without their position. formatCount turns large counts into short forms such as "1.2M" or "15k".
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixralio.proclub.R;
import com.squareup.picasso.Picasso;

import cards.CardItem;
import utils.ViewAnimationUtil;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class HomeCardAdapter extends RecyclerView.Adapter<HomeCardAdapter.HomeCardHolder> {

    Context context;
    List<CardItem> items;
    private CardClickListener listener;
    /**
     * The highest position animated so far. Only positions above it animate, so each position
     * animates at most once, and the value is never reset.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Starts true and is set false for good by the first scroll state change seen in
     * onAttachedToRecyclerView.
     */
    private boolean animateEntries = true;

    public HomeCardAdapter(List<CardItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Maps each divisor to its suffix; floorEntry picks the largest divisor that does not exceed
     * the value.
     */
    private static final NavigableMap<Long, String> SUFFIXES = new TreeMap<>();
    static {
        SUFFIXES.put(1_000L, "k");
        SUFFIXES.put(1_000_000L, "M");
        SUFFIXES.put(1_000_000_000L, "B");
        SUFFIXES.put(1_000_000_000_000L, "T");
    }

    public static String formatCount(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1);
        // Negative values are formatted by their magnitude with a leading minus, e.g. -1500
        // becomes "-1.5k".
        if (value < 0) return "-" + formatCount(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // value is at least 1000 here, so floorEntry always finds an entry; values past a trillion
        // all use "T".
        Map.Entry<Long, String> e = SUFFIXES.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Keeps one decimal digit. For 1_234_567, divideBy is 1_000_000, so truncated = 1_234_567
        // / 100_000 = 12, giving "1.2M". For 15_000, truncated = 150, giving "15k".
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only below 10 units and when it is non-zero. For 1_000, truncated =
        // 10 and 1.0 equals 1, so the result is "1k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    public class HomeCardHolder extends RecyclerView.ViewHolder {

        public ImageView poster, vip, eighteenPlus;
        public TextView name, quality, releaseDate, totalView, imdb;
        public LinearLayout layout;

        public HomeCardHolder(View itemView) {
            super(itemView);

            poster = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            layout = itemView.findViewById(R.id.lyt_parent);
            quality = itemView.findViewById(R.id.quality_tv);
            releaseDate = itemView.findViewById(R.id.release_date_tv);
            vip = itemView.findViewById(R.id.vip);
            eighteenPlus = itemView.findViewById(R.id.eighteen_plus);
            totalView = itemView.findViewById(R.id.total_view);
            imdb = itemView.findViewById(R.id.imdb);

            // Set once per holder; the item is resolved at click time in onLayoutClick.
            layout.setOnClickListener(view -> onLayoutClick(view));
        }

        /**
         * The position is looked up at click time, so the item matches the row's current place in
         * the list. A row that is being removed has no position and is ignored.
         */
        private void onLayoutClick(View view) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                listener.onCardClick(items.get(getAdapterPosition()));
        }
    }

    /**
     * May be set or replaced at any time; while it is null, card clicks are ignored.
     */
    public void setListener(CardClickListener listener) {
        this.listener = listener;
    }

    /**
     * Passes the position to ViewAnimationUtil while animateEntries is true and -1 after the first
     * scroll, always with type 2.
     */
    private void animateItem(View view, int position) {
        if (position > lastAnimatedPosition) {
            ViewAnimationUtil.animateView(view, animateEntries ? position : -1, 2);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(HomeCardHolder holder, final int position) {

        final CardItem item = items.get(position);

        // A null item skips binding but still goes through animateItem below.
        if (item != null) {
            holder.name.setText(item.getName());
            holder.quality.setText(item.getQuality());
            holder.releaseDate.setText(item.getReleaseDate());

            Picasso.get().load(item.getPoster()).into(holder.poster);
            holder.imdb.setText(item.getImdb());
            // getViews() must hold a decimal long; Long.parseLong throws NumberFormatException for
            // null or non-numeric text.
            holder.totalView.setText(formatCount(Long.parseLong(item.getViews())));

            // Both badges are hidden first, so a recycled holder drops those of its previous item.
            holder.vip.setVisibility(View.GONE);
            holder.eighteenPlus.setVisibility(View.GONE);
            // Only the exact string "1" shows a badge; null or any other value leaves it hidden.
            if (item.getVip() != null) {
                if (item.getVip().equals("1")) {
                    holder.vip.setVisibility(View.VISIBLE);
                }
            }

            if (item.getEighteenPlus() != null) {
                if (item.getEighteenPlus().equals("1")) {
                    holder.eighteenPlus.setVisibility(View.VISIBLE);
                }
            }
        }

        animateItem(holder.itemView, position);
    }

    @Override
    public HomeCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.card_home_view, parent, false);
        return new HomeCardHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Any scroll state change, even settling back to idle, switches entry animation off for
        // the rest of the adapter's life.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                animateEntries = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    public interface CardClickListener {

        void onCardClick(CardItem item);
    }
}
