/*
 * Records a thought together with a date, a time and an optional reminder. getTime fills date
 * ("dd/MM/yyyy"), time (two-digit hour and minute plus AM/PM text) and the "Month, year" label. It
 * runs in onCreate and again after each successful save, so the stamp comes from those moments
 * rather than from each tap of save. Set Reminder starts Add_Reminder for a result, and the
 * returned id is held in reminder_id until the next save uses it and clears it. Other controls
 * open the thought list, suggestions or an info dialog, and a "from" extra of "flow" turns back
 * navigation into Dialogs.yesSelectPopup.
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrivel.R;
import com.melrivel.controller.DBHelper;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.SharedPref;
import com.melrivel.controller.util.MPD_Methods;
import com.melrivel.model.MPDConstants;
import com.melrivel.model.MPD_Prop;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.custom.EditText_Simple;
import com.melrivel.view.custom.TextView_RobotoSlab;
import com.melrivel.view.custom.TextView_Simple;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class My_Thoughts extends Activity {

    private ImageView btn_back, btn_info;
    private TextView_RobotoSlab btn_save;
    private TextView_Simple btn_set_reminder;
    private RelativeLayout lay_viewmylist, lay_choose_sugg;
    private EditText_Simple edit_main;
    /**
     * Zero means no reminder. It is set from a REQ_REMINDER result and reset after every
     * successful save.
     */
    private int reminder_id = 0;
    /**
     * mnth_year, for example "March, 2016", is the key that My_Thought_List filters on.
     */
    private String main_title = "", date = "", time = "", mnth_year = "";
    private DBHelper db;
    private String from = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__thoughts);
        db = new DBHelper(this);
        from = getIntent().getStringExtra("from");
        // Stamps the fields before any save can be tapped, so the first thought never gets empty
        // date and time strings.
        getTime();
        initUI();
        clicks();
    }

    private void initUI() {

        btn_set_reminder = (TextView_Simple) findViewById(R.id.txt_setreminder);
        btn_save = (TextView_RobotoSlab) findViewById(R.id.btn_save);
        btn_back = (ImageView) findViewById(R.id.img_back);
        btn_info = (ImageView) findViewById(R.id.img_info);
        edit_main = (EditText_Simple) findViewById(R.id.edit_thought);
        lay_viewmylist = (RelativeLayout) findViewById(R.id.lay_viewmylist);
        lay_choose_sugg = (RelativeLayout) findViewById(R.id.lay_suggestion);
    }

    /**
     * Calendar.HOUR runs 0–11; its 0 (noon and midnight) shows as 12. Calendar.MONTH is zero-based and
     * is passed to getMonth as is. At 9:05 PM this gives hour 9 and minute 5, which makes "09:05 "
     * followed by the getAM_PM text.
     */
    private void getTime() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR);
        if (hour == 0) hour = 12;
        int min = c.get(Calendar.MINUTE);
        int AM_PM = c.get(Calendar.AM_PM);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);


        String s_hour = "" + hour;
        String s_min = "" + min;


        // The hour runs 1 to 12, so padding values up to 9 always gives two digits.
        if (hour <= 9) {
            s_hour = "0" + hour;
        }
        if (min <= 9) {
            s_min = "0" + min;
        }


        // The date uses the same Calendar reading as the time parts above, so both describe one
        // instant.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        date = df.format(c.getTime());

        String s_AM_PM = MPD_Methods.getAM_PM(AM_PM);
        String s_Mnth = MPD_Methods.getMonth(this, month);


        time = s_hour + ":" + s_min + " " + s_AM_PM;
        // The month name comes from MPD_Methods.getMonth given the zero-based month.
        mnth_year = s_Mnth + ", " + year;
    }

    private void clicks() {

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (from.equals("flow")) {
                    Dialogs.yesSelectPopup(My_Thoughts.this);
                } else {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });

        btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.showInfoDialog(My_Thoughts.this, getResources().getString(R.string.mythought_info));
            }
        });

        btn_set_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is passed as the reminder title, even when it is empty.
                String str = edit_main.getText().toString().trim();
                // The reminder id comes back in onActivityResult and is attached
                // to the next saved thought.
                startActivityForResult(new Intent(My_Thoughts.this, Add_Reminder.class)
                        .putExtra("from", getResources().getString(R.string.mythoughts))
                        .putExtra("title", str), MPDConstants.REQ_REMINDER);
                overridePendingTransition(0, 0);
            }
        });

        lay_viewmylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty "from" makes the list's back button close the list rather than show the
                // flow popup.
                startActivity(new Intent(My_Thoughts.this, My_Thought_List.class).putExtra("from", ""));
                overridePendingTransition(0, 0);
            }
        });

        lay_choose_sugg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(My_Thoughts.this, Thought_Suggestion.class));
                overridePendingTransition(0, 0);
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main_title = edit_main.getText().toString().trim();

                // Input made only of whitespace counts as empty because of the trim above.
                if (main_title.isEmpty())
                    Dialogs.showToast(My_Thoughts.this, "Enter Thought");
                else {
                    MPD_Prop thought = new MPD_Prop();
                    thought.thought_title = main_title;
                    thought.thought_date = date;
                    thought.thought_time = time;
                    thought.thought_mnth_year = mnth_year;
                    thought.thought_reminder_id = reminder_id;

                    // A result above zero counts as saved. On error nothing is cleared, so the
                    // text and reminder_id stay for another try.
                    if (db.addThought(thought) > 0) {
                        edit_main.setText("");
                        // Clearing the id attaches the reminder only to this thought. getTime then
                        // restamps the fields for the next entry.
                        reminder_id = 0;
                        getTime();
                        // In flow mode the popup shows and the "Thought Recorded" toast still
                        // follows.
                        if (from.equals("flow")) {
                            Dialogs.yesSelectPopup(My_Thoughts.this);
                        }
                        Dialogs.showToast(My_Thoughts.this, "Thought Recorded");
                    } else {
                        Dialogs.showToast(My_Thoughts.this, "Error");
                    }

                }
            }
        });


    }


    @Override
    protected void onActivityResult(int req, int resultCode, Intent i) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        try {
            if (req == MPDConstants.REQ_REMINDER) {
                // The id is taken only when the "status" extra is true. A missing "id" extra gives
                // 0, the same as no reminder. Any exception is printed and leaves reminder_id as
                // it was.
                boolean status = i.getBooleanExtra("status", false);

                if (status) {
                    reminder_id = i.getIntExtra("id", 0);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(req, resultCode, i);
    }


    @Override
    public void onBackPressed() {
        if (from.equals("flow")) {
            Dialogs.yesSelectPopup(My_Thoughts.this);
        } else {
            finish();
            overridePendingTransition(0, 0);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        // A HOME_CHECK value of "ok" sends the user to Choose_Login in lock mode on every resume.
        if (SharedPref.getString(this, SharedConstants.HOME_CHECK).equals("ok")) {
            startActivity(new Intent(this, Choose_Login.class)
                    .putExtra("from", "lock"));
            overridePendingTransition(0, 0);
        }

    }
}
