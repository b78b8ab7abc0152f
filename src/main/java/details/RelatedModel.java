/*
 * A related movie or series shown with a title's details, filled by Gson from either related list;
 * every field is a string and stays null when its key is missing.
 */
package details;

import com.google.gson.annotations.SerializedName;

public class RelatedModel {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    /**
     * Both a thumbnail and a poster URL are carried, and either one may be absent in a given
     * entry.
     */
    @SerializedName("poster_url")
    private String posterUrl;
    @SerializedName("release_date")
    private String releaseDate;
    @SerializedName("quality")
    private String quality;
    @SerializedName("description")
    private String description;
    /**
     * Kept as text rather than a boolean; this class does no parsing.
     */
    @SerializedName("is_paid")
    private String isPaid;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getQuality() {
        return quality;
    }

    public String getDescription() {
        return description;
    }

    public String getIsPaid() {
        return isPaid;
    }
}
