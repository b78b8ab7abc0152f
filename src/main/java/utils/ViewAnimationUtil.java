/*
 * Runs a one-shot fade-in, optionally with a slide up, on any view through its
 * ViewPropertyAnimator.
 */
package utils;

import android.view.View;

public class ViewAnimationUtil {

    private static final long DURATION = 300;
    private static final long DELAY_PER_POSITION = 50;

    /**
     * Fades the view in; type 2 also slides it up from below. A position of 0 or more delays the
     * start in proportion, so a first page of items comes in one after another; -1 starts at once.
     */
    public static void animateView(View view, int position, int type) {
        view.setAlpha(0f);
        if (type == 2) {
            // This is 40 dp converted to pixels, so on a density-2 screen the view starts 80 px
            // lower.
            view.setTranslationY(view.getResources().getDisplayMetrics().density * 40);
        }
        // translationY(0f) runs for every type and returns any earlier offset to rest. Position 4
        // waits 4 × 50 = 200 ms and then fades over 300 ms.
        view.animate()
                .alpha(1f)
                .translationY(0f)
                .setStartDelay(position >= 0 ? position * DELAY_PER_POSITION : 0)
                .setDuration(DURATION)
                .start();
    }
}
