/*
 * Gson-mapped reply holding status, message and user fields flat at the top level, plus a nested
 * user_info object. SessionManager saves a whole instance as JSON, and getUserData returns a blank
 * one when nothing is saved, so any getter may return null.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the login calls and of UserApi.getUserDetails: status "success" or "error", a message
 * and the user.
 */
public class AuthResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * Mapped through the nested UserInfo class; null when the reply has no user_info key.
     */
    @SerializedName("user_info")
    private UserInfo userInfo;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** Profile details of the user. */
    public static class UserInfo {
        @SerializedName("gender")
        private String gender;
        @SerializedName("join_date")
        private String joinDate;

        public String getGender() {
            return gender;
        }

        public String getJoinDate() {
            return joinDate;
        }
    }
}
