/*
 * Gson-mapped guide entry with getters only; program_guide_id maps to programId, and every value,
 * time included, stays as text.
 */
package tvdetails;

import com.google.gson.annotations.SerializedName;

/** A program of a channel's guide; type is "onaired" (can be replayed) or "upcoming". */
public class ProgramGuideModel {
    @SerializedName("program_guide_id")
    private String programId;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String type;
    /**
     * Time as the server's text; no parsing or time zone handling happens here.
     */
    @SerializedName("time")
    private String time;
    /**
     * Null when the entry has no stream_url key.
     */
    @SerializedName("stream_url")
    private String streamUrl;

    public String getProgramId() {
        return programId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getStreamUrl() {
        return streamUrl;
    }
}
