/*
 * Gson maps a server entry of a response into these four fields, and there are no setters, so
 * every value comes only from deserialization and is null for an absent key.
 */
package details;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** A server of a movie: its label, URL, type (mp4, hls, embed, custom, ...) and subtitles. */
public class VideoModel {
    @SerializedName("label")
    private String label;
    @SerializedName("file_url")
    private String fileUrl;
    @SerializedName("file_type")
    private String fileType;
    @SerializedName("subtitle")
    private List<SubtitleModel> subtitles;

    public String getLabel() {
        return label;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public List<SubtitleModel> getSubtitles() {
        return subtitles;
    }
}
