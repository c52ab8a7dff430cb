package ru.lorrenia.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Crops a picture to the largest square in its centre, for the round photo views.
 */
public class CropSquareTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Example: 400×300 gives size 300, x 50, y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap result = Bitmap.createBitmap(source, x, y, size, size);
        // Picasso wants the source recycled when a new bitmap is returned; an already square
        // picture comes back as the same bitmap.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // Picasso uses this key in its cache keys; it has to change if the crop changes.
        return "square()";
    }
}
