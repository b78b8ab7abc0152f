package app.network.api;

import java.util.List;

import favorite.FavoriteStatusResponse;
import responses.ContentItem;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** A user's favourite movies and series. The answers have status "success" or "error" with a message. */
public interface FavoriteApi {
    /** POST add_favorite (user_id, videos_id). */
    @FormUrlEncoded
    @POST("add_favorite")
    Call<FavoriteStatusResponse> addFavorite(@Header("API-KEY") String apiKey, @Field("user_id") String userId,
                                             @Field("videos_id") String videosId);

    /** POST remove_favorite (user_id, videos_id). */
    @FormUrlEncoded
    @POST("remove_favorite")
    Call<FavoriteStatusResponse> removeFavorite(@Header("API-KEY") String apiKey, @Field("user_id") String userId,
                                                @Field("videos_id") String videosId);

    /** GET verify_favorite?user_id=&videos_id=: "success" when it is a favourite. */
    @GET("verify_favorite")
    Call<FavoriteStatusResponse> verifyFavorite(@Header("API-KEY") String apiKey, @Query("user_id") String userId,
                                                @Query("videos_id") String videosId);

    /** GET favorites?user_id=: the favourites, latest added first. */
    @GET("favorites")
    Call<List<ContentItem>> getFavorites(@Header("API-KEY") String apiKey, @Query("user_id") String userId);
}
