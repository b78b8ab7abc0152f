package app.network.api;

import android.net.Uri;

import model.AuthResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** Sign-in with a provider identity: the user with this uid is found, or created. */
public interface FirebaseAuthApi {
    /** POST phone_login (uid, phone). */
    @FormUrlEncoded
    @POST("phone_login")
    Call<AuthResponse> phoneLogin(@Header("API-KEY") String apiKey, @Field("uid") String uid,
                                  @Field("phone") String phone);

    /** POST facebook_login (uid, name, email, image_url). */
    @FormUrlEncoded
    @POST("facebook_login")
    Call<AuthResponse> facebookLogin(@Header("API-KEY") String apiKey, @Field("uid") String uid,
                                     @Field("name") String name, @Field("email") String email,
                                     @Field("image_url") Uri imageUrl);

    /** POST google_login (uid, email, name, image_url, phone). */
    @FormUrlEncoded
    @POST("google_login")
    Call<AuthResponse> googleLogin(@Header("API-KEY") String apiKey, @Field("uid") String uid,
                                   @Field("email") String email, @Field("name") String name,
                                   @Field("image_url") Uri imageUrl, @Field("phone") String phone);
}
