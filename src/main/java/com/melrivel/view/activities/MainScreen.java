/*
 * Shows the home screen: a greeting, a mood arc set to the last logged mood, today's reminder
 * count and a grid of eight sections that each open another screen. On the first launch it
 * schedules four reminders. Each one is stored through DBHelper and armed as an AlarmManager alarm
 * whose PendingIntent targets AlarmReceiver with the stored row id. The daily, monthly and
 * quarterly setters change one shared calendar field in turn, so their dates build on each other.
 * While resumed, the activity observes updateReminder and recounts today's reminders when it
 * reports a change.
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.melrivel.view.adapters.Main_Adapter;
import com.melrivel.view.custom.SeekArc;
import com.melrivel.view.custom.SeekArc.OnSeekArcChangeListener;
import com.melrivel.view.custom.TextView_Simple;
import com.melrivel.view.custom.TextView_Stylish;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as both a DataHolder and an Observer; the observer link exists only between onResume and
 * onPause.
 */
public class MainScreen extends Activity implements DataHolder,Observer {

	private GridView grid_view;
	/**
	 * Shared by initDateTime and the daily, monthly and quarterly setters; each setter changes it
	 * in place, so their call order decides the resulting dates.
	 */
	private Calendar calendar;
	/**
	 * sel_mnth is zero-based like Calendar.MONTH, while the month written into date is one-based.
	 */
	private int sel_year, sel_mnth, sel_day;
	private DBHelper db;
	private TextView_Simple txt_seek_count;
	private SeekArc seek;
	private TextView_Simple txt_logmyentry, txt_current_count;
	private ImageView img_info;
	private TextView_Stylish  txt_main_name;
	private View lay_seek;
	private ImageView btn_reminder;
	private List<Integer> li_imgs;
	private List<String> li_names;
	private String date;
	/**
	 * Set by the first back press and cleared by a delayed task two seconds later; a second press
	 * while it is set finishes the activity.
	 */
	private boolean mExitOnBackPress = false;
	boolean data = false;
	String currentdate="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_screen);
		db = new DBHelper(MainScreen.this);
		// Written under SET_HOME_CHECK on every create; onResume reads the separate HOME_CHECK key
		// to decide whether to open the lock screen.
		SharedPref.setString(MainScreen.this,
				SharedConstants.SET_HOME_CHECK, "ok");
		// Must run before the reminder setters below, which need calendar to be non-null.
		initDateTime();

		
		// The flag is not yet ok only on the first run; setting it here keeps the info dialog and
		// the four reminders from being added again on later launches.
		if (!SharedPref.getString(this, SharedConstants.FIRST_TIME).equals("ok")) {
			SharedPref.setString(this, SharedConstants.FIRST_TIME, "ok");
		
			Dialogs.showInfoDialog(this,
					getResources().getString(R.string.main_info));
            // Order matters: the daily setter moves calendar to tomorrow evening, the monthly one
            // adds a month to that date, and the quarterly one adds two more.
            setDailyReminder();
            setMonthlyReminder();
            setQuarterlyReminder();
            setAnnualReminder();
		}
		
	
		initUI();
		clicks();
		
		
		
