// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): entries drawn as bars.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    /** Share of each x slot left empty beside the bar, in percent. */
    public float barSpacePercent = 15f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setBarSpacePercent(float percent) {
        barSpacePercent = percent;
    }
}
