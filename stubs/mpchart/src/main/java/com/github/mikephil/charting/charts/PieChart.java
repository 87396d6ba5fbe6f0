// Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves;
// only the members the app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * A pie (or donut) chart: draws each entry of its data set as an arc sized by its share of the
 * total, with an optional hole and centre text.
 */
public class PieChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private CharSequence centerText;
    private float phaseY = 1f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setColor(Color.BLACK);
        setCenterTextSize(12f);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    /** The hole's colour (a colour value; android.R.color.transparent is taken as transparent). */
    public void setHoleColor(int color) {
        // Unlike MPAndroidChart, which uses the int as a colour exactly as given, this stub takes
        // the resource id android.R.color.transparent to mean a transparent hole.
        this.holeColor = color == android.R.color.transparent ? Color.TRANSPARENT : color;
    }

    /** The hole's radius in percent of the chart radius. */
    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
    }

    /** The radius of the translucent ring around the hole, in percent of the chart radius. */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadiusPercent = percent;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text;
    }

    /** The centre text size in dp. */
    public void setCenterTextSize(float sizeDp) {
        centerPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp,
                getResources().getDisplayMetrics()));
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    /** Grows the slices from nothing to full over durationMillis. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseY = easing.getInterpolation((float) a.getAnimatedValue());
            invalidate();
        });
        phaseY = 0f;
        animator.start();
    }

    /**
     * Unlike MPAndroidChart, this onDraw never draws the description, the legend, entry labels or
     * value texts, so the Description, Legend, setDrawEntryLabels and setUsePercentValues settings
     * are only stored here.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) return;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        PieDataSet set = data == null ? null : data.getDataSet();
        float total = 0f;
        if (set != null) {
            for (int i = 0; i < set.getEntries().size(); i++) {
                total += Math.max(0f, set.getEntries().get(i).getValue());
            }
        }
        float holeRadius = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        if (total > 0f) {
            // With a hole, each slice is a ring segment: a stroked arc between the hole and the rim.
            float ringRadius = (radius + holeRadius) / 2f;
            RectF arcOval = drawHole
                    ? new RectF(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius) : oval;
            slicePaint.setStyle(drawHole ? Paint.Style.STROKE : Paint.Style.FILL);
            slicePaint.setStrokeWidth(radius - holeRadius);
            float start = -90f;
            for (int i = 0; i < set.getEntries().size(); i++) {
                float sweep = 360f * Math.max(0f, set.getEntries().get(i).getValue()) / total * phaseY;
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(arcOval, start, sweep, !drawHole, slicePaint);
                start += sweep;
            }
        }
        if (drawHole) {
            float ring = radius * transparentCircleRadiusPercent / 100f;
            if (ring > holeRadius) {
                holePaint.setStyle(Paint.Style.STROKE);
                holePaint.setStrokeWidth(ring - holeRadius);
                holePaint.setColor(Color.argb(100, 255, 255, 255));
                canvas.drawCircle(cx, cy, (ring + holeRadius) / 2f, holePaint);
            }
            if (holeColor != Color.TRANSPARENT) {
                holePaint.setStyle(Paint.Style.FILL);
                holePaint.setColor(holeColor);
                canvas.drawCircle(cx, cy, holeRadius, holePaint);
            }
        }
        if (centerText != null && centerText.length() > 0) {
            int width = (int) (radius * 2 * holeRadiusPercent / 100f);
            if (width <= 0) width = (int) radius;
            StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), centerPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
