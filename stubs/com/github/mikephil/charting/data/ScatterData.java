// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): scatter data sets over x labels.
package com.github.mikephil.charting.data;

import java.util.List;

public class ScatterData extends ChartData<ScatterDataSet> {
    public ScatterData(List<String> xVals, List<ScatterDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
