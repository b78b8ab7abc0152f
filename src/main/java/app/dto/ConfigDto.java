/*
 * Gson reads slider_type and the slide array into BannerDto objects. A missing key leaves the
 * field null, so getSlideItems can return null.
 */
package app.dto;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** The home slider: its type ("disable", "movie" or "image") and its slides. */
public class ConfigDto {
    @SerializedName("slider_type")
    private String sliderType;
    @SerializedName("slide")
    private List<BannerDto> slideItems;

    public String getSliderType() {
        return sliderType;
    }

    public List<BannerDto> getSlideItems() {
        return slideItems;
    }
}
