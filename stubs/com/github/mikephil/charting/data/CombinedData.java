// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): bar and line data sharing one set of x labels.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds only bar and line data, whereas the library's combined data also takes scatter, candle and
 * bubble data.
 */
public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    private LineData lineData;
    private BarData barData;

    public CombinedData(String[] xVals) {
        super(new ArrayList<>(Arrays.asList(xVals)), new ArrayList<DataSet<? extends Entry>>());
    }

    public void setData(LineData data) {
        lineData = data;
        dataSets.addAll(data.getDataSets());
    }

    public void setData(BarData data) {
        barData = data;
        dataSets.addAll(data.getDataSets());
    }

    public LineData getLineData() {
        return lineData;
    }

    public BarData getBarData() {
        return barData;
    }
}
