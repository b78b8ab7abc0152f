/*
 * Gson-mapped entry of the related_channels list of SingleDetailsAltResponse: an id, a title, two
 * image URLs and a paid flag, all text, read-only and null when absent.
 */
package tvdetails;

import com.google.gson.annotations.SerializedName;

public class RelatedChannelModel {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    @SerializedName("poster_url")
    private String posterUrl;
    /**
     * Paid flag as text, compared as a string like MediaItem.getIsPaid.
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

    public String getIsPaid() {
        return isPaid;
    }
}
