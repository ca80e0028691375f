/*
 * Shows how many reminders fall on today and lists the reminder types, each of which opens
 * ReminderList with its name as the "name" extra. onCreate fixes today's date as a "dd/MM/yyyy"
 * string. That one string is the key for every count query: at start, after any REQ_COMMON result,
 * and whenever the shared updateReminder observable reports a change. The activity registers with
 * that observable in onResume and removes itself in onPause, so those refreshes reach it only
 * while it is in the foreground. On each resume, a HOME_CHECK value of "ok" sends the user to
 * Choose_Login in lock mode.
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melrivel.R;
import com.melrivel.controller.DBHelper;
import com.melrivel.controller.DataHolder;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.SharedPref;
import com.melrivel.controller.observer.UpdateReminder;
import com.melrivel.model.MPDConstants;
import com.melrivel.model.MPD_Prop;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.adapters.MyReminder_Adapter;
import com.melrivel.view.custom.TextView_Simple;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class My_Reminders extends Activity implements DataHolder, Observer {

    private ImageView btn_back, btn_info;
    private TextView_Simple txt_cur_count;
    /**
     * Today as "dd/MM/yyyy", for example "07/03/2016". getTime sets it once, so every later
     * refresh counts the same day for as long as this instance lives.
     */
    private String date = "";
    private RelativeLayout lay_current_reminder;
    private MyReminder_Adapter adp;
    List<MPD_Prop> li_current_reminder;
    private String[] arr_reminder_type;
    private ListView listView;
    private DBHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title features must be requested before setContentView adds the content, so this call
        // has to stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__reminders);
        db = new DBHelper(this);
        arr_reminder_type = getResources().getStringArray(R.array.reminder_type);
        // getTime must run before initUI, because initUI queries reminders by date and an empty
        // date would match a different key.
        getTime();
        initUI();
        clicks();
    }

    private void getTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        date = df.format(c.getTime());
    }

    private void initUI() {
        btn_back = (ImageView) findViewById(R.id.img_back);
        btn_info = (ImageView) findViewById(R.id.img_info);
        lay_current_reminder = (RelativeLayout) findViewById(R.id.lay_curreent_reminder);
        txt_cur_count = (TextView_Simple) findViewById(R.id.txt_current_count);
        listView = (ListView) findViewById(R.id.listView_myreminder);
        Log.d("date", date);
        li_current_reminder = db.getRemindersbyDate(date);
        Log.d("size", "" + li_current_reminder.size());
        // The count is padded with a space on each side, so three reminders show as " 3 ".
        txt_cur_count.setText(" " + li_current_reminder.size() + " ");
        setData();
    }

    private void setData() {
        // The list shows the type names from the reminder_type array, not reminders. Row pos
        // matches arr_reminder_type[pos], which the item click uses as the "name" extra.
        adp = new MyReminder_Adapter(this, Arrays.asList(arr_reminder_type));
        listView.setAdapter(adp);
    }

    private void clicks() {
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
                Dialogs.showInfoDialog(My_Reminders.this, getResources().getString(R.string.myreminder_info));
            }
        });

        lay_current_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both launches use REQ_COMMON, so returning from ReminderList re-counts today's
                // reminders in onActivityResult.
                startActivityForResult(new Intent(My_Reminders.this, ReminderList.class).putExtra("name", "Current Reminders"), MPDConstants.REQ_COMMON);
                overridePendingTransition(0, 0);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int pos, long arg3) {
                startActivityForResult(new Intent(My_Reminders.this, ReminderList.class).putExtra("name", arr_reminder_type[pos]), MPDConstants.REQ_COMMON);
                overridePendingTransition(0, 0);
            }
        });
    }


    @Override
    protected void onActivityResult(int req, int resultCode, Intent i) {

        // Runs for any result code, so a cancelled ReminderList still refreshes the count. If the
        // query throws, the trace is printed and the previous count stays on screen.
        if (req == MPDConstants.REQ_COMMON) {

            try {
                li_current_reminder.clear();
                li_current_reminder = db.getRemindersbyDate(
                        date);
                txt_cur_count.setText(" " + li_current_reminder.size() + " ");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        super.onActivityResult(req, resultCode, i);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Paired with deleteObserver in onPause, so updates reach this screen only between
        // onResume and onPause.
        updateReminder.addObserver(this);

        if (SharedPref.getString(this, SharedConstants.HOME_CHECK).equals("ok")) {
            startActivity(new Intent(this, Choose_Login.class)
                    .putExtra("from", "lock"));
            overridePendingTransition(0, 0);
        }


    }


    @Override
    protected void onPause() {
        super.onPause();
        updateReminder.deleteObserver(this);
    }

    @Override
    public void update(Observable change, Object data) {

        if (change instanceof UpdateReminder) {
            // Acts only when the observable's isUpdated flag is set, then runs the same today-only
            // count as onActivityResult.
            if (updateReminder.isUpdated()) {

                try {
                    li_current_reminder.clear();
                    li_current_reminder = db.getRemindersbyDate(
                            date);
                    txt_cur_count.setText(" " + li_current_reminder.size() + " ");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }
}
