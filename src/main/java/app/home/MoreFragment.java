/*
 * Builds the account and settings page hosted by MainActivity. onCreateView stores the host,
 * styles its window and inflates the layout, then onViewCreated hands the root view to initViews,
 * which finds every widget, restores both switch states and binds each control to a handler
 * method. Login state and the user token are read once there and cached in fields that the
 * login-gated handlers check later. The two switches are backed by the "push" file under key
 * "status" and the "system_control" file under a key of the same name. Network work runs in
 * Retrofit callbacks: loadUserProfile fills the header, and checkForUpdate compares the served
 * version code with 6 and picks one of three dialogs.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.ixralio.proclub.AppConfig;
import com.ixralio.proclub.ContinueWatchingActivity;
import com.ixralio.proclub.DownloadActivity;
import com.ixralio.proclub.FirebaseSignUpActivity;
import com.ixralio.proclub.ItemWishListActivity;
import com.ixralio.proclub.MainActivity;
import com.ixralio.proclub.ProfileActivity;
import com.ixralio.proclub.R;
import com.ixralio.proclub.SubscriptionActivity;
import com.ixralio.proclub.TermsActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import network.ApiClient;

import app.network.api.ConfigApi;
import app.network.api.UserApi;

import model.AuthResponse;

import config.ConfigResponse;
import config.UpdateInfo;

import utils.DimenUtil;
import utils.LoginPromptDialog;
import utils.SessionUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import session.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreFragment extends Fragment {

    /**
     * Set in onCreateView by casting the host, so the fragment must live in MainActivity or the
     * cast throws ClassCastException; every later method uses it for preferences, dialogs and
     * navigation.
     */
    private MainActivity activity;

    /**
     * Assigned only in initViews, so handlers see the login state from when the view was built; a
     * login made while this view exists is not seen until it is rebuilt.
     */
    private boolean loggedIn = false;
    /**
     * Sent with the profile request in loadUserProfile; read in initViews alongside loggedIn.
     */
    private String userToken = "";

    private TextView userName;
    private TextView userEmail;
    /**
     * Target of the Picasso load in loadUserProfile; a tap opens the profile or the login screen.
     */
    public CircleImageView userIcon;
    private RelativeLayout redTgLayout;

    // system control
    private SwitchCompat controlSwitch;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        activity = (MainActivity) getActivity();
        // setSystemUiVisibility replaces the whole flag set, so passing only LAYOUT_STABLE clears
        // any other system UI flags the window had.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.mWindowColorHeaders));

        // Inflating with a null parent means the root's XML layout parameters are not resolved
        // against a container, which is why InflateParams is suppressed.
        return inflater.inflate(R.layout.fragment_more, null);

    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Runs after onCreateView has set activity, which initViews needs for preferences and dialogs.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    /**
     * Restores switch states before any listener is attached, chooses header texts from the login
     * state, then binds each control to its handler.
     */
    private void initViews(View view) {

        userIcon = view.findViewById(R.id.userIcon);
        userName = view.findViewById(R.id.userNameTv);
        userEmail = view.findViewById(R.id.userEmailTv);
        redTgLayout = view.findViewById(R.id.redTG);
        TextView signOutBtn = view.findViewById(R.id.signOutBtn);
        LinearLayout myListBtn = view.findViewById(R.id.myListBtn);
        LinearLayout watchedBtn = view.findViewById(R.id.watchedBtn);
        LinearLayout subscribeBtn = view.findViewById(R.id.subscribeBtn);
        LinearLayout downloadBtn = view.findViewById(R.id.downloadBtn);
        SwitchCompat notifySwitch = view.findViewById(R.id.notify_switch);
        TextView appVersionTxt = view.findViewById(R.id.appVersion);

        // system control
        controlSwitch = view.findViewById(R.id.control_switch);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("system_control", Context.MODE_PRIVATE);
        // Defaults to false until openWriteSettings stores true under the same file and key, and
        // turning the switch off stores false again.
        boolean status = sharedPreferences.getBoolean("system_control", false);
        controlSwitch.setChecked(status);

        RelativeLayout updateCheckLayout = view.findViewById(R.id.update_check);
        RelativeLayout wredSiteLayout = view.findViewById(R.id.wredSite);
        RelativeLayout tvTermLayout = view.findViewById(R.id.tv_term);
        RelativeLayout shareLayout = view.findViewById(R.id.share_layout);

        // installed version code
        appVersionTxt.setText(String.valueOf(6));

        // Cached here once; handlers below read these fields rather than asking SessionUtils
        // again.
        loggedIn = SessionUtils.isLoggedIn(activity);
        userToken = SessionUtils.getUserToken(getActivity());

        // Only the logged-in branch starts a network call; the other branch sets the prompt texts
        // at once.
        if (loggedIn) {
            loadUserProfile();
            signOutBtn.setText(R.string.signout);
        } else {
            signOutBtn.setText(R.string.login);
            userName.setText(R.string.login_now);
            userEmail.setText(R.string.get_started);
        }

        userIcon.setOnClickListener(this::onUserIconClick);
        redTgLayout.setOnClickListener(this::openTelegram);
        signOutBtn.setOnClickListener(this::onSignOutClick);
        myListBtn.setOnClickListener(this::openWishList);
        watchedBtn.setOnClickListener(this::openContinueWatching);
        subscribeBtn.setOnClickListener(this::openSubscription);
        downloadBtn.setOnClickListener(this::openDownloads);
        // Push defaults to on when the "push" file has no "status" entry; the saved value is
        // applied before the listener below is attached.
        notifySwitch.setChecked(
                activity.getSharedPreferences("push", Context.MODE_PRIVATE)
                        .getBoolean("status", true)
        );
        notifySwitch.setOnCheckedChangeListener(this::onPushToggled);
        updateCheckLayout.setOnClickListener(this::checkForUpdate);
        // The row gets a listener with an empty body, so it is clickable but a tap does nothing.
        wredSiteLayout.setOnClickListener(MoreFragment::noOp);
        tvTermLayout.setOnClickListener(this::openTerms);
        shareLayout.setOnClickListener(this::shareApp);
        // Attached last, after the saved state was applied above, so restoring it does not fire
        // the permission dialog; only user changes reach the handler.
        controlSwitch.setOnCheckedChangeListener(this::onSystemControlChanged);
    }

    /**
     * On HTTP 200 it loads the image URL into userIcon, with the account icon as both placeholder
     * and error image, and fills name and email; other outcomes leave the header texts from the
     * layout.
     */
    private void loadUserProfile() {
        ApiClient.getRetrofitInstance().create(UserApi.class)
                .getUserDetails(AppConfig.API_KEY, userToken).enqueue(
                        new Callback<AuthResponse>() {
                            @Override
                            public void onResponse(@NonNull Call<AuthResponse> call, @NonNull Response<AuthResponse> response) {
                                // Only the exact code 200 counts; any other code, including other
                                // 2xx codes, is ignored.
                                if (response.code() == 200) {
                                    Picasso.get().load(response.body().getImageUrl()).placeholder(R.drawable.ic_account_circle).error(R.drawable.ic_account_circle).into(userIcon);
                                    userName.setText(response.body().getName());
                                    userEmail.setText(response.body().getEmail());
                                }
                            }

                            // Network errors are ignored, leaving the header unchanged.
                            @Override
                            public void onFailure(@NonNull Call<AuthResponse> call, @NonNull Throwable t) {

                            }
                        }
                );
    }

    //open user profile
    private void onUserIconClick(View view) {

        // Uses the cached flag; logged-out users go to MainActivity.openLogin instead of the
        // profile.
        if (this.loggedIn) {
            startActivity(new Intent(activity, ProfileActivity.class));
        } else {
            activity.openLogin();
        }
    }

    //open telegram on click
    private void openTelegram(View view) {
        Intent intentTG = new Intent();
        intentTG.setAction(Intent.ACTION_VIEW);
        intentTG.setData(Uri.parse("https://t.me/example_channel"));

        // NEW_TASK starts the handling app in its own task instead of on top of this one; if no
        // app handles VIEW for the URI, startActivity throws ActivityNotFoundException.
        intentTG.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentTG);
    }

    //check for update using retrofitAPI
    private void checkForUpdate(View view) {

        //fetch config api
        ApiClient.getRetrofitInstance().create(ConfigApi.class).fetchConfig(AppConfig.API_KEY).enqueue(
                new Callback<ConfigResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ConfigResponse> call, @NonNull Response<ConfigResponse> response) {

                        // A non-200 code, a null body and a network failure all lead to
                        // showErrorDialog, whose only button ends the process. Texts come from the
                        // activity, since the page may have been left before the reply.
                        if (response.code() == 200) {
                            ConfigResponse config = response.body();
                            if (config != null) {
                                config.setState(1);


                                // The served code is parsed in isUpdateRequired: "7" opens the
                                // update dialog, while "6" or "5" leads to the no-update dialog.
                                if (isUpdateRequired(config.getUpdateInfo().getVersionCode())) {
                                    showUpdateDialog(config.getUpdateInfo());
                                } else {
                                    // Not cancelable, so only its OK button closes it.
                                    new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme)
                                            .setTitle(activity.getResources().getString(R.string.app_no_update_title))
                                            .setPositiveButton(activity.getResources().getString(R.string.app_update_ok_btn), MoreFragment::dismissDialog)
                                            .setMessage(activity.getResources().getString(R.string.app_no_update_desc))
                                            .setCancelable(false)
                                            .show();
                                }
                            } else {
                                showErrorDialog(activity.getString(R.string.error_toast), activity.getString(R.string.failed_to_communicate));
                            }
                        } else {
                            showErrorDialog(activity.getString(R.string.error_toast), activity.getString(R.string.failed_to_communicate));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ConfigResponse> call, @NonNull Throwable t) {
                        // String.valueOf turns a null message into the text "null" before logging.
                        Log.e("ConfigError", String.valueOf(t.getLocalizedMessage()));
                        showErrorDialog(activity.getString(R.string.error_toast), activity.getString(R.string.failed_to_communicate));
                    }
                }
        );
    }


    /**
     * Empty click handler used by the website row.
     */
    private static void noOp(View v) {
    }

    private void openTerms(View view) {
        startActivity(new Intent(activity, TermsActivity.class));
    }

    /**
     * Sharing is handed to DimenUtil.share with the host activity.
     */
    private void shareApp(View view) {
        //share the app
        DimenUtil.share(activity, "");
    }

    /**
     * CANCEL only dismisses the dialog; it neither unchecks the switch nor writes the preference.
     */
    private void onSystemControlChanged(CompoundButton compoundButton, boolean isChecked) {
        // Turning the switch on only asks. The flag is stored as true only if the user chooses OPEN
        // SETTING; turning it off stores false.
        if (isChecked) {
            new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme)
                    .setTitle("Permission Required")
                    .setMessage("Example Player needs brightness control privilege, please approve it")
                    .setPositiveButton("OPEN SETTING", this::openWriteSettings)
                    .setNegativeButton("CANCEL", MoreFragment::dismissDialog)
                    .create()
                    .show();
        } else {
            // setChecked notifies listeners only on a real change, so calling it with false from
            // inside this listener when the switch is already off does not fire it again.
            controlSwitch.setChecked(false);
            activity.getSharedPreferences("system_control", Context.MODE_PRIVATE).edit()
                    .putBoolean("system_control", false).apply();
        }
    }

    /**
     * Below API 23 only the dismiss happens and nothing is stored.
     */
    private void openWriteSettings(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If the permission is already granted, no screen opens.
            if (!Settings.System.canWrite(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The "package:" URI makes the settings screen open on this app's own entry.
                intent.setData(Uri.parse("package:" + activity.getApplication().getPackageName()));
                startActivity(intent);
            }

            // True is stored at once, before the user grants anything on the settings screen.
            SharedPreferences sharedPreferences = activity.getSharedPreferences("system_control", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("system_control", true);
            editor.apply();
            editor.commit();
        }
    }


    /**
     * Shared button handler for dialogs that only need closing.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * One button serves both cases: logged-in users get a confirmation dialog before logout,
     * logged-out users go straight to login.
     */
    private void onSignOutClick(View view) {


        if (this.loggedIn) {

            //show a dialog
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getResources().getString(R.string.logout_dialog))
                    .setPositiveButton(activity.getResources().getString(R.string.logout_dialog_ok), this::logout)
                    .setNegativeButton(activity.getResources().getString(R.string.logout_dialog_cancel), MoreFragment::cancelDialog)
                    .create()
                    .show();
        } else {
            activity.openLogin();
        }
    }

    /**
     * Clears login state in three places, the "login_status" preference, SessionManager and
     * SessionUtils, then starts the sign-up screen before finishing MainActivity so the new screen
     * is launched as the host leaves.
     */
    private void logout(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        //remove login status and jump to next page
        SharedPreferences loginPref = activity.getSharedPreferences("login_status", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = loginPref.edit();
        editor.putBoolean("login_status", false);
        editor.apply();

        new SessionManager(activity).logout();
        SessionUtils.clear(activity);

        //reset activity to next
        startActivity(new Intent(activity, FirebaseSignUpActivity.class));
        activity.finish();
    }

    /**
     * cancel, unlike dismiss, also fires a cancel listener; none is set on the logout dialog.
     */
    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Logged-out users get a LoginPromptDialog with a message specific to the favourite list.
     */
    private void openWishList(View view) {
        if (loggedIn) {
            startActivity(new Intent(activity, ItemWishListActivity.class));
        } else {
            new LoginPromptDialog(activity).show(getResources().getString(R.string.please_login_first_to_see_favorite_list));
        }
    }

    /**
     * Opens without any login check, unlike its neighbours.
     */
    private void openContinueWatching(View view) {
        startActivity(new Intent(activity, ContinueWatchingActivity.class));
    }

    /**
     * Same login gate and generic message as openDownloads.
     */
    private void openSubscription(View view) {

        if (loggedIn) startActivity(new Intent(activity, SubscriptionActivity.class));
        else
            new LoginPromptDialog(activity).show(getResources().getString(R.string.please_login_first));
    }

    /**
     * Logged-out users see the generic login prompt instead of the downloads screen.
     */
    private void openDownloads(View view) {

        if (loggedIn) startActivity(new Intent(activity, DownloadActivity.class));
        else
            new LoginPromptDialog(activity).show(getResources().getString(R.string.please_login_first));
    }

    /**
     * Writes to the same "push"/"status" entry initViews reads, so the switch reopens in this
     * state.
     */
    private void onPushToggled(CompoundButton compoundButton, boolean isChecked) {


        //toggling push (blocking/unblocking)
        SharedPreferences pushSharedPreferences =
                activity.getSharedPreferences("push", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pushSharedPreferences.edit();
        editor.putBoolean("status", isChecked);
        editor.apply();
    }


    /**
     * Hands the APK URL to whatever app handles VIEW for it, then finishes the host activity.
     */
    private void openUpdateLink(UpdateInfo updateInfo, DialogInterface dialog, int which) {
        dialog.dismiss();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.getApkUrl())));
        activity.finish();
    }

    /**
     * "Later" only closes the dialog, so the next check offers the update again.
     */
    private static void dismissLater(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    // compares against the installed version code
    private boolean isUpdateRequired(String newVersionCode) {
        // For example "10" gives true and "6" false; a null or non-numeric code makes parseInt
        // throw NumberFormatException out of onResponse.
        return Integer.parseInt(newVersionCode) > 6;
    }

    private void exitApp(DialogInterface dialog, int which) {
        System.exit(0);
        activity.finish();
    }

    /**
     * Not cancelable, so the user must choose a button; the lambda captures updateInfo because a
     * click listener only receives the dialog and the button id.
     */
    private void showUpdateDialog(UpdateInfo updateInfo) {
        new MaterialAlertDialogBuilder(activity, R.style.MyAlertDialogTheme)
                .setTitle("New version: " + updateInfo.getVersionName())
                .setMessage(updateInfo.getReleaseNotes())
                .setPositiveButton("Update Now", (dialog, which) -> openUpdateLink(updateInfo, dialog, which))
                .setNegativeButton("Later", MoreFragment::dismissLater)
                .setCancelable(false)
                .show();

    }

    /**
     * Takes title and message already resolved from the activity's strings.
     */
    private void showErrorDialog(String title, String message) {
        new MaterialAlertDialogBuilder(activity)
                .setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("Ok", this::exitApp)
                .show();
    }
}
