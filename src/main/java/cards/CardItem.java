/*
 * Mutable holder for one card's fields, set and read through plain accessors. No value is parsed,
 * checked or converted, so each getter returns exactly the text last set, null included.
 */
package cards;

/**
 * Card data for HomeCardAdapter rows. The flags vip and eighteenPlus are "1" when set, and views
 * holds a whole number as text.
 */
public class CardItem {

    private String name;
    private String quality;
    private String releaseDate;
    private String poster;
    private String imdb;
    /**
     * Starts at "0", so a card whose view count is never set still reads as a whole number; the
     * other fields have no default and start null.
     */
    private String views = "0";
    /**
     * An unset flag stays null, which is not "1", so an unset card reads as neither vip nor
     * eighteenPlus.
     */
    private String vip;
    private String eighteenPlus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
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

    public void setViews(String views) {
        this.views = views;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getEighteenPlus() {
        return eighteenPlus;
    }

    public void setEighteenPlus(String eighteenPlus) {
        this.eighteenPlus = eighteenPlus;
    }
}
