/*
 * Draws a fixed grid of dots with MPAndroidChart's ScatterChart: six rows at y values 1 through 6,
 * each with 31 circles under x labels "1" to "31", and one fixed color per row. All data is built
 * once in onCreate. The activity registers itself as the listener for value selection, but both
 * callbacks are empty, so tapping a dot triggers nothing beyond the chart's own handling.
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.melrivel.R;

import java.util.ArrayList;

public class Spinner_Sample extends Activity implements
        OnChartValueSelectedListener {

    private ScatterChart mChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spinner);




        // The layout must hold a ScatterChart with id chart1, or this cast fails.
        mChart = (ScatterChart) findViewById(R.id.chart1);
        mChart.setDescription("");
        mChart.setOnChartValueSelectedListener(this);


        mChart.setDrawGridBackground(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        // The grid holds 6 × 31 = 186 points, under this limit of 200.
        mChart.setMaxVisibleValueCount(200);
        mChart.setPinchZoom(true);
        // Every dataset has an empty label and the legend is off, so rows differ only by color.
        mChart.getLegend().setEnabled(false);

        YAxis left = mChart.getAxisLeft();
        // Both y axes are fixed to the range 0 to 7, so the rows at 1 and 6 sit one unit inside
        // the edges rather than on them. Labels and grid lines are hidden, leaving only the dots.
        left.setAxisMinValue(0);
        left.setAxisMaxValue(7f);
        left.setDrawGridLines(false);
        left.setDrawLabels(false);

        YAxis right = mChart.getAxisRight();
        right.setAxisMinValue(0);
        right.setAxisMaxValue(7f);
        right.setDrawGridLines(false);
        right.setDrawLabels(false);


        XAxis xl = mChart.getXAxis();
        xl.setDrawGridLines(false);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        // X labels are the strings "1" through "31". Label index 0 is "1", so an entry at x index
        // i appears under label i + 1.
        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 1; i <= 31; i++) {
            xVals.add((i) + "");
        }

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        ArrayList<Entry> yVals3 = new ArrayList<Entry>();
        ArrayList<Entry> yVals4 = new ArrayList<Entry>();
        ArrayList<Entry> yVals5 = new ArrayList<Entry>();
        ArrayList<Entry> yVals6 = new ArrayList<Entry>();

        // Entry takes the y value first and the x index second. This loop places a dot at y = 1 in
        // each of the 31 columns, and the loops below do the same for rows 2 to 6.
        for (int i = 0; i < 31; i++) {
            yVals1.add(new Entry(1, i));
        }

        for (int i = 0; i < 31; i++) {
            yVals2.add(new Entry(2, i));
        }

        for (int i = 0; i < 31; i++) {
            yVals3.add(new Entry(3, i));
        }

        for (int i = 0; i < 31; i++) {
            yVals4.add(new Entry(4, i));
        }

        for (int i = 0; i < 31; i++) {
            yVals5.add(new Entry(5, i));
        }

        for (int i = 0; i < 31; i++) {
            yVals6.add(new Entry(6, i));
        }

        // create a dataset and give it a type
        ScatterDataSet set1 = new ScatterDataSet(yVals1, "");
        set1.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set1.setColor(Color.parseColor("#fb70b5"));

        ScatterDataSet set2 = new ScatterDataSet(yVals2, "");
        set2.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set2.setColor(Color.parseColor("#60fb22"));

        ScatterDataSet set3 = new ScatterDataSet(yVals3, "");
        set3.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set3.setColor(Color.parseColor("#d0dd01"));

        ScatterDataSet set4 = new ScatterDataSet(yVals4, "");
        set4.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set4.setColor(Color.parseColor("#00fffc"));

        ScatterDataSet set5 = new ScatterDataSet(yVals5, "");
        set5.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set5.setColor(Color.parseColor("#ff0000"));

        ScatterDataSet set6 = new ScatterDataSet(yVals6, "");
        set6.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set6.setColor(Color.parseColor("#ff7e00"));

        // Highlight lines and value text are turned off for every set, and each dot is drawn at
        // size 8.
        set1.setDrawHighlightIndicators(false);
        set2.setDrawHighlightIndicators(false);
        set3.setDrawHighlightIndicators(false);
        set4.setDrawHighlightIndicators(false);
        set5.setDrawHighlightIndicators(false);
        set6.setDrawHighlightIndicators(false);


        set1.setScatterShapeSize(8f);
        set1.setDrawValues(false);
        set2.setScatterShapeSize(8f);
        set2.setDrawValues(false);
        set3.setScatterShapeSize(8f);
        set3.setDrawValues(false);
        set4.setScatterShapeSize(8f);
        set4.setDrawValues(false);
        set5.setScatterShapeSize(8f);
        set5.setDrawValues(false);
        set6.setScatterShapeSize(8f);
        set6.setDrawValues(false);


        ArrayList<ScatterDataSet> dataSets = new ArrayList<ScatterDataSet>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2); // add the datasets
        dataSets.add(set3); // add the datasets
        dataSets.add(set4); // add the datasets
        dataSets.add(set5); // add the datasets
        dataSets.add(set6); // add the datasets

        // create a data object with the datasets
        ScatterData data = new ScatterData(xVals, dataSets);


        // set data
        mChart.setData(data);
        // invalidate forces a redraw with the new data.
        mChart.invalidate();





    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }


}
