// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): labels a value as a percentage, e.g. 75 gives "75.0 %".
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter implements ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("##0.0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
