// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): a labelled list of entries with its colours and styling.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected final List<T> yVals;
    protected final String label;
    protected List<Integer> colors = new ArrayList<>();
    protected YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    /**
     * These are only stored: unlike the library, these stubs draw no value labels or highlights.
     */
    protected boolean drawValues = true, highlightEnabled = true, drawHighlightIndicators = true;

    public DataSet(List<T> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
        colors.add(0xff8ceaff);
    }

    public List<T> getYVals() {
        return yVals;
    }

    /** Colours repeat when there are fewer colours than entries. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        drawHighlightIndicators = enabled;
    }
}