		 // The feedback prompt appears only when the counter is exactly 2; both of its buttons
		 // write 3, so it does not come back after an answer.
		 if(SharedPref.getInt(MainScreen.this,SharedConstants.DiALOG)==2) { 
		 purchasedialog(); 
		 }
		 
	}
	
	 /**
	  * Builds a non-cancelable prompt with a centered custom title; yes opens the mail chooser, no
	  * asks for confirmation through cancelpopup.
	  */
	 private void purchasedialog() {
		 
		 
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			TextView myMsg = new TextView(this);
			myMsg.setText("Dear MelriVel user");
			myMsg.setGravity(Gravity.CENTER_HORIZONTAL);
			myMsg.setTextSize(24);
			myMsg.setTextColor(Color.BLACK);
			myMsg.setPadding(10, 20, 10, 20);
			builder.setCustomTitle(myMsg);
			builder.setMessage(
					"Please take a moment to provide the developer some valuable feedback about this psychology app.");
			builder
					.setCancelable(false)
					.setPositiveButton("yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
						 
							SharedPref.setInt(MainScreen.this,SharedConstants.DiALOG,3);
							emailintent();
						}
					});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					SharedPref.setInt(MainScreen.this,SharedConstants.DiALOG,3);
					   dialog.dismiss();
					   cancelpopup();
					
				
				}
			});
			AlertDialog alertDialog = builder.create();
			// Sets the dialog window to an ordinary application window type before showing it.
			alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
			alertDialog.show();
 
}
	 /**
	  * Confirms the refusal: yes only dismisses, while no goes back to composing feedback through
	  * emailintent.
	  */
	 private void cancelpopup() {
			 
			 
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				TextView myMsg = new TextView(this);
				myMsg.setText("Alert!");
				myMsg.setGravity(Gravity.CENTER_HORIZONTAL);
				myMsg.setTextSize(24);
				myMsg.setTextColor(Color.BLACK);
				myMsg.setPadding(10, 20, 10, 20);
				builder.setCustomTitle(myMsg);
				builder.setMessage(
						"Are you sure ?");
				builder
						.setCancelable(false)
						.setPositiveButton("yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
			                }
						});
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						
						 emailintent();
					
					}
				});
				AlertDialog alertDialog = builder.create();
				alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
				alertDialog.show();
	 
	 }
	 /**
	  * Opens a chooser for a plain-text message with a fixed recipient and subject, then finishes
	  * this screen. If no app handles it, the exception is swallowed and the screen stays open.
	  */
	 public void emailintent() {
	   
		 Intent i = new Intent(Intent.ACTION_SEND);
		 i.setData(Uri.parse("mailto:"));
		 i.setType("text/plain");
		 i.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@support.example" });
		 i.putExtra(Intent.EXTRA_SUBJECT, "MelriVel feedback");
		 try {
		     startActivity(Intent.createChooser(i, "Send mail..."));
		     finish();
		 } catch (ActivityNotFoundException ex) {
		 }
	 }
	 
	/**
	 * Builds today's date as the same dd/MM/yyyy string as getDBDate. sel_mnth keeps the
	 * zero-based month by undoing the +1. The calendar created here is later shifted by the
	 * reminder setters.
	 */
	private void initDateTime() {
		calendar = Calendar.getInstance();
		int y = calendar.get(Calendar.YEAR);
		int m = calendar.get(Calendar.MONTH);
		int d = calendar.get(Calendar.DAY_OF_MONTH);
		String rday,rmnth;
		rday=""+d;
		if(d<10){
			rday="0"+d;
		}
		m = m + 1;
		rmnth=""+m;
		if(m<10){
			rmnth="0"+m;
		}
		sel_year = y;
		sel_mnth =  m-1;
		sel_day = d;
		date = "" + rday+ "/"+ rmnth + "/"+
				 sel_year; 
				
	}

	/**
	 * Formats as dd/MM/yyyy with zero padding. Calendar.MONTH is zero-based, so day 5 of month
	 * index 2 becomes "05/03/" followed by the year. Reminders are looked up by this exact string,
	 * which must match the pattern in setCurrentReminderCount.
	 */
	private String getDBDate(Calendar calendar){
		int y = calendar.get(Calendar.YEAR);
		int m = calendar.get(Calendar.MONTH);
		int d = calendar.get(Calendar.DAY_OF_MONTH);
		String rday,rmnth;
		rday=""+d;
		if(d<10){
			rday="0"+d;
		}
		m = m + 1;
		rmnth=""+m;
		if(m<10){
			rmnth="0"+m;
		}
		return rday + "/" + rmnth + "/" + y;
	}
	/**
	 * Schedules the daily reminder for tomorrow at 8:30 PM. HOUR is the 12-hour field, so HOUR 8
	 * with AM_PM PM gives 20:30; called on 05/03 at 10:00, it targets 06/03 20:30.
	 */
	private void setDailyReminder() {

		calendar.set(Calendar.HOUR, 8);
		calendar.set(Calendar.MINUTE, 30);
		calendar.set(Calendar.SECOND, 00);
		calendar.set(Calendar.AM_PM, Calendar.PM);
		calendar.add(Calendar.DATE, 1);
		
		MPD_Prop prop = new MPD_Prop();
		prop.reminder_title = "Please log your daily entry";
		prop.reminder_type = "Daily Reminder";
		Log.d("datee",""+getDBDate(calendar));
		prop.reminder_date = getDBDate(calendar);
		prop.reminder_time = "08:30 PM";
		prop.reminder_status = "On";
		prop.reminder_repeat_count = 5000;
		// Stored in seconds, while the alarm below is set in milliseconds.
		prop.reminder_timeinmills = calendar.getTimeInMillis()/1000;
		prop.reminder_temp_show_status = 0;
		prop.reminder_last_date = getDBDate(calendar);
		
		// The database row id becomes both the alarm's request code and its id extra, so each
		// reminder gets its own PendingIntent and the receiver can find the row.
		int id = ((int) db.addReminder(prop));

		Intent pending = new Intent(MainScreen.this, AlarmReceiver.class);
		pending.putExtra("id", id + "");
		Log.d("id",""+id);

		// FLAG_CANCEL_CURRENT drops any existing matching PendingIntent with the same request code
		// before creating this one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				MainScreen.this, id, pending,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) MainScreen.this
				.getSystemService(Context.ALARM_SERVICE);

		// RTC_WAKEUP fires at wall-clock time and wakes the device; set schedules a single alarm.
		alarmManager.set(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), pendingIntent);
		Log.d("TIME",""+calendar.getTime());
	}
	/**
	 * Continues from the date the daily setter left, resets the time to 8:30 AM and adds one
	 * month; in the 06/03 example, the result is 06/04 08:30.
	 */
	private void setMonthlyReminder() {

		calendar.set(Calendar.HOUR, 8);
		calendar.set(Calendar.MINUTE, 30);
		calendar.set(Calendar.SECOND, 00);
		calendar.set(Calendar.AM_PM, Calendar.AM);
		calendar.add(Calendar.MONTH, 1);
		
		MPD_Prop prop = new MPD_Prop();
		prop.reminder_title = "Please review your monthly mood and lifestyle data";
		prop.reminder_type = "Monthly Reminder";
		Log.d("datee",""+getDBDate(calendar));
		prop.reminder_date = getDBDate(calendar);
		prop.reminder_time = "08:30 AM";
		prop.reminder_status = "On";
		prop.reminder_repeat_count = 100;
		prop.reminder_timeinmills = calendar.getTimeInMillis()/1000;
		prop.reminder_temp_show_status = 0;
		prop.reminder_last_date = getDBDate(calendar);
		
		int id = ((int) db.addReminder(prop));

		Intent pending = new Intent(MainScreen.this, AlarmReceiver.class);
		pending.putExtra("id", id + "");
		Log.d("id",""+id);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				MainScreen.this, id, pending,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) MainScreen.this
				.getSystemService(Context.ALARM_SERVICE);

		alarmManager.set(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), pendingIntent);
		Log.d("TIME",""+calendar.getTime());
	}
	/**
	 * Adds two months to the monthly date, so from 06/04 it targets 06/06 at 8:30 AM, three months
	 * after the daily date.
	 */
	private void setQuarterlyReminder() {

		calendar.set(Calendar.HOUR, 8);
		calendar.set(Calendar.MINUTE, 30);
		calendar.set(Calendar.SECOND, 00);
		calendar.set(Calendar.AM_PM, Calendar.AM);
		// calendar is already one month ahead from the monthly reminder
		calendar.add(Calendar.MONTH, 2);
		
		MPD_Prop prop = new MPD_Prop();
		prop.reminder_title = "Please review your positive thoughts list";
		prop.reminder_type = "Quarterly Reminder";
		Log.d("datee",""+getDBDate(calendar));
		prop.reminder_date = getDBDate(calendar);
		prop.reminder_time = "08:30 AM";
		prop.reminder_status = "On";
		prop.reminder_repeat_count = 30;
		prop.reminder_timeinmills = calendar.getTimeInMillis()/1000;
		prop.reminder_temp_show_status = 0;
		prop.reminder_last_date = getDBDate(calendar);
		
		int id = ((int) db.addReminder(prop));

		Intent pending = new Intent(MainScreen.this, AlarmReceiver.class);
		pending.putExtra("id", id + "");
		Log.d("id",""+id);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				MainScreen.this, id, pending,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) MainScreen.this
				.getSystemService(Context.ALARM_SERVICE);

		alarmManager.set(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), pendingIntent);
		Log.d("TIME",""+calendar.getTime());
	}
	/**
	 * Uses its own fresh calendar, so it does not depend on the shared one. The stored day and
	 * month are placed in the current year; the month value goes straight into Calendar.MONTH, so
	 * it is read as zero-based.
	 */
	private void setAnnualReminder() {
		Calendar cal_now = Calendar.getInstance();
		
		
		Calendar cal_dob = Calendar.getInstance();
		cal_dob.set(Calendar.DAY_OF_MONTH, SharedPref.getInt(this, SharedConstants.DOB_DATE));
		cal_dob.set(Calendar.MONTH, SharedPref.getInt(this, SharedConstants.DOB_MONTH));
		
		// The comparison runs before the time is set to 8:30, using the current time of day. On 10
		// June, a stored 3 March moves to 3 March of next year, while a date later this year
		// stays.
		if(cal_dob.getTimeInMillis()<cal_now.getTimeInMillis()){
			cal_dob.add(Calendar.YEAR, 1);
		}
		

		cal_dob.set(Calendar.HOUR, 8);
		cal_dob.set(Calendar.MINUTE, 30);
		cal_dob.set(Calendar.SECOND, 00);
		cal_dob.set(Calendar.AM_PM, Calendar.AM);
		
		MPD_Prop prop = new MPD_Prop();
		prop.reminder_title = "Have a happy birthday!";
		prop.reminder_type = "Annual Reminder";
		Log.d("datee",""+getDBDate(cal_dob));
		prop.reminder_date = getDBDate(cal_dob);
		prop.reminder_time = "08:30 AM";
		prop.reminder_status = "On";
		prop.reminder_repeat_count = 30;
		prop.reminder_timeinmills = cal_dob.getTimeInMillis()/1000;
		prop.reminder_temp_show_status = 0;
		prop.reminder_last_date = getDBDate(cal_dob);
		
		int id = ((int) db.addReminder(prop));

		Intent pending = new Intent(MainScreen.this, AlarmReceiver.class);
		pending.putExtra("id", id + "");
		Log.d("id",""+id);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				MainScreen.this, id, pending,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) MainScreen.this
				.getSystemService(Context.ALARM_SERVICE);

		alarmManager.set(AlarmManager.RTC_WAKEUP,
				cal_dob.getTimeInMillis(), pendingIntent);
		Log.d("TIME",""+cal_dob.getTime());
	}
	/**
	 * Images and names are parallel lists in the same order. The grid click handler maps positions
	 * 0 to 7 to screens by this order, so reordering one list means changing the other and the
	 * handler.
	 */
	private void setListData() {
		li_imgs = new ArrayList<Integer>();
		li_imgs.add(R.drawable.diary);
		li_imgs.add(R.drawable.emotions);
		li_imgs.add(R.drawable.lifestyle);
		li_imgs.add(R.drawable.thoughts);
		li_imgs.add(R.drawable.relaxation);
		li_imgs.add(R.drawable.educations);
		li_imgs.add(R.drawable.myreminder);
		li_imgs.add(R.drawable.settings);

		li_names = new ArrayList<String>();
		li_names.add(getResources().getString(R.string.mydiary));
		li_names.add(getResources().getString(R.string.myemotions));
		li_names.add(getResources().getString(R.string.mylifestyle));
		li_names.add(getResources().getString(R.string.mythoughts));
		li_names.add(getResources().getString(R.string.myrelaxation));
		li_names.add(getResources().getString(R.string.myeducation));
		li_names.add(getResources().getString(R.string.myreminders));
		li_names.add(getResources().getString(R.string.mysettings));

	}

	/**
	 * Must run after initUI, because it attaches listeners to the views that initUI looks up.
	 */
	private void clicks() {

		lay_seek.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		btn_reminder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainScreen.this,
						ReminderList.class).putExtra("name",
						"Current Reminders"));
				overridePendingTransition(0, 0);
			}
		});
		txt_logmyentry.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainScreen.this,
						Log_Entry.class).putExtra("from", "new"));
				overridePendingTransition(0, 0);
			}
		});
		grid_view.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(position==0){
					startActivity(new Intent(MainScreen.this,
							My_Diary.class));
					overridePendingTransition(0, 0);
				}
				else if(position==1){
					// Positions 1 and 7 start with REQ_SETTINGS, so returning from them triggers
					// onActivityResult, which refreshes the name and mood.
					startActivityForResult(new Intent(MainScreen.this,
							My_Emotions.class),MPDConstants.REQ_SETTINGS);
					overridePendingTransition(0, 0);
				}
				else if(position==2){
					startActivity(new Intent(MainScreen.this,
							My_Lifestyle_View.class).putExtra("from", ""));
					overridePendingTransition(0, 0);
				}
				else if(position==3){
					startActivity(new Intent(MainScreen.this,
							My_Thoughts.class).putExtra("from", ""));
					overridePendingTransition(0, 0);
				}
				else if(position==4){
					startActivity(new Intent(MainScreen.this,
							My_Relaxation.class));
					overridePendingTransition(0, 0);
				}
				else if(position==5){
					startActivity(new Intent(MainScreen.this,
							My_Education.class));
					overridePendingTransition(0, 0);
				}
				else if(position==6){
					startActivity(new Intent(MainScreen.this,
							My_Reminders.class));
					overridePendingTransition(0, 0);
				}
				else if(position==7){

					startActivityForResult(new Intent(MainScreen.this,
							Settings_Screen.class).putExtra("from", "Main"),MPDConstants.REQ_SETTINGS);
					overridePendingTransition(0, 0);
				}
			}
		});
		img_info.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Dialogs.showInfoDialog(MainScreen.this,
						getResources().getString(R.string.main_info));
				
			}
		});
		
		seek.setOnSeekArcChangeListener(new OnSeekArcChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekArc seekArc) {
				
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekArc seekArc) {
				
			}
			
			@Override
			public void onProgressChanged(SeekArc seekArc, int progress,
					boolean fromUser) {
				// Shrinks the trailing /10 to half size. For progress 7 the text is 7/10 and the
				// span covers indices 1 to 4; for 10 it covers 2 to 5.
				String prog=progress+"/10";
				Spannable span = new SpannableString(prog);
				span.setSpan(new RelativeSizeSpan(0.5f), prog.length()-3, prog.length(),
				    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				txt_seek_count.setText(span);
				
			}
		});
		
	}

	/**
	 * Looks up the views, then fills the reminder count, greeting and mood from stored data before
	 * attaching the grid adapter.
	 */
	private void initUI() {
		
		txt_logmyentry = (TextView_Simple) findViewById(R.id.txt_log);
		seek = (SeekArc) findViewById(R.id.seek_main);
		lay_seek = findViewById(R.id.lay_seek);
		txt_seek_count = (TextView_Simple) findViewById(R.id.txt_seek_count);
		txt_current_count = (TextView_Simple) findViewById(R.id.txt_current_count);
		txt_main_name = (TextView_Stylish) findViewById(R.id.txt_main_name);
		img_info = (ImageView) findViewById(R.id.img_info);
		btn_reminder = (ImageView) findViewById(R.id.btn_reminder_main);
		grid_view = (GridView) findViewById(R.id.grid_main);
		setCurrentReminderCount();
		
		
		txt_main_name.setText("Hi "+SharedPref.getString(MainScreen.this, SharedConstants.USER_NAME)+"!");
		
		
		String prog="0/10";
		Spannable span = new SpannableString(prog);
		span.setSpan(new RelativeSizeSpan(0.5f),1, 4,
		    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		txt_seek_count.setText(span);
		
		// Starts the arc at the last mood stored in the database and shows it as mood/10, with the
		// same half-size suffix the change listener uses.
		int mood=db.getlastAddedMood();
		seek.setProgress(mood);
		String prog1=mood+"/10";
		Spannable span1 = new SpannableString(prog1);
		span1.setSpan(new RelativeSizeSpan(0.5f), prog1.length()-3, prog1.length(),
		    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		txt_seek_count.setText(span1);
		
		setListData();
		Main_Adapter adap=new Main_Adapter(MainScreen.this, li_imgs, li_names);
		grid_view.setAdapter(adap);
		
		

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so reminder updates reach this screen only while
		// it is in the foreground.
		updateReminder.addObserver(this);
		// Recounts on every resume so the shown value matches the database at that moment.
		if(txt_current_count!=null){
			
			setCurrentReminderCount();
		}
		// When HOME_CHECK reads ok, opens the lock screen on top, with from set to lock.
		if(SharedPref.getString(MainScreen.this,
				SharedConstants.HOME_CHECK).equals("ok")){
			startActivity(new Intent(MainScreen.this,Choose_Login.class).putExtra("from", "lock"));
			overridePendingTransition(0, 0);
		}
		Log.d("Resume","Resume");
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	
		updateReminder.deleteObserver(this);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Ignores other observables and recounts only when the updater reports a change; an
		// exception from the recount is printed, not thrown.
		if(observable instanceof UpdateReminder){
			if(updateReminder.isUpdated())
			try {
            // Counts today's reminders, as onResume does.
            setCurrentReminderCount();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The dd/MM/yyyy pattern yields the same string that getDBDate builds, so it matches stored
	 * reminder dates; the count is shown with one space on each side.
	 */
	private void setCurrentReminderCount(){
		Calendar cal=Calendar.getInstance();
		String today = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime());
		txt_current_count.setText(" "+db.getRemindersbyDate(today).size()+" ");
	}
	  /**
	   * A result for REQ_SETTINGS, whatever its result code, reloads the greeting and the last
	   * mood; other request codes only reach the superclass.
	   */
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 
		  if(requestCode==MPDConstants.REQ_SETTINGS){try {
			  txt_main_name.setText("Hi "+SharedPref.getString(MainScreen.this, SharedConstants.USER_NAME)+"!");
				int mood=db.getlastAddedMood();
				seek.setProgress(mood);
				String prog1=mood+"/10";
				Spannable span1 = new SpannableString(prog1);
				span1.setSpan(new RelativeSizeSpan(0.5f), prog1.length()-3, prog1.length(),
				    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				txt_seek_count.setText(span1);
						} catch (Exception e) {
				e.printStackTrace();
			}
			
			 }
		     super.onActivityResult(requestCode, resultCode, data);
		  }

	/**
	 * Exits only on a second press within two seconds of the first; the first press shows a toast
	 * and sets mExitOnBackPress.
	 */
	@Override
	public void onBackPressed() {
		if (mExitOnBackPress)
			finish();
		else {
			Dialogs.showToast(MainScreen.this,"Press Again to Exit");
			mExitOnBackPress = true;
			// The Handler is created on the main thread here, so the reset also runs there and
			// needs no locking.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mExitOnBackPress = false;
				}
			}, 2000);
		}
	}

}
