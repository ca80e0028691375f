/*
 * Lets the user create or edit a reminder. The "from" extra picks the mode, and the screen is
 * filled with defaults or an existing row. Pickers change the type, repeat count, date and time.
 * Save writes the row through DBHelper and schedules a broadcast to AlarmReceiver keyed by the row
 * id. Date and time are kept both as display strings stored in the row and as sel_* numbers used
 * for the alarm time, and every picker updates both. Extras must be read before initUI, and how
 * the screen closes after save or back also depends on from.
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TimePicker;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.melrivel.R;
import com.melrivel.controller.DBHelper;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.SharedPref;
import com.melrivel.controller.util.MPD_Methods;
import com.melrivel.model.MPD_Prop;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.AlarmReceiver;
import com.melrivel.view.custom.EditText_Simple;
import com.melrivel.view.custom.TextView_RobotoSlab;
import com.melrivel.view.custom.TextView_Simple;
import com.melrivel.view.custom.TextView_Stylish;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Class Add_Reminder - it allow user to set a reminder at particular date and time.
 */
public class Add_Reminder extends Activity {

    private Calendar calendar;
    /**
     * sel_mnth is 0-based as Calendar uses it, and sel_hour runs 0 to 23. setAlarm builds the
     * alarm from the sel_* values. year, month and day only seed the date picker.
     */
    private int month, day, year, sel_day, sel_mnth, sel_year;
    private int sel_hour, sel_min;
    private DBHelper db;

    private ImageView btn_back, btn_info;
    private TextView_Stylish txt_page_title;
    private TextView_Simple txt_reminder_type, txt_repeat, txt_date, txt_time;
    private EditText_Simple edit_title;
    private TextView_RobotoSlab btn_save;
    private String[] arr_reminder_type;
    /**
     * Repeat choices 0 to 20. setAlarm parses the chosen string with Integer.parseInt.
     * AlarmReceiver reschedules a row with id above 4 that many more times after its first firing.
     */
    private String[] arr_repeat = {"0", "1", "2", "3", "4", "5", "6", "7", "8",
            "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
            "20"};

    /**
     * Every later branch calls from.equals, so the launching intent must carry a "from" extra.
     */
    private String reminder_type_value = "", repeat_value = "", title = "", from = "";
    /**
     * Set true only at the end of setAlarm and returned as "status" to the mythoughts caller, so
     * leaving without saving reports false.
     */
    private boolean isreminderSet = false;
    /**
     * Holds the row being edited in update mode. After a save it holds the id the alarm was
     * scheduled with, which callers receive as "id" or "reminder_id".
     */
    private int reminder_id = 0;


    private MPD_Prop update_data;

    //=============flow screen===============//
    private String  mood= "", option = "", end= "";

