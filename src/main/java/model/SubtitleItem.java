/*
 * Mutable language and URL pair set through setters, the settable counterpart of the Gson-bound
 * SubtitleModel.
 */
package model;

/** An online subtitle of a server or episode. */
public class SubtitleItem {
    private String language;
    private String url;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
