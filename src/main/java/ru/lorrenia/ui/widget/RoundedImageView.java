/*
 * Shows the image clipped to a circle: onSizeChanged rebuilds the circular path for the new size,
 * and onDraw clips the canvas to that path only while the image itself is drawn.
 */
package ru.lorrenia.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture inside a circle (the profile photos, already cropped square
 * by CropSquareTransformation).
 */
public class RoundedImageView extends ImageView {

    private final Path mClipPath = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // The diameter is the shorter side, so a 200x120 view gets a circle centred at (100, 60)
        // with radius 60, not an oval.
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restoring undoes the clip, so later drawing on the same canvas is not cut to the circle.
        canvas.restoreToCount(saveCount);
    }
}
