/*
 * Shows reminders read through DBHelper, either those of one type or, when the "name" extra is
 * "Current Reminders", those stored for today's date. Rows and the add button open Add_Reminder.
 * The returned result, or an update signal from updateReminder, reloads the list from the
 * database. The public methods change one row at a time: each updates the database first, then the
 * alarm where one applies, then the in-memory list li_reminders, and finally notifies the adapter.
 * Alarms go through AlarmManager to AlarmReceiver, with the reminder id used as the PendingIntent
 * request code, so each id has its own alarm slot.
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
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
import com.melrivel.view.AlarmReceiver;
import com.melrivel.view.adapters.ReminderList_Adapter;
import com.melrivel.view.custom.TextView_Stylish;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ReminderList extends Activity implements DataHolder, Observer {

    private ImageView btn_back, btn_info;
    private TextView_Stylish txt_title;
    private String name = "";
    private RelativeLayout lay_add_reminder;
    private ListView listView;
    private List<MPD_Prop> li_reminders;
    private ReminderList_Adapter adp;
    private DBHelper db;
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    private static ReminderList act;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_list);
        name = getIntent().getStringExtra("name");
        act = this;
        db = new DBHelper(this);

        initUI();
        clicks();
    }

    private void initUI() {
        btn_back = (ImageView) findViewById(R.id.img_back);
        btn_info = (ImageView) findViewById(R.id.img_info);
        txt_title = (TextView_Stylish) findViewById(R.id.txt_title);
        lay_add_reminder = (RelativeLayout) findViewById(R.id.lay_add_reminder);
        listView = (ListView) findViewById(R.id.listView_reminderlist);
        txt_title.setText(name);
        // The "Current Reminders" view has no add button and loads by today's date; every other
        // title is used as the reminder type to load.
        if (name.equals("Current Reminders")) {
            lay_add_reminder.setVisibility(View.GONE);
            setCurrentReminders();
        } else {
            li_reminders = db.getRemindersbyType(name);
        }
        setData();
    }

    private void setCurrentReminders() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // Today's date as day/month/four-digit-year text is the key passed to getRemindersbyDate.
        String date = sdf.format(calendar.getTime());
        li_reminders = db.getRemindersbyDate(date);
    }

    /**
     * A new adapter is needed after li_reminders is reassigned, because the old adapter still
     * refers to the previous list object.
     */
    private void setData() {
        adp = new ReminderList_Adapter(this, li_reminders, name);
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
                if (name.equals("Current Reminders")) {
                    Dialogs.showInfoDialog(ReminderList.this, getResources().getString(R.string.current_reminder_info));
                } else {
                    Dialogs.showInfoDialog(ReminderList.this, getResources().getString(R.string.reminderlist_info));
                }
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing in the "Current Reminders" view. In the weekly list every row
                // opens the editor, but in the other lists row 0 does not.
                if (name.equals("Current Reminders")) {

                } else {
                    if (name.equals("Weekly Reminder")) {
                        startActivityForResult(new Intent(ReminderList.this, Add_Reminder.class).putExtra("from", "Update").putExtra("id", li_reminders.get(position).reminder_id), MPDConstants.REQ_REMINDER);
                        overridePendingTransition(0, 0);
                    } else if (position != 0) {
                        startActivityForResult(new Intent(ReminderList.this, Add_Reminder.class).putExtra("from", "Update").putExtra("id", li_reminders.get(position).reminder_id), MPDConstants.REQ_REMINDER);
                        overridePendingTransition(0, 0);
                    }

                }
            }
        });

        lay_add_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor returns with REQ_REMINDER, which onActivityResult uses to reload the
                // list.
                startActivityForResult(new Intent(ReminderList.this, Add_Reminder.class).putExtra("from", "List").putExtra("type", name), MPDConstants.REQ_REMINDER);
                overridePendingTransition(0, 0);
            }
        });

    }


    /**
     * The PendingIntent is rebuilt with the same request code and receiver class used when the
     * alarm was set. Intent matching ignores extras, so it matches the scheduled alarm and cancels
     * it. pos must be the row's index in li_reminders, and id must be that row's reminder id.
     */
    public void removeReminder(int id, int pos) {

        db.removeReminder(id);


        AlarmManager am =
                (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Intent alarmIntent = new Intent(getBaseContext(),
                AlarmReceiver.class);

        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(getApplicationContext(), id,
                        alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        am.cancel(pendingIntent);
        li_reminders.remove(pos);
        adp.notifyDataSetChanged();
    }


    /**
     * Only the temporary show status changes, to 0 with an empty string. The row leaves the
     * visible list, and its alarm is left as it is.
     */
    public void changeshowstatusofReminder(int id, int pos) {


        db.updateReminderTempShowStatus(id + "", 0, "");

        li_reminders.remove(pos);
        adp.notifyDataSetChanged();
    }

    /**
     * Nothing else changes unless the database update reports at least one row changed. "On"
     * schedules the alarm at the stored time, and any other status cancels it.
     */
    public void updateStatus(int id, int pos, String status) {


        int value = db.updateReminderStatus(id + "", status);
        if (value > 0) {

            if (status.equals("On")) {
                Intent alarmIntent = new Intent(this, AlarmReceiver.class);
                alarmIntent.putExtra("id", id + "");
                Log.d("id", id + "");
                // FLAG_CANCEL_CURRENT drops any PendingIntent already held for this id, so the new
                // one carries the fresh "id" extra.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, id,
                        alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);

// Get the AlarmManager service
                AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                // The stored time is in seconds; for example, 1000 becomes an alarm at 1000000
                // milliseconds. The long literal keeps the product in long arithmetic.
                am.set(AlarmManager.RTC_WAKEUP, li_reminders.get(pos).reminder_timeinmills * 1000L, pendingIntent);

            } else {

                AlarmManager am =
                        (AlarmManager) getSystemService(Context.ALARM_SERVICE);

                Intent alarmIntent = new Intent(getBaseContext(),
                        AlarmReceiver.class);

                PendingIntent pendingIntent =
                        PendingIntent.getBroadcast(getApplicationContext(), id,
                                alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                am.cancel(pendingIntent);
            }

            li_reminders.get(pos).reminder_status = status;
            adp.notifyDataSetChanged();
        }

    }

    /**
     * On "On", the repeat count is saved and the stored time moves forward by one period of this
     * list's type. The alarm is set at the new time, which is then written back. If the title
     * matches no listed type, the calendar is not moved and the alarm is set at the stored time.
     */
    public void updateStatusWithExtension(int id, int pos, String status, int count) {


        int value = db.updateReminderStatus(id + "", status);
        if (value > 0) {

            if (status.equals("On")) {

                int countvalue = db.updateReminderRepeatCount(id + "", count);
                Log.d("count", countvalue + "");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(li_reminders.get(pos).reminder_timeinmills * 1000L);
                Log.d("init Time", calendar.getTime() + "");
                if (name.equals("Daily Reminder")) {
                    calendar.add(Calendar.DATE, 1);  // number of days to add
                } else if (name.equals("Weekly Reminder")) {
                    calendar.add(Calendar.DATE, 7);  // number of days to add
                } else if (name.equals("Monthly Reminder")) {
                    // Calendar.add clamps the day when needed: adding one month to the 31st lands
                    // on the last day of a shorter month.
                    calendar.add(Calendar.MONTH, 1);  // number of months to add
                } else if (name.equals("Quarterly Reminder")) {
                    calendar.add(Calendar.MONTH, 3);  // number of months to add
                } else if (name.equals("Annual Reminder")) {
                    calendar.add(Calendar.YEAR, 1);  // number of years to add
                }


                Intent alarmIntent = new Intent(this, AlarmReceiver.class);
                alarmIntent.putExtra("id", id + "");
                Log.d("id", id + "");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, id,
                        alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);

// Get the AlarmManager service
                AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                Log.d("time", calendar.getTime() + "");

                // The new time is written back in seconds, matching how it is read above, and kept
                // in the row with the new count, so a later "On" goes on from the saved values.
                db.updateReminderTimeMills(id + "", calendar.getTimeInMillis() / 1000);
                li_reminders.get(pos).reminder_timeinmills = calendar.getTimeInMillis() / 1000;
                li_reminders.get(pos).reminder_repeat_count = count;

            }

            // The status is copied into the row and the adapter refreshed for "On" and "Off"
            // alike.
            li_reminders.get(pos).reminder_status = status;
            adp.notifyDataSetChanged();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list reloads whatever resultCode is returned, so backing out of the editor also
        // refreshes it. Load errors are only logged.
        if (requestCode == MPDConstants.REQ_REMINDER) {
            try {
                if (name.equals("Current Reminders")) {
                    setCurrentReminders();
                } else {
                    li_reminders = db.getRemindersbyType(name);
                }
                setData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and removing in onPause means only a visible list reacts to update
        // signals.
        updateReminder.addObserver(this);

        // Unlike the playlist screen, this check does not depend on "from". Any resume while
        // HOME_CHECK is "ok" opens Choose_Login in "lock" mode.
        if (SharedPref.getString(this, SharedConstants.HOME_CHECK).equals("ok")) {
            startActivity(new Intent(ReminderList.this, Choose_Login.class).putExtra("from", "lock"));
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        updateReminder.deleteObserver(this);
    }

    /**
     * Runs the same reload as onActivityResult, keyed on the screen title.
     */
    public void update() {


        try {
            if (name.equals("Current Reminders")) {
                setCurrentReminders();
            } else {
                li_reminders = db.getRemindersbyType(name);
            }
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof UpdateReminder) {
            // Reloads only when the signal comes from an UpdateReminder and its isUpdated flag is
            // set.
            if (updateReminder.isUpdated()) {
                update();
            }
        }
    }
}
