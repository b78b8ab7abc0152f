/*
 * Stand-in for the sign-in screens of FirebaseUI Auth (com.firebaseui:firebase-ui-auth), opened
 * by the intent that authui.AuthUi builds. One screen, views made in code: a name, an email and a
 * phone number are typed, and OK signs that identity into the FirebaseAuth stand-in, with a uid
 * derived from the email (or, for the phone provider, the phone number), and returns RESULT_OK.
 * Back returns RESULT_CANCELED with no data. No password and no check: it stands in for the
 * provider, not for the app's backend.
 */
package authui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class AuthUiActivity extends Activity {
    /** Length of the uid, as long as a Firebase uid. */
    private static final int UID_LENGTH = 28;

    private String providerId;
    private EditText nameField;
    private EditText emailField;
    private EditText phoneField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(AuthUi.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);

        String[] providers = intent.getStringArrayExtra(AuthUi.EXTRA_PROVIDERS);
        // Only the first provider counts, and it only picks the field that gets focus; FirebaseUI
        // shows a provider picker when it is given more than one.
        providerId = providers != null && providers.length > 0 ? providers[0] : AuthUi.PROVIDER_EMAIL;

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("Sign in");
        title.setTextSize(20);
        form.addView(title);

        nameField = addField(form, "Name", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        emailField = addField(form, "Email", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        phoneField = addField(form, "Phone number", InputType.TYPE_CLASS_PHONE);

        Button okButton = new Button(this);
        okButton.setText("OK");
        okButton.setOnClickListener(this::onOkClicked);
        form.addView(okButton);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(form);
        setContentView(scrollView);

        requiredField().requestFocus();
    }

    private EditText addField(LinearLayout form, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(inputType);
        field.setSingleLine(true);
        form.addView(field, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return field;
    }

    /** The phone provider identifies the user by phone number, the others by email. */
    private EditText requiredField() {
        return AuthUi.PROVIDER_PHONE.equals(providerId) ? phoneField : emailField;
    }

    private void onOkClicked(View view) {
        // No field is checked: blank or malformed input still signs in, unlike FirebaseUI, which
        // rejects an invalid email or phone number.
        String name = nameField.getText().toString().trim();
        String email = emailField.getText().toString().trim();
        String phone = phoneField.getText().toString().replaceAll("[\\s()-]", "");

        // The uid comes only from the typed email or phone, so the same input always maps to the
        // same user; Firebase assigns uids itself, not from the email.
        String key = requiredField() == phoneField
                ? "phone:" + phone
                : "email:" + email.toLowerCase(Locale.ROOT);

        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser(uidFor(key), name, email, phone, null));

        Intent data = new Intent();
        data.putExtra(SignInResponse.EXTRA_PROVIDER, providerId);
        setResult(RESULT_OK, data);
        finish();
    }

    /** The same identity always gets the same uid: the start of the SHA-256 of its key, in hex. */
    static String uidFor(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return hex.substring(0, UID_LENGTH);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
