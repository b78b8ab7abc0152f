/*
 * Every value is kept as the string the server sent, including is_paid and release_date. Nothing
 * is parsed here, so format problems show up only where callers convert a value. poster_url and
 * image_url are separate keys mapped to separate fields. A missing key leaves its field null.
 */
package app.dto;

import com.google.gson.annotations.SerializedName;

/** A movie entry of the home response. */
public class MovieDto {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("release_date")
    private String releaseDate;
    @SerializedName("quality")
    private String quality;
    /**
     * A string, so callers compare it with equals rather than parsing it as a number.
     */
    @SerializedName("is_paid")
    private String isPaid;
    @SerializedName("poster_url")
    private String posterUrl;
    @SerializedName("image_url")
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getQuality() {
        return quality;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
