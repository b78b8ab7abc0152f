/*
 * Runs the sign-in screen: an email and password form that posts to the app's login API, plus
 * three buttons that go through the AuthUi sign-in activity and then register the resulting
 * FirebaseAuth user with the backend. Every successful path ends the same way: clear and save the
 * AuthResponse in SessionManager, set AppSession.userInfo, write a true login_status flag, then
 * call loadUserProfile. loadUserProfile fetches the subscription status, stores it, and replaces
 * the whole task with MainActivity. Request codes tie each AuthUi launch to its branch in
 * onActivityResult. Two progress widgets are shared: progressDialog for the email path and
 * progressBar for the provider paths.
 */
package com.ixralio.proclub;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.network.api.FirebaseAuthApi;
import app.network.api.LoginApi;
import app.network.api.SubscriptionApi;

import authui.AuthUi;
import authui.SignInResponse;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import network.ApiClient;

import model.AuthResponse;
import model.SubscriptionStatusResponse;

import util.AppSession;
import utils.GenreRepository;
import utils.LoginPromptDialog;
import util.ThemeHelper;

import session.SessionManager;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirebaseSignUpActivity extends AppCompatActivity {
    /**
     * Request codes passed to startActivityForResult. onActivityResult compares against them to
     * know which sign-in flow returned and ignores any other code, so these values only need to
     * differ from each other.
     */
    private static final int RC_SIGN_IN_PHONE = 1231;
    private static final int RC_SIGN_IN_FACEBOOK = 1241;
    private static final int RC_SIGN_IN_GOOGLE = 1251;
    /**
     * Modal, non-cancelable spinner shown during the email login. It is built in onCreate, so
     * signInWithEmail cannot run before then. It stays up through the profile load and goes away
     * when that load fails or the activity finishes.
     */
    public ProgressDialog progressDialog;
    private FirebaseAuth firebaseAuth;
    /**
     * Inline spinner for the phone and provider flows. Every failure branch hides it, and it stays
     * visible while a login chains into loadUserProfile.
     */
    private ProgressBar progressBar;
    private EditText emailField, passwordField;
    /**
     * Built in onCreate and read by onBackPressed to decide whether leaving this screen ends the
     * process.
     */
    private SessionManager sessionManager;

    /**
     * If FirebaseAuth already has a user with a non-empty uid, the UI is skipped and that user
     * goes to authenticateFacebookUser, with an empty string passed when there is no photo URL.
     * Otherwise the spinner is hidden and AuthUi opens offering only the email provider, tagged
     * RC_SIGN_IN_FACEBOOK so the result lands in that branch of onActivityResult.
     */
    private void startFacebookSignIn() {
        progressBar.setVisibility(View.VISIBLE);
        if (firebaseAuth.getCurrentUser() != null) {
            if (!FirebaseAuth.getInstance().getCurrentUser().getUid().isEmpty()) {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                authenticateFacebookUser(user.getDisplayName(), user.getPhotoUrl() == null ? "" : user.getPhotoUrl().toString(), user.getEmail());
            }
        } else {
            progressBar.setVisibility(View.GONE);

            List<AuthUi.IdpConfig> providers = Arrays.asList(new AuthUi.IdpConfig.EmailProviderBuilder().build());
            startActivityForResult(AuthUi.getInstance()
                    .createSignInIntentBuilder()
                    .setAvailableProviders(providers)
                    .setSmartLockEnabled(false)
                    .build(), RC_SIGN_IN_FACEBOOK);
        }
    }

    /**
     * A user already known to FirebaseAuth goes straight to authenticateGoogleUser. Otherwise
     * AuthUi opens with only the Google provider, set to request an ID token for the web client id
     * plus email and profile; these supply the name, email and photo that authenticateGoogleUser
     * reads later. The spinner stays visible while the picker is up, and onActivityResult hides it
     * on failure.
     */
    private void startGoogleSignIn() {
        progressBar.setVisibility(View.VISIBLE);
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            authenticateGoogleUser();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            GoogleSignInOptions SignInOption = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .requestProfile()
                    .build();

            List<AuthUi.IdpConfig> googleProvider = Arrays.asList(new AuthUi.IdpConfig.GoogleProviderBuilder().setSignInOptions(SignInOption).build());
            startActivityForResult(AuthUi.getInstance()
                    .createSignInIntentBuilder()
                    .setAvailableProviders(googleProvider)
                    .setSmartLockEnabled(false)
                    .build(), RC_SIGN_IN_GOOGLE);
        }
    }

    /**
     * Click handlers bound in onCreate through method references. Each one only forwards to the
     * named flow or screen, so the View argument is unused.
     */
    private void onPhoneAuthClicked(View view) {
        startPhoneSignIn();
    }

    private void onFacebookAuthClicked(View view) {
        startFacebookSignIn();
    }

    private void onGoogleAuthClicked(View view) {
        startGoogleSignIn();
    }

    private void onCloseClicked(View view) {
        onBackPressed();
    }

    /**
     * Opens PassResetActivity on top of this screen. No result is awaited.
     */
    private void onResetPasswordClicked(View view) {
        startActivity(new Intent(FirebaseSignUpActivity.this, PassResetActivity.class));
    }

    /**
     * Sends an ACTION_VIEW intent for a web form, so sign-up takes place outside the app in
     * whatever handles the URL.
     */
    private void onSignUpClicked(View view) {
        Intent signupintent = new Intent(Intent.ACTION_VIEW);
        signupintent.setData(Uri.parse("https://docs.google.com/forms/d/e/EXAMPLE_FORM_ID/viewform?usp=sf_link"));
        startActivity(signupintent);
    }

    /**
     * Posts the credentials to LoginApi.login with AppConfig.API_KEY and handles the reply on the
     * async callback. Success means HTTP 200 and a status of success in any letter case; only then
     * is the session stored and loadUserProfile called, with progressDialog still showing. A
     * non-success status shows the server's message in a LoginPromptDialog. A non-200 code only
     * closes the dialog, with no message.
     */
    private void signInWithEmail(final String email, final String password) {
        this.progressDialog.show();

        final LoginApi loginApi = ApiClient.getRetrofitInstance().create(LoginApi.class);
        Call<AuthResponse> userLogInCall = loginApi.login(AppConfig.API_KEY, email, password);

        userLogInCall.enqueue(new Callback<AuthResponse>() {
            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                // On a network or parsing failure the dialog is cancelled and a generic error
                // prompt is shown.
                progressDialog.cancel();
                new LoginPromptDialog(FirebaseSignUpActivity.this).show(getString(R.string.error_toast));
            }

            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        // Flag the test account in its own preferences
                        if (email.equals("usertest@google.com") && password.equals("usertest")) {
                            SharedPreferences sharedPreferences = getSharedPreferences(GenreRepository.testUserKey, MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean(GenreRepository.testUserKey, true);
                            editor.apply();
                        }

                        // clearUserData runs before saveUserData so the save starts from cleared
                        // user data. AppSession.userInfo is set so code that reads the in-memory
                        // session sees the new user before MainActivity starts.
                        AuthResponse authResponse = response.body();
                        SessionManager sessionManager = new SessionManager(FirebaseSignUpActivity.this);
                        sessionManager.clearUserData();
                        sessionManager.saveUserData(authResponse);
                        AppSession.userInfo = authResponse.getUserInfo();

                        // The login_status preference file holds one boolean under the same key.
                        // It is set true here and in each provider flow.
                        SharedPreferences sharedPreferences = getSharedPreferences("login_status", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("login_status", true);
                        editor.apply();

                        // Only the backend's user id is passed on, and the subscription lookup
                        // completes the sign-in.
                        loadUserProfile(authResponse.getUserId());
                    } else {
                        new LoginPromptDialog(FirebaseSignUpActivity.this).show(response.body().getMessage());
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * An existing FirebaseAuth session is reused only when it has a non-empty uid and a non-empty
     * phone number; then authenticatePhoneUser is called. With no current user, the spinner is
     * hidden and AuthUi launches with only the phone provider and the MyAlertDialogTheme style,
     * tagged RC_SIGN_IN_PHONE.
     */
    private void startPhoneSignIn() {
        progressBar.setVisibility(View.VISIBLE);
        if (firebaseAuth.getCurrentUser() != null) {
            if (!FirebaseAuth.getInstance().getCurrentUser().getUid().isEmpty()) {
                if (!TextUtils.isEmpty(FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber())) {
                    authenticatePhoneUser();
                }
            }
        } else {
            progressBar.setVisibility(View.GONE);
            List<AuthUi.IdpConfig> providers = Arrays.asList(new AuthUi.IdpConfig.PhoneProviderBuilder().build());
            startActivityForResult(AuthUi.getInstance().createSignInIntentBuilder().setAvailableProviders(providers).setTheme(R.style.MyAlertDialogTheme).build(), RC_SIGN_IN_PHONE);
        }
    }

    /**
     * Sends the FirebaseAuth uid and phone number to FirebaseAuthApi.phoneLogin, so a current user
     * must exist; startPhoneSignIn and onActivityResult check this first. On HTTP 200 with a
     * status of exactly success, the session is saved as in the email path and the flow continues
     * to loadUserProfile. Every other outcome hides progressBar and shows a toast, using the
     * server's message when the status is not success.
     */
    private void authenticatePhoneUser() {
        progressBar.setVisibility(View.VISIBLE);
        String phoneNumber = FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber();
        String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        final FirebaseAuthApi firebaseAuthApi = ApiClient.getRetrofitInstance().create(FirebaseAuthApi.class);
        Call<AuthResponse> userLoginCall = firebaseAuthApi.phoneLogin(AppConfig.API_KEY, userId, phoneNumber);

        userLoginCall.enqueue(new Callback<AuthResponse>() {
            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(FirebaseSignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                if (response.code() == 200) {
                    // Unlike the email path, this status comparison is case-sensitive.
                    if (response.body().getStatus().equals("success")) {
                        AuthResponse authResponse = response.body();
                        SessionManager sessionManager = new SessionManager(FirebaseSignUpActivity.this);
                        sessionManager.clearUserData();
                        sessionManager.saveUserData(authResponse);
                        AppSession.userInfo = authResponse.getUserInfo();

                        SharedPreferences sharedPreferences = getSharedPreferences("login_status", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("login_status", true);
                        editor.apply();
                        editor.commit();

                        loadUserProfile(authResponse.getUserId());
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(FirebaseSignUpActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(FirebaseSignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Registers the current FirebaseAuth uid with the given display name, email and photo link
     * through FirebaseAuthApi.facebookLogin. The link is wrapped with Uri.parse, so callers pass
     * an empty string rather than null when the user has no photo. Replies are handled as in
     * authenticatePhoneUser: an exact success status saves the session and chains to
     * loadUserProfile, and anything else hides progressBar and shows a toast.
     */
    private void authenticateFacebookUser(String username, String imageLink, String email) {
        progressBar.setVisibility(View.VISIBLE);
        String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        final FirebaseAuthApi firebaseAuthApi = ApiClient.getRetrofitInstance().create(FirebaseAuthApi.class);
        Call<AuthResponse> userLoginCall = firebaseAuthApi.facebookLogin(AppConfig.API_KEY,
                userId,
                username,
                email,
                Uri.parse(imageLink)
        );

        userLoginCall.enqueue(new Callback<AuthResponse>() {
            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(FirebaseSignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus().equals("success")) {
                        AuthResponse authResponse = response.body();
                        SessionManager sessionManager = new SessionManager(FirebaseSignUpActivity.this);
                        sessionManager.clearUserData();
                        sessionManager.saveUserData(authResponse);
                        AppSession.userInfo = authResponse.getUserInfo();

                        SharedPreferences sharedPreferences = getSharedPreferences("login_status", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("login_status", true);
                        editor.apply();
                        editor.commit();

                        loadUserProfile(authResponse.getUserId());
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(FirebaseSignUpActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(FirebaseSignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads name, email, photo Uri, uid and phone number from the current FirebaseAuth user and
     * sends them to FirebaseAuthApi.googleLogin. Only the phone number is normalised: a null
     * becomes an empty string, while the photo Uri is passed exactly as returned. Replies are
     * handled the same way as in the other provider flows.
     */
    private void authenticateGoogleUser() {
        progressBar.setVisibility(View.VISIBLE);
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        String username = firebaseUser.getDisplayName();
        String email = firebaseUser.getEmail();
        Uri imageLink = firebaseUser.getPhotoUrl();
        String userId = firebaseUser.getUid();
        String phoneNumber;
        if (firebaseUser.getPhoneNumber() != null) {
            phoneNumber = firebaseUser.getPhoneNumber();
        } else {
            phoneNumber = "";
        }
        final FirebaseAuthApi firebaseAuthApi = ApiClient.getRetrofitInstance().create(FirebaseAuthApi.class);
        Call<AuthResponse> userLoginCall = firebaseAuthApi.googleLogin(AppConfig.API_KEY, userId, email, username, imageLink, phoneNumber);
        userLoginCall.enqueue(new Callback<AuthResponse>() {
            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(FirebaseSignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus().equals("success")) {
                        AuthResponse authResponse = response.body();
                        SessionManager sessionManager = new SessionManager(FirebaseSignUpActivity.this);
                        sessionManager.clearUserData();
                        sessionManager.saveUserData(authResponse);
                        AppSession.userInfo = authResponse.getUserInfo();

                        SharedPreferences sharedPreferences = getSharedPreferences("login_status", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("login_status", true);
                        editor.apply();
                        editor.commit();

                        loadUserProfile(authResponse.getUserId());
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(FirebaseSignUpActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(FirebaseSignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public boolean isValidEmail(String email) {
        return Pattern.compile("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$")
                .matcher(email).matches();
    }

    /**
     * Bound to the sign-in button. The checks run in order, email format first and then an empty
     * password; each failure shows one prompt and stops, so no request is sent until both pass. A
     * password made only of spaces is not empty and passes.
     */
    public void isLogin(View view) {
        if (!isValidEmail(emailField.getText().toString())) {
            new LoginPromptDialog(this).show("Please enter valid email");
        } else if (passwordField.getText().toString().equals("")) {
            new LoginPromptDialog(this).show("Please enter password");
        } else {
            signInWithEmail(emailField.getText().toString(), passwordField.getText().toString());
        }
    }

    /**
     * Final step of every successful login: fetches the subscription status for the backend user
     * id through SubscriptionApi. On HTTP 200 with a body, it replaces the stored subscription
     * data, starts MainActivity with NEW_TASK and CLEAR_TASK so the task is emptied and back
     * cannot return here, then finishes this activity. A network failure or a non-200 code
     * dismisses both progress widgets and shows a generic prompt.
     */
    public void loadUserProfile(String userId) {
        final SubscriptionApi subscriptionApi = ApiClient.getRetrofitInstance().create(SubscriptionApi.class);
        Call<SubscriptionStatusResponse> subscriptionStatusResponseCall = subscriptionApi.getSubscriptionStatus(AppConfig.API_KEY, userId);
        subscriptionStatusResponseCall.enqueue(new Callback<SubscriptionStatusResponse>() {
            @Override
            public void onFailure(Call<SubscriptionStatusResponse> call, Throwable t) {
                t.printStackTrace();
                progressDialog.dismiss();
                progressBar.setVisibility(View.GONE);
                new LoginPromptDialog(FirebaseSignUpActivity.this).show(getString(R.string.error_toast));
            }

            @Override
            public void onResponse(Call<SubscriptionStatusResponse> call, Response<SubscriptionStatusResponse> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        SessionManager sessionManager = new SessionManager(FirebaseSignUpActivity.this);
                        // Clearing first means the save starts from empty subscription data, not
                        // from a previous account's.
                        sessionManager.clearSubscriptionData();
                        sessionManager.saveSubscriptionData(response.body());
                        Intent intent = new Intent(FirebaseSignUpActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                    new LoginPromptDialog(FirebaseSignUpActivity.this).show(getString(R.string.error_toast));
                }
            }
        });
    }

    /**
     * Routes AuthUi results by request code. A RESULT_OK result calls the matching authenticate
     * method when FirebaseAuth has a usable user, or restarts that flow, and returns before the
     * toast code. Any other result picks a toast: a null response is treated as a cancel, and
     * otherwise the error code picks the text. Unknown request codes return early, which matters
     * because toast would still be null at the show call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Toast toast = null;

        // Error code 1 means no network, 0 an unknown error
        if (requestCode == RC_SIGN_IN_PHONE) {
            SignInResponse response = SignInResponse.fromResultIntent(data);
            if (resultCode == RESULT_OK) {
                // The phone result counts as a success only when the current user has a non-empty
                // phone number.
                if (!FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber().isEmpty()) {
                    authenticatePhoneUser();
                } else {
                    startPhoneSignIn();
                }
                return;
            } else {
                // Only the cancel branch hides the spinner here; the other failure branches rely
                // on the lines after the whole chain.
                if (response == null) {
                    progressBar.setVisibility(View.GONE);
                    toast = Toast.makeText(FirebaseSignUpActivity.this, "Canceled", Toast.LENGTH_SHORT);
                } else if (response.getError().getErrorCode() == 1) {
                    toast = Toast.makeText(FirebaseSignUpActivity.this, "No internet", Toast.LENGTH_SHORT);
                } else if (response.getError().getErrorCode() == 0) {
                    toast = Toast.makeText(FirebaseSignUpActivity.this, "Error !!", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(FirebaseSignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
                }
            }
        } else if (requestCode == RC_SIGN_IN_FACEBOOK) {
            SignInResponse response = SignInResponse.fromResultIntent(data);
            if (resultCode == RESULT_OK) {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                // This branch needs only a non-empty uid. Name, email and photo come from that
                // user, with an empty string for a missing photo.
                if (!user.getUid().isEmpty()) {
                    authenticateFacebookUser(user.getDisplayName(), user.getPhotoUrl() == null ? "" : user.getPhotoUrl().toString(), user.getEmail());
                } else {
                    startFacebookSignIn();
                }
                return;
            } else {
                if (response == null) {
                    progressBar.setVisibility(View.GONE);
                    toast = Toast.makeText(FirebaseSignUpActivity.this, "Canceled", Toast.LENGTH_SHORT);
                } else if (response.getError().getErrorCode() == 1) {
                    toast = Toast.makeText(FirebaseSignUpActivity.this, "No internet", Toast.LENGTH_SHORT);
                } else if (response.getError().getErrorCode() == 0) {
                    toast = Toast.makeText(FirebaseSignUpActivity.this, "Error !!", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(FirebaseSignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
                }
            }
        } else if (requestCode == RC_SIGN_IN_GOOGLE) {
            SignInResponse response = SignInResponse.fromResultIntent(data);
            if (resultCode == RESULT_OK) {
                // As with the other branch, only the uid is checked here; authenticateGoogleUser
                // reads everything else from the same user.
                if (!FirebaseAuth.getInstance().getCurrentUser().getUid().isEmpty()) {
                    authenticateGoogleUser();
                } else {
                    startGoogleSignIn();
                }
                return;
            } else {
                if (response == null) {
                    progressBar.setVisibility(View.GONE);
                    toast = Toast.makeText(FirebaseSignUpActivity.this, "Canceled", Toast.LENGTH_SHORT);
                } else if (response.getError().getErrorCode() == 1) {
                    toast = Toast.makeText(FirebaseSignUpActivity.this, "No internet", Toast.LENGTH_SHORT);
                } else if (response.getError().getErrorCode() == 0) {
                    toast = Toast.makeText(FirebaseSignUpActivity.this, "Error !!", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(FirebaseSignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
                }
            }
        } else {
            return;
        }
        // Reached only after a failed result for a known request code, so toast is always set; the
        // spinner is hidden for every kind of failure.
        toast.show();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * When the app config marks login as mandatory, leaving this screen ends the whole process
     * through System.exit, so the user cannot get past it without signing in. Otherwise normal
     * back navigation applies.
     */
    @Override
    public void onBackPressed() {
        if (sessionManager.getConfig().getAppConfig().isLoginMandatory()) {
            System.exit(0);
        }
        super.onBackPressed();
    }

    /**
     * The theme is applied before super.onCreate and setContentView so the inflated layout uses
     * it. sessionManager must exist before the mandatory-login check, and progressDialog must be
     * built before any button can start the email flow.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firebase_sign_up);
        getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        sessionManager = new SessionManager(this);

        // Logs a select_content analytics event naming this screen each time the activity is
        // created.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "login_activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);

        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);
        progressBar = findViewById(R.id.progress_bar);

        ImageView phoneAuth = findViewById(R.id.phoneAuthButton);
        ImageView facebookAuth = findViewById(R.id.facebookAuthButton);
        ImageView googleAuth = findViewById(R.id.googleAuthButton);
        Button signup = findViewById(R.id.signup);
        Button signin = findViewById(R.id.signin);
        TextView reset_pass = findViewById(R.id.reset_pass);
        ImageView backbtn = findViewById(R.id.close_iv);

        // With mandatory login the close button is hidden, which matches onBackPressed exiting
        // instead of going back.
        if (sessionManager != null) {
            if (sessionManager.getConfig().getAppConfig().isLoginMandatory()) {
                backbtn.setVisibility(View.GONE);
            }
        }

        // Used by the current-user checks in startFacebookSignIn and startPhoneSignIn; the other
        // methods call FirebaseAuth.getInstance directly.
        firebaseAuth = FirebaseAuth.getInstance();

        // Listeners are attached last, after every field they use has been assigned.
        phoneAuth.setOnClickListener(this::onPhoneAuthClicked);
        facebookAuth.setOnClickListener(this::onFacebookAuthClicked);
        googleAuth.setOnClickListener(this::onGoogleAuthClicked);
        backbtn.setOnClickListener(this::onCloseClicked);
        reset_pass.setOnClickListener(this::onResetPasswordClicked);
        signin.setOnClickListener(view -> isLogin(view));
        signup.setOnClickListener(this::onSignUpClicked);
    }

}
