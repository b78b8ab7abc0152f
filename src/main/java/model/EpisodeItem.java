/*
 * Mutable episode row with no Gson annotations, filled through setters. Subtitles start as an
 * empty list, and getSubtitles hands out that same list, so callers add subtitles to it directly,
 * as there is no setter for it.
 */
package model;

import java.util.ArrayList;
import java.util.List;

/** An episode row of a series. */
public class EpisodeItem {
    private String seasonName;
    private String episodeId;
    private String episodeNumber;
    private String episodeName;
    private String serverType;
    private String imageUrl;
    private String streamUrl;
    /**
     * Initialised here and never reassigned, so getSubtitles never returns null.
     */
    private List<SubtitleItem> subtitles = new ArrayList<>();

    public String getSeasonName() {
        return seasonName;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public List<SubtitleItem> getSubtitles() {
        return subtitles;
    }
}
