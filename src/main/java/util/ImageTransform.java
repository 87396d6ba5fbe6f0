package util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that scales an image wider than the app's photos (800 px) down to that
 * width, keeping its aspect ratio; a narrower image is left as it is.
 */
public class ImageTransform implements Transformation {
    private static final int MAX_WIDTH = 800;

    @Override
    public Bitmap transform(Bitmap source) {
        if (source.getWidth() <= MAX_WIDTH) return source;
        int height = Math.max(1, Math.round(source.getHeight() * (float) MAX_WIDTH / source.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(source, MAX_WIDTH, height, true);
        // Picasso requires the source to be recycled when a new bitmap is returned
        if (scaled != source) source.recycle();
        return scaled;
    }

    /** Picasso's cache key. */
    @Override
    public String key() {
        return "width" + MAX_WIDTH;
    }
}
