/*
 * Gson fills id, title and image_url from the JSON keys of the same names. A missing key leaves
 * its field null, and only getters exist.
 */
package app.dto;

import com.google.gson.annotations.SerializedName;

/** A slide of the home slider, or a genre tile of the home genre row. */
public class BannerDto {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("image_url")
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
