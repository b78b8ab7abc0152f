/*
 * One cast entry of a title's details; Gson fills only its name.
 */
package details;

import com.google.gson.annotations.SerializedName;

public class CastModel {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
