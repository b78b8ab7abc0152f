/*
 * Static, process-wide holder for the signed-in user's details, null until assigned.
 */
package util;

import model.AuthResponse;

public class AppSession {
    // Details of the signed-in user, set at sign-in.
    public static AuthResponse.UserInfo userInfo;
}
