/*
 * Gson fills both the id and the name as strings; with no setters, only parsing sets them.
 */
package details;

import com.google.gson.annotations.SerializedName;

/** A genre: of a title's details, and of GenreApi.getAllGenres. */
public class GenreModel {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
