/*
 * An animation curve made of two parabolic arches: a tall arch in the first quarter of the
 * progress, a lower bounce in the third quarter, and 0 everywhere else.
 */
package ru.lorrenia.ui.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class DropBounceInterpolator implements Interpolator {
    public DropBounceInterpolator() {
    }

    public DropBounceInterpolator(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float v) {
        float value;
        // The first arch is 0 at v = 0 and v = 1/4 and peaks at 0.6 at v = 1/8, since 38.4 ×
        // (1/8)² = 0.6. The second arch is 0 at 1/2 and 3/4 and peaks at 0.3 at 5/8, since 19.2 ×
        // (1/8)² = 0.3.
        if (v < 1 / 4f) {
            // Появление
            value = -38.4f * (float)Math.pow(v - 1/8d, 2) + 0.6f;
        } else if (v >= 2 / 4f && v < 3 / 4f){
            // Прыжек
            value = -19.2f * (float)Math.pow(v - 5/8d, 2) + 0.3f;
        } else {
            // This covers the gap from 1/4 to 1/2 and everything from 3/4 on, so v = 1 maps to 0.
            value = 0;
        }
        return value;
    }
}
