/*
 * Stores emotion and lifestyle rows for March 2016 through DBHelper, then opens My_Emotions and
 * My_Lifestyle_View. Each test checks the chart data sets and then what the charts actually paint.
 * The drawn helper renders a chart into a bitmap the size of the view and returns the shadow
 * canvas that records each rect, arc, circle and text call. Day numbers are stored as strings, and
 * day n ends up at data index n - 1, which is the index the val helper reads.
 */
package com.melrivel.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.DataSet;
import com.melrivel.R;
import com.melrivel.controller.DBHelper;
import com.melrivel.model.MPD_Prop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

/** The month charts: My_Emotions and My_Lifestyle_View drawn from rows the app stores. */
@RunWith(RobolectricTestRunner.class)
public class ChartScreensTest {

    /**
     * One application context serves both the DBHelper instances and the resource lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** "March, 2016", built as MyRating and My_Lifestyle build their month key. */
    private final String march2016 = app.getResources().getStringArray(R.array.months)[2] + ", 2016";

    /**
     * The mood and emotion go into a single row for the given day of March 2016; the day is
     * written without padding, as "14".
     */
    private void addEmotion(DBHelper db, String day, int mood, String emotion) {
        MPD_Prop prop = new MPD_Prop();
        prop.emotion_mood_val = mood;
        prop.emotion_emo_val = emotion;
        prop.emotion_date = day;
        prop.emotion_mnth_year = march2016;
        db.addEmotion(prop);
    }

    private static ShadowCanvas drawn(View chart) {
        // Bitmap.createBitmap refuses a zero width or height, so this relies on setup() having
        // laid the chart out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        return shadowOf(canvas);
    }

    private static float val(DataSet<?> set, int dayIndex) {
        // Reads the y value of the entry at dayIndex; for example, day 14 is index 13.
        return set.getYVals().get(dayIndex).getVal();
    }

    @Test
    public void myEmotionsShowsDailyAverageBarAndEmotionShare() {
        String[] emotions = app.getResources().getStringArray(R.array.emotions);
        DBHelper db = new DBHelper(app);
        // Day 14 has moods 2 and 5, day 20 has 8 and 6; emotions[4] is logged three times and
        // emotions[0] once.
        addEmotion(db, "14", 2, emotions[4]);
        addEmotion(db, "14", 5, emotions[4]);
        addEmotion(db, "20", 8, emotions[4]);
        addEmotion(db, "20", 6, emotions[0]);

        My_Emotions screen = Robolectric.buildActivity(My_Emotions.class).setup().get();

        CombinedChart combined = screen.findViewById(R.id.combined);
        DataSet<?> bars = combined.getData().getBarData().getDataSetByIndex(0);
        // (2 + 5) / 2 = 3.5 at index 13 and (8 + 6) / 2 = 7 at index 19, while day 15 (index 14)
        // has no rows and reads 0.
        assertEquals(3.5f, val(bars, 13), 0.001f);
        assertEquals(7f, val(bars, 19), 0.001f);
        assertEquals(0f, val(bars, 14), 0.001f);
        // The day-14 bar is drawn in its slot, 3.5 of the axis' 15 tall.
        float slot = combined.getWidth() / 31f, h = combined.getHeight();
        ShadowCanvas canvas = drawn(combined);
        boolean found = false;
        for (int i = 0; i < canvas.getRectPaintHistoryCount(); i++) {
            ShadowCanvas.RectPaintHistoryEvent r = canvas.getDrawnRect(i);
            // A bar is narrower than its day slot, and the 14th slot spans 13 to 14 slot widths,
            // so its centre is 13.5 slots; for example, with a width of 1085, slot is 35 and the
            // centre is 472.5.
            if (r.right - r.left < slot && Math.abs((r.left + r.right) / 2 - 13.5f * slot) < 0.5f) {
                // The bar height assumes the y axis spans the whole view height from 0 to 15; with
                // a height of 1500 this gives 1500 × 3.5 / 15 = 350.
                assertEquals(h * 3.5f / 15f, r.bottom - r.top, 0.5f);
                found = true;
            }
        }
        assertTrue(found);

        // Sad was logged three times and Happy once: Sad's slice is three quarters of the pie.
        PieChart pie = screen.findViewById(R.id.chart);
        assertEquals(2, pie.getData().getDataSet().getYVals().size());
        // Only emotions with rows get a slice, and the second slice keeps x index 4, the position
        // of emotions[4] in the array.
        assertEquals(4, pie.getData().getDataSet().getYVals().get(1).getXIndex());
        ShadowCanvas pieCanvas = drawn(pie);
        assertEquals(2, pieCanvas.getArcPaintHistoryCount());
        // One row out of four sweeps 360 / 4 = 90 degrees, and three rows sweep 270.
        assertEquals(90f, pieCanvas.getDrawnArc(0).sweepAngle, 0.01f);
        assertEquals(270f, pieCanvas.getDrawnArc(1).sweepAngle, 0.01f);
        // The second text drawn is the larger slice's share, 3 / 4 = 75.0 %.
        assertEquals("75.0 %", pieCanvas.getDrawnTextEvent(1).text);
    }

    @Test
    public void myLifestyleViewShowsSavedSleepAndHabits() {
        // As My_Lifestyle saves it: 7 hours, meditation (6), exercise (4) and other (1) ticked.
        MPD_Prop day = new MPD_Prop();
        day.lifestyle_sleep = 7;
        day.lifestyle_meditation = 6;
        day.lifestyle_diet = -1;
        day.lifestyle_exercise = 4;
        day.lifestyle_rest = -1;
        day.lifestyle_alchol = -1;
        day.lifestyle_other = 1;
        day.lifestyle_other_sub = "Walk";
        day.lifestyle_date = "9";
        // The month key must equal the one the screen queries, or the row is not shown.
        day.lifestyle_mnth_year = march2016;
        new DBHelper(app).addLifeStyleEntry(day);

        My_Lifestyle_View screen = Robolectric.buildActivity(My_Lifestyle_View.class).setup().get();

        LineChart line = screen.findViewById(R.id.line_chart);
        // Day 9 sits at index 8 with 7 hours; day 10 has no row and reads 0.
        assertEquals(7f, val(line.getData().getDataSetByIndex(0), 8), 0.001f);
        assertEquals(0f, val(line.getData().getDataSetByIndex(0), 9), 0.001f);
        ShadowCanvas lineCanvas = drawn(line);
        // One circle is drawn for each day index, empty days included.
        assertEquals(31, lineCanvas.getCirclePaintHistoryCount());
        // The line's y axis runs from 0 at the bottom to 15 at the top over the full height, so 7
        // hours lies 8/15 of the height down.
        assertEquals(line.getHeight() * (1 - 7f / 15f), lineCanvas.getDrawnCircle(8).centerY, 0.5f);

        // Habits in set order meditation, diet, exercise, rest, alcohol, other; -1 is "not done".
        ScatterChart habits = screen.findViewById(R.id.scatter_lifestyle);
        float[] expected = {6, -1, 4, -1, -1, 1};
        for (int s = 0; s < 6; s++) {
            // Each of the six habit sets holds the saved value at index 8, and -1 on the empty day
            // 10.
            assertEquals(expected[s], val(habits.getData().getDataSetByIndex(s), 8), 0.001f);
            assertEquals(-1f, val(habits.getData().getDataSetByIndex(s), 9), 0.001f);
        }
        // Meditation on day 9 is point 8 of the first set, 6 of the axis' 7 up.
        assertEquals(habits.getHeight() * (1 - 6f / 7f), drawn(habits).getDrawnCircle(8).centerY, 0.5f);
    }
}
