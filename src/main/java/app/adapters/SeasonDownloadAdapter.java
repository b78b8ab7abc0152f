/*
 * Lists a season's episode downloads by label. A tap on an item marked for in-app download starts
 * a DownloadTask that reports to the DownloadCallback given at construction. Any other item opens
 * its download URL with ACTION_VIEW, so another app such as a browser handles it.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixralio.proclub.R;

import details.SeasonDownloadItem;

import download.DownloadCallback;

import utils.DownloadTask;

import java.util.List;

public class SeasonDownloadAdapter extends RecyclerView.Adapter<SeasonDownloadAdapter.SeasonDownloadHolder> {
    private int selectedPosition = -1;
    private boolean initialLoad = true;
    private int columns = 2;
    private Activity activity;
    private List<SeasonDownloadItem> items;
    /**
     * While it is null, taps on in-app items do nothing; external items still open.
     */
    private DownloadCallback downloader;

    public SeasonDownloadAdapter(Activity activity,List<SeasonDownloadItem> downloadItems, DownloadCallback downloader) {
        this.activity = activity;
        items = downloadItems;
        this.downloader = downloader;

    }

    @Override
    public void onBindViewHolder(SeasonDownloadHolder holder, int position) {
        if (items != null) {
            final SeasonDownloadItem item = items.get(position);
            holder.nameView.setText(item.getLabel());

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isInAppDownload()) {
                        if (downloader != null) {
                            // Each tap creates and starts its own DownloadTask with the label,
                            // URL, activity and callback.
                            DownloadTask downloadTask = new DownloadTask(item.getLabel(), item.getDownloadUrl(), activity, downloader);
                            downloadTask.start();
                        }
                    } else {
                        String inUrl = item.getDownloadUrl();
                        // No MIME type is set, so the system picks an app from the URI alone; if
                        // none matches, startActivity throws ActivityNotFoundException.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(inUrl));
                        activity.startActivity(browserIntent);
                    }
                }
            });

        }

    }

    @Override
    public SeasonDownloadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated from the activity, with the parent's layout params and without attaching.
        View view = LayoutInflater.from(activity).inflate(R.layout.season_download_item, parent, false);
        return new SeasonDownloadHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Clears initialLoad on the first scroll state change; a listener is added on each attach.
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
     * Inner rather than static, so each holder keeps a reference to its adapter.
     */
    class SeasonDownloadHolder extends RecyclerView.ViewHolder {
        private  TextView nameView;
        private ImageView imageView;
        private CardView cardView;

        public SeasonDownloadHolder(View itemView) {
            super(itemView);
            nameView =itemView.findViewById(R.id.episodeNameOfSeasonDownload);
            imageView =itemView.findViewById(R.id.downloadImageViewOfSeasonDownload);
            cardView = itemView.findViewById(R.id.seasonDownloadLayout);

        }
    }
}
