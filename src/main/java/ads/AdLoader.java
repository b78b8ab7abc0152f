/*
 * Adds a Google Mobile Ads banner to a screen only when the session's stored ads config allows it.
 * The config is read from SessionManager on every call, so a changed config takes effect on the
 * next screen that loads a banner.
 */
package ads;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import config.AdConfig;
import session.SessionManager;

public class AdLoader {

    /**
     * Puts an AdMob banner into the container and requests an ad, only when the stored config
     * enables ads ("1") with the "admob" network and gives a banner unit id.
     */
    public static void loadBanner(Activity activity, RelativeLayout container) {
        AdConfig adConfig = new SessionManager(activity).getConfig().getAdsConfig();
        // All four checks must pass. The enable flag must be exactly "1", while "AdMob" or "ADMOB"
        // also passes the network check. An empty or null banner id stops the load.
        if (adConfig == null || !"1".equals(adConfig.getAdsEnable())
                || !"admob".equalsIgnoreCase(adConfig.getAdNetwork())
                || TextUtils.isEmpty(adConfig.getBannerAdId())) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adConfig.getBannerAdId());
        // The view is added before the request, so it stays in the container whatever the
        // request's outcome. Each call adds another AdView, so calling twice on one container
        // shows two banners.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
