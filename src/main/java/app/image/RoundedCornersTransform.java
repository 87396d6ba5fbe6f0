package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that draws the image with rounded corners of the given radius (px), inset
 * by the given margin (px). The corner mode says which corners are rounded (its callers round all).
 */
public class RoundedCornersTransform implements Transformation {

    public enum CornerMode { ALL }

    private final int radius;
    private final int margin;
    private final CornerMode cornerMode;

    public RoundedCornersTransform(int radius, int margin, CornerMode cornerMode) {
        this.radius = radius;
        this.margin = margin;
        this.cornerMode = cornerMode;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(output);
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Picasso requires the source to be recycled when a new bitmap is returned
        source.recycle();
        return output;
    }

    /** Picasso's cache key. */
    @Override
    public String key() {
        return "rounded(" + radius + "," + margin + "," + cornerMode + ")";
    }
}
