/*
 * Stand-in for the video-link extractor's result model (LowCostVideo's XModel), which is not
 * served. One video link found by LowCostVideo, with its quality label.
 */
package com.htetznaing.lowcostvideo.Model;

public class XModel {
    private final String quality;
    private final String url;

    public XModel(String quality, String url) {
        this.quality = quality;
        this.url = url;
    }

    /** The quality label, e.g. "720p". */
    public String getQuality() {
        return quality;
    }

    /** The video URL. */
    public String getUrl() {
        return url;
    }
}
