/*
 * Gson-mapped subtitle entry of a server: a language label and a URL, read only through getters.
 */
package details;

import com.google.gson.annotations.SerializedName;

public class SubtitleModel {
    @SerializedName("language")
    private String language;
    @SerializedName("url")
    private String url;

    public String getLanguage() {
        return language;
    }

    public String getUrl() {
        return url;
    }
}
