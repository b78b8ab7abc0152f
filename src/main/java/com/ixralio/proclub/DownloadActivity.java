/*
 * Mirrors two LiveData lists from the download view model into local lists, one for each
 * RecyclerView: downloads in progress above and finished ones below. Each emission replaces a
 * list's contents in place, because each adapter holds that same list object, and then notifies
 * the adapter. The two observers run independently, so visibility is recomputed from both lists
 * after either one changes.
 */
package com.ixralio.proclub;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.DownloadHistoryAdapter;
import app.adapters.FileDownloadAdapter;
import download.DownloadCallback;
import models.DownloadItem;
import models.FileDownloadItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads in progress (name and percent) and the finished files; a finished file opens in a
 * video player.
 */
public class DownloadActivity extends AppCompatActivity {
    /**
     * Owned here and shared by reference with the adapter built in onCreate, so it must be changed
     * in place and never reassigned.
     */
    private final List<FileDownloadItem> inProgress = new ArrayList<>();
    private final List<DownloadItem> finished = new ArrayList<>();
    private FileDownloadAdapter inProgressAdapter;
    private DownloadHistoryAdapter finishedAdapter;
    private TextView inProgressLabel, finishedLabel, emptyText;
    private RecyclerView inProgressList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        inProgressLabel = findViewById(R.id.in_progress_label);
        finishedLabel = findViewById(R.id.finished_label);
        emptyText = findViewById(R.id.empty_tv);

        inProgressList = findViewById(R.id.in_progress_rv);
        inProgressList.setLayoutManager(new LinearLayoutManager(this));
        inProgressAdapter = new FileDownloadAdapter(this, inProgress);
        inProgressList.setAdapter(inProgressAdapter);

        RecyclerView finishedList = findViewById(R.id.finished_rv);
        finishedList.setLayoutManager(new LinearLayoutManager(this));
        finishedAdapter = new DownloadHistoryAdapter(this, finished);
        finishedList.setAdapter(finishedAdapter);

        DownloadCallback downloads = ViewModelProviders.of(this).get(DownloadCallback.class);
        downloads.getDownloadsInProgress().observe(this, items -> {
            // Clear followed by addAll keeps the list object the adapter holds;
            // notifyDataSetChanged then redraws every row.
            inProgress.clear();
            inProgress.addAll(items);
            inProgressAdapter.notifyDataSetChanged();
            updateVisibility();
        });
        downloads.getFinishedDownloads().observe(this, items -> {
            finished.clear();
            finished.addAll(items);
            finishedAdapter.notifyDataSetChanged();
            updateVisibility();
        });
    }

    /**
     * Example: two running downloads and none finished show the running label and list and hide
     * the finished label and the empty text. With both lists empty, only the empty text shows. The
     * finished list itself is never hidden, only its label.
     */
    private void updateVisibility() {
        int running = inProgress.isEmpty() ? View.GONE : View.VISIBLE;
        inProgressLabel.setVisibility(running);
        inProgressList.setVisibility(running);
        finishedLabel.setVisibility(finished.isEmpty() ? View.GONE : View.VISIBLE);
        emptyText.setVisibility(inProgress.isEmpty() && finished.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
