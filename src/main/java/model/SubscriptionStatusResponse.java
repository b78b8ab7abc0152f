/*
 * Gson-mapped subscription status with a plan title and an expiry; SessionManager saves it
 * together with a save timestamp.
 */
package model;

import com.google.gson.annotations.SerializedName;

/** Subscription status of a user: status "active" or "inactive", expireTime in epoch millis. */
public class SubscriptionStatusResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("package_title")
    private String packageTitle;
    /**
     * A primitive long, so a missing expire_time key reads as 0, not null.
     */
    @SerializedName("expire_time")
    private long expireTime;

    public String getStatus() {
        return status;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
