package app.network.api;

import details.SingleDetailsResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/** Movie and series details. */
public interface SingleDetailsApi {
    /** GET single_details?type=movie|tvseries&id=: the title with servers or seasons; 404 if unknown. */
    @GET("single_details")
    Call<SingleDetailsResponse> getSingleDetails(@Header("API-KEY") String apiKey, @Query("type") String type,
                                                 @Query("id") String id);
}
