/*
 * Four strings from the update_info object, each null when its key is missing; the version code is
 * kept as text, so comparing it with an installed version number needs parsing first.
 */
package config;

import com.google.gson.annotations.SerializedName;

/** Latest app version, from the config. */
public class UpdateInfo {
    @SerializedName("version_code")
    private String versionCode;
    @SerializedName("version_name")
    private String versionName;
    @SerializedName("release_notes")
    private String releaseNotes;
    @SerializedName("apk_url")
    private String apkUrl;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
