/*
 * Two Gson-bound strings with getters only; values come solely from deserialization and are null
 * for absent keys.
 */
package favorite;

import com.google.gson.annotations.SerializedName;

/** Answer of the FavoriteApi calls: status "success" or "error" with a message. */
public class FavoriteStatusResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
