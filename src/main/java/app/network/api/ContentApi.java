package app.network.api;

import java.util.List;

import responses.ContentItem;
import responses.SearchResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/** Movie lists and search. Lists are paged by 10, pages start at 1. */
public interface ContentApi {
    /** GET movies?page=: all movies. */
    @GET("movies")
    Call<List<ContentItem>> getMovies(@Header("API-KEY") String apiKey, @Query("page") int page);

    /** GET content_by_genre?id=&page=: the movies and series of a genre (the caller keeps the movies). */
    @GET("content_by_genre")
    Call<List<ContentItem>> getMoviesByGenre(@Header("API-KEY") String apiKey, @Query("id") String genreId,
                                             @Query("page") int page);

    /**
     * GET search: q is a case-insensitive part of the title ("" for any); type names the wanted kinds
     * ("movie", "tvseries", "live", joined in any way; "" for all); the release year must lie between
     * range_from and range_to (either order; both 0 for any year); genre_id, country_id and
     * tv_category_id filter when not 0.
     */
    @GET("search")
    Call<SearchResponse> search(@Header("API-KEY") String apiKey, @Query("q") String q, @Query("type") String type,
                                @Query("range_from") int rangeFrom, @Query("range_to") int rangeTo,
                                @Query("genre_id") int genreId, @Query("country_id") int countryId,
                                @Query("tv_category_id") int tvCategoryId);
}
