package app.network.api;

import model.AuthResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** Email sign-in. The answers have status "success" or "error" with a message. */
public interface LoginApi {
    /** POST login (email, password). */
    @FormUrlEncoded
    @POST("login")
    Call<AuthResponse> login(@Header("API-KEY") String apiKey, @Field("email") String email,
                             @Field("password") String password);

    /** POST password_reset (email). */
    @FormUrlEncoded
    @POST("password_reset")
    Call<AuthResponse> passwordReset(@Header("API-KEY") String apiKey, @Field("email") String email);
}
