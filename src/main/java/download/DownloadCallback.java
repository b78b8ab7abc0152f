/*
 * Publishes download state to the UI through LiveData: the in-progress items live in a static list
 * shared by every instance, while the finished ones are rebuilt from a listing of the download
 * folder each time. DownloadTask calls onProgress, onFinished or onFailed, and each of these
 * republishes a copy of the running list. getDownloadDir is also what DownloadTask uses to place
 * its files, so both sides agree on one folder. Every mutator calls setValue, so it must run on
 * the main thread.
 */
package download;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import models.DownloadItem;
import models.FileDownloadItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Download state shared by every screen. DownloadTask reports here on the main thread; the
 * downloads in progress are held in memory for the whole app, and the finished ones are the files
 * of the app's download folder.
 */
public class DownloadCallback extends AndroidViewModel {
    // Unfinished files carry this suffix until the download completes.
    public static final String PARTIAL_SUFFIX = ".part";

    /**
     * Static so the list outlives any single ViewModel instance; it is changed only inside the on*
     * callbacks, which call setValue and so run on the main thread.
     */
    private static final List<FileDownloadItem> running = new ArrayList<>();
    private static final MutableLiveData<List<FileDownloadItem>> inProgress = new MutableLiveData<>(new ArrayList<>());
    private static final MutableLiveData<List<DownloadItem>> finished = new MutableLiveData<>(new ArrayList<>());

    public DownloadCallback(@NonNull Application application) {
        super(application);
    }

    public static File getDownloadDir(Context context) {
        // Null when shared storage is unavailable, in which case the internal "downloads" folder
        // is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "downloads");
        }
        // Ensures the folder exists before callers list it or write into it.
        dir.mkdirs();
        return dir;
    }

    public LiveData<List<FileDownloadItem>> getDownloadsInProgress() {
        return inProgress;
    }

    /**
     * Lists the download folder again, newest first.
     */
    public LiveData<List<DownloadItem>> getFinishedDownloads() {
        refreshFinished();
        return finished;
    }

    public void onProgress(FileDownloadItem item) {
        // contains compares by identity, as FileDownloadItem does not override equals, so the same
        // item updated in place is added only once.
        if (!running.contains(item)) {
            running.add(item);
        }
        // A fresh copy each time, so observers never see later changes made to running.
        inProgress.setValue(new ArrayList<>(running));
    }

    public void onFinished(FileDownloadItem item) {
        running.remove(item);
        inProgress.setValue(new ArrayList<>(running));
        // Rescans the folder so the renamed file now shows among the finished downloads.
        refreshFinished();
    }

    public void onFailed(FileDownloadItem item) {
        running.remove(item);
        inProgress.setValue(new ArrayList<>(running));
    }

    private void refreshFinished() {
        File[] files = getDownloadDir(getApplication()).listFiles();
        // listFiles returns null when the folder cannot be read, which yields an empty list.
        List<File> sorted = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        // Comparing b with a reverses the natural order, so times 200 and 100 sort as 200, 100.
        Collections.sort(sorted, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        List<DownloadItem> items = new ArrayList<>();
        for (File file : sorted) {
            // Skips subfolders and .part files still being written, so an unfinished download
            // never appears as finished.
            if (file.isFile() && !file.getName().endsWith(PARTIAL_SUFFIX)) {
                items.add(new DownloadItem(file.getName(), file.length(), file.lastModified(),
                        Uri.fromFile(file).toString()));
            }
        }
        finished.setValue(items);
    }
}
