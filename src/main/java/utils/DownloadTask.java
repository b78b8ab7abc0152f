/*
 * start picks a unique target name, reports the new item and spawns a thread that streams the URL
 * into a .part file beside the target, renaming it on success. Every callback report is posted to
 * the main looper, so DownloadCallback's LiveData setters run on the main thread, and the worker
 * posts its toasts the same way. The .part suffix is what DownloadCallback uses to hide unfinished
 * files, and the partial file also reserves the name against other tasks.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixralio.proclub.R;

import download.DownloadCallback;
import models.FileDownloadItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into the app's download folder on a background thread. Progress, the end and
 * a failure are reported to the callback (if any) on the main thread.
 */
public class DownloadTask {
    private final String name;
    private final String url;
    private final Context context;
    private final DownloadCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadTask(String name, String url, Activity activity, DownloadCallback callback) {
        this.name = name;
        this.url = url;
        // Keeps the application context so the worker thread does not hold on to the activity
        // after it closes.
        this.context = activity.getApplicationContext();
        this.callback = callback;
    }

    public void start() {
        File dir = DownloadCallback.getDownloadDir(context);
        // Runs on the caller's thread; uniqueFile also creates the .part file that reserves the
        // name.
        File target = uniqueFile(dir, fileName());
        FileDownloadItem item = new FileDownloadItem(target.getName());
        // Posted rather than called, so the item appears at 0% only after start returns.
        report(() -> callback.onProgress(item));
        // Shown directly, so start must be called on a thread with a looper, normally the main
        // thread.
        Toast.makeText(context, context.getString(R.string.download_started, item.getName()), Toast.LENGTH_SHORT).show();
        new Thread(() -> download(item, target)).start();
    }

    private void download(FileDownloadItem item, File target) {
        // Same path as the placeholder uniqueFile created, so the stream overwrites that empty
        // file.
        File partial = new File(target.getPath() + DownloadCallback.PARTIAL_SUFFIX);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any final status other than 200 goes to the failure path.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // -1 when the server sends no length, in which case percent stays 0 throughout.
            long total = connection.getContentLengthLong();
            long received = 0;
            int lastPercent = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    received += count;
                    // Multiplying before dividing keeps precision: 5000 of 20000 bytes gives
                    // 500000 / 20000 = 25.
                    int percent = total > 0 ? (int) (received * 100 / total) : 0;
                    // Posts only when the whole percent changes, at most about 100 posts per
                    // download instead of one per 8 KB chunk.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        report(() -> {
                            // Set inside the posted block, so progress changes on the same thread
                            // that observers read it from.
                            item.setProgress(percent);
                            callback.onProgress(item);
                        });
                    }
                }
            }
            // Renamed only after the streams close, so the final name appears only on a complete
            // file.
            if (!partial.renameTo(target)) {
                throw new IOException("cannot rename " + partial);
            }
            report(() -> callback.onFinished(item));
            mainHandler.post(() -> Toast.makeText(context,
                    context.getString(R.string.download_finished, item.getName()), Toast.LENGTH_SHORT).show());
        } catch (IOException | RuntimeException e) {
            // Removes the partial file so it no longer reserves the name; the target itself was
            // never created.
            partial.delete();
            report(() -> callback.onFailed(item));
            mainHandler.post(() -> Toast.makeText(context,
                    context.getString(R.string.download_failed, item.getName()), Toast.LENGTH_LONG).show());
        } finally {
            // Null when the URL could not be parsed or opened.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void report(Runnable update) {
        // A null callback skips every report, while the toasts are still shown.
        if (callback != null) {
            mainHandler.post(update);
        }
    }

    /**
     * The name with only safe characters, plus the URL's extension (".mp4" when it has none).
     */
    private String fileName() {
        String base = name == null || name.trim().isEmpty() ? "download" : name.trim();
        // Replaces every character outside letters, digits, dot, underscore, space and hyphen, so
        // "A/B: C" becomes "A_B_ C".
        base = base.replaceAll("[^A-Za-z0-9._ -]", "_");
        String path = url == null ? null : Uri.parse(url).getLastPathSegment();
        String extension = ".mp4";
        // Requiring the dot past the first character ignores a leading dot, so a segment ".hidden"
        // keeps the default .mp4.
        if (path != null && path.lastIndexOf('.') > 0) {
            extension = path.substring(path.lastIndexOf('.'));
        }
        // Avoids doubling the extension: a name "clip.mp4" with a URL ending in "clip.mp4" stays
        // "clip.mp4".
        return base.toLowerCase().endsWith(extension.toLowerCase()) ? base : base + extension;
    }

    /**
     * Adds " (n)" before the extension while a finished or partial file already has the name, and
     * creates the partial file at once so that a second task started right after picks another.
     */
    private static synchronized File uniqueFile(File dir, String fileName) {
        // The number goes between stem and extension, so "clip.mp4" becomes "clip (1).mp4", then
        // "clip (2).mp4".
        int dot = fileName.lastIndexOf('.');
        String stem = dot > 0 ? fileName.substring(0, dot) : fileName;
        String extension = dot > 0 ? fileName.substring(dot) : "";
        File file = new File(dir, fileName);
        // Checks both the target and its .part file, counting up until neither exists.
        for (int i = 1; file.exists() || new File(file.getPath() + DownloadCallback.PARTIAL_SUFFIX).exists(); i++) {
            file = new File(dir, stem + " (" + i + ")" + extension);
        }
        try {
            // Runs inside the synchronized method, so the name is claimed before another thread
            // can check it.
            new File(file.getPath() + DownloadCallback.PARTIAL_SUFFIX).createNewFile();
        } catch (IOException ignored) {
            // The download reports the failure when it cannot write the file.
        }
        return file;
    }
}
