/*
 * Shows subscription purchases as numbered rows with plan, purchase date and validity dates, each
 * shown as the item's own string.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixralio.proclub.R;

import subscriptions.SubscriptionItem;

import java.util.List;

public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.SubscriptionHolder> {

    private final List<SubscriptionItem> items;
    private final Context context;

    /**
     * Takes the list first and the context second, the reverse of the other adapters here.
     */
    public SubscriptionAdapter(List<SubscriptionItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final SubscriptionHolder holder, final int position) {

        final SubscriptionItem item = items.get(position);
        // A null entry is skipped and leaves the holder's views unchanged.
        if (item != null) {
            // Numbers are 1-based: position 0 shows "1" and position 4 shows "5".
            holder.serialNoView.setText(String.valueOf(position+1));
            holder.planView.setText(item.getPlan());
            holder.purchaseDateView.setText(item.getPurchaseDate());
            holder.fromView.setText(item.getFromDate());
            holder.toView.setText(item.getToDate());

        }
    }

    @Override
    public SubscriptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.subscription_layout, parent, false);
        return new SubscriptionHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static; the five views are looked up once per inflated row.
     */
    public static class SubscriptionHolder extends RecyclerView.ViewHolder {
        TextView planView, purchaseDateView, fromView, toView, serialNoView;



        public SubscriptionHolder(View view) {
            super(view);
            serialNoView = view.findViewById(R.id.serial_no_tv);
            planView = view.findViewById(R.id.plan_tv);
            purchaseDateView = view.findViewById(R.id.purchase_date_tv);
            fromView = view.findViewById(R.id.from_tv);
            toView = view.findViewById(R.id.to_tv);


        }
    }
}
