package app.network.api;

import java.util.List;

import model.SubscriptionStatusResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import subscriptions.PlanItem;
import subscriptions.SubscriptionItem;

/** Subscriptions and plans. */
public interface SubscriptionApi {
    /** GET subscription_status?user_id=: "active" while a subscription of the user runs, else "inactive". */
    @GET("subscription_status")
    Call<SubscriptionStatusResponse> getSubscriptionStatus(@Header("API-KEY") String apiKey,
                                                           @Query("user_id") String userId);

    /** GET subscription_history?user_id=: the user's subscriptions, latest first. */
    @GET("subscription_history")
    Call<List<SubscriptionItem>> getSubscriptionHistory(@Header("API-KEY") String apiKey,
                                                        @Query("user_id") String userId);

    /** GET plans. */
    @GET("plans")
    Call<List<PlanItem>> getPlans(@Header("API-KEY") String apiKey);
}
