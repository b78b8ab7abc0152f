/*
 * Stand-in for FirebaseUI Auth's AuthUI (com.firebaseui:firebase-ui-auth), which cannot be had.
 * The intent it builds opens the stand-in sign-in screen, authui.AuthUiActivity, instead of the
 * providers' own flows. The provider list only decides which field that screen asks for first.
 */
package authui;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.List;

public class AuthUi {
    static final String EXTRA_PROVIDERS = "authui.extra.PROVIDERS";
    static final String EXTRA_THEME = "authui.extra.THEME";

    static final String PROVIDER_EMAIL = "password";
    static final String PROVIDER_PHONE = "phone";
    static final String PROVIDER_GOOGLE = "google.com";

    /** The builder gets no Context: the stand-in screen is in the app's own package. */
    private static final String APP_PACKAGE = "com.ixralio.proclub";

    private static final AuthUi INSTANCE = new AuthUi();

    private AuthUi() {
    }

    /**
     * Works without any FirebaseApp, unlike AuthUI.getInstance(), which throws when the default
     * FirebaseApp has not been initialized.
     */
    public static AuthUi getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** Builds the intent that opens the sign-in screen. */
    public static class SignInIntentBuilder {
        private List<IdpConfig> providers;
        private int theme;

        SignInIntentBuilder() {
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            this.providers = providers;
            return this;
        }

        /** Smart Lock has no counterpart here; the flag is accepted and ignored. */
        public SignInIntentBuilder setSmartLockEnabled(boolean enabled) {
            return this;
        }

        public SignInIntentBuilder setTheme(int styleRes) {
            this.theme = styleRes;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent();
            intent.setClassName(APP_PACKAGE, AuthUiActivity.class.getName());
            if (providers != null) {
                String[] ids = new String[providers.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = providers.get(i).providerId;
                }
                intent.putExtra(EXTRA_PROVIDERS, ids);
            }
            if (theme != 0) {
                intent.putExtra(EXTRA_THEME, theme);
            }
            return intent;
        }
    }

    /** One sign-in provider offered by the screen. */
    public static class IdpConfig {
        final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static class EmailProviderBuilder {
            public IdpConfig build() {
                return new IdpConfig(PROVIDER_EMAIL);
            }
        }

        public static class PhoneProviderBuilder {
            public IdpConfig build() {
                return new IdpConfig(PROVIDER_PHONE);
            }
        }

        public static class GoogleProviderBuilder {
            /** No Google account is used; the options are accepted and ignored. */
            public GoogleProviderBuilder setSignInOptions(GoogleSignInOptions options) {
                return this;
            }

            public IdpConfig build() {
                return new IdpConfig(PROVIDER_GOOGLE);
            }
        }
    }
}
