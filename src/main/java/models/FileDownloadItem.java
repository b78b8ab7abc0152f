/*
 * Mutable progress holder; DownloadTask sets progress on the main thread, and DownloadCallback
 * tracks it by identity because equals is not overridden.
 */
package models;

/**
 * A download in progress: the name shown and the percent received so far.
 */
public class FileDownloadItem {
    private final String name;
    private int progress;

    public FileDownloadItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
