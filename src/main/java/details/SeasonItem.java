/*
 * One season of a series, with its name, its episodes and its own download links; each list is
 * null when its key is absent.
 */
package details;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SeasonItem {
    @SerializedName("seasons_name")
    private String seasonName;
    @SerializedName("episodes")
    private List<EpisodeModel> episodes;
    @SerializedName("download_links")
    private List<SeasonDownloadItem> downloadLinks;

    public String getSeasonName() {
        return seasonName;
    }

    public List<EpisodeModel> getEpisodes() {
        return episodes;
    }

    public List<SeasonDownloadItem> getDownloadLinks() {
        return downloadLinks;
    }
}
