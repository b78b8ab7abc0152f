/*
 * Gson-mapped purchase record of four text fields with getters only; the three dates stay as the
 * server's strings, so no format is checked and comparing them needs parsing first.
 */
package subscriptions;

import com.google.gson.annotations.SerializedName;

/** A purchased subscription of SubscriptionApi.getSubscriptionHistory. */
public class SubscriptionItem {
    @SerializedName("plan")
    private String plan;
    @SerializedName("purchase_date")
    private String purchaseDate;
    @SerializedName("from_date")
    private String fromDate;
    @SerializedName("to_date")
    private String toDate;

    public String getPlan() {
        return plan;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }
}
