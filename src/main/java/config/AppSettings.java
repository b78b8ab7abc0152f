/*
 * Three flags that Gson reads from the app_config object; any key missing from the JSON keeps its
 * initializer, so genres show, login stays optional and the program guide stays on.
 */
package config;

import com.google.gson.annotations.SerializedName;

/** App settings section of the config. */
public class AppSettings {
    @SerializedName("genre_visible")
    private boolean genreVisible = true;
    @SerializedName("login_mandatory")
    private boolean loginMandatory = false;
    @SerializedName("program_guide_enable")
    private boolean programGuideEnabled = true;

    public boolean isGenreVisible() {
        return genreVisible;
    }

    public boolean isLoginMandatory() {
        return loginMandatory;
    }

    public boolean isProgramGuideEnabled() {
        return programGuideEnabled;
    }
}
