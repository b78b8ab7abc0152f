/*
 * Drives FirebaseSignUpActivity through the email, provider and password-reset flows against the
 * test backend, and checks what ends up in SessionManager and AppSession. Email sign-in posts the
 * typed fields. Provider sign-in either starts an activity for result, whose reply is fed back
 * with receiveResult, or, when FirebaseAuth already holds a user, reaches the backend straight
 * from the click. Success is judged by startedMain; failures are judged by a dialog message, a
 * toast, a closed progress dialog or a hidden spinner.
 */
package com.ixralio.proclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import authui.AuthUiActivity;
import model.AuthResponse;
import session.SessionManager;
import util.AppSession;

public class SignInTest extends AppTestBase {

    /**
     * Built from the application context, this reads the session data that the activity saves
     * during a test.
     */
    private final SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());

    private static FirebaseSignUpActivity openSignIn() {
        return Robolectric.buildActivity(FirebaseSignUpActivity.class).setup().visible().get();
    }

    private static boolean startedMain(Activity activity) {
        // peekNextStartedActivity leaves the intent queued. waitFor can therefore poll repeatedly,
        // and nextStarted can still read the intent afterwards, as the flag check after email
        // sign-in does.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
    }

    private static boolean dialogSays(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        // contentEquals compares the shown CharSequence, so styled text still matches. A missing
        // dialog or message view counts as false.
        return message != null && text.contentEquals(message.getText());
    }

    @Test
    public void emailSignInSavesSessionAndWrongPasswordShowsBackendMessage() {
        // The static user info is cleared so that the join-date assert below proves this sign-in
        // set it.
        AppSession.userInfo = null;
        FirebaseSignUpActivity activity = openSignIn();
        ((EditText) activity.findViewById(R.id.email)).setText("test@proclub.local");
        ((EditText) activity.findViewById(R.id.password)).setText("wrong");
        activity.findViewById(R.id.signin).performClick();
        assertTrue(waitFor(() -> dialogSays("Wrong password")));
        // A refused password must leave no user id stored.
        assertNull(session.getUserData().getUserId());

        ((EditText) activity.findViewById(R.id.password)).setText("proclub123");
        activity.findViewById(R.id.signin).performClick();
        assertTrue(waitFor(() -> startedMain(activity)));
        assertTrue((nextStarted(activity).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("1", session.getUserData().getUserId());
        assertEquals("inactive", session.getSubscriptionData().getStatus());
        assertEquals("2024-01-15", AppSession.userInfo.getJoinDate());
    }

    @Test
    public void providerSignInThroughStandInOpensMainWithBackendCreatedUser() {
        // With no current user, the button starts the provider screen for result. A canceled
        // result must show a "Canceled" toast.
        FirebaseAuth.getInstance().setCurrentUser(null);
        FirebaseSignUpActivity activity = openSignIn();
        activity.findViewById(R.id.googleAuthButton).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertEquals("Canceled", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.googleAuthButton).performClick();
        signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The provider screen is built from the same intent. Its EditText and Button views are
        // collected in view order; index 0 takes the name, 1 the email, and 3 is clicked to
        // confirm.
        AuthUiActivity provider = Robolectric.buildActivity(AuthUiActivity.class, signIn).setup().get();
        List<View> fields = new ArrayList<>();
        collect(provider.getWindow().getDecorView(), fields);
        ((EditText) fields.get(0)).setText("Nina Park");
        ((EditText) fields.get(1)).setText("nina@example.com");
        fields.get(3).performClick();
        // The provider's result code and data are handed back as the sign-in screen's result. That
        // continues to the backend, which must create user "3" with the entered name and email and
        // an inactive subscription.
        shadowOf(activity).receiveResult(signIn, shadowOf(provider).getResultCode(), shadowOf(provider).getResultIntent());

        assertTrue(waitFor(() -> startedMain(activity)));
        AuthResponse user = session.getUserData();
        assertEquals("3", user.getUserId());
        assertEquals("Nina Park", user.getName());
        assertEquals("nina@example.com", user.getEmail());
        assertEquals("inactive", session.getSubscriptionData().getStatus());
    }

    @Test
    public void refusedProviderLoginBrokenSubscriptionAndDownBackendEndTheWaitWithAMessage() {
        // the backend refuses a Google identity without uid
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser("", "Ana", "ana@example.com", "", null));
        FirebaseSignUpActivity activity = openSignIn();
        // After each failure below, the spinner must end up GONE so that the wait visibly ends.
        View spinner = activity.findViewById(R.id.progress_bar);
        activity.findViewById(R.id.googleAuthButton).performClick();
        assertTrue(waitFor(() -> "uid is required".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, spinner.getVisibility());

        // the login succeeds but its subscription status cannot be had
        JsonObject broken = new JsonObject();
        // A subscription for user 1 with a from_date of "soon" makes the status lookup fail after
        // a successful login. The screen must show error_toast, close progressDialog and not open
        // main.
        broken.addProperty("user_id", "1");
        broken.addProperty("from_date", "soon");
        backend.data().getAsJsonArray("subscriptions").add(broken);
        ((EditText) activity.findViewById(R.id.email)).setText("test@proclub.local");
        ((EditText) activity.findViewById(R.id.password)).setText("proclub123");
        activity.findViewById(R.id.signin).performClick();
        assertTrue(waitFor(() -> dialogSays(activity.getString(R.string.error_toast))));
        assertTrue(!activity.progressDialog.isShowing() && !startedMain(activity));

        // a signed-in phone user while the backend is down: one failed login, then a message
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser("uid-7", "Ana", "", "+15550100", null));
        // A phone user with a uid is set and the backend is stopped. The phone button then fails
        // once and must show the something_went_wrong toast.
        backend.stop();
        activity.findViewById(R.id.phoneAuthButton).performClick();
        assertTrue(waitFor(() -> activity.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, spinner.getVisibility());
    }

    /** The stand-in's fields and OK button, in screen order. */
    private static void collect(View view, List<View> found) {
        // Recursion stops at a matching view, so its own children are never searched. Subclasses
        // of Button, such as CompoundButton, also count, and depth-first order follows child
        // order.
        if (view instanceof EditText || view instanceof Button) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void passwordResetForUnknownEmailShowsBackendRefusal() {
        FirebaseSignUpActivity activity = openSignIn();
        // Sign-up opens an ACTION_VIEW intent rather than an in-app screen; reset_pass starts
        // PassResetActivity.
        activity.findViewById(R.id.signup).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted(activity).getAction());
        activity.findViewById(R.id.reset_pass).performClick();
        PassResetActivity reset = Robolectric.buildActivity(PassResetActivity.class, nextStarted(activity)).setup().visible().get();
        ((EditText) reset.findViewById(R.id.email)).setText("nobody@proclub.local");
        reset.findViewById(R.id.send_btn).performClick();

        // The refusal text shown must come from the backend's reply for an unknown email.
        assertTrue(waitFor(() -> showsText(reset.getWindow().getDecorView(), "No account found for this email")));
    }
}
