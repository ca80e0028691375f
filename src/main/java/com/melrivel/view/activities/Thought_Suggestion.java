/*
 * Lets the user pick one line from a fixed list of suggested thoughts and save it, stamped with
 * the moment the screen opened. onCreate loads the string array, fills the date, time and
 * month-year fields once, builds the list, then attaches the listeners. main_title is shared
 * state: row taps write it and Save reads it into an MPD_Prop that goes to the database helper.
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.melrivel.R;
import com.melrivel.controller.DBHelper;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.SharedPref;
import com.melrivel.controller.util.MPD_Methods;
import com.melrivel.model.MPD_Prop;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.adapters.Thought_Sugg_Adapter;
import com.melrivel.view.custom.TextView_RobotoSlab;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

public class Thought_Suggestion extends Activity {

    /**
     * main_title starts as the first suggestion and follows row taps; the other three are filled
     * once by getTime and never refreshed, so a save records when the screen opened, not when Save
     * was pressed.
     */
    private String main_title = "", date = "", time = "", mnth_year = "";
    private String[] arr_suggestion;
    private ListView listView;
    private Thought_Sugg_Adapter adp;
    private DBHelper db;
    private ImageView btn_back, btn_info;
    private TextView_RobotoSlab btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView installs the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thought__suggestion);
        db = new DBHelper(this);
        arr_suggestion = getResources().getStringArray(R.array.thought_sugg_list);
        main_title = arr_suggestion[0]; // the adapter ticks the first row before any tap
        // getTime runs before any listener exists, so the timestamp fields are set before Save can
        // read them; initUI must precede clicks because clicks uses the views it looks up.
        getTime();
        initUI();
        clicks();
    }

    private void initUI() {
        btn_back = (ImageView) findViewById(R.id.img_back);
        btn_info = (ImageView) findViewById(R.id.img_info);
        btn_save = (TextView_RobotoSlab) findViewById(R.id.btn_save);
        listView = (ListView) findViewById(R.id.listView_suggestion);
        setData();
    }

    private void setData() {
        // The adapter is built over a list view of the same array that main_title reads from, so a
        // row position is also a valid index into arr_suggestion.
        adp = new Thought_Sugg_Adapter(this, Arrays.asList(arr_suggestion));
        listView.setAdapter(adp);
    }

    private void getTime() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR);
        // Calendar.HOUR runs 0 to 11, so midnight and noon read 0; mapping 0 to 12 gives a 12-hour
        // clock, e.g. 00:05 becomes 12:05.
        if (hour == 0) hour = 12;
        int min = c.get(Calendar.MINUTE);
        int amPm = c.get(Calendar.AM_PM);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        // Values up to 9 get a leading zero, so 7 hours and 4 minutes becomes 07:04.
        String h = (hour <= 9) ? "0" + hour : "" + hour;
        String m = (min <= 9) ? "0" + min : "" + min;
        SimpleDateFormat dmyFormat = new SimpleDateFormat("dd/MM/yyyy");
        date = dmyFormat.format(c.getTime());
        String am_pm = MPD_Methods.getAM_PM(amPm);
        // Calendar.MONTH is zero-based (January is 0) and is passed to getMonth unchanged.
        String month_name = MPD_Methods.getMonth(this, month);
        time = h + ":" + m + " " + am_pm;
        mnth_year = month_name + ", " + year;
    }

    private void clicks() {
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPD_Prop p = new MPD_Prop();
                p.thought_title = main_title;
                p.thought_date = date;
                p.thought_time = time;
                p.thought_mnth_year = mnth_year;
                p.thought_reminder_id = 0;

                // A positive return from addThought counts as success; anything else shows the
                // error toast, and the screen stays open either way.
                if (db.addThought(p) > 0) {
                    Dialogs.showToast(Thought_Suggestion.this, "Thought Recorded");
                } else {
                    Dialogs.showToast(Thought_Suggestion.this, "Error");
                }
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0);
            }
        });

        btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.showInfoDialog(Thought_Suggestion.this, getResources().getString(R.string.thought_suggestion));
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The tapped row is marked and main_title follows it, so the last row tapped is
                // what Save stores.
                adp.select(i);
                main_title = arr_suggestion[i];
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }


    // Redirects to the lock screen when returning from the background
    @Override
    protected void onResume() {
        super.onResume();
        String check = SharedPref.getString(this, SharedConstants.HOME_CHECK);
        // Only the exact string ok triggers the redirect; any other stored value leaves this
        // screen showing.
        if (check.equals("ok")) {
            startActivity(new Intent(this, Choose_Login.class).putExtra("from", "lock"));
            overridePendingTransition(0, 0);
        }
    }
}
