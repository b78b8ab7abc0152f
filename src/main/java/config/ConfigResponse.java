/*
 * Gson maps the top-level keys into a state code and three sections. The app and ads sections
 * start as new default objects, so when the JSON leaves them out the getters still return
 * settings, while updateInfo stays null.
 */
package config;

import com.google.gson.annotations.SerializedName;

/**
 * The app config (body of ConfigApi.fetchConfig). A new instance holds the defaults: genres
 * visible, login not mandatory, program guide on, ads off.
 */
public class ConfigResponse {
    @SerializedName("state")
    private int state;
    @SerializedName("app_config")
    private AppSettings appConfig = new AppSettings();
    @SerializedName("ads_config")
    private AdConfig adsConfig = new AdConfig();
    @SerializedName("update_info")
    private UpdateInfo updateInfo;

    public void setState(int state) {
        this.state = state;
    }

    public AppSettings getAppConfig() {
        return appConfig;
    }

    public AdConfig getAdsConfig() {
        return adsConfig;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }
}
