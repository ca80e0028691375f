/*
 * Records today's lifestyle entry: hours of sleep, picked from a wheel dialog, plus six
 * checkboxes, stored through DBHelper under the day of the month and a month-year string. onCreate
 * computes that date key, initUI loads any entry already saved for it into the widgets, and clicks
 * wires the listeners. The selected hour is shared as text in hour_value, which initUI and the
 * wheel set and save parses. When launched with from set to "flow", back and a successful save
 * continue to MyRating. Each resume sends the user to Choose_Login when the HOME_CHECK preference
 * reads "ok".
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;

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
import com.melrivel.view.custom.EditText_Simple;
import com.melrivel.view.custom.TextView_RobotoSlab;
import com.melrivel.view.custom.TextView_Simple;

import java.util.Arrays;
import java.util.Calendar;

public class My_Lifestyle extends Activity {

    private ImageView btn_back, btn_info;

    private TextView_RobotoSlab btn_save;

    private CheckBox chk_meditation, chk_diet, chk_exercise, chk_rest, chk_alchol,
            chk_other;

    private EditText_Simple edit_other;

    private TextView_Simple txt_hour;

    private DBHelper db;

    /**
     * Day of the month from getTime; together with mnth_year it forms the key of the day's entry,
     * both when loading and when saving.
     */
    private int date;

    /**
     * Built by getTime as the month text from MPD_Methods.getMonth, then ", ", then the year.
     */
    private String mnth_year;

    /**
     * Wheel choices; each index equals its hour, so position 7 is "7".
     */
    private String[] arr_hours = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
            "14", "15"};

    /**
     * Selected sleep hour as text, set by initUI or the wheel and parsed to an int on save.
     */
    private String hour_value = "";

    /**
     * Launch source from the intent extra; "flow" makes back and save move on to MyRating.
     */
    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView; Android throws if they are
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__lifestyle);

        db  = new DBHelper(My_Lifestyle.this);

        mnth_year = "";

        from = getIntent().getStringExtra("from");

        // Must run before initUI, because the lookup there uses date and mnth_year.
        getTime();

        initUI();

        clicks();
    }

    private void getTime(){
        Calendar c = Calendar.getInstance();

        // get current date and time
        date = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so January is 0; it is passed to getMonth unchanged.
        int mnth = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);

        mnth_year = MPD_Methods.getMonth(My_Lifestyle.this, mnth) + ", " + year;
        Log.d("mnth,year",mnth_year);
        Log.d("date",""+date);
    }

    private void initUI(){
        btn_back = (ImageView)findViewById(R.id.img_back);
        btn_info = (ImageView)findViewById(R.id.img_info);
        btn_save = (TextView_RobotoSlab)findViewById(R.id.btn_save);

        edit_other = (EditText_Simple)findViewById(R.id.edit_other);

        chk_meditation = (CheckBox)findViewById(R.id.chk_meditation);
        chk_diet = (CheckBox)findViewById(R.id.chk_diet);
        chk_exercise = (CheckBox)findViewById(R.id.chk_exercise);
        chk_rest = (CheckBox)findViewById(R.id.chk_rest);
        chk_alchol = (CheckBox)findViewById(R.id.chk_alchol);
        chk_other = (CheckBox)findViewById(R.id.chk_other);

        txt_hour = (TextView_Simple)findViewById(R.id.txt_hour);

        // Looks up today's saved entry by the day as a string and the month-year text.
        MPD_Prop todayEntry = db.getTodayLifestyleEntry(""+date,mnth_year);
        // If todayEntry is null, the first field access throws and the catch leaves the hour at "0"
        // with every box unchecked. txt_hour then keeps its layout text.
        try{
            hour_value = ""+todayEntry.lifestyle_sleep;
            txt_hour.setText(hour_value);

            // A stored value above zero means the box was checked; save writes a positive weight
            // or -1, so -1 leaves the box clear.
            if(todayEntry.lifestyle_meditation > 0){
                chk_meditation.setChecked(true);
            }

            if(todayEntry.lifestyle_diet > 0){
                chk_diet.setChecked(true);
            }

            if(todayEntry.lifestyle_exercise > 0){
                chk_exercise.setChecked(true);
            }

            if(todayEntry.lifestyle_rest > 0){
                chk_rest.setChecked(true);
            }

            if(todayEntry.lifestyle_alchol > 0){
                chk_alchol.setChecked(true);

            }

            if(todayEntry.lifestyle_other > 0){
                chk_other.setChecked(true);
                // The free text is restored only when the other flag is set.
                edit_other.setText(todayEntry.lifestyle_other_sub);
            }
        }catch(Exception e){
            e.printStackTrace();
            hour_value = arr_hours[0];
        }
    }

    /**
     * Each reminder handler opens Add_Reminder with from set to the lifestyle title and title set
     * to the item's label; passing 0, 0 to overridePendingTransition turns off the transition
     * animation.
     */
    public void reminder1(View view) {
        startActivity(new Intent(My_Lifestyle.this, Add_Reminder.class).putExtra("from", getString(R.string.mylifestyle)).putExtra("title", getString(R.string.hoursofsleep)));
        overridePendingTransition(0, 0);
    }

    public void reminder2(View view) {
        startActivity(new Intent(My_Lifestyle.this, Add_Reminder.class).putExtra("from", getString(R.string.mylifestyle)).putExtra("title", getString(R.string.meditation)));
        overridePendingTransition(0, 0);
    }

    public void reminder3(View view) {
        startActivity(new Intent(My_Lifestyle.this, Add_Reminder.class).putExtra("from", getString(R.string.mylifestyle)).putExtra("title", getString(R.string.appropriatediet)));
        overridePendingTransition(0, 0);
    }

    public void reminder4(View view) {
        startActivity(new Intent(My_Lifestyle.this, Add_Reminder.class).putExtra("from", getString(R.string.mylifestyle)).putExtra("title", getString(R.string.adequate_exercise)));
        overridePendingTransition(0, 0);
    }

    public void reminder5(View view) {
        startActivity(new Intent(My_Lifestyle.this, Add_Reminder.class).putExtra("from", getString(R.string.mylifestyle)).putExtra("title", getString(R.string.relaxation_rest)));
        overridePendingTransition(0, 0);
    }

    public void reminder6(View view) {
        startActivity(new Intent(My_Lifestyle.this, Add_Reminder.class).putExtra("from", getString(R.string.mylifestyle)).putExtra("title", getString(R.string.alcholdrug)));
        overridePendingTransition(0, 0);
    }

    public void reminder7(View view) {
        // Uses the user's trimmed other text as the reminder title, so it can be empty.
        startActivity(new Intent(My_Lifestyle.this, Add_Reminder.class).putExtra("from", getString(R.string.mylifestyle)).putExtra("title", edit_other.getText().toString().trim()));
        overridePendingTransition(0, 0);
    }

    private void clicks(){

        txt_hour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the shown hour so the wheel opens on it.
                set_Spinner(My_Lifestyle.this,txt_hour.getText().toString());
            }
        });

        btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialogs.showInfoDialog(My_Lifestyle.this,getResources().getString(R.string.mylifestyle_info));
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the flow, MyRating is started before finishing, so leaving this screen
                // continues the flow.
                if (from.equals("flow")){
                    startActivity(new Intent(My_Lifestyle.this, MyRating.class).putExtra("from", "flow"));
                }
                finish();
                overridePendingTransition(0, 0);
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MPD_Prop lifestyleEntry = new MPD_Prop();
                // hour_value holds text from the wheel or initUI; for example, wheel index 7 gives
                // "7" and stores 7.
                lifestyleEntry.lifestyle_sleep = Integer.parseInt(hour_value);

                // Each checked box stores its own weight, from 6 for meditation down to 1 for
                // other, and each unchecked box stores -1; with meditation checked and diet clear
                // this gives 6 and -1.
                lifestyleEntry.lifestyle_meditation = getIntValue(chk_meditation.isChecked(),6);
                lifestyleEntry.lifestyle_diet = getIntValue(chk_diet.isChecked(),5);
                lifestyleEntry.lifestyle_exercise = getIntValue(chk_exercise.isChecked(),4);
                lifestyleEntry.lifestyle_rest = getIntValue(chk_rest.isChecked(),3);
                lifestyleEntry.lifestyle_alchol = getIntValue(chk_alchol.isChecked(),2);
                lifestyleEntry.lifestyle_other = getIntValue(chk_other.isChecked(),1);

                // The free text is copied only when its box is checked; otherwise the field keeps
                // its MPD_Prop default.
                if(chk_other.isChecked()){
                    lifestyleEntry.lifestyle_other_sub = edit_other.getText().toString().trim();
                }

                // Recomputes the date so the entry is keyed by the moment of saving; a screen left
                // open past midnight saves under the new day.
                getTime();

                lifestyleEntry.lifestyle_date = String.valueOf(date);
                lifestyleEntry.lifestyle_mnth_year = mnth_year;

                int response = db.addLifeStyleEntry(lifestyleEntry);
                // A positive response counts as success, giving a toast and, in the flow, the move
                // on to MyRating; any other value is only logged.
                if(response > 0){
                    Dialogs.showToast(My_Lifestyle.this,"Saved");

                    if (from.equals("flow")){
                        startActivity(new Intent(My_Lifestyle.this, MyRating.class).putExtra("from", "flow"));
                        finish();
                        overridePendingTransition(0, 0);
                    }
                }

                Log.d("Response:",""+response);
            }
        });
    }

    /**
     * Shows the hour wheel in a dialog that cannot be cancelled; it closes only when its root view
     * is tapped.
     */
    public void set_Spinner(Activity activity, String value) {
        final Dialog dialog;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater_dialog = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v1 = inflater_dialog.inflate(R.layout.dialog_spinner, null);
        dialog.setContentView(v1);
        dialog.setCancelable(false);

        WheelVerticalView wheelView = (WheelVerticalView) (v1.findViewById(R.id.wheel));
        ArrayWheelAdapter itemadapter = new ArrayWheelAdapter(activity, arr_hours);
        itemadapter.setItemResource(R.layout.wheel_text_centered_dark_back);
        itemadapter.setItemTextResource(R.id.text);
        wheelView.setViewAdapter(itemadapter);

        // indexOf gives the position of the shown text in arr_hours, or -1 when the text is not
        // one of them.
        int index = Arrays.asList(arr_hours).indexOf(value);
        wheelView.setCurrentItem(index);
        // A changing listener fires while the wheel moves, so hour_value and txt_hour follow the
        // wheel live, with no confirm step.
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                hour_value = arr_hours[newValue];

                txt_hour.setText(arr_hours[newValue]);
            }
        });

        // Tapping the dialog body only closes it; the choice has already been applied by the
        // listener.
        v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Same routing as the back image: in the flow, MyRating opens before this screen finishes.
        if (from.equals("flow")){
            startActivity(new Intent(My_Lifestyle.this, MyRating.class).putExtra("from", "flow"));
        }
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from Add_Reminder; this screen is not
        // finished, so it stays beneath the login screen.
        if(((SharedPref.getString(My_Lifestyle.this, SharedConstants.HOME_CHECK)).equals("ok"))){
            startActivity(new Intent(My_Lifestyle.this, Choose_Login.class).putExtra("from", "lock"));
            overridePendingTransition(0,0);
        }
    }

    /**
     * Maps a checkbox state to the stored value: the given weight when checked, -1 when not.
     */
    private int getIntValue(boolean chk, int value){
        if (chk){
            return value;
        }else {
            return -1;
        }
    }
}
