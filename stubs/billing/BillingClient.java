/*
 * Stand-in for an app-store billing service, which cannot be had here. It takes no payment and
 * answers every purchase as unpaid; its answer never activates a subscription, which stays the
 * backend's record.
 */
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BillingClient {

    public interface Callback {
        void onResult(boolean paid, String message);
    }

    /**
     * Answers on the main thread, after the caller's current work, as a billing flow would.
     */
    public static void purchase(Activity activity, String planId, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(false, "Payment not completed"));
    }
}
