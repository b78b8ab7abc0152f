/*
 * Stateless helpers for dp conversion, sharing, and byte-size and date text.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixralio.proclub.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DimenUtil {

    public static int dpToPx(Context context, int dp) {
        // Rounded, so at density 2.75 a value of 10 dp gives 27.5, rounded to 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Opens the share sheet with the text followed by the app's store link; an empty text shares
     * the link alone.
     */
    public static void share(Activity activity, String text) {
        String link = activity.getString(R.string.share_app_link);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(text) ? link : text + "\n" + link);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_chooser_title)));
    }

    // 1536 gives "1.5 KB".
    public static String formatSize(long bytes) {
        // Negative values also take this branch, giving for example "-5 B".
        if (bytes < 1024) {
            return bytes + " B";
        }
        String units = "KMGT";
        double value = bytes;
        // Starts at -1 so the first division lands on K; the check above guarantees at least one
        // division.
        int unit = -1;
        // Stops at T, so 2^50 bytes prints as "1024.0 TB".
        while (value >= 1024 && unit < units.length() - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal separator; 1048576 bytes gives "1.0 MB".
        return String.format(Locale.US, "%.1f %cB", value, units.charAt(unit));
    }

    public static String formatDate(long millis) {
        // A new formatter on each call, so no SimpleDateFormat instance is shared between threads;
        // the device locale names the month.
        return new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
