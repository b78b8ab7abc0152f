/*
 * Gson fills this from the home_content JSON: the slider, the all_genre tiles, the latest movies
 * and series, and the genre strips. A missing key leaves that field null. tv_series entries are
 * parsed as SeriesDto, which carries MovieDto's fields. The status key is read as an int, so a
 * non-numeric value makes Gson's parsing fail.
 */
package app.dto;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Body of HomeApi.getHomeContent. */
public class HomeContentResponse {
    @SerializedName("status")
    private int status;
    @SerializedName("slider")
    private ConfigDto slider;
    @SerializedName("all_genre")
    private List<BannerDto> allGenres;
    @SerializedName("movies")
    private List<MovieDto> movies;
    @SerializedName("tv_series")
    private List<SeriesDto> tvSeries;
    @SerializedName("genre_sections")
    private List<GenreDto> genreSections;

    public void setStatus(int status) {
        this.status = status;
    }

    public ConfigDto getSlider() {
        return slider;
    }

    public List<BannerDto> getAllGenres() {
        return allGenres;
    }

    public List<MovieDto> getMovies() {
        return movies;
    }

    public List<SeriesDto> getTvSeries() {
        return tvSeries;
    }

    public List<GenreDto> getGenreSections() {
        return genreSections;
    }
}
