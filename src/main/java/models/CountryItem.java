/*
 * Gson-mapped id and name pair with getters only; fields stay null when keys are absent.
 */
package models;

import com.google.gson.annotations.SerializedName;

/** A country of GenreApi.getAllCountries. */
public class CountryItem {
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
