/*
 * Builds Spinner_Sample through setup and checks its scatter chart from the laid-out screen: six
 * data sets over 31 x values, so the data must be in place when the screen is created.
 */
package com.melrivel.view.activities;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.charts.ScatterChart;
import com.melrivel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Spinner_Sample: the sample scatter chart opens with its six rows over 31 days. */
@RunWith(RobolectricTestRunner.class)
public class SpinnerSampleTest {

    @Test
    public void opensWithItsScatterChart() {
        Spinner_Sample sample = Robolectric.buildActivity(Spinner_Sample.class).setup().get();
        ScatterChart chart = sample.findViewById(R.id.chart1);
        assertEquals(6, chart.getData().getDataSets().size());
        assertEquals(31, chart.getData().getXValCount());
    }
}
