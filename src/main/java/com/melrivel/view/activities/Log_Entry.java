/*
 * Activity screen for writing or editing one diary log entry, where the "from" intent extra
 * chooses between a fresh entry stamped with the current day, date and time, and an existing
 * MPD_Prop passed as "data". Saving checks the title and text, then either inserts through
 * DBHelper or re-stamps the time and updates the row by its id. It then locks the fields and opens
 * My_Lifestyle. Dictation appends the first speech match to the description, and back returns
 * whether an update happened. The mnth_year, date, time and day fields are filled only by getTime
 * and are read when saving.
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Log_Entry extends Activity {
	
	private TextView_Simple txt_day_date , txt_time;
	private EditText_Simple edit_title , edit_desc;
	private TextView_RobotoSlab btn_save;
	private ImageView btn_back , btn_info ,	btn_speak;
	
	/**
	 * Stamp parts written by getTime and copied into the saved record; for an edited entry they
	 * stay empty until save calls getTime.
	 */
	private String mnth_year = "" , date = "" , time = "" ,
			day = "" , from = "";
	
	private DBHelper db;
	/**
	 * Set only after an update and handed back to the caller as "status" when leaving with back.
	 */
	private boolean update_flag = false;
	/**
	 * The entry being edited, read from the intent only when from is not "new"; its diary_id
	 * selects the row to update.
	 */
	private MPD_Prop data;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log__entry);
        
        // Must be read before initUI, which also checks it to relabel the save button.
        from = getIntent().getStringExtra("from");
        db = new DBHelper(Log_Entry.this);
        initUI();
        
        if(from.equals("new")){
        	getTime();
        }else{
        	data = (MPD_Prop) getIntent().getSerializableExtra("data");
        	Log.d("title", data.diary_title);
        	edit_title.setText(data.diary_title);
        	edit_desc.setText(data.diary_desc);
        	txt_day_date.setText(data.diary_day+", "+data.diary_date);
        	txt_time.setText(data.diary_time);
        }
        
        clicks();
        
    }
    
    private void clicks(){
    	
    	btn_speak.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				promptSpeechInput();
			}
		});
    	
    	btn_save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Both fields are trimmed, so text made only of spaces counts as empty and is
				// refused with a toast; the title is checked first.
				String title = edit_title.getText().toString().trim();
				String desc = edit_desc.getText().toString().trim();
				
				if(title.isEmpty()){
					Dialogs.showToast(Log_Entry.this, "Enter Title");
				}else if(desc.isEmpty()){
					Dialogs.showToast(Log_Entry.this, "Enter text");
				}else{
					
					if(from.equals("new")){
						MPD_Prop prop = new MPD_Prop();
						prop.diary_title = title;
						prop.diary_desc = desc;
						prop.diary_date = date;
						prop.diary_time = time;
						prop.diary_day = day;
						prop.diary_mnth_year = mnth_year;
						
						db.addLogInDiary(prop);
						Dialogs.showToast(Log_Entry.this, "Saved");
						
						// Hiding save and dropping the key listeners makes both fields read-only,
						// so a second tap cannot store the entry again.
						btn_save.setVisibility(View.INVISIBLE);
						edit_desc.setKeyListener(null);
						edit_title.setKeyListener(null);
					}else{
						
						// Re-stamps with the current moment, so an edited entry takes the time of
						// this save, not its first time.
						getTime();
						
						MPD_Prop prop = new MPD_Prop();
						prop.diary_title = title;
						prop.diary_desc = desc;
						prop.diary_date = date;
						prop.diary_time = time;
						prop.diary_day = day;
						prop.diary_mnth_year = mnth_year;
						
						// Any return value above zero is reported as updated; zero or less shows
						// the error toast.
						if(db.updateLogInDiary(data.diary_id+"", prop) > 0){
							Dialogs.showToast(Log_Entry.this, "Updated");
						}else{
							Dialogs.showToast(Log_Entry.this, "Error Try After Some Time");
						}
						
						btn_save.setVisibility(View.INVISIBLE);
						edit_desc.setKeyListener(null);
						edit_title.setKeyListener(null);
						update_flag = true;
					}
					
					// In both branches the screen is replaced by My_Lifestyle with from "flow",
					// and it finishes with no transition animation.
					startActivity(new Intent(Log_Entry.this ,
							My_Lifestyle.class)
					.putExtra("from", "flow"));
					Log_Entry.this.finish();
					overridePendingTransition(0, 0);
				}
				
			}
		});
    	
    	btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns update_flag as "status" with RESULT_OK, the same as onBackPressed.
				Intent r = new Intent();
				r.putExtra("status", update_flag);
				setResult(RESULT_OK, r);
				finish();
				overridePendingTransition(0, 0);
			}
		});
    	
    	btn_info.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Dialogs.showInfoDialog(Log_Entry.this
						, Log_Entry.this.getResources().getString(R.string.log_entry_info));
			}
		});
    	
    }
    
    /**
     * Reads the current moment once and fills both the on-screen labels and the stamp fields; the
     * day, AM/PM and month names come from MPD_Methods using the Calendar values.
     */
    private void getTime(){
    	
    	Calendar cal = Calendar.getInstance();
		
		int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
		// Calendar.HOUR runs 0 to 11; its 0 (noon and midnight) shows as 12. For example, 3:07 PM
		// becomes "03:07" plus the AM/PM label.
		int hour_l = cal.get(Calendar.HOUR);
		if (hour_l == 0) hour_l = 12;
    	int minutes = cal.get(Calendar.MINUTE);
    	int am = cal.get(Calendar.AM_PM);
    	int month_index = cal.get(Calendar.MONTH);
    	int yr = cal.get(Calendar.YEAR);
    	
    	String hour_s = "";
    	// Single digits get a leading zero so hours and minutes always show two characters.
    	if(hour_l <= 9){
    		hour_s = "0"+hour_l;
    	}else{
    		hour_s = ""+hour_l;
    	}
    	String min_s = "";
    	if(minutes <= 9){
    		min_s = "0" + minutes;
    	}else{
    		min_s = "" + minutes;
    	}
    	
    	// Date text is day/month/year, with the day and month each two digits.
    	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    	String dateString = sdf.format(cal.getTime());
    	
    	String dayNow = MPD_Methods.getDay(Log_Entry.this, day_of_week);
    	String ampm = MPD_Methods.getAM_PM(am);
    	String month = MPD_Methods.getMonth(Log_Entry.this, month_index);
    	
    	String time_text = hour_s + ":" + min_s + " "+ampm;
    	txt_time.setText(time_text);
    	
    	SpannableString str = new SpannableString
				(  dayNow + ", " +dateString);
    	// The bold span covers the day label plus its comma; a six-character label bolds
    	// characters 0 to 6, seven in all, and leaves the date plain.
    	str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
    			dayNow.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	
		txt_day_date.setText(str);
    	
		// Joins the month name from MPD_Methods and the year with a comma and a space.
		mnth_year = month+", "+yr;
		date = dateString;
		time = time_text;
		day = dayNow;
    	
    }
    
    private void initUI(){
    	
    	txt_day_date = (TextView_Simple) findViewById(R.id.txt_entry_day_date);
    	txt_time = (TextView_Simple) findViewById(R.id.txt_entry_time);
    	edit_title = (EditText_Simple) findViewById(R.id.edit_entry_title);
    	edit_desc = (EditText_Simple) findViewById(R.id.edit_entry_desc);
    	btn_save = (TextView_RobotoSlab) findViewById(R.id.btn_save);
    	btn_back = (ImageView) findViewById(R.id.img_back);
    	btn_info = (ImageView) findViewById(R.id.img_info);
    	btn_speak = (ImageView) findViewById(R.id.btn_speak);
    	
    	// An edited entry shows "Update" on the save button instead of the layout's text.
    	if(!from.equals("new")){
    		btn_save.setText("Update");
    	}
    	
    }

    /**
     * Request code that lets onActivityResult pick out the speech result.
     */
    private final int REQ_CODE_SPEECH_INPUT = 11;
    
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Say Something...");
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
        	// Reached when no installed activity handles speech recognition.
        	Dialogs.showToast(Log_Entry.this, "Dictation Not Supported");
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQ_CODE_SPEECH_INPUT: {
            // A cancelled result or missing data leaves the description unchanged.
            if (resultCode == RESULT_OK && null != data) {

                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                
                Log.e("result ", ""+result);
                
                String text = edit_desc.getText().toString();
                // The first match is appended directly to the existing text, with no space between
                // them.
                edit_desc.setText(text+result.get(0));
            }
            break;
        }

        }
        // The superclass is called for every request code, including the speech one.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onBackPressed(){
    	Intent r = new Intent();
		r.putExtra("status", update_flag);
		setResult(RESULT_OK, r);
		finish();
		overridePendingTransition(0, 0);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Whenever the HOME_CHECK preference is "ok", each return to this screen starts
    	// Choose_Login with from "lock" on top, and this activity stays underneath.
    	if(SharedPref.getString
        		(Log_Entry.this, SharedConstants.HOME_CHECK).equals("ok")){
        	startActivity(new Intent(Log_Entry.this ,
        			Choose_Login.class).putExtra("from", "lock"));
        	overridePendingTransition(0, 0);
        }
    }
}
