/*
 * Binds MediaItem cards into card_home_view: title, Picasso-loaded poster, quality, date, rating,
 * abbreviated view count and VIP icon. lastAnimatedPosition and initialLoad belong to this adapter
 * instance. The scroll listener added in onAttachedToRecyclerView clears initialLoad, which
 * switches the entry animation from staggered to immediate. A tap reads the session state at that
 * moment, not at bind time, to choose the screen that opens.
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

import androidx.recyclerview.widget.RecyclerView;

import models.MediaItem;

import com.ixralio.proclub.DetailsActivity;
import com.ixralio.proclub.FirebaseSignUpActivity;
import com.ixralio.proclub.R;
import com.squareup.picasso.Picasso;

import utils.ViewAnimationUtil;

import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Media cards. A tap opens the details screen, or the sign-up screen for a logged-in user without
 * a subscription.
 */
public class MediaCardAdapter extends RecyclerView.Adapter<MediaCardAdapter.HomeCardHolder> {
    private static final NavigableMap<Long, String> abbreviations = new TreeMap<>();
    private int lastAnimatedPosition = -1; // Tracks the last position animated
    /**
     * Becomes false on the first scroll-state change and is never set back to true.
     */
    private boolean initialLoad = true; // Tracks whether the adapter is loading the first set of items
    private final List<MediaItem> items;
    private final Context context;

    static {
        abbreviations.put(1_000L, "k");
        abbreviations.put(1_000_000L, "M");
        abbreviations.put(1_000_000_000L, "B");
    }

    public MediaCardAdapter(Context context, List<MediaItem> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Values under 1000, negatives included, are returned as plain digits. Otherwise exp is
     * floor(log base 1000 of value). 1500 gives exp 1, 1.5 and "1.5 k"; 2_500_000 gives exp 2 and
     * "2.5 M". Long.MAX_VALUE reaches exp 6, the last letter, 'E'. The decimal separator follows
     * the default locale.
     */
    public static String formatCount(long value) {

        if (value < 1000) return "" + value;

        double n = value;

        // The cast truncates toward zero, so 999_999 gives exp 1 before the rounding check below.
        int exp = (int) (Math.log(n) / Math.log(1000));
        // For 1500: 1500 / 1000^1 = 1.5.
        double dividedNumber = n / Math.pow(1000, exp);
        // A value that would round to 1000.0 moves to the next unit: 999_950 gives "1.0 M".
        if (dividedNumber >= 999.95) {
            exp++;
            dividedNumber /= 1000;
        }

        // "%.1f" rounds, so 999_949 stays at exp 1 (999.949 < 999.95) and prints "999.9 k". exp -
        // 1 indexes "kMGTPE", so exp 1 is 'k'.
        return String.format("%.1f %c", dividedNumber, "kMGTPE".charAt(exp - 1));
    }

    /**
     * Session state is checked on each tap, so a login or subscription made after binding applies
     * right away.
     */
    private void openDetails(MediaItem item,View v) {
        Intent intent;
        // Logged-out users go straight to DetailsActivity. Only a logged-in user without a
        // subscription is sent to FirebaseSignUpActivity, and that intent carries no extras.
        if(utils.SessionUtils.isLoggedIn(context)){
            if(utils.SessionUtils.isSubscribed(context)){
                intent = new Intent(context, DetailsActivity.class);
            } else {
                intent = new Intent(context, FirebaseSignUpActivity.class);
                context.startActivity(intent);
                return;
            }
        } else {
            intent = new Intent(context, DetailsActivity.class);
        }
        // The details screen receives the item's video type and id under the keys "vType" and
        // "id".
        intent.putExtra("vType",item.getVideoType());
        intent.putExtra("id",item.getId());
        // NEW_TASK allows the start from a context that is not an Activity. CLEAR_TOP reuses a
        // DetailsActivity already in the task and closes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * lastAnimatedPosition only grows, so each card animates at most once per adapter. During the
     * initial load the fifth card passes 4; after the first scroll, -1 is passed.
     */
    private void animateItem(View view, int position) {
        // Animate only if position is further down the list than previously animated position
        if (position > lastAnimatedPosition) {
            // During the initial load, the position is passed so cards can stagger. After the
            // first scroll, -1 is passed.
            ViewAnimationUtil.animateView(view, initialLoad ? position : -1, 2);
            // Recorded even when no earlier position was animated, so scrolling back up never
            // replays an animation.
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(final HomeCardHolder holder, final int position) {
        final MediaItem item = items.get(position);
        holder.nameView.setText(item.getTitle());
        // Picasso shows the placeholder until the image arrives. Loading into the same ImageView
        // again cancels the holder's previous request when it is recycled.
        Picasso.get().load(item.getPoster())
                .placeholder(R.drawable.poster_placeholder).into(holder.posterView);
        holder.qualityView.setText(item.getQuality());
        holder.releaseDateView.setText(item.getReleaseDate());
        holder.imdbView.setText(item.getImdb());
        // getViews() must be a decimal integer string. Null or any other text makes Long.parseLong
        // throw during binding.
        holder.viewsView.setText(formatCount(Long.parseLong(item.getViews())));

        // Only the exact string "1" shows the VIP icon. Both branches set visibility, so a
        // recycled holder never keeps its old state.
        if (item.getIsPaid()!=null && item.getIsPaid().equals("1")) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        // The lambda captures this bind's item, so a recycled holder opens its current item.
        holder.layoutParent.setOnClickListener(v -> openDetails(item,v));
        animateItem(holder.itemView, position);
    }

    @Override
    public HomeCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context so the list's theme applies. Binding uses the
        // constructor's context for intents.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_home_view, parent, false);
        return new HomeCardHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // A listener is added on each attach, so attaching to a second RecyclerView adds another.
        // Any state change, including the first drag, clears initialLoad for the whole adapter.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                initialLoad = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class HomeCardHolder extends RecyclerView.ViewHolder {
        public ImageView posterView;
        public TextView nameView;
        public LinearLayout layoutParent;
        public TextView qualityView;
        public TextView releaseDateView;
        public ImageView vipIcon;
        public ImageView adultIcon;
        public TextView viewsView;
        public TextView imdbView;


        /**
         * Every view is looked up once here, and binding reuses the fields.
         */
        public HomeCardHolder(View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.image);
            nameView = itemView.findViewById(R.id.name);
            layoutParent = itemView.findViewById(R.id.lyt_parent);
            qualityView=itemView.findViewById(R.id.quality_tv);
            releaseDateView=itemView.findViewById(R.id.release_date_tv);
            vipIcon=itemView.findViewById(R.id.vip);
            adultIcon=itemView.findViewById(R.id.eighteen_plus);
            viewsView=itemView.findViewById(R.id.total_view);
            imdbView=itemView.findViewById(R.id.imdb);

        }
    }
}
