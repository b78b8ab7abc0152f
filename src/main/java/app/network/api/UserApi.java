package app.network.api;

import model.AuthResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/** User profile. */
public interface UserApi {
    /** GET user_details?id=: the user with this id (status "error" if unknown). */
    @GET("user_details")
    Call<AuthResponse> getUserDetails(@Header("API-KEY") String apiKey, @Query("id") String userId);
}
