/*
 * Maps animation progress to a value by linear interpolation across equally spaced samples.
 */
package app.animation;

import android.view.animation.Interpolator;

/**
 * Interpolates linearly between evenly spaced sample values.
 */
public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupInterpolator(final float[] values) {
        this.values = values;
        // Needs at least two samples; five samples give a step of 0.25.
        this.step = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1) return 1;
        if (input <= 0) return 0;

        final float[] values = this.values;
        final int last = values.length - 1;
        // With five samples and input 0.6, lower is 2 and upper is 3, so the result is values[2]
        // plus 0.4 of the gap; the min keeps upper in bounds.
        int lower = Math.min((int) (last * input), values.length - 2);
        int upper = lower + 1;

        final float step = this.step;
        return values[lower] + (input - lower * step) / step * (values[upper] - values[lower]);
    }
}
