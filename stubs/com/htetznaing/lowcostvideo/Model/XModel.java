/*
 * Stand-in for the video-link extractor's result model (LowCostVideo / XGetter's XModel), which
 * is not served, under the minified names the app calls: e() = getQuality, f() = getUrl. One
 * video link found by de.a_2, with its quality label.
 */
package fe;

public class a_2 {
    private final String quality;
    private final String url;

    public a_2(String quality, String url) {
        this.quality = quality;
        this.url = url;
    }

    /** The quality label, e.g. "720p". */
    public String e() {
        return quality;
    }

    /** The video URL. */
    public String f() {
        return url;
    }
}
