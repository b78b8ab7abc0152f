package app.network.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import tvdetails.SingleDetailsAltResponse;

/** TV channel details. */
public interface SingleDetailsAltApi {
    /** GET tv_details?type=tv&id=: the channel with its program guide and related channels; 404 if unknown. */
    @GET("tv_details")
    Call<SingleDetailsAltResponse> getTvDetails(@Header("API-KEY") String apiKey, @Query("type") String type,
                                                @Query("id") String id);
}
