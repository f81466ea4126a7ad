/*
 * Animator update listener that, on every frame of the ValueAnimator it is attached to, sets the
 * same stored SpannableString on the stored TextView.
 */
package app.miriro.ui;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.widget.TextView;

public final class AnimatedTextUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final TextView textView;

    public final SpannableString text;

    public AnimatedTextUpdater(TextView textView, SpannableString text) {
        this.textView = textView;
        this.text = text;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator's current value is never read; the stored text is set again unchanged on
        // each tick.
        this.textView.setText(this.text);
    }
}
