// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): axis chart that places values by x index and scales them to its y axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;

import java.util.List;

/**
 * Draws only the data, with no axes, grid, value labels or touch handling: unlike the library, the
 * axis, drag, scale and zoom settings are just stored, and each set is scaled from 0 (or the axis
 * minimum a screen sets) up to the axis maximum a screen sets or the data's largest value.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    protected final XAxis xAxis = new XAxis();
    protected boolean drawGridBackground = true, dragEnabled = true, scaleEnabled = true, pinchZoom;
    protected int maxVisibleCount = 100;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleCount = count;
    }

    /** Centre of the slot of an x index; the view's width is split into one slot per x label. */
    protected float xPos(int xIndex) {
        // Every chart type puts an index at the centre of its slot, whereas the library puts a
        // line or scatter chart's first index at the left edge.
        return (xIndex + 0.5f) * slotWidth();
    }

    protected float slotWidth() {
        return getWidth() / (float) Math.max(1, mData.getXValCount());
    }

    /** Height for a value on the axis the set depends on: the axis minimum at the bottom, its maximum at the top. */
    protected float yPos(float val, DataSet<?> set) {
        YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
        float min = Float.isNaN(axis.axisMinValue) ? 0f : axis.axisMinValue;
        float max = Float.isNaN(axis.axisMaxValue) ? mData.getYMax() : axis.axisMaxValue;
        return getHeight() - (val - min) / Math.max(max - min, 1e-6f) * getHeight();
    }

    protected void drawBars(Canvas canvas, BarData data) {
        if (data == null) return;
        paint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : data.getDataSets()) {
            float half = slotWidth() * (1f - set.barSpacePercent / 100f) / 2f;
            List<BarEntry> entries = set.getYVals();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                paint.setColor(set.getColor(i));
                float x = xPos(e.getXIndex());
                canvas.drawRect(x - half, yPos(e.getVal(), set), x + half, yPos(0f, set), paint);
            }
        }
    }

    protected void drawLines(Canvas canvas, LineData data) {
        if (data == null) return;
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getYVals();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.lineWidth));
            for (int i = 1; i < entries.size(); i++) {
                Entry a = entries.get(i - 1), b = entries.get(i);
                paint.setColor(set.getColor(i));
                canvas.drawLine(xPos(a.getXIndex()), yPos(a.getVal(), set), xPos(b.getXIndex()), yPos(b.getVal(), set), paint);
            }
            if (!set.drawCircles) continue;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.circleColor);
            for (Entry e : entries)
                canvas.drawCircle(xPos(e.getXIndex()), yPos(e.getVal(), set), dp(set.circleSize), paint);
        }
    }

    protected void drawScatter(Canvas canvas, ScatterData data) {
        if (data == null) return;
        paint.setStyle(Paint.Style.FILL);
        for (ScatterDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getYVals();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                paint.setColor(set.getColor(i));
                canvas.drawCircle(xPos(e.getXIndex()), yPos(e.getVal(), set), dp(set.shapeSize) / 2f, paint);
            }
        }
    }
}
