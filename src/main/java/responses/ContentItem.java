/*
 * Gson-mapped list entry of fourteen string fields with getters only; every value, numbers and
 * flags included, stays as JSON text, and absent keys read as null.
 */
package responses;

import com.google.gson.annotations.SerializedName;

/** A video of a list endpoint (movies, series, genre contents, search, favourites). */
public class ContentItem {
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
    @SerializedName("runtime")
    private String runtime;
    /**
     * Text flag telling a series from a movie; no boolean is derived here, so compare it as a
     * string.
     */
    @SerializedName("is_tvseries")
    private String isTvseries;
    /**
     * Paid flag as text, the same form MediaItem documents with "1" as paid.
     */
    @SerializedName("is_paid")
    private String isPaid;
    @SerializedName("poster_url")
    private String posterUrl;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("backdrop_url")
    private String backdropUrl;
    /**
     * Rating kept as text, so sorting or comparing needs parsing by the caller.
     */
    @SerializedName("rating")
    private String rating;
    @SerializedName("country")
    private String country;
    /**
     * Status kept as text; no allowed values are checked here.
     */
    @SerializedName("status")
    private String status;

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

    public String getRuntime() {
        return runtime;
    }

    public String getIsTvseries() {
        return isTvseries;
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

    public String getBackdropUrl() {
        return backdropUrl;
    }

    public String getRating() {
        return rating;
    }

    public String getCountry() {
        return country;
    }

    public String getStatus() {
        return status;
    }
}
