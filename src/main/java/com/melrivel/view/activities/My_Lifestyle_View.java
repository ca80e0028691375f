/*
 * Shows one month of lifestyle records as two charts: a line of daily sleep values and a scatter
 * of six other daily categories. onCreate reads the earliest stored month from DBHelper, builds
 * the year list, sets up the views and wheels, and only then attaches listeners, so placing the
 * wheels on that month does not trigger a reload. Each later wheel change stores the month or year
 * in a shared field and calls getFilteredData. That method queries the database, rebuilds the
 * per-day lists in getBarList and redraws both charts. The hardware back key and the back icon
 * both close the screen without a transition animation.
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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.melrivel.R;
import com.melrivel.controller.DBHelper;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.Fonts;
import com.melrivel.model.MPD_Prop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class My_Lifestyle_View extends Activity {
    private ImageView btn_back, btn_info;
    private RelativeLayout lay_today_lifestyle;
    /**
     * arr_year is filled by getYearArray and must exist before initUI reads its first element.
     */
    private String[] arr_mnths, arr_year;
    private AbstractWheel spinner_mnths, spinner_year;
    /**
     * init_mnth and init_year default to January 2015 and are replaced by the earliest stored
     * entry when there is one; month and year hold the current wheel selection that forms the
     * query key.
     */
    private String year="", month="",init_mnth="January",init_year="2015";
    private DBHelper db;
    private List<MPD_Prop> li_lifestyle;
    /**
     * Per-day values for the selected month, rebuilt by getBarList. Sleep feeds the line chart and
     * the other six lists feed the scatter chart.
     */
    private List<Integer> li_diet,li_exercise,li_meditation,li_sleep,li_rest,li_alchol,li_other;
    private List<String> li_other_sub;
    private ScatterChart mChart;


    private LineChart mlineChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__lifestyle__view);

        db=new DBHelper(this);
        arr_mnths= getResources().getStringArray(R.array.months);
        // stored as "<Month>, <yyyy>"
        String mnth_yr=db.getfirstLifestyleEntry();
        // An empty result keeps the January 2015 defaults. Otherwise the month is all but the last
        // six characters and the year is the last four, e.g. "March, 2016" (length 11) gives
        // substring(0,5) "March" and substring(7,11) "2016".
        if(mnth_yr.length()>0){
            init_mnth=mnth_yr.substring(0,mnth_yr.length()-6);
            init_year=mnth_yr.substring(mnth_yr.length()-4,mnth_yr.length());
        }
        // getYearArray must run first because initUI indexes arr_year[0], and setSpinnerData needs
        // both arrays.
        getYearArray();
        initUI();
        setSpinnerData();
        // Listeners are attached after setSpinnerData positions the wheels, so setCurrentItem
        // there does not call getFilteredData; the single initial load is done explicitly below.
        clicks();
        // initUI and getYearArray overwrite month and year with the first array items, so the
        // initial selection is restored here before the first query.
        month=init_mnth;
        year=init_year;
        getFilteredData();
    }

    private void initUI() {
        spinner_mnths=(AbstractWheel)findViewById(R.id.spinner_mnths);
        spinner_year=(AbstractWheel)findViewById(R.id.spinner_year);
        btn_back = (ImageView) findViewById(R.id.img_back);
        btn_info=(ImageView)findViewById(R.id.img_info);
        lay_today_lifestyle=(RelativeLayout)findViewById(R.id.lay_today_lifestyle);
        month=arr_mnths[0];
        year=arr_year[0];




        mChart = (ScatterChart)findViewById(R.id.scatter_lifestyle);
        mChart.setDescription("");
        mChart.setDrawGridBackground(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setMaxVisibleValueCount(200);
        mChart.setPinchZoom(true);
        Legend l = mChart.getLegend();
        l.setEnabled(false);

        YAxis leftAxis = mChart.getAxisLeft();
        // Both scatter axes are fixed to 0 to 7 with labels hidden, so points are read only by
        // their position and colour.
        leftAxis.setAxisMinValue(0);
        leftAxis.setAxisMaxValue(7f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setAxisMinValue(0);
        rightAxis.setAxisMaxValue(7f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
        XAxis xl = mChart.getXAxis();
        xl.setDrawGridLines(false);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);





        mlineChart=(LineChart)findViewById(R.id.line_chart);
        mlineChart.setDrawGridBackground(false);
        mlineChart.setDescription("");

        mlineChart.setTouchEnabled(true);
        mlineChart.setDragEnabled(true);
        mlineChart.setScaleEnabled(true);
        mlineChart.setPinchZoom(true);

        LimitLine llXAxis = new LimitLine(10f, "");
        llXAxis.setLineWidth(4f);
        llXAxis.disableDashedLine();
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);

        XAxis xLineAxis = mlineChart.getXAxis();

        xLineAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftLineAxis = mlineChart.getAxisLeft();
        leftLineAxis.removeAllLimitLines();
        // Sleep is plotted against a fixed 0 to 15 scale on the left axis only; the right axis and
        // the legend are turned off.
        leftLineAxis.setAxisMaxValue(15f);
        leftLineAxis.setAxisMinValue(0f);
        leftLineAxis.setStartAtZero(false);
        leftLineAxis.setDrawLimitLinesBehindData(true);

        mlineChart.getAxisRight().setEnabled(false);
        mlineChart.getLegend().setEnabled(false);




    }

    private void setLineData() {
        ArrayList<String> xVals = new ArrayList<String>();
        // The x labels "1" to "31" are used for every month, whatever its length; entry index i
        // stands for day i+1.
        for (int i = 1; i <= 31; i++) {
            xVals.add((i) + "");
        }

        ArrayList<Entry> yVals = new ArrayList<Entry>();

        // getBarList adds at least one value per day, so indexes 0 to 30 always exist; days
        // without a record contribute 0.
        for (int i = 0; i < 31; i++) {
            float sleep = (li_sleep.get(i));

            yVals.add(new Entry(sleep, i));
        }

        LineDataSet set1 = new LineDataSet(yVals, "DataSet 1");
        set1.disableDashedLine();
        set1.setColor(Color.parseColor("#0030ff"));
        set1.setCircleColor(Color.parseColor("#0030ff"));
        set1.setLineWidth(2f);
        set1.setCircleSize(4f);
        set1.setDrawHighlightIndicators(false);
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);


        // This is called on every reload, so each wheel change replays a 2.5 second left-to-right
        // reveal.
        mlineChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);




        // invalidate forces a redraw with the new data.
        mlineChart.setData(data);
        mlineChart.invalidate();
    }

    private void clicks() {
        btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.showInfoDialog(My_Lifestyle_View.this,getResources().getString(R.string.mylifestyle_info));
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                My_Lifestyle_View.this.finish();
                // A transition of (0,0) switches activities without animation; the same call
                // follows each start and finish here.
                overridePendingTransition(0,0);
            }
        });
        lay_today_lifestyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens My_Lifestyle with an empty "from" extra; this view stays on the stack
                // beneath it.
                startActivity(new Intent(My_Lifestyle_View.this,My_Lifestyle.class).putExtra("from", ""));
                overridePendingTransition(0,0);
            }
        });


        // Each change of the month wheel stores the new month and reloads. The wheel is cyclic, so
        // moving from December to January leaves the year unchanged.
        spinner_mnths.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                month=arr_mnths[newValue];
                Log.d("month",month);
                getFilteredData();
            }
        });
        // The year wheel works the same way, and each change causes a full database query and
        // redraw.
        spinner_year.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                year=arr_year[newValue];
                Log.d("year",year);
                getFilteredData();
            }
        });


    }

    private void getFilteredData() {
        li_lifestyle=new ArrayList<MPD_Prop>();
        // The key is the stored "<Month>, <yyyy>" form, e.g. "March, 2016".
        li_lifestyle=db.getLifestyleList(month+", "+year);
        Log.d("SIZE",""+li_lifestyle.size());
        // getBarList turns li_lifestyle into the per-day lists and then redraws both charts.
        getBarList();
    }

    private void getBarList() {
        li_sleep=new ArrayList<Integer>();
        li_meditation=new ArrayList<Integer>();
        li_diet=new ArrayList<Integer>();
        li_exercise=new ArrayList<Integer>();
        li_alchol=new ArrayList<Integer>();
        li_other=new ArrayList<Integer>();
        li_rest=new ArrayList<Integer>();
        li_other_sub=new ArrayList<String>();

        // For each day from 1 to 31, every record is scanned and its lifestyle_date is parsed as a
        // whole day number. The cost is therefore 31 times the record count, and a non-numeric
        // date throws NumberFormatException. A matching record appends its values in record order,
        // so more than one record on a day appends more than one value.
        for(int i=1;i<=31;i++){
            boolean nodate=true;
            for(int j=0;j<li_lifestyle.size();j++){
                int cur_day=Integer.parseInt(li_lifestyle.get(j).lifestyle_date);
                if(cur_day==i){
                    nodate=false;
                    li_sleep.add(Integer.valueOf(li_lifestyle.get(j).lifestyle_sleep));
                    li_meditation.add(Integer.valueOf(li_lifestyle.get(j).lifestyle_meditation));
                    li_alchol.add(Integer.valueOf(li_lifestyle.get(j).lifestyle_alchol));
                    li_other.add(Integer.valueOf(li_lifestyle.get(j).lifestyle_other));
                    li_rest.add(Integer.valueOf(li_lifestyle.get(j).lifestyle_rest));
                    li_exercise.add(Integer.valueOf(li_lifestyle.get(j).lifestyle_exercise));
                    li_diet.add(Integer.valueOf(li_lifestyle.get(j).lifestyle_diet));
                    li_other_sub.add(li_lifestyle.get(j).lifestyle_other_sub);
                }
            }
            // A day with no record gets sleep 0 and -1 for the other categories, which keeps each
            // list filled for all 31 day slots. The value -1 lies below the 0 minimum of the
            // scatter axes.
            if(nodate){
                li_sleep.add(Integer.valueOf(0));
                li_meditation.add(Integer.valueOf(-1));
                li_alchol.add(Integer.valueOf(-1));
                li_other.add(Integer.valueOf(-1));
                li_rest.add(Integer.valueOf(-1));
                li_exercise.add(Integer.valueOf(-1));
                li_diet.add(Integer.valueOf(-1));
                li_other_sub.add("");
            }
        }
        // The scatter chart is drawn before the line chart; both read only the first 31 values of
        // each list.
        setScatterData();
        setLineData();
    }

    private void setScatterData() {
        // After getBarList each list holds at least 31 values, so this branch runs on every
        // reload.
        if(li_meditation.size()>0) {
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


            // Each category becomes its own set, x index i matching day i+1 as in setLineData.
            for (int i = 0; i < 31; i++) {
                float val = ( li_meditation.get(i));
                yVals1.add(new Entry(val, i));
            }

            for (int i = 0; i < 31; i++) {
                float val = ( li_diet.get(i));
                yVals2.add(new Entry(val, i));
            }



            for (int i = 0; i < 31; i++) {
                float val = (li_exercise.get(i));
                yVals3.add(new Entry(val, i));
            }
            for (int i = 0; i < 31; i++) {
                float val = (li_rest.get(i));
                yVals4.add(new Entry(val, i));
            }

            for (int i = 0; i < 31; i++) {
                float val = (li_alchol.get(i));
                yVals5.add(new Entry(val, i));
            }
            for (int i = 0; i < 31; i++) {
                float val = (li_other.get(i));
                yVals6.add(new Entry(val, i));
            }


            // The six sets are, in order, meditation, diet, exercise, rest, alcohol and other.
            // Each one is drawn as circles of size 8 in a fixed colour, with no value labels or
            // highlight lines.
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

            // All six sets share the one x label list, so the same day lines up vertically across
            // categories.
            ArrayList<ScatterDataSet> dataSets = new ArrayList<ScatterDataSet>();
            dataSets.add(set1); // add the datasets
            dataSets.add(set2);
            dataSets.add(set3);
            dataSets.add(set4);
            dataSets.add(set5);
            dataSets.add(set6);

            // create a data object with the datasets
            ScatterData data = new ScatterData(xVals, dataSets);


            mChart.setData(data);
            mChart.invalidate();
        }



    }


    /**
     * Builds one label per year from 2015 to the current year. For example, in 2017 years is
     * 2017-2015+1 = 3, giving "2015", "2016" and "2017". The month and year set here are later
     * overwritten in initUI and onCreate.
     */
    private void getYearArray(){
        Calendar c = Calendar.getInstance();
        int current_year = c.get(Calendar.YEAR);
        year="2015";
        month=arr_mnths[0];
        // For 2015 the else branch would produce the same one-item array.
        if(current_year==2015){
            arr_year=new String[1];
            arr_year[0]="2015";
        }
        else {
            int years=current_year-2015+1;
            arr_year=new String[years];
            for(int i=0;i<years;i++){
                arr_year[i]=""+(2015+i);
            }
        }

    }

    private void setSpinnerData() {
        ArrayWheelAdapter<String> adapter =
                new ArrayWheelAdapter<String>(this, arr_mnths);
        adapter.setItemResource(R.layout.wheel_text_centered);
        adapter.setItemTextResource(R.id.text);
        adapter.setTextTypeface(Fonts.setSimple(this));
        spinner_mnths.setViewAdapter(adapter);
        spinner_mnths.setCyclic(true);
        // indexOf finds the wheel position of the stored month. The name must match an entry of
        // R.array.months exactly, since indexOf returns -1 otherwise.
        spinner_mnths.setCurrentItem(Arrays.asList(arr_mnths).indexOf(init_mnth));


        ArrayWheelAdapter<String> adapter_1 =
                new ArrayWheelAdapter<String>(this, arr_year);
        adapter_1.setItemResource(R.layout.wheel_text_centered);
        adapter_1.setItemTextResource(R.id.text);
        adapter_1.setTextTypeface(Fonts.setSimple(this));
        spinner_year.setViewAdapter(adapter_1);
        // The year wheel is cyclic only when there are more than two years; with one or two it
        // stops at the ends.
        if(arr_year.length>2){
            spinner_year.setCyclic(true);
        }
        // Selects the earliest stored year, which is found in arr_year when it falls between 2015
        // and the current year.
        spinner_year.setCurrentItem(Arrays.asList(arr_year).indexOf(init_year));


    }

    @Override
    public void onBackPressed() {
        // Closes the same way as the back icon, without the default transition.
        this.finish();
        overridePendingTransition(0,0);
    }
}
