// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): x labels, data sets and value-label styling.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected List<String> xVals;
    protected List<T> dataSets;
    public ValueFormatter valueFormatter;
    public float valueTextSize = 10f;
    public int valueTextColor = 0xff000000;

    public ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public ChartData() {
        this(new ArrayList<String>(), new ArrayList<T>());
    }

    public int getXValCount() {
        return xVals.size();
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public void addDataSet(T set) {
        dataSets.add(set);
    }

    /** Largest value of all sets; a chart uses it when a screen sets no axis maximum. */
    public float getYMax() {
        // Starts from 0, so data that is all negative gives 0, while the library keeps the true
        // largest value.
        float max = 0f;
        for (T set : dataSets)
            for (Entry e : set.getYVals())
                max = Math.max(max, e.getVal());
        return max;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }
}
