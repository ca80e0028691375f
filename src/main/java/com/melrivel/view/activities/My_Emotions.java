/*
 * Shows one month of logged mood, emotion and lifestyle data in three charts, with month and year
 * wheels choosing the month. onCreate reads the date of the first emotion entry to preselect the
 * wheels, sets up the charts and wheels, then loads data once. After that, every wheel change
 * reruns getFilteredData. getFilteredData queries DBHelper with a "Month, Year" key, spreads the
 * results into 31 day slots plus six per-emotion counts, and feeds them to a combined bar and line
 * chart, a pie chart and a scatter chart. Those list fields are the state shared between the
 * loader and the chart builders, so generateLineData, generateBarData and setScatterData depend on
 * a prior load.
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.melrivel.R;
import com.melrivel.controller.DBHelper;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.Fonts;
import com.melrivel.controller.SharedPref;
import com.melrivel.model.MPD_Prop;
import com.melrivel.model.SharedConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class My_Emotions extends Activity implements OnChartValueSelectedListener {

    /**
     * Six empty labels, one per pie slice, so slices are drawn without names.
     */
    protected String[] arr = {"", "", "", "", "", "",};
    private RelativeLayout lay_myrating, lay_notouch;
    private ImageView btn_back, btn_info;
    private AbstractWheel spinner_mnths, spinner_year;
    private String[] arr_mnths, arr_year;
    private PieChart mChart;
    private CombinedChart mChart1;
    private ScatterChart mChart_scatter;
    /**
     * X-axis labels for the combined chart, one per possible day of a month.
     */
    protected String[] days = new String[]{
            "1", "2", "3", "4", "5", "6", "7", "8",
            "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
            "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"
    };
    /**
     * month and year hold the current wheel selection and together form the query key; initDate is
     * the first emotion entry date as read from the database.
     */
    private String month = "", year = "", initDate;
    private List<MPD_Prop> li_moods = new ArrayList<>();
    /**
     * Average mood value per day slot, index 0 being day 1, with 0 where the day has no record.
     */
    private List<Float> li_val = new ArrayList<>();
    private List<MPD_Prop> li_emotions = new ArrayList<>();
    /**
     * Count per emotion in arr_emotions order; it is empty until the first load.
     */
    private List<Integer> li_emotions_val = new ArrayList<>();
    private String[] arr_emotions;
    private List<MPD_Prop> li_lifestyle;
    /**
     * Per-day lifestyle values filled by getFilteredData, kept aligned by index so one index means
     * the same day in every list.
     */
    private List<Integer> li_sleep, li_meditation, li_diet, li_exercise, li_rest,
            li_alchol, li_other;
    private List<String> li_other_sub;
    private DBHelper db;
    /**
     * Fallback wheel positions used when no emotion entry exists yet.
     */
    private String init_mnth = "January", init_year = "2015";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__emotions);

        db = new DBHelper(My_Emotions.this);

        arr_mnths = getResources().getStringArray(R.array.months);
        arr_emotions = getResources().getStringArray(R.array.emotions);

        //Get date of the first emotion entry
        initDate = db.getfirstEmotionEntry();
        // The stored date has the form "Month, Year". For example, "March, 2016" has length 11:
        // dropping the last six characters (", " and the four-digit year) leaves "March", and the
        // last four characters give "2016". With an empty result the January 2015 defaults stay.
        if (initDate.length() > 0) {
            init_mnth = initDate.substring(0, initDate.length() - 6);
            init_year = initDate.substring(initDate.length() - 4, initDate.length());
        }

        // Order matters here. getYearArray needs arr_mnths loaded above and fills arr_year for
        // setData. initUI must find the wheels before setData configures them. clicks adds the
        // wheel listeners only after setData has positioned the wheels, so that positioning does
        // not start a load.
        getYearArray();
        initUI();
        setData();
        clicks();

        // getYearArray reset month and year to January 2015, so they are set to the first-entry
        // month here before the single initial load.
        month = init_mnth;
        year = init_year;
        getFilteredData();
    }

    private void initUI() {

        lay_notouch = findViewById(R.id.lay_notouch);
        spinner_mnths = findViewById(R.id.spinner_mnths);
        spinner_year = findViewById(R.id.spinner_year);
        btn_back = findViewById(R.id.img_back);
        btn_info = findViewById(R.id.img_info);
        lay_myrating = findViewById(R.id.lay_myrating);

        mChart = findViewById(R.id.chart);
        // Values are shown as percentages of the total, so the scale of the slice values does not
        // matter.
        mChart.setUsePercentValues(true);
        mChart.setDrawHoleEnabled(false);
        mChart.setHoleRadius(0f);
        mChart.setRotationAngle(270);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
        // li_emotions_val is still empty at this point, so this call sets no data; the pie is
        // filled by the load at the end of onCreate.
        setPieData(5, 100);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        mChart_scatter = findViewById(R.id.scatter_lifestyle);
        mChart_scatter.setDescription("");
        mChart_scatter.setDrawGridBackground(false);
        mChart_scatter.setTouchEnabled(true);
        mChart_scatter.setDragEnabled(true);
        mChart_scatter.setScaleEnabled(true);
        mChart_scatter.setMaxVisibleValueCount(200);
        mChart_scatter.setPinchZoom(true);

        Legend l1 = mChart_scatter.getLegend();
        l1.setEnabled(false);

        YAxis leftAxis1 = mChart_scatter.getAxisLeft();
        // Both scatter axes are fixed at 0 to 7. Days without a lifestyle record are stored as -1
        // and fall below this range.
        leftAxis1.setAxisMinValue(0f);
        leftAxis1.setAxisMaxValue(7f);
        leftAxis1.setDrawGridLines(false);
        leftAxis1.setTextColor(getResources().getColor(R.color.bar_back));
        leftAxis1.setDrawAxisLine(false);

        YAxis rightAxis1 = mChart_scatter.getAxisRight();
        rightAxis1.setAxisMinValue(0f);
        rightAxis1.setAxisMaxValue(7f);
        rightAxis1.setDrawGridLines(false);
        rightAxis1.setTextColor(getResources().getColor(R.color.bar_back));
        rightAxis1.setDrawAxisLine(false);

        XAxis xAxis1 = mChart_scatter.getXAxis();
        xAxis1.setDrawGridLines(false);
        xAxis1.setDrawLabels(false);
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis1.setDrawAxisLine(false);

        mChart1 = findViewById(R.id.combined);
        mChart1.setDescription("");
        mChart1.setBackgroundColor(getResources().getColor(R.color.bar_back));
        mChart1.setDrawGridBackground(false);
        mChart1.setDrawBarShadow(false);
        mChart1.getLegend().setEnabled(false);

        // Bars are drawn first, so the sleep line and the reference line at 10 appear on top of
        // them.
        mChart1.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        YAxis rightAxis = mChart1.getAxisRight();
        // Both axes share the fixed 0 to 15 range, so bars and lines line up whichever axis they
        // depend on.
        rightAxis.setAxisMaxValue(15.0f);
        rightAxis.setAxisMinValue(0.0f);
        YAxis leftAxis = mChart1.getAxisLeft();
        leftAxis.setAxisMaxValue(15.0f);
        leftAxis.setAxisMinValue(0.0f);

        XAxis xAxis = mChart1.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Builds two lines over the 31 day slots: the sleep value for each day from li_sleep, and a
     * constant red line at 10 as a reference. Only the first 31 entries of li_sleep are read, so
     * getFilteredData must have run first.
     */
    private LineData generateLineData() {

        LineData d = new LineData();

        ArrayList<Entry> entries = new ArrayList<>();
        // Entry here takes (value, xIndex), and slot 0 is day 1.
        for (int index = 0; index < 31; index++) {
            entries.add(new Entry(li_sleep.get(index), index));
        }

        LineDataSet set = new LineDataSet(entries, "Line DataSet");
        set.disableDashedLine();
        set.setColor(Color.parseColor("#0030ff"));
        set.setCircleColor(Color.parseColor("#0030ff"));
        set.setLineWidth(1f);
        set.setCircleSize(2f);
        set.setDrawHighlightIndicators(false);
        set.setDrawCircleHole(false);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        ArrayList<Entry> entries1 = new ArrayList<>();
        for (int index = 0; index < 31; index++) {
            entries1.add(new Entry(10, index));
        }

        LineDataSet set1 = new LineDataSet(entries1, "Line DataSet1");
        set1.disableDashedLine();
        set1.setColor(Color.RED);
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setDrawHighlightIndicators(false);
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        d.addDataSet(set);
        d.addDataSet(set1);

        return d;
    }

    /**
     * Builds one bar per day from li_val, the average mood value, with 0 for days without a
     * record. Like the line data, it reads exactly the first 31 slots.
     */
    private BarData generateBarData() {

        BarData d = new BarData();
        ArrayList<BarEntry> entries1 = new ArrayList<>();

        for (int index = 0; index < 31; index++)
            entries1.add(new BarEntry(li_val.get(index), index));

        BarDataSet set1 = new BarDataSet(entries1, "Bar DataSet");
        set1.setBarSpacePercent(35f);
        set1.setColor(getResources().getColor(R.color.bar_color));
        set1.setHighlightEnabled(false);
        set1.setDrawValues(false);

        d.addDataSet(set1);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        return d;
    }

    /**
     * Turns the six emotion counts into pie slices. count + 1 slots are examined, so the call with
     * count 5 covers indices 0 to 5 of li_emotions_val. Each value is multiplied by range, which
     * the percent mode cancels out. Nothing happens while li_emotions_val is empty, and any
     * earlier pie data stays in place.
     */
    private void setPieData(int count, float range) {

        ArrayList<Entry> yVals1 = new ArrayList<>();
        if (li_emotions_val.size() > 0) {

            for (int i = 0; i < count + 1; i++) {
                // A zero count gets no slice, but the other entries keep their own index as x
                // index, so each label and color still belongs to the right emotion. Example:
                // counts [2,0,1,0,0,1] give entries (200,0), (100,2) and (100,5), shown as 50%,
                // 25% and 25%.
                if (li_emotions_val.get(i) != 0)
                    yVals1.add(new Entry(li_emotions_val.get(i) * range, i));
            }

            ArrayList<String> xVals = new ArrayList<>();

            for (int i = 0; i < count + 1; i++)
                xVals.add(arr[i % arr.length]);

            PieDataSet dataSet = new PieDataSet(yVals1, "");
            dataSet.setSliceSpace(0f);
            dataSet.setSelectionShift(5f);

            ArrayList<Integer> colors = new ArrayList<>();

            int[] color_array = {
                    Color.rgb(255, 199, 43), Color.rgb(255, 173, 248),
                    Color.rgb(250, 250, 2), Color.rgb(235, 13, 9),
                    Color.rgb(119, 190, 252), Color.rgb(66, 186, 22)
            };

            // Colors are skipped for zero counts with the same test as the entries, which keeps
            // the nth color paired with the nth slice. In the example above, colors 0, 2 and 5 are
            // used.
            for (int c = 0; c < color_array.length; c++) {
                if (li_emotions_val.get(c) != 0)
                    colors.add(color_array[c]);
            }

            dataSet.setColors(colors);

            PieData data = new PieData(xVals, dataSet);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.BLACK);
            mChart.setData(data);

            mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
            mChart.invalidate();
        }
    }

    private void setData() {

        //Month spinner
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<>(this, arr_mnths);
        adapter.setItemResource(R.layout.wheel_text_centered);
        adapter.setItemTextResource(R.id.text);
        adapter.setTextTypeface(Fonts.setSimple(this));
        spinner_mnths.setViewAdapter(adapter);
        spinner_mnths.setCyclic(true);
        // indexOf finds the wheel position of the first-entry month; the month wheel wraps from
        // December back to January.
        spinner_mnths.setCurrentItem(Arrays.asList(arr_mnths).indexOf(init_mnth));

        //Year spinner
        ArrayWheelAdapter adapter1 = new ArrayWheelAdapter<>(this, arr_year);
        adapter1.setItemResource(R.layout.wheel_text_centered);
        adapter1.setItemTextResource(R.id.text);
        adapter1.setTextTypeface(Fonts.setSimple(this));
        spinner_year.setViewAdapter(adapter1);
        // The year wheel wraps only when it has more than two years to show.
        if (arr_year.length > 2)
            spinner_year.setCyclic(true);
        spinner_year.setCurrentItem(Arrays.asList(arr_year).indexOf(init_year));
    }

    /**
     * Lists every year from 2015 to the current year inclusive; for example, in 2018 the array is
     * 2015, 2016, 2017, 2018. It also resets month and year to January 2015, which onCreate then
     * overwrites.
     */
    private void getYearArray() {

        int first_year = 2015;
        int c_year = Calendar.getInstance().get(Calendar.YEAR);
        year = first_year + "";
        month = arr_mnths[0];

        // In 2015 both branches give the same one-element array.
        if (c_year == 2015)
            arr_year = new String[]{first_year + ""};
        else {
            arr_year = new String[c_year - first_year + 1];
            for (int i = 0; i < arr_year.length; i++) {
                arr_year[i] = first_year + i + "";
            }
        }
    }

    private void clicks() {

        // A click listener makes this layer clickable, so taps on it are consumed instead of
        // reaching the views beneath. The listener itself takes no action.
        lay_notouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        lay_myrating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MyRating with an empty "from" extra and no transition animation.
                startActivity(new Intent(My_Emotions.this, MyRating.class).putExtra("from", ""));
                overridePendingTransition(0, 0);
            }
        });

        // Changing either wheel stores the new month or year and reloads all three charts. The
        // other value is kept, so the key always combines both wheels.
        spinner_mnths.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

                month = arr_mnths[newValue];
                Log.d("month", month);
                getFilteredData();
            }
        });

        spinner_year.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

                year = arr_year[newValue];
                Log.d("year", year);
                getFilteredData();
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0, 0);
            }
        });

        btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialogs.showInfoDialog(My_Emotions.this, getResources().getString(R.string.myemotions_info));
            }
        });
    }

    /**
     * Rebuilds all per-day and per-emotion lists for the selected month and year and redraws the
     * three charts. All three queries use the same key, for example "March, 2016".
     */
    private void getFilteredData() {

        //Get avg mood value list
        li_moods = new ArrayList<>();
        // The filter key is the "Month, Year" string, the same form that onCreate splits apart.
        li_moods = db.getAvgMoodValues(month + ", " + year);

        // Spreads the averages over 31 day slots. Each emotion_date must parse as a plain day
        // number, or Integer.parseInt throws. Example: records for day 3 (4.5) and day 10 (2.0)
        // give li_val[2] = 4.5 and li_val[9] = 2.0, with 0 elsewhere. A day matched by two records
        // adds two values, which moves later days up one slot and makes the list longer than 31.
        li_val = new ArrayList<>();
        for (int d = 1; d <= 31; d++) {
            boolean check_avail = false;
            for (int i = 0; i < li_moods.size(); i++) {

                int day = Integer.parseInt(li_moods.get(i).emotion_date);
                if (day == d) {

                    li_val.add(li_moods.get(i).emotion_mood_val_avg);
                    check_avail = true;
                }
            }
            if (!check_avail)
                li_val.add((float) 0);
        }

        for (int k = 1; k <= li_val.size(); k++)
            Log.d("value  " + k + ": ", "" + String.valueOf(li_val.get(k - 1)));


        //Get emotion value count list
        li_emotions = new ArrayList<>();
        li_emotions = db.getCountEmotionValues(month + ", " + year);

        // Builds six slots, one per name in arr_emotions order, with 0 for an emotion absent from
        // the query. Index s therefore lines up with the color table in setPieData, and
        // arr_emotions needs at least six names.
        li_emotions_val = new ArrayList<>();
        Log.d("Size", "" + li_emotions.size());
        for (int s = 0; s < 6; s++) {
            boolean check = false;
            for (int i = 0; i < li_emotions.size(); i++) {
                if (li_emotions.get(i).emotion_emo_val.equals(arr_emotions[s])) {
                    li_emotions_val.add(li_emotions.get(i).emotion_emo_val_count);
                    check = true;
                }
            }
            if (!check)
                li_emotions_val.add(0);
        }

        for (int k = 1; k <= li_emotions_val.size(); k++)
            Log.d("value  " + k + ": ", "" + String.valueOf(li_emotions_val.get(k - 1)));


        li_lifestyle = new ArrayList<>();
        li_lifestyle = db.getLifestyleList(month + ", " + year);

        li_sleep = new ArrayList<>();
        li_meditation = new ArrayList<>();
        li_diet = new ArrayList<>();
        li_exercise = new ArrayList<>();
        li_alchol = new ArrayList<>();
        li_other = new ArrayList<>();
        li_rest = new ArrayList<>();
        li_other_sub = new ArrayList<>();

        // All eight lifestyle lists grow together, so the same index refers to the same day in
        // each. A day without a record gets sleep 0 and -1 for the rest, which places those points
        // below the scatter chart's axis range.
        for (int d = 1; d <= 31; d++) {
            boolean check_sleep_val = false;
            for (int i = 0; i < li_lifestyle.size(); i++) {
                int day = Integer.parseInt(li_lifestyle.get(i).lifestyle_date);
                if (day == d) {
                    li_sleep.add(li_lifestyle.get(i).lifestyle_sleep);
                    li_meditation.add(li_lifestyle.get(i).lifestyle_meditation);
                    li_alchol.add(li_lifestyle.get(i).lifestyle_alchol);
                    li_other.add(li_lifestyle.get(i).lifestyle_other);
                    li_rest.add(li_lifestyle.get(i).lifestyle_rest);
                    li_exercise.add(li_lifestyle.get(i).lifestyle_exercise);
                    li_diet.add(li_lifestyle.get(i).lifestyle_diet);
                    li_other_sub.add(li_lifestyle.get(i).lifestyle_other_sub);

                    check_sleep_val = true;
                }
            }
            if (!check_sleep_val) {
                li_sleep.add(0);
                li_meditation.add(-1);
                li_alchol.add(-1);
                li_other.add(-1);
                li_rest.add(-1);
                li_exercise.add(-1);
                li_diet.add(-1);
                li_other_sub.add("");
            }
        }

        // The days array gives the x labels 1 to 31. Line and bar data go into one CombinedData so
        // both share those labels.
        CombinedData data = new CombinedData(days);
        data.setData(generateLineData());
        data.setData(generateBarData());

        mChart1.setData(data);
        mChart1.animateXY(1000, 1000);
        mChart1.invalidate();

        // The pie and scatter charts are refreshed from the lists just rebuilt, so these calls
        // must follow the loops above.
        setPieData(5, 100);

        setScatterData();
    }

    /**
     * Plots six lifestyle factors as colored circle series over the 31 days, one data set per
     * list, each indexed by day slot. Sleep is charted on the combined chart instead. The size
     * check skips plotting until a load has filled the lists.
     */
    private void setScatterData() {

        if (li_meditation.size() > 0) {

            ArrayList<String> xVals = new ArrayList<>();
            for (int i = 1; i <= 31; i++) {
                xVals.add(i + "");
            }

            ArrayList<Entry> vals1 = new ArrayList<>();
            ArrayList<Entry> vals2 = new ArrayList<>();
            ArrayList<Entry> vals3 = new ArrayList<>();
            ArrayList<Entry> vals4 = new ArrayList<>();
            ArrayList<Entry> vals5 = new ArrayList<>();
            ArrayList<Entry> vals6 = new ArrayList<>();

            // Each loop reads the first 31 slots and widens the int to float for the entry value.
            for (int i = 0; i < 31; i++) {

                float val = li_meditation.get(i);
                vals1.add(new Entry(val, i));
            }

            for (int i = 0; i < 31; i++) {

                float val = li_diet.get(i);
                vals2.add(new Entry(val, i));
            }

            for (int i = 0; i < 31; i++) {

                float val = li_exercise.get(i);
                vals3.add(new Entry(val, i));
            }

            for (int i = 0; i < 31; i++) {

                float val = li_rest.get(i);
                vals4.add(new Entry(val, i));
            }

            for (int i = 0; i < 31; i++) {

                float val = li_alchol.get(i);
                vals5.add(new Entry(val, i));
            }

            for (int i = 0; i < 31; i++) {

                float val = li_other.get(i);
                vals6.add(new Entry(val, i));
            }

            // create a dataset and give it a type
            ScatterDataSet set1 = new ScatterDataSet(vals1, "");
            set1.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            set1.setColor(Color.parseColor("#fb70b5"));

            ScatterDataSet set2 = new ScatterDataSet(vals2, "");
            set2.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            set2.setColor(Color.parseColor("#60fb22"));

            ScatterDataSet set3 = new ScatterDataSet(vals3, "");
            set3.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            set3.setColor(Color.parseColor("#d0dd01"));

            ScatterDataSet set4 = new ScatterDataSet(vals4, "");
            set4.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            set4.setColor(Color.parseColor("#00fffc"));

            ScatterDataSet set5 = new ScatterDataSet(vals5, "");
            set5.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            set5.setColor(Color.parseColor("#ff0000"));

            ScatterDataSet set6 = new ScatterDataSet(vals6, "");
            set6.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            set6.setColor(Color.parseColor("#ff7e00"));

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

            ArrayList<ScatterDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            dataSets.add(set2);
            dataSets.add(set3);
            dataSets.add(set4);
            dataSets.add(set5);
            dataSets.add(set6);

            // create a data object with the datasets
            ScatterData data = new ScatterData(xVals, dataSets);
            mChart_scatter.setData(data);
            mChart_scatter.invalidate();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super and with no exit animation, the same as the back image.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the shared preference HOME_CHECK holds "ok", every return to this screen opens
        // Choose_Login with "from" set to "lock". This activity is not finished, so it stays below
        // in the back stack.
        if (SharedPref.getString(My_Emotions.this, SharedConstants.HOME_CHECK).equals("ok")) {
            startActivity(new Intent(My_Emotions.this, Choose_Login.class)
                    .putExtra("from", "lock"));
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onValueSelected(Entry entry, int dataSetIndex, Highlight highlight) {

        if (entry == null)
            return;
    }

    @Override
    public void onNothingSelected() {

    }
}
