/*
 * Lists the saved thoughts for one month and year chosen on two wheels, and deletes an entry after
 * a confirm dialog. onCreate reads the first thought's "Month, year" label to pick the starting
 * wheel positions. It then builds the years from 2015 to the current year, fills the wheels,
 * attaches listeners and loads the list. Every wheel change stores month or year and calls
 * getFilteredData, which re-queries and builds a fresh adapter over li, so long-click positions
 * index into li. getInstance exposes the most recently created instance, and showReminder opens a
 * reminder for editing in Add_Reminder.
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.melrivel.R;
import com.melrivel.controller.DBHelper;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.Fonts;
import com.melrivel.controller.SharedPref;
import com.melrivel.model.MPDConstants;
import com.melrivel.model.MPD_Prop;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.adapters.MyThoughtList_Adapter;
import com.melrivel.view.custom.TextView_Simple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class My_Thought_List extends Activity {

    private ImageView btn_back, btn_info;
    private TextView_Simple txt_norecord;
    private ListView listView;
    private AbstractWheel spinner_mnths, spinner_year;
    private String month = "", year = "";
    /**
     * Starting wheel values, used when getfirstThoughtEntry returns an empty string.
     */
    private String init_mnth = "January", init_year = "2015";
    /**
     * Taken from the "from" extra. The value "flow" makes both back paths show
     * Dialogs.yesSelectPopup instead of closing.
     */
    private String from = "";

    private List<MPD_Prop> li;
    /**
     * The thought that a REQ_UPDATE result links its reminder to. It is public and is never
     * assigned inside this class.
     */
    public int thought_id = 0;
    /**
     * Set in onCreate, so getInstance returns the instance created last.
     */
    private static My_Thought_List act;
    private DBHelper db;
    private String[] arr_mnths, arr_year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__thought__list);
        act = this;

        db = new DBHelper(this);
        from = getIntent().getStringExtra("from");
        arr_mnths = getResources().getStringArray(R.array.months);
        String s = db.getfirstThoughtEntry();
        // For "March, 2016" (11 chars), substring(0, 5) gives "March" and substring(7, 11) gives
        // "2016", dropping the ", " between them.
        if (s.length() > 0) {
            init_mnth = s.substring(0,
                    s.length() - 6);
            init_year = s.substring(s.length() - 4,
                    s.length());
        }
        // Must come before setData, which builds the year wheel from arr_year.
        getYearArray();
        initUI();
        setData();
        // Listeners are attached only after setData has set the wheels' starting items, so those
        // setCurrentItem calls cannot trigger a query.
        clicks();

        // getYearArray set month and year to the first month and "2015". These lines replace them
        // with the starting values before the first query.
        month = init_mnth;
        year = init_year;
        getFilteredData();


    }

    public static My_Thought_List getInstance() {
        return act;
    }

    private void getYearArray() {
        Calendar c = Calendar.getInstance();
        int crnt_year = c.get(Calendar.YEAR);

        year = "2015";
        month = arr_mnths[0];
        // Otherwise the array runs from 2015 up to the current year. In 2018, diff is 3, giving
        // four entries, "2015" to "2018".
        if (crnt_year == 2015) {
            arr_year = new String[]{"2015"};
        } else {
            int diff = crnt_year - 2015;
            arr_year = new String[diff + 1];
            for (int i = 0; i < arr_year.length; i++) {
                arr_year[i] = "" + (2015 + i);
            }
        }

    }

    private void initUI() {

        spinner_mnths = (AbstractWheel) findViewById(R.id.spinner_mnths);
        spinner_year = (AbstractWheel) findViewById(R.id.spinner_year);
        txt_norecord = (TextView_Simple) findViewById(R.id.txt_norecord);
        listView = (ListView) findViewById(R.id.listView_mylist);
        btn_back = (ImageView) findViewById(R.id.img_back);
        btn_info = (ImageView) findViewById(R.id.img_info);

    }

    private void setData() {

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
                this, arr_mnths);
        adapter.setItemResource(R.layout.wheel_text_centered);
        adapter.setItemTextResource(R.id.text);
        adapter.setTextTypeface(Fonts.setSimple(this));
        spinner_mnths.setViewAdapter(adapter);
        spinner_mnths.setCyclic(true);

        // indexOf finds the stored month only if it matches an entry of the months array exactly.
        int i = Arrays.asList(arr_mnths).indexOf(init_mnth);
        spinner_mnths.setCurrentItem(i);

        ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(
                this, arr_year);
        adapter1.setItemResource(R.layout.wheel_text_centered);
        adapter1.setItemTextResource(R.id.text);
        adapter1.setTextTypeface(Fonts.setSimple(this));
        spinner_year.setViewAdapter(adapter1);
        // The year wheel wraps around only when it holds more than two years.
        if (arr_year.length > 2) {
            spinner_year.setCyclic(true);
        }


        int i1 = Arrays.asList(arr_year).indexOf(init_year);
        spinner_year.setCurrentItem(i1);


    }

    private void clicks() {
        spinner_mnths.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(AbstractWheel wheel, int oldValue,
                                  int newValue) {
                // newValue is an index into the same array the wheel's adapter was built from.
                month = arr_mnths[newValue];
                Log.d("month", month);
                getFilteredData();

            }
        });
        spinner_year.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(AbstractWheel wheel, int oldValue,
                                  int newValue) {
                year = arr_year[newValue];
                Log.d("year", year);
                getFilteredData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int pos, long arg3) {
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int pos, long arg3) {


                showDialogs(pos);
                return true;
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (from.equals("flow")) {
                    Dialogs.yesSelectPopup(My_Thought_List.this);
                } else {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });

        btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.showInfoDialog(My_Thought_List.this, getResources().getString(R.string.mythoughtlist_info));
            }
        });


    }

    private void getFilteredData() {
        li = new ArrayList<MPD_Prop>();
        // The key is "Month, year", for example "March, 2016", the shape that My_Thoughts stores
        // in thought_mnth_year.
        li = db.getThoughtsList(month
                + ", " + year);
        // An empty result hides the list and shows the no-record text. The previous adapter stays
        // attached but out of sight.
        if (li.size() == 0) {
            listView.setVisibility(View.INVISIBLE);
            txt_norecord.setVisibility(View.VISIBLE);


        } else {

            // A new adapter over each fresh li keeps row positions aligned with li for the delete
            // dialog.
            MyThoughtList_Adapter adp = new MyThoughtList_Adapter(this, li);
            listView.setAdapter(adp);
            txt_norecord.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * position is the long-clicked row. It is read against li at the moment Yes is pressed.
     */
    private void showDialogs(final int position) {
        TextView title = new TextView(this);
        title.setText("Delete");
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setTextSize(20);
        title.setTextColor(Color.BLACK);
        title.setPadding(10, 20, 10, 20);
        AlertDialog diag = new AlertDialog.Builder(My_Thought_List.this)
                .setCustomTitle(title)
                .setMessage("Do you want to delete this entry?")
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                // After the delete, the list is re-queried for the same month and
                                // year, so a month that is now empty switches to the no-record
                                // text.
                                db.removeThoughtEntry(li.get(
                                        position).thought_id);
                                getFilteredData();
                                dialog.dismiss();

                            }
                        })
                .setNegativeButton(android.R.string.no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).show();

        // The message TextView is looked up after the first show(), once the dialog's views exist,
        // so its text can be centered.
        TextView textView = (TextView) diag.findViewById(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
        diag.show();


    }

    @Override
    public void onBackPressed() {
        if (from.equals("flow")) {
            Dialogs.yesSelectPopup(My_Thought_List.this);
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }


    public void showReminder(int reminder_id) {
        // The id is passed as a string. Add_Reminder then opens in "Update" mode with the fetched
        // reminder's own reminder_id.
        MPD_Prop reminder = db.getReminderbyID(reminder_id + "");
        startActivity(new Intent(
                this,
                Add_Reminder.class).putExtra("from", "Update")
                .putExtra("id", reminder.reminder_id));
        overridePendingTransition(0, 0);

    }


    @Override
    protected void onResume() {
        super.onResume();

        if (SharedPref.getString(this, SharedConstants.HOME_CHECK).equals("ok")) {
            startActivity(new Intent(this, Choose_Login.class)
                    .putExtra("from", "lock"));
            overridePendingTransition(0, 0);
        }

    }

    @Override
    protected void onActivityResult(int req, int resultCode, Intent i) {

        super.onActivityResult(req, resultCode, i);
        // Cancelled or failed results are dropped before any request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // REQ_UPDATE links the returned reminder to thought_id. A missing extra gives reminder id
        // 0.
        if (req == MPDConstants.REQ_UPDATE) {
            int id = i.getIntExtra("reminder_id", 0);
            db.updateThought(thought_id + "", id);
            getFilteredData();

        }
    }
}
