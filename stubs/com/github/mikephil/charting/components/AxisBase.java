// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): axis settings, kept as fields (drawing does not use them).
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    protected boolean drawGridLines = true, drawLabels = true, drawAxisLine = true, limitLinesBehindData;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        limitLinesBehindData = enabled;
    }

    /** The app never adds a limit line to an axis, so there is nothing to remove. */
    public void removeAllLimitLines() {
    }
}
