/*
 * Movies and series share this one shape, so fields for both sit side by side and any of them may
 * be missing from a given body. No field has an initializer, so every key missing from the JSON
 * leaves null, and each list getter can return null. Values that look numeric or boolean, such as
 * the rating, runtime, quality and the paid and download flags, are kept as strings.
 */
package details;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Body of SingleDetailsApi.getSingleDetails (a movie or a series). */
public class SingleDetailsResponse {
    /**
     * Kept as raw flag strings; this class neither parses nor checks them.
     */
    @SerializedName("is_paid")
    private String isPaid;
    @SerializedName("enable_download")
    private String enableDownload;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("release")
    private String release;
    @SerializedName("description")
    private String description;
    @SerializedName("video_quality")
    private String videoQuality;
    @SerializedName("imdb_rating")
    private String imdbRating;
    @SerializedName("runtime")
    private String runtime;
    @SerializedName("poster_url")
    private String posterUrl;
    /**
     * Directors and cast are name-only entries; genres carry an id as well.
     */
    @SerializedName("director")
    private List<DirectorModel> directors;
    @SerializedName("cast")
    private List<CastModel> cast;
    @SerializedName("genre")
    private List<GenreModel> genres;
    @SerializedName("videos")
    private List<VideoModel> videos;
    /**
     * The movie and series related lists share RelatedModel, so one card model can show either.
     */
    @SerializedName("related_movie")
    private List<RelatedModel> relatedMovies;
    /**
     * Title-level download links; links for each season sit inside its SeasonItem.
     */
    @SerializedName("download_links")
    private List<SeasonDownloadItem> downloadLinks;
    @SerializedName("related_tvseries")
    private List<RelatedModel> relatedTvSeries;
    /**
     * The list of seasons, each holding its episodes and its own download links.
     */
    @SerializedName("season")
    private List<SeasonItem> seasons;

    public String getIsPaid() {
        return isPaid;
    }

    public String getEnableDownload() {
        return enableDownload;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getRelease() {
        return release;
    }

    public String getDescription() {
        return description;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    public String getImdbRating() {
        return imdbRating;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public List<DirectorModel> getDirectors() {
        return directors;
    }

    public List<CastModel> getCast() {
        return cast;
    }

    public List<GenreModel> getGenres() {
        return genres;
    }

    public List<VideoModel> getVideos() {
        return videos;
    }

    public List<RelatedModel> getRelatedMovies() {
        return relatedMovies;
    }

    public List<SeasonDownloadItem> getDownloadLinks() {
        return downloadLinks;
    }

    public List<RelatedModel> getRelatedTvSeries() {
        return relatedTvSeries;
    }

    public List<SeasonItem> getSeasons() {
        return seasons;
    }
}
