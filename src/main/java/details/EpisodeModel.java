/*
 * One episode of a season, filled by Gson from that season's episodes array; each of the five
 * strings stays null when its key is missing.
 */
package details;

import com.google.gson.annotations.SerializedName;

public class EpisodeModel {
    @SerializedName("episodes_id")
    private String episodeId;
    @SerializedName("episodes_name")
    private String episodeName;
    /**
     * Kept as raw text; nothing in this class parses or checks it.
     */
    @SerializedName("file_type")
    private String fileType;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("file_url")
    private String fileUrl;

    public String getEpisodeId() {
        return episodeId;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
