/*
 * Shows MediaItems in a grid of cards with the poster, title, quality, release date, IMDb text, a
 * view count and a VIP badge for paid items. A tap opens DetailsActivity with the item's video
 * type and id, unless a logged-in user still has an incomplete profile, in which case sign-up
 * opens instead. Cards animate the first time their position is bound, and entry animation stops
 * after the list's first scroll state change.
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixralio.proclub.DetailsActivity;
import com.ixralio.proclub.FirebaseSignUpActivity;
import com.ixralio.proclub.R;
import com.squareup.picasso.Picasso;

import models.MediaItem;
import utils.SessionUtils;
import utils.ViewAnimationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;

public class MovieGridAdapter extends RecyclerView.Adapter<MovieGridAdapter.MovieGridHolder> {

    private List<MediaItem> items = new ArrayList<>();
    private Context context;

    private int lastAnimatedPosition = -1;
    private boolean animateEntries = true;
    /**
     * Animation type passed to ViewAnimationUtil for every card; nothing changes it.
     */
    private int animationType = 2;

    public MovieGridAdapter(Context context, List<MediaItem> items) {
        this.items = items;
        this.context = context;
    }

    private static final NavigableMap<Long, String> SUFFIXES = new TreeMap<>();
    static {
        SUFFIXES.put(1_000L, "k");
        SUFFIXES.put(1_000_000L, "M");
        SUFFIXES.put(1_000_000_000L, "B");
        SUFFIXES.put(1_000_000_000_000L, "T");
    }

    /**
     * Picks the exponent with a base-1000 logarithm. For 1_234_567, log1000 is about 2.03, so exp
     * is 2, giving 1.234567 and the letter 'M', or "1.2 M". Counts under 1000, including
     * negatives, are printed as they are. String.format uses the default locale, so the decimal
     * separator can differ.
     */
    public static String formatCount(long count) {
        if (count < 1000) return "" + count;
        double value = count;
        int exp = (int) (Math.log(value) / Math.log(1000));
        return String.format("%.1f %c", value / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1));
    }

    public class MovieGridHolder extends RecyclerView.ViewHolder {

        public ImageView poster, vip, eighteenPlus;
        public TextView name, quality, releaseDate, totalView, imdb;
        public LinearLayout layout;
        public View root;
        public CardView topLayout;

        public MovieGridHolder(View itemView) {
            super(itemView);
            this.root = itemView;

            poster = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            layout = itemView.findViewById(R.id.lyt_parent);
            quality = itemView.findViewById(R.id.quality_tv);
            releaseDate = itemView.findViewById(R.id.release_date_tv);
            topLayout = itemView.findViewById(R.id.top_layout);
            vip = itemView.findViewById(R.id.vip);
            eighteenPlus = itemView.findViewById(R.id.eighteen_plus);
            totalView = itemView.findViewById(R.id.total_view);
            imdb = itemView.findViewById(R.id.imdb);
        }
    }

    /**
     * Sends only the video type and id; DetailsActivity receives no other extras from this
     * adapter.
     */
    private void openDetails(MediaItem item) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("vType", item.getVideoType());
        intent.putExtra("id", item.getId());

        context.startActivity(intent);
    }

    private void animateItem(View view, int position) {
        if (position > lastAnimatedPosition) {
            ViewAnimationUtil.animateView(view, animateEntries ? position : -1, animationType);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(MovieGridHolder holder, final int position) {

        // items must not contain null here, since its getters are called without a check.
        final MediaItem item = items.get(position);

            holder.quality.setText(item.getQuality());
            holder.releaseDate.setText(item.getReleaseDate());
            holder.name.setText(item.getTitle());
            holder.imdb.setText(item.getImdb());
            // getViews() must hold a decimal long, or Long.parseLong throws NumberFormatException.
            holder.totalView.setText(formatCount(Long.parseLong(item.getViews())));

            // The badge is hidden first, so a recycled holder drops the one left by its previous
            // item, also when vip is absent.
            holder.vip.setVisibility(View.GONE);
            if (item.getIsPaid() != null) {
                if (item.getIsPaid().equals("1")) {
                    holder.vip.setVisibility(View.VISIBLE);
                } else {
                    holder.vip.setVisibility(View.GONE);
                }
            }

            // fit() makes Picasso wait until the ImageView is measured and then scales the image
            // to its size.
            Picasso.get().load(item.getPoster())
                    .fit()
                    .into(holder.poster);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-in user with an incomplete profile is sent to sign-up instead of the
                // details screen.
                if (SessionUtils.isLoggedIn(context) && !SessionUtils.isProfileComplete(context)) {
                    context.startActivity(new Intent(context, FirebaseSignUpActivity.class));
                } else
                    openDetails(item);
            }
        });

        // root is the whole card view stored by the holder.
        animateItem(holder.root, position);
    }

    @Override
    public MovieGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_image_albums, parent, false);
        return new MovieGridHolder(v);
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
                animateEntries = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }
}
