package app.network.api;

import config.ConfigResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

/** App config. Every API call sends the API key in the API-KEY header; a wrong key gets HTTP 401. */
public interface ConfigApi {
    /** GET config: app settings, ads config and the latest version. */
    @GET("config")
    Call<ConfigResponse> fetchConfig(@Header("API-KEY") String apiKey);
}
