package app.network.api;

import app.dto.HomeContentResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

/** The home screen. */
public interface HomeApi {
    /** GET home_content: slider, genre tiles, latest movies and series, and a strip per genre. */
    @GET("home_content")
    Call<HomeContentResponse> getHomeContent(@Header("API-KEY") String apiKey);
}
