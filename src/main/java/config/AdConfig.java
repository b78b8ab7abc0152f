/*
 * Gson fills these fields from the ads section of the config; a key missing from the JSON keeps
 * the field's initializer, so ads_enable defaults to "0", ad_network to "admob", and the ad unit
 * ids stay null.
 */
package config;

import com.google.gson.annotations.SerializedName;

/** Ads section of the config: ads are on when adsEnable is "1". */
public class AdConfig {
    @SerializedName("ads_enable")
    private String adsEnable = "0";
    @SerializedName("ad_network")
    private String adNetwork = "admob";
    @SerializedName("banner_ad_id")
    private String bannerAdId;
    @SerializedName("native_ad_id")
    private String nativeAdId;
    @SerializedName("second_native_ad_id")
    private String secondNativeAdId;

    public String getAdsEnable() {
        return adsEnable;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getBannerAdId() {
        return bannerAdId;
    }

    public String getNativeAdId() {
        return nativeAdId;
    }

    public String getSecondNativeAdId() {
        return secondNativeAdId;
    }
}
