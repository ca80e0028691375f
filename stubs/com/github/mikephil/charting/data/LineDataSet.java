// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): entries drawn as a line with optional circles.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    public int circleColor = 0xff8ceaff;
    public float lineWidth = 1f, circleSize = 4f;
    public boolean drawCircles = true;
    /**
     * These are only stored: circles here are always solid, while the library leaves a hole in
     * each circle by default.
     */
    protected boolean dashed, drawCircleHole = true;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void disableDashedLine() {
        dashed = false;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleSize(float size) {
        circleSize = size;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }
}
