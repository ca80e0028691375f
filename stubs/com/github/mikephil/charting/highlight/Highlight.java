// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): the selection type named in OnChartValueSelectedListener.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
