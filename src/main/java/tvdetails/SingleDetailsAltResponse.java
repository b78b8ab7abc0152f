/*
 * Gson-mapped channel details: scalar fields describe the channel and its current program, and
 * three lists nest the guide, the related channels and the extra sources through
 * ProgramGuideModel, RelatedChannelModel and AdditionalMediaSource. Each list is null, not empty,
 * when its key is missing.
 */
package tvdetails;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Body of SingleDetailsAltApi.getTvDetails (a TV channel). */
public class SingleDetailsAltResponse {
    @SerializedName("is_paid")
    private String isPaid;
    @SerializedName("tv_name")
    private String tvName;
    @SerializedName("stream_url")
    private String streamUrl;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    @SerializedName("poster_url")
    private String posterUrl;
    /**
     * Source of the main stream as text; no allowed values are checked here.
     */
    @SerializedName("stream_from")
    private String streamFrom;
    /**
     * Current program time and title as plain text, kept apart from the program_guide list.
     */
    @SerializedName("program_time")
    private String programTime;
    @SerializedName("program_title")
    private String programTitle;
    @SerializedName("program_guide")
    private List<ProgramGuideModel> programGuide;
    @SerializedName("related_channels")
    private List<RelatedChannelModel> relatedChannels;
    /**
     * The JSON key is singular while the field is plural; keep the annotation when renaming.
     */
    @SerializedName("additional_media_source")
    private List<AdditionalMediaSource> additionalMediaSources;

    public String getIsPaid() {
        return isPaid;
    }

    public String getTvName() {
        return tvName;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getStreamFrom() {
        return streamFrom;
    }

    public String getProgramTime() {
        return programTime;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public List<ProgramGuideModel> getProgramGuide() {
        return programGuide;
    }

    public List<RelatedChannelModel> getRelatedChannels() {
        return relatedChannels;
    }

    public List<AdditionalMediaSource> getAdditionalMediaSources() {
        return additionalMediaSources;
    }
}
