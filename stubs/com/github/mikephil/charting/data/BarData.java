// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): bar data sets (the screens use it inside CombinedData).
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
}
