// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): pie chart view; slices in proportion to their values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * Draws slices and value labels only: unlike the library, it draws no centre hole and ignores taps
 * and drag rotation, so those settings are just stored.
 */
public class PieChart extends Chart<PieData> {
    protected boolean usePercentValues, drawHole = true, rotationEnabled = true, highlightPerTap = true;
    protected float holeRadius = 50f, rotationAngle = 270f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    /** Slices start at the rotation angle and go clockwise; each label shows the value, or its share when percent values are on. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) return;
        PieDataSet set = mData.getDataSet();
        List<Entry> entries = set.getYVals();
        float total = 0f;
        for (Entry e : entries) total += e.getVal();
        if (total <= 0f) return;
        float r = Math.min(getWidth(), getHeight()) / 2f, cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(mData.valueTextSize));
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float val = entries.get(i).getVal(), sweep = val / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            float shown = usePercentValues ? val / total * 100f : val;
            String text = mData.valueFormatter != null ? mData.valueFormatter.getFormattedValue(shown) : String.valueOf(shown);
            double mid = Math.toRadians(angle + sweep / 2f);
            paint.setColor(mData.valueTextColor);
            canvas.drawText(text, cx + (float) Math.cos(mid) * r * 0.6f, cy + (float) Math.sin(mid) * r * 0.6f, paint);
            angle += sweep;
        }
    }
}
