/*
 * Gson fills four text fields and one flag; a missing in_app_download reads as false, because a
 * primitive boolean field keeps its default.
 */
package details;

import com.google.gson.annotations.SerializedName;

/** A download link of a movie or of a season. */
public class SeasonDownloadItem {
    @SerializedName("label")
    private String label;
    @SerializedName("download_url")
    private String downloadUrl;
    /**
     * Size and resolution stay as strings; this class does no unit conversion.
     */
    @SerializedName("file_size")
    private String fileSize;
    @SerializedName("resolution")
    private String resolution;
    @SerializedName("in_app_download")
    private boolean inAppDownload;

    public String getLabel() {
        return label;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getResolution() {
        return resolution;
    }

    public boolean isInAppDownload() {
        return inAppDownload;
    }
}
