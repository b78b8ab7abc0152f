/*
 * Gson maps id, title and the videos array, each video parsed as a ContentItem. A missing key
 * leaves its field null, including the video list.
 */
package app.dto;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import responses.ContentItem;

/** A genre strip of the home screen with its videos. */
public class GenreDto {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("videos")
    private List<ContentItem> videos;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<ContentItem> getVideos() {
        return videos;
    }
}
