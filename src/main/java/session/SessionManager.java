/*
 * Keeps three independent JSON blobs under separate keys and deserializes on every read, so
 * getters return fresh objects whose edits are not saved until passed to a save method. Writes use
 * apply, which updates the in-memory preferences at once and writes to disk in the background.
 * logout clears the user and the subscription but keeps the config.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import config.ConfigResponse;
import model.AuthResponse;
import model.SubscriptionStatusResponse;

/**
 * The signed-in user, the subscription status and the app config, kept as Gson JSON in the
 * "session" preferences. The context is only used when a method is called, so it may be null
 * until then.
 */
public class SessionManager {
    private static final String PREFS_NAME = "session";
    private static final String KEY_USER = "user";
    private static final String KEY_SUBSCRIPTION = "subscription";
    /**
     * Saved beside the subscription so callers can judge how old the cached status is.
     */
    private static final String KEY_SUBSCRIPTION_SAVED_AT = "subscription_saved_at";
    private static final String KEY_CONFIG = "config";

    private final Context context;
    private final Gson gson = new Gson();

    public SessionManager(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveUserData(AuthResponse user) {
        // The whole AuthResponse is serialized, nested user_info included.
        prefs().edit().putString(KEY_USER, gson.toJson(user)).apply();
    }

    // A blank AuthResponse (no user id) when nobody is signed in.
    public AuthResponse getUserData() {
        // Gson returns null for a null string, which the next line turns into a blank object.
        AuthResponse user = gson.fromJson(prefs().getString(KEY_USER, null), AuthResponse.class);
        return user != null ? user : new AuthResponse();
    }

    public void clearUserData() {
        prefs().edit().remove(KEY_USER).apply();
    }

    public void saveSubscriptionData(SubscriptionStatusResponse subscription) {
        prefs().edit()
                .putString(KEY_SUBSCRIPTION, gson.toJson(subscription))
                .putLong(KEY_SUBSCRIPTION_SAVED_AT, System.currentTimeMillis())
                .apply();
    }

    // Null when no status has been saved.
    public SubscriptionStatusResponse getSubscriptionData() {
        // Unlike the user and config getters, this passes null through to the caller.
        return gson.fromJson(prefs().getString(KEY_SUBSCRIPTION, null), SubscriptionStatusResponse.class);
    }

    // When the subscription status was last saved, in epoch millis; 0 when none is saved.
    public long getSubscriptionSavedAt() {
        return prefs().getLong(KEY_SUBSCRIPTION_SAVED_AT, 0);
    }

    public void clearSubscriptionData() {
        // Both keys go together so a timestamp never outlives its status.
        prefs().edit().remove(KEY_SUBSCRIPTION).remove(KEY_SUBSCRIPTION_SAVED_AT).apply();
    }

    public void saveConfig(ConfigResponse config) {
        prefs().edit().putString(KEY_CONFIG, gson.toJson(config)).apply();
    }

    // The defaults (genres visible, login not mandatory, ads off) until a config is saved.
    public ConfigResponse getConfig() {
        ConfigResponse config = gson.fromJson(prefs().getString(KEY_CONFIG, null), ConfigResponse.class);
        return config != null ? config : new ConfigResponse();
    }

    public void logout() {
        // The config is left in place, so app settings survive sign-out.
        clearUserData();
        clearSubscriptionData();
    }
}
