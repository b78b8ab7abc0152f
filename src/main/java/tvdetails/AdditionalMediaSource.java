/*
 * Gson-mapped extra stream of a channel: a label, a URL and a source string, read-only and null
 * when a key is absent.
 */
package tvdetails;

import com.google.gson.annotations.SerializedName;

public class AdditionalMediaSource {
    @SerializedName("label")
    private String label;
    @SerializedName("url")
    private String url;
    @SerializedName("source")
    private String source;

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public String getSource() {
        return source;
    }
}
