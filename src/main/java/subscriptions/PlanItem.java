/*
 * Gson-mapped plan with getters only; price and day arrive as text, so any arithmetic on them,
 * such as counting days, needs parsing first.
 */
package subscriptions;

import com.google.gson.annotations.SerializedName;

/** A subscription plan of SubscriptionApi.getPlans; day is its length in days. */
public class PlanItem {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private String price;
    @SerializedName("day")
    private String day;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDay() {
        return day;
    }
}
