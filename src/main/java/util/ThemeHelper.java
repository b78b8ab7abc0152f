/*
 * Sets the app's single theme on an activity; the class holds no state.
 */
package util;

import android.app.Activity;

import com.ixralio.proclub.R;

public class ThemeHelper {

    // Must be called before super.onCreate so that the views are inflated with the app theme.
    public static void applyTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }
}
