/*
 * Pulses an ad's action button by scaling it up and back; setView must come before start, which
 * does nothing while no view is set.
 */
package adsdk.core.internal.common.lib.anim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * The pulse of an ad's action button: it grows a little and back, over and over (once when not
 * repeating).
 */
public class ButtonAnimator {
    public final boolean once;
    public View view;
    public ObjectAnimator animator;

    public ButtonAnimator(boolean once) {
        this.once = once;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void start() {
        if (view == null) {
            return;
        }
        // Both axes go 1 → 1.08 → 1, so the button peaks 8% larger halfway through each 800 ms
        // cycle.
        animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f, 1f));
        animator.setDuration(800);
        // Repeats without end unless built with once, which plays a single cycle.
        animator.setRepeatCount(once ? 0 : ValueAnimator.INFINITE);
        animator.start();
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
