/*
 * Mutable holder with no Gson annotations, so code fills it field by field through setters rather
 * than parsing JSON into it. Its fields group into card details (title, images, dates, quality,
 * paid flag), playback details (stream URL, server type, subtitles) and download or series details
 * (file size, resolution, in-app flag, episodes). Reference fields start null and inAppDownload
 * starts false; only views has a default. getPoster reads posterUrl alone, so setting only
 * imageUrl or thumbnailUrl leaves it null.
 */
package models;

import java.util.List;
import model.EpisodeItem;
import model.SubtitleItem;

/** One item class for cards, servers, downloads and channels. views is numeric text ("0" until set). */
public class MediaItem {
    private String id;
    private String title;
    private String description;
    private String posterUrl;
    private String imageUrl;
    private String thumbnailUrl;
    /**
     * Free text; the setter checks no allowed values.
     */
    private String videoType;
    private String releaseDate;
    private String quality;
    private String runtime;
    /**
     * Held as text, so the paid check compares strings, not numbers or booleans.
     */
    private String isPaid;
    private String backdropUrl;
    private String country;
    private String imdb;
    /**
     * Initialised here so getViews returns "0" rather than null.
     */
    private String views = "0";
    private String streamUrl;
    private String serverType;
    /**
     * Null until setSubtitles; the caller's list is kept by reference, not copied.
     */
    private List<SubtitleItem> subtitles;
    private String subtitleInfo;
    /**
     * Text values, so no unit conversion or parsing happens here.
     */
    private String fileSize;
    private String resolution;
    private boolean inAppDownload;
    /**
     * Null until setEpisodes; like subtitles, the caller's list is kept by reference.
     */
    private List<EpisodeItem> episodes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public void setBackdropUrl(String backdropUrl) {
        this.backdropUrl = backdropUrl;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getImdb() {
        return imdb;
    }

    public void setImdb(String imdb) {
        this.imdb = imdb;
    }

    public String getViews() {
        return views;
    }

    /** "1" for a paid (VIP) title or channel. */
    public String getIsPaid() {
        return isPaid;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public List<SubtitleItem> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(List<SubtitleItem> subtitles) {
        this.subtitles = subtitles;
    }

    public void setSubtitleInfo(String subtitleInfo) {
        this.subtitleInfo = subtitleInfo;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public boolean isInAppDownload() {
        return inAppDownload;
    }

    public void setInAppDownload(boolean inAppDownload) {
        this.inAppDownload = inAppDownload;
    }

    public List<EpisodeItem> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<EpisodeItem> episodes) {
        // Later changes to the caller's list show through getEpisodes, since no copy is made.
        this.episodes = episodes;
    }

    /** The poster shown on cards. */
    public String getPoster() {
        // imageUrl, thumbnailUrl and backdropUrl are not used as fallbacks.
        return posterUrl;
    }
}
