/*
 * Stand-in for FirebaseUI Auth's IdpResponse (com.firebaseui:firebase-ui-auth), which cannot be
 * had. It reads the result that the stand-in sign-in screen (authui.AuthUiActivity) returns. That
 * screen only returns data on success, so getError() is null whenever a response exists.
 */
package authui;

import android.content.Intent;

public class SignInResponse {
    static final String EXTRA_PROVIDER = "authui.extra.RESPONSE_PROVIDER";

    private final SignInError error;

    private SignInResponse(SignInError error) {
        this.error = error;
    }

    /** The response carried by a sign-in result, or null when the user backed out (no data). */
    public static SignInResponse fromResultIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_PROVIDER)) {
            return null;
        }
        // The provider extra is only tested for, not kept: this response offers no provider type
        // or token, unlike IdpResponse.
        return new SignInResponse(null);
    }

    /** The error of a failed sign-in, or null on success. */
    public SignInError getError() {
        return error;
    }

    /** Why a sign-in failed: code 1 means no network, 0 an unknown error. */
    public static class SignInError {
        private final int errorCode;

        SignInError(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
