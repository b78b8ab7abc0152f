package app.network.api;

import java.util.List;

import details.GenreModel;
import models.CountryItem;
import responses.ContentItem;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/** Series lists, genres and countries. Lists are paged by 10, pages start at 1. */
public interface GenreApi {
    /** GET tvseries_by_genre?id=&page=: the series of a genre. */
    @GET("tvseries_by_genre")
    Call<List<ContentItem>> getGenreContent(@Header("API-KEY") String apiKey, @Query("id") String genreId,
                                            @Query("page") int page);

    /** GET tvseries?page=: all series. */
    @GET("tvseries")
    Call<List<ContentItem>> getTvSeries(@Header("API-KEY") String apiKey, @Query("page") int page);

    /** GET all_genres. */
    @GET("all_genres")
    Call<List<GenreModel>> getAllGenres(@Header("API-KEY") String apiKey);

    /** GET all_countries. */
    @GET("all_countries")
    Call<List<CountryItem>> getAllCountries(@Header("API-KEY") String apiKey);
}
