package analytics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/** Logs app events; instances are made via {@link #create(Context)}. */
@SuppressWarnings("unused")
public class AppEventLogger {
    /** How pending events are flushed. */
    public enum FlushBehavior {
        AUTO,

        EXPLICIT_ONLY
    }

    /**
     * Each instance delegates to its own LoggerImpl. The static methods go to LoggerImpl directly
     * and do not need an instance.
     */
    private LoggerImpl logger;

    /**
     * Initializes event logging for the application.
     *
     * @param application the application
     * @param oauthAppId the app id to use, or null
     */
    public static void initialize(final Application application, final String oauthAppId) {
        // This delegates straight to LoggerImpl.initialize with the given application and app id,
        // which may be null.
        LoggerImpl.initialize(application, oauthAppId);
    }

    /**
     * Returns the anonymous id used for logged events.
     *
     * @param context any Android context
     * @return the anonymous id
     */
    public static String getAnonymousId(final Context context) {
        return LoggerImpl.getAnonymousId(context);
    }

    /**
     * Returns the current {@link AppEventLogger.FlushBehavior}.
     *
     * @return the flush behavior
     */
    public static FlushBehavior getFlushBehavior() {
        return LoggerImpl.getFlushBehavior();
    }

    /**
     * Returns the SDK version string.
     *
     * @return the SDK version
     */
    @SuppressWarnings("UnusedDeclaration")
    public static String getSdkVersion() {
        // The version comes from SdkInfo, not from LoggerImpl.
        return SdkInfo.getVersion();
    }

    /**
     * Associates a user id with logged events.
     *
     * @param context an Android context
     * @param userIdPerApp the user id in the application
     */
    @SuppressWarnings("UnusedDeclaration")
    public static void setUserId(final Context context, final String userIdPerApp) {
        LoggerImpl.setUserId(context, userIdPerApp);
    }

    /**
     * Builds an AppEventLogger instance for the given context.
     *
     * @param context the Android context
     * @return an AppEventLogger instance.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static AppEventLogger create(final Context context) {
        // Instances made here pass a null package name and a null token to LoggerImpl.
        return new AppEventLogger(context, null, null);
    }

    public static void activateApp() { LoggerImpl.activateApp(); }

    private AppEventLogger(
            final Context context,
            final String packageName,
            final com.facebook.AccessToken accessToken) {
        logger = new LoggerImpl(context, packageName, accessToken);
    }

    /**
     * Flushes pending events.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void flush() {
        logger.flush();
    }

    /**
     * Logs an event with its parameters.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void logEvent(final String eventName, final Bundle parameters) {
        logger.logEvent(eventName, parameters);
    }
}
