/*
 * Holds the fixed event-logging version "1.0.0". The private constructor prevents instances, so
 * the value is reached statically.
 */
package analytics;

/** Version of the app's event-logging code (see {@link AppEventLogger#getSdkVersion()}). */
public final class SdkInfo {
    static final String VERSION = "1.0.0";

    private SdkInfo() {
    }

    /**
     * Returns the SDK version string.
     *
     * @return the SDK version
     */
    public static String getVersion() {
        return VERSION;
    }
}
