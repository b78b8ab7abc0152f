/*
 * Lists downloadable versions of a title by name, resolution and file size. Tapping a row either
 * starts an in-app DownloadTask, which reports to the supplied DownloadCallback, or passes the
 * stream URL to the system with ACTION_VIEW so another app can handle it. The vertical flag set at
 * construction chooses which row layout is inflated.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixralio.proclub.R;

import utils.DownloadTask;
import download.DownloadCallback;

import models.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadHolder> {

    private List<MediaItem> items = new ArrayList<>();
    private boolean vertical;
    private DownloadCallback downloadCallback;
    /**
     * Holds only the most recently inflated row view; each onCreateViewHolder call overwrites it.
     */
    private View lastView = null;
    private Activity activity;

    public class DownloadHolder extends RecyclerView.ViewHolder {
        public TextView name, resolution, size;
        public LinearLayout itemLayout;

        public DownloadHolder(View view) {
            super(view);

            name = view.findViewById(R.id.name);
            resolution = view.findViewById(R.id.resolution_tv);
            size = view.findViewById(R.id.size_tv);
            itemLayout = view.findViewById(R.id.item_layout);
        }
    }

    public DownloadAdapter(Activity activity, List<MediaItem> items
            , boolean vertical, DownloadCallback downloadCallback) {

        this.activity = activity;
        this.items = items;
        this.vertical = vertical;
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void onBindViewHolder(DownloadHolder holder, int position) {

        final MediaItem item = items.get(position);

        holder.name.setText(item.getTitle());
        // The trailing comma separates the resolution from the size text shown after it.
        holder.resolution.setText(item.getResolution() + ",");
        holder.size.setText(item.getFileSize());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap on an in-app item builds and starts a new DownloadTask for that item's
                // title and stream URL.
                if (item.isInAppDownload()) {
                    DownloadTask downloadTask = new DownloadTask(item.getTitle(), item.getStreamUrl(),
                            activity, downloadCallback);
                    downloadTask.start();
                } else {
                    String link = item.getStreamUrl();
                    // ACTION_VIEW with the parsed URL lets the system choose an app to open the
                    // link.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link));
                    activity.startActivity(intent);
                }
            }
        });

    }

    @Override
    public DownloadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // vertical picks the vertical row layout; otherwise the horizontal one is used.
        if (vertical) {
            this.lastView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_download_item_vertical, parent, false);
        } else {
            this.lastView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_download_item, parent, false);
        }

        return new DownloadHolder(this.lastView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
