/*
 * Initializes the Google Mobile Ads SDK at most once per process, behind a static flag. The flag
 * is set only after MobileAds.initialize is called, so while the stored config disables AdMob,
 * each call checks the config again.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

import config.AdConfig;
import session.SessionManager;

public class AdInitializer {
    private static boolean initialized;

    // Starts the ads SDK once per process, only when the stored config enables AdMob.
    public static void initialize(Activity activity) {
        if (initialized) {
            return;
        }
        AdConfig adConfig = new SessionManager(activity).getConfig().getAdsConfig();
        if (adConfig == null || !"1".equals(adConfig.getAdsEnable())
                || !"admob".equalsIgnoreCase(adConfig.getAdNetwork())) {
            return;
        }
        MobileAds.initialize(activity);
        initialized = true;
    }
}
