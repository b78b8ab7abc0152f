/*
 * Immutable value of one continue-watching entry: all eleven fields are set once by the
 * constructor and read through getters. Several getters differ in name from their fields (getId
 * returns contentId, getName title, getPoster imageUrl, getProgress percent, getType vType), so
 * match by getter when mapping.
 */
package history;

/**
 * One continue-watching entry: what was playing and how far it got.
 */
public class WatchItem {

    private final String contentId;
    private final String title;
    private final String imageUrl;
    /**
     * percent and position are stored apart; neither is derived from the other here.
     */
    private final float percent;
    private final long position;
    private final String streamUrl;
    private final String vType;
    private final String serverType;
    private final String year;
    private final String quality;
    private final String seasonEpisode;

    /**
     * Argument order matters: most parameters are Strings, so swapping for example year and
     * quality still compiles.
     */
    public WatchItem(String contentId, String title, String imageUrl, float percent, long position,
                     String streamUrl, String vType, String serverType, String year, String quality,
                     String seasonEpisode) {
        this.contentId = contentId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.percent = percent;
        this.position = position;
        this.streamUrl = streamUrl;
        this.vType = vType;
        this.serverType = serverType;
        this.year = year;
        this.quality = quality;
        this.seasonEpisode = seasonEpisode;
    }

    public String getId() {
        return contentId;
    }

    public String getName() {
        return title;
    }

    public String getPoster() {
        return imageUrl;
    }

    public float getProgress() {
        return percent;
    }

    public long getPosition() {
        return position;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getType() {
        return vType;
    }

    public String getServerType() {
        return serverType;
    }

    public String getYear() {
        return year;
    }

    public String getQuality() {
        return quality;
    }

    public String getSeasonEpisode() {
        return seasonEpisode;
    }
}