    /**
     * Display strings in dd/MM/yyyy and hh:mm AM/PM form, stored in the row exactly as shown.
     */
    private String date = "", time = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before setContentView, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__reminder);


        arr_reminder_type = getResources().getStringArray(R.array.reminder_type);

        db = new DBHelper(this);

        // Extras are read before initUI because initUI and initDateTime branch on from and, in
        // update mode, need update_data. An exception here is only logged.
        try {
            from = getIntent().getStringExtra("from");
            if (from.equals("List")) {
                reminder_type_value = getIntent().getStringExtra("type");
            } else if (from.equals("Update")) {
                // Update mode takes an int "id" extra, defaulting to 1, and loads that row.
                // AlarmReceiver later gets the same id back as a String.
                reminder_id = getIntent().getIntExtra("id", 1);
                update_data = db.getReminderbyID("" + reminder_id);
            } else if (from.equals("ThoughtList") || from.equals(getString(R.string.mythoughts)) || from.equals(getString(R.string.myrelaxation)) || from.equals(getString(R.string.mylifestyle))) {
                title = getIntent().getStringExtra("title");
            }else if(from.equals("flow"))
            {
                option = getIntent().getStringExtra("option");
                if (option.equals("negative")) {
                    mood = getIntent().getStringExtra("mood");
                    title = getIntent().getStringExtra("title");
                    end = getIntent().getStringExtra("end");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initUI();
        clicks();

    }

    private void initDateTime()
    {
        calendar = Calendar.getInstance();
        if (from.equals("Update")) {
            // The row stores seconds, so multiplying by 1000L restores milliseconds. The sel_*
            // fields then start from the stored alarm time.
            calendar.setTimeInMillis(update_data.reminder_timeinmills * 1000L);
        }

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour_of_day = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int am_pm = calendar.get(Calendar.AM_PM);
        sel_hour = hour_of_day;
        sel_min = min;
        // Converts the 0 to 23 hour to 12-hour form for display only. 0 becomes 12, 13 becomes 1,
        // and 12 becomes 0 and then 12.
        if (hour_of_day >= 12) {
            hour_of_day = hour_of_day - 12;
        }
        if (hour_of_day == 0) hour_of_day = 12;
        // Pads to two digits; for example, hour 7 and minute 5 give "07:05".
        String st_hour = (hour_of_day <= 9) ? "0" + hour_of_day : ""
                + hour_of_day;
        String st_min = (min <= 9) ? "0" + min : "" + min;
        String st_am_pm = MPD_Methods.getAM_PM(am_pm);

        String st_day = (day < 10) ? "0" + day : "" + day;
        String st_mnth = (month + 1 < 10) ? "0" + (month + 1) : ""
                + (month + 1);
        sel_year = year;
        sel_mnth = month;
        sel_day = day;
        date = st_day + "/" + st_mnth + "/" + sel_year;
        time = st_hour + ":" + st_min + " " + st_am_pm;

        // In update mode the labels are filled by initUI from the stored strings. Those strings
        // were written together with the stored seconds by setAlarm.
        if (!from.equals("Update")) {
            txt_date.setText(date);
            txt_time.setText(time);
        }
    }

    private void initUI() {
        btn_back = (ImageView) findViewById(R.id.img_back);
        btn_info = (ImageView) findViewById(R.id.img_info);

        txt_page_title = (TextView_Stylish) findViewById(R.id.txt_title);
        txt_reminder_type = (TextView_Simple) findViewById(R.id.txt_reminder_type);
        txt_date = (TextView_Simple) findViewById(R.id.txt_date);
        txt_time = (TextView_Simple) findViewById(R.id.txt_time);
        txt_repeat = (TextView_Simple) findViewById(R.id.txt_repeat);
        edit_title = (EditText_Simple) findViewById(R.id.edit_title);
        btn_save = (TextView_RobotoSlab) findViewById(R.id.btn_save);


        // Called only after the views are found, because it writes txt_date and txt_time.
        initDateTime();

        // List mode keeps the type passed by the caller. clicks disables the type picker for it.
        if (from.equals("List")) {
            txt_reminder_type.setText(reminder_type_value);
            txt_repeat.setText(arr_repeat[0]);
            repeat_value = arr_repeat[0];
        } else if (from.equals("Update")) {
            txt_page_title.setText("Update Reminder");
            edit_title.setText(update_data.reminder_title);
            txt_reminder_type.setText(update_data.reminder_type);
            txt_date.setText(update_data.reminder_date);
            txt_time.setText(update_data.reminder_time);
            txt_repeat.setText("" + update_data.reminder_repeat_count);

            btn_save.setText("Update");

            // Save reads these fields rather than the labels, except the title, which it re-reads
            // from the edit box. They must therefore mirror the loaded row.
            reminder_type_value = update_data.reminder_type;
            repeat_value = "" + update_data.reminder_repeat_count;
            title = update_data.reminder_title;
            date = update_data.reminder_date;
            time = update_data.reminder_time;

        } else {
            // Covers the thought, flow and any other mode; title may be "" when no "title" extra
            // was sent.
            edit_title.setText(title);
            txt_reminder_type.setText(arr_reminder_type[0]);
            txt_repeat.setText(arr_repeat[0]);
            reminder_type_value = arr_reminder_type[0];
            repeat_value = arr_repeat[0];
        }
    }

    private void clicks() {
        btn_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimmed first, so a whitespace-only title counts as empty and nothing is saved.
                title = edit_title.getText().toString().trim();
                if (title.isEmpty()) {
                    Dialogs.showToast(Add_Reminder.this, "Add title");
                }else
                {
                    setAlarm();
                }
            }
        });
        btn_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Dialogs.showInfoDialog(Add_Reminder.this, getResources().getString(R.string.addreminder_info));
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same routing as onBackPressed, so the on-screen and system back behave alike.
                if (from.equals(getResources().getString(R.string.mythoughts))) {
                    Intent in = new Intent();
                    in.putExtra("status", isreminderSet);
                    in.putExtra("id", reminder_id);
                    setResult(RESULT_OK, in);
                    finish();
                    overridePendingTransition(0, 0);
                } else if (from.equals("flow")) {
                    if (option.equals("negative")) {
                        if (end.equals("ok")) {
                            Dialogs.noSelectPopup(Add_Reminder.this);
                        } else {
                            Dialogs.negativePopup(Add_Reminder.this, 0, false, mood);
                        }

                    } else {
                        Dialogs.yesSelectPopup(Add_Reminder.this);
                    }
                }else {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });
        txt_reminder_type.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In List mode the type came from the caller and cannot be changed here.
                if (!from.equals("List")) {
                    set_Spinner(Add_Reminder.this, "Reminder Type",
                            arr_reminder_type, txt_reminder_type.getText()
                                    .toString());
                }

            }
        });
        txt_repeat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                set_Spinner(Add_Reminder.this, "Repeat", arr_repeat,
                        txt_repeat.getText().toString());
            }
        });

        txt_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The Activity calls onCreateDialog only the first time for this id and reuses
                // that dialog on later calls.
                showDialog(999);

            }
        });

        txt_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens at the current time, not at sel_hour and sel_min. false selects
                // 12-hour mode.
                final Calendar c = Calendar.getInstance();
                int mHour = c.get(Calendar.HOUR_OF_DAY);
                int mMinute = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog tpd = new TimePickerDialog(Add_Reminder.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view,
                                                  int hourOfDay, int minute) {
                                // sel_hour keeps the 0 to 23 value for the alarm, and only the
                                // label is converted. For example, 15:07 shows "03:07 PM" and 0:30
                                // shows "12:30 AM".
                                sel_hour = hourOfDay;
                                sel_min = minute;
                                String am_pm = "";
                                if (hourOfDay < 12) {
                                    am_pm = "AM";
                                } else {
                                    hourOfDay = hourOfDay - 12;
                                    am_pm = "PM";
                                }
                                if (hourOfDay == 0) hourOfDay = 12;
                                String st_hour = (hourOfDay < 10) ? "0"
                                        + hourOfDay : "" + hourOfDay;
                                String st_min = (minute < 10) ? "0" + minute : ""
                                        + minute;
                                time = st_hour + ":" + st_min + " " + am_pm;
                                txt_time.setText(time);
                            }
                        }, mHour, mMinute, false);
                tpd.setTitle("Select Time");

                tpd.show();
            }
        });

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog dp = new DatePickerDialog(this, myDateListener, year, month, day);
        // The minimum is now minus ten seconds, which keeps today selectable while earlier days
        // are blocked.
        dp.getDatePicker().setMinDate(System.currentTimeMillis() - 10000);
        return dp;

    }

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            String st_day = (selectedDay < 10) ? "0" + selectedDay : "" + selectedDay;
            String st_mnth = (selectedMonth + 1 < 10) ? "0" + (selectedMonth + 1) : ""
                    + (selectedMonth + 1);
            sel_year = selectedYear;
            sel_mnth = selectedMonth;
            sel_day = selectedDay;
            date = "" + st_day + "/" + st_mnth + "/" + sel_year;
            Log.d("date", date);
            txt_date.setText(date);
        }
    };

    /**
     * The which parameter picks which value the wheel edits.
     * It must be exactly "Reminder Type" or "Repeat". A change is applied at once, and the dialog
     * closes only when the view is tapped.
     */
    public void set_Spinner(Activity ctx, final String which,
                            final String[] data, String selected) {
        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_spinner, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        final WheelVerticalView wheel = (WheelVerticalView) view
                .findViewById(R.id.wheel);

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(ctx,
                data);
        adapter.setItemResource(R.layout.wheel_text_centered_dark_back);
        adapter.setItemTextResource(R.id.text);
        wheel.setViewAdapter(adapter);
        // Opens the wheel at the entry whose text equals the current label, found with indexOf
        // over data.
        wheel.setCurrentItem(Arrays.asList(data).indexOf(selected));
        // Runs on each item change while scrolling, so the field and label follow the wheel live.
        // Dismissing the dialog keeps the last value.
        wheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

                if (which.equals("Reminder Type")) {
                    reminder_type_value = data[newValue];
                    txt_reminder_type.setText(data[newValue]);
                } else if (which.equals("Repeat")) {
                    repeat_value = data[newValue];
                    txt_repeat.setText(data[newValue]);
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Saves or updates the row, then schedules AlarmReceiver. The row id serves as both the String
     * "id" extra and the PendingIntent request code.
     */
    private void setAlarm() {

        Calendar cal = Calendar.getInstance();
        // Setting the date keeps the current clock fields until the next lines overwrite them.
        // Zeroing seconds and milliseconds puts the alarm exactly on the chosen minute.
        cal.set(sel_year, sel_mnth, sel_day);
        cal.set(Calendar.HOUR_OF_DAY, sel_hour);
        cal.set(Calendar.MINUTE, sel_min);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);


        MPD_Prop prop = new MPD_Prop();
        prop.reminder_title = title;
        prop.reminder_type = reminder_type_value;
        Log.d("datee", "" + date);
        prop.reminder_date = date;
        prop.reminder_time = time;
        prop.reminder_status = "On";
        prop.reminder_repeat_count = Integer.parseInt(repeat_value);
        // Stored in seconds; initDateTime multiplies by 1000L to read it back.
        prop.reminder_timeinmills = cal.getTimeInMillis() / 1000;
        prop.reminder_last_date = date;

        // Local id; the field is updated only after the alarm is scheduled.
        int reminder_id = 1;
        if (from.equals("Update")) {
            reminder_id = this.reminder_id;
            int res = db.updateReminder("" + reminder_id, prop);
            Log.d("Update res", "" + res);

            // Cancels the old alarm only when at least one row was updated. PendingIntent matching
            // ignores extras, so an intent without "id" but with the same request code finds it.
            if (res > 0) {
                Intent intent2 = new Intent(getBaseContext(),
                        AlarmReceiver.class);
                PendingIntent pendingIntent2 = PendingIntent.getBroadcast(
                        getApplicationContext(), reminder_id, intent2,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager2 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                alarmManager2.cancel(pendingIntent2);
            }
        } else {
            prop.reminder_temp_show_status = 0;
            // New rows start with temp show status 0, which AlarmReceiver sets to 1 when the alarm
            // fires. The id returned by addReminder keys the alarm.
            reminder_id = db.addReminder(prop);
        }


        Intent intent = new Intent(getBaseContext(), AlarmReceiver.class);

        intent.putExtra("id", "" + reminder_id);
        Log.d("id", "" + reminder_id);

        // FLAG_CANCEL_CURRENT replaces any pending broadcast with this request code, so this call
        // and AlarmReceiver's rescheduling keep one alarm per reminder.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), reminder_id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        isreminderSet = true;
        this.reminder_id = reminder_id;
        if (from.equals("Update")) {
            Dialogs.showToast(this, "Reminder Updated");
        } else {
            Dialogs.showToast(this, "Reminder Set");
        }

        // The mythoughts caller gets "status" and "id", and ThoughtList gets "reminder_id". Flow
        // shows a popup without finishing, and any other mode just finishes.
        if (from.equals(getResources().getString(R.string.mythoughts))) {
            Intent in = new Intent();
            in.putExtra("status", isreminderSet);
            in.putExtra("id", this.reminder_id);
            setResult(RESULT_OK, in);
            finish();
            overridePendingTransition(0, 0);
        } else if(from.equals("flow")) {
            if (option.equals("negative")) {
                if (end.equals("ok")) {
                    Dialogs.noSelectPopup(this);
                } else {
                    Dialogs.negativePopup(this, 0, false, mood);
                }

            } else {
                Dialogs.yesSelectPopup(Add_Reminder.this);
            } }else if (from.equals("ThoughtList")) {
            Intent in = new Intent();
            in.putExtra("reminder_id", this.reminder_id);
            setResult(RESULT_OK, in);
            finish();
            overridePendingTransition(0, 0);
        } else {
            finish();
            overridePendingTransition(0, 0);
        }


    }

    /**
     * Does not call super. Each mode either finishes with a result or, in flow mode, shows a popup
     * instead.
     */
    @Override
    public void onBackPressed() {
        if (from.equals(getResources().getString(R.string.mythoughts))) {
            Intent in = new Intent();
            in.putExtra("status", isreminderSet);
            in.putExtra("id", reminder_id);
            setResult(RESULT_OK, in);
            finish();
            overridePendingTransition(0, 0);
        } else if(from.equals("flow")) {
            if (option.equals("negative")) {
                if (end.equals("ok")) {
                    Dialogs.noSelectPopup(this);
                } else {
                    Dialogs.negativePopup(this, 0, false, mood);
                }

            } else {
                Dialogs.yesSelectPopup(Add_Reminder.this);
            }}else {
            finish();
            overridePendingTransition(0, 0);
        }
    }

        /**
         * When CheckLaunch has flagged a return to the home launcher, resuming opens Choose_Login
         * with from "lock". This activity is not finished, and HOME_CHECK is not reset here.
         */
        @Override
        protected void onResume() {
            super.onResume();
            if(SharedPref.getString(Add_Reminder.this, SharedConstants.HOME_CHECK).equals("ok")) {
                startActivity(new Intent(Add_Reminder.this, Choose_Login.class).putExtra("from", "lock"));
                overridePendingTransition(0, 0);
            }
        }
    }
