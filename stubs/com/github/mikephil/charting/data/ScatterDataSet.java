// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): entries drawn as points.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.charts.ScatterChart;

import java.util.List;

public class ScatterDataSet extends DataSet<Entry> {
    public float shapeSize = 15f;
    /**
     * Only CIRCLE exists here; the library defaults to SQUARE.
     */
    protected ScatterChart.ScatterShape shape = ScatterChart.ScatterShape.CIRCLE;

    public ScatterDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setScatterShape(ScatterChart.ScatterShape shape) {
        this.shape = shape;
    }

    public void setScatterShapeSize(float size) {
        shapeSize = size;
    }
}
