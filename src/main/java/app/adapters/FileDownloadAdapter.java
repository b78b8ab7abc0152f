/*
 * Shows downloads in progress, each row with the file name, a progress bar and the same progress
 * as percent text. It only renders what each FileDownloadItem reports, so showing new progress
 * means updating the items and notifying the adapter.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import models.FileDownloadItem;

import com.ixralio.proclub.R;

import java.util.ArrayList;
import java.util.List;

public class FileDownloadAdapter extends RecyclerView.Adapter<FileDownloadAdapter.FileDownloadHolder> {

    /**
     * This empty default is replaced by the constructor's list.
     */
    private List<FileDownloadItem> items = new ArrayList<>();
    private Context context;

    public FileDownloadAdapter(Context context,List<FileDownloadItem> items) {
        this.context = context;
        this.items = items;
    }
    /**
     * Silences lint warnings about concatenated display text and locale-dependent formatting.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(FileDownloadHolder holder, int position) {
        FileDownloadItem item = items.get(position);
        holder.nameView.setText(item.getName());
        // One integer drives both views; for example, 42 sets the bar to 42 and the label to
        // "42%".
        holder.progressBar.setProgress(item.getProgress());
        holder.amountView.setText(item.getProgress()+"%");
    }

    @Override
    public FileDownloadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_file_download_item,parent,false);
        return new FileDownloadAdapter.FileDownloadHolder(view);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public class FileDownloadHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public TextView amountView;
        public ProgressBar progressBar;
        public FileDownloadHolder(View itemView) {
            super(itemView);
            nameView=itemView.findViewById(R.id.file_name_tv);
            amountView=itemView.findViewById(R.id.download_amount_tv);
            progressBar=itemView.findViewById(R.id.progressBarOne);

        }
    }
}
