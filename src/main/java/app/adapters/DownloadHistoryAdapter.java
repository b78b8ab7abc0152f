/*
 * Shows finished downloads as rows with name, formatted size and date, one row per DownloadItem. A
 * tap opens the item's URL in any app that handles video through an ACTION_VIEW intent. A long
 * press instead hands the item to the registered ItemLongClickListener. The list is kept by
 * reference, so the caller changes it and then notifies the adapter.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import models.DownloadItem;

import com.ixralio.proclub.R;

import utils.DimenUtil;

import java.util.List;

public class DownloadHistoryAdapter extends RecyclerView.Adapter<DownloadHistoryAdapter.DownloadHistoryHolder> {
    /**
     * Optional; while it is null a long press does nothing but is still consumed.
     */
    private ItemLongClickListener itemLongClickListener;

    public interface ItemLongClickListener {
        void onItemLongClick(DownloadItem item);
    }

    private List<DownloadItem> items;
    private Context context;

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * The same context inflates the rows and starts the viewer, so it must be able to start
     * activities.
     */
    public DownloadHistoryAdapter(Context context,List<DownloadItem> items) {
        this.context = context;
        this.items = items;
    }
    @Override
    public void onBindViewHolder(DownloadHistoryAdapter.DownloadHistoryHolder holder, int position) {
        // The item is captured by both click listeners below, so each listener acts on the row as
        // it was at this bind.
        DownloadItem item = items.get(position);
        holder.nameView.setText(item.getName());
        holder.sizeView.setText("Size: " + DimenUtil.formatSize(item.getSize()));
        holder.dateView.setText(DimenUtil.formatDate(item.getDate()));

       holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemLongClickListener != null){
                    itemLongClickListener.onItemLongClick(item);
                }
                // Returning true consumes the long press, so on release the click handler below
                // does not also run.
                return true;
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(item.getUrl()));
                intent.setDataAndType(Uri.parse(item.getUrl()), "video/*");
                context.startActivity(intent);
            }
        });

    }

    @Override
    public DownloadHistoryAdapter.DownloadHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row its layout params without attaching it;
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_download_history,parent,false);
        return new DownloadHistoryAdapter.DownloadHistoryHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the four row views once per inflated row, so binding does no findViewById.
     */
    public class DownloadHistoryHolder extends RecyclerView.ViewHolder
    {
        TextView nameView,sizeView,dateView;
        RelativeLayout container;
        public DownloadHistoryHolder(View itemView)
        {
            super(itemView);
            nameView=itemView.findViewById(R.id.file_name_tv);
            sizeView=itemView.findViewById(R.id.file_size_tv);
            dateView=itemView.findViewById(R.id.date_tv);
            container = itemView.findViewById(R.id.item_view);
        }

    }
}
