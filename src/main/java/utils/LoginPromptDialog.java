/*
 * Shows a one-button Material alert in the activity given at construction. The three public
 * methods differ only in the title string resource, and all of them go through one private
 * builder.
 */
package utils;

import android.app.Activity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixralio.proclub.R;

// A message dialog with an OK button: plain, error or success.
public class LoginPromptDialog {
    private final Activity activity;

    public LoginPromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String message) {
        showDialog(null, message);
    }

    public void showError(String message) {
        showDialog(activity.getString(R.string.prompt_dialog_error_title), message);
    }

    public void showSuccess(String message) {
        showDialog(activity.getString(R.string.prompt_dialog_success_title), message);
    }

    // A closing activity has no window to show a dialog in, so the message is dropped.
    private void showDialog(String title, String message) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.MyAlertDialogTheme);
        // show passes a null title, so that dialog has a message only.
        if (title != null) {
            builder.setTitle(title);
        }
        // The OK button only dismisses the dialog, and no callback reaches the caller.
        builder.setMessage(message)
                .setPositiveButton(R.string.prompt_dialog_ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
