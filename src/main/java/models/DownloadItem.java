/*
 * Immutable snapshot of a finished file, built by DownloadCallback.refreshFinished from the file's
 * name, length, modification time and file URI; it is not updated if the file later changes.
 */
package models;

/**
 * A finished download: a file in the app's download folder.
 */
public class DownloadItem {
    private final String name;
    private final long size;
    private final long date;
    private final String url;

    /**
     * size is in bytes, date in epoch millis and url the file's URI as a string.
     */
    public DownloadItem(String name, long size, long date, String url) {
        this.name = name;
        this.size = size;
        this.date = date;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public long getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }
}
