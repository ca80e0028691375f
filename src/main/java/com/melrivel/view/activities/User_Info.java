/*
 * Collects the user's name and date of birth, prefilling both from SharedPref and writing them
 * back on Save. The birth date comes from a DatePickerDialog whose listener fills the dob text and
 * its day, month and year parts. Save checks the name, then the DOB, stores all five values, and
 * in the first-run flow (flow start_flow) marks the name step done and moves on to Set_Password.
 * The from extra decides whether the settings info dialog appears at start and whether resuming
 * may redirect to the lock screen.
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;

import com.melrivel.R;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.SharedPref;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.custom.EditText_Simple;
import com.melrivel.view.custom.TextView_RobotoSlab;
import com.melrivel.view.custom.TextView_Simple;

import java.util.Calendar;

public class User_Info extends Activity {
    private ImageView btn_back, btn_info;
    private TextView_RobotoSlab btn_save;
    private TextView_Simple txt_dob;
    private EditText_Simple edit_name;
    private String dob = "", name = "", flow = "", from = "";
    /**
     * year, month and day hold today's date and only seed the picker; date_num, month_num and
     * year_num hold the chosen birth date, with month_num zero-based as the picker reports it.
     */
    private int year, month, day, date_num, month_num, year_num;
    private Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user__info);
        from = getIntent().getStringExtra("from");
        flow = getIntent().getStringExtra("flow");
        // Arriving from the welcome screen shows the settings explanation at once.
        if (from.equals("Welcome")) {
            Dialogs.showInfoDialog(User_Info.this, getResources().getString(R.string.settings_info));
        }
        initDateTime();
        initUI();
        clicks();
    }

    private void initUI() {
        btn_info = (ImageView) findViewById(R.id.img_info);
        btn_back = (ImageView) findViewById(R.id.img_back);
        edit_name = (EditText_Simple) findViewById(R.id.edit_name);
        txt_dob = (TextView_Simple) findViewById(R.id.txt_dob);
        btn_save = (TextView_RobotoSlab) findViewById(R.id.btn_save);
        // Both fields and the stored birth day, month and year are prefilled from stored values,
        // and a stored DOB already satisfies the save check below.
        name = SharedPref.getString(this, SharedConstants.USER_NAME);
        dob = SharedPref.getString(this, SharedConstants.USER_DOB);
        date_num = SharedPref.getInt(this, SharedConstants.DOB_DATE);
        month_num = SharedPref.getInt(this, SharedConstants.DOB_MONTH);
        year_num = SharedPref.getInt(this, SharedConstants.DOB_YEAR);
        edit_name.setText(name);
        // If no DOB is stored, the text view keeps whatever text the layout gives it.
        if (!dob.isEmpty()) {
            txt_dob.setText(dob);
        }
    }

    private void clicks() {
        txt_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Activity's managed-dialog mechanism calls onCreateDialog only the first time
                // id 999 is shown and reuses that dialog on later taps.
                showDialog(999);
            }
        });

        btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.showInfoDialog(User_Info.this, getResources().getString(R.string.user_info_info));

            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0);
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = edit_name.getText().toString().trim();
                // The name is checked first, after trimming, so a blank or spaces-only name blocks
                // saving even when a DOB is set.
                if (name.isEmpty()) {
                    Dialogs.showToast(User_Info.this, "Enter Name");
                } else if (dob.isEmpty()) {
                    Dialogs.showToast(User_Info.this, "Select DOB");
                } else {
                    Dialogs.showToast(User_Info.this, "Saved");
                    // All five values are written together so the DOB text and its day, month and
                    // year parts stay in step.
                    SharedPref.setString(User_Info.this, SharedConstants.USER_NAME, name);
                    SharedPref.setString(User_Info.this, SharedConstants.USER_DOB, dob);
                    SharedPref.setInt(User_Info.this, SharedConstants.DOB_DATE, date_num);
                    SharedPref.setInt(User_Info.this, SharedConstants.DOB_MONTH, month_num);
                    SharedPref.setInt(User_Info.this, SharedConstants.DOB_YEAR, year_num);
                    // In the first-run flow the name step is marked done with CHECK_NAME and the
                    // user goes on to Set_Password with the same from value; outside that flow,
                    // saving just closes the screen.
                    if (flow.equals("start_flow")) {
                        SharedPref.setString(User_Info.this, SharedConstants.CHECK_NAME, "ok");
                        startActivity(new Intent(User_Info.this, Set_Password.class).putExtra("from", from).putExtra("flow", "start_flow"));
                    }
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });
    }

    private void initDateTime() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The id is ignored, and the picker is created at the date captured in initDateTime rather
        // than at a stored birth date.
        return new DatePickerDialog(this, myDateListener, year, month, day);
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            date_num = dayOfMonth;
            month_num = monthOfYear;
            year_num = year;
            // monthOfYear is zero-based, so one is added for display only: picking 5 March 1990
            // gives month_num 2 and dob 5/3/1990, with no zero padding.
            dob = "" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
            txt_dob.setText(dob);
        }
    };

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }

    // Redirects to the lock screen when opened from the main screen and returning from the background
    @Override
    protected void onResume() {
        super.onResume();
        // The lock-screen check applies only when the screen was opened from the main screen, so
        // the first-run flow from Welcome never redirects here.
        if (from.equals("Main")) {
            String check = SharedPref.getString(this, SharedConstants.HOME_CHECK);
            if (check.equals("ok")) {
                startActivity(new Intent(this, Choose_Login.class).putExtra("from", "lock"));
                overridePendingTransition(0, 0);
            }
        }
    }
}
