// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): y axis; the charts scale values to its min/max.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    /** NaN until a screen sets it; the chart then falls back to 0 and the data's largest value. */
    public float axisMinValue = Float.NaN, axisMaxValue = Float.NaN;
    protected boolean startAtZero = true;

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }
}
