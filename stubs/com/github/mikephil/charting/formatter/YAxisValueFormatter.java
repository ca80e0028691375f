// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): y-axis label formatter that MyYAxisValueFormatter implements.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public interface YAxisValueFormatter {
    String getFormattedValue(float value, YAxis yAxis);
}
