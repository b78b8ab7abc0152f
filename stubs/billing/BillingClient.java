package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for an app-store billing service, which cannot be had here. It takes no payment and
 * answers every purchase as unpaid. Only a test's own call to setPaidForTest may change that;
 * nothing in the app calls it. Its answer never activates a subscription: that stays the
 * backend's record.
 */
public class BillingClient {

    public interface Callback {
        void onResult(boolean paid, String message);
    }

    private static boolean paidForTest = false;

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Answers on the main thread, after the caller's current work, as a billing flow would.
     */
    public static void purchase(Activity activity, String planId, Callback callback) {
        final boolean paid = paidForTest;
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onResult(paid, paid ? "Payment completed" : "Payment not completed"));
    }
}
