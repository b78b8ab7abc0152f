/*
 * Plain mutable holder set through setters; it carries no Gson annotations, so code fills it field
 * by field instead of parsing JSON into it, and unset fields stay null.
 */
package model;

/** A program-guide entry shown on the channel screen. */
public class ChannelItem {
    private String programId;
    private String title;
    private String type;
    private String time;
    private String streamUrl;

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }
}
