/*
 * Three Gson-mapped lists of ContentItem, one per result kind; a kind missing from the JSON leaves
 * its list null rather than empty, so callers check for null.
 */
package responses;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Body of ContentApi.search. */
public class SearchResponse {
    @SerializedName("movie")
    private List<ContentItem> movie;
    @SerializedName("tvseries")
    private List<ContentItem> tvseries;
    @SerializedName("tv_channels")
    private List<ContentItem> tvChannels;

    public List<ContentItem> getMovie() {
        return movie;
    }

    public List<ContentItem> getTvseries() {
        return tvseries;
    }

    public List<ContentItem> getTvChannels() {
        return tvChannels;
    }
}
