/*
 * Answers login and subscription questions from the data SessionManager has saved, building a new
 * SessionManager on every call so each answer reflects what is stored now. refreshSession is the
 * only network path: it asks the subscription API for the current status and saves it, after which
 * the status checks read the new value. isSubscribed needs a user id, an "active" status and a
 * future expiry all at once.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixralio.proclub.AppConfig;
import com.ixralio.proclub.PurchasePlanActivity;

import java.util.Locale;

import app.network.api.SubscriptionApi;
import model.AuthResponse;
import model.SubscriptionStatusResponse;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import session.SessionManager;

/**
 * Login and subscription queries over what SessionManager stores.
 */
public class SessionUtils {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, computed as a long.
     */
    private static final long SESSION_MAX_AGE_MS = 24L * 60 * 60 * 1000;

    public static boolean isLoggedIn(Context context) {
        return getUserToken(context) != null;
    }

    // The signed-in user's id, or null for a guest.
    public static String getUserToken(Context context) {
        String userId = new SessionManager(context).getUserData().getUserId();
        // An empty id counts as no user, so isLoggedIn is false for both null and an empty id.
        return TextUtils.isEmpty(userId) ? null : userId;
    }

    public static boolean isProfileComplete(Context context) {
        AuthResponse user = new SessionManager(context).getUserData();
        return !TextUtils.isEmpty(user.getName()) && !TextUtils.isEmpty(user.getEmail());
    }

    public static void clear(Context context) {
        new SessionManager(context).logout();
    }

    public static boolean isSubscribed(Context context) {
        return isLoggedIn(context) && hasActiveSubscription(context) && isSubscriptionValid(context);
    }

    // A saved subscription status says "active".
    public static boolean hasActiveSubscription(Context context) {
        SubscriptionStatusResponse subscription = new SessionManager(context).getSubscriptionData();
        // equalsIgnoreCase also accepts casings such as "Active", and no saved subscription counts
        // as not active.
        return subscription != null && "active".equalsIgnoreCase(subscription.getStatus());
    }

    // The saved subscription expires in the future.
    public static boolean isSubscriptionValid(Context context) {
        SubscriptionStatusResponse subscription = new SessionManager(context).getSubscriptionData();
        // The expiry is compared directly with System.currentTimeMillis(), so an expiry equal to
        // the current instant already fails.
        return subscription != null && subscription.getExpireTime() > System.currentTimeMillis();
    }

    public static void showPaywall(Activity activity) {
        activity.startActivity(new Intent(activity, PurchasePlanActivity.class));
    }

    // The subscription status was fetched less than 24 hours ago.
    public static boolean hasValidSession(Context context) {
        long savedAt = new SessionManager(context).getSubscriptionSavedAt();
        long age = System.currentTimeMillis() - savedAt;
        // A savedAt of 0 means nothing was saved, and a negative age, as after the clock moves
        // back, also fails. Example: saved 23 h ago gives an age of 82,800,000, which is below
        // 86,400,000, so the session is valid; at exactly 24 h it is not.
        return savedAt > 0 && age >= 0 && age < SESSION_MAX_AGE_MS;
    }

    // Fetches the signed-in user's subscription status again and saves it.
    public static void refreshSession(Context context) {
        String userId = getUserToken(context);
        if (userId == null) {
            return;
        }
        // The callback runs later, so it holds the application context rather than the caller's,
        // which may be an activity that has closed by then.
        final Context appContext = context.getApplicationContext();
        ApiClient.getRetrofitInstance().create(SubscriptionApi.class)
                .getSubscriptionStatus(AppConfig.API_KEY, userId)
                .enqueue(new Callback<SubscriptionStatusResponse>() {
                    @Override
                    public void onResponse(Call<SubscriptionStatusResponse> call, Response<SubscriptionStatusResponse> response) {
                        // Only a 200 reply with a body is saved; any other reply or a failure
                        // leaves the stored subscription as it was.
                        if (response.code() == 200 && response.body() != null) {
                            new SessionManager(appContext).saveSubscriptionData(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<SubscriptionStatusResponse> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    // The network's country as an upper-case ISO code, or null when unknown.
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || TextUtils.isEmpty(tm.getNetworkCountryIso())) {
            return null;
        }
        // Locale.US keeps upper-casing independent of the device language, since some locales map
        // letters such as i differently.
        return tm.getNetworkCountryIso().toUpperCase(Locale.US);
    }

    public static boolean isProgramGuideEnabled(Context context) {
        return new SessionManager(context).getConfig().getAppConfig().isProgramGuideEnabled();
    }
}
