package model;

import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * One element drawn on a PDF page by DialogUtil.createPdf: either a text or a bitmap, placed at
 * (x, y) in page points and drawn with its paint. For text, y is the baseline; for a bitmap it
 * is the top edge.
 */
public class PdfItem {

    private String text;
    private Bitmap bitmap;
    private Paint paint;
    private float x;
    private float y;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
