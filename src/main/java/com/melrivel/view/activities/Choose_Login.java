/*
 * Gates access behind a stored text password, with a switch to a pattern check run by
 * LockPatternActivity. Settings are read once into string fields. Each wrong password can advance
 * two counters. One starts a one-second Timer countdown that disables input after the configured
 * number of tries. The other warns one try before its limit and, on reaching it, clears
 * preferences, the database and two media folders, then closes the task. The "from" extra picks
 * the success path: "lock" clears the lock markers and finishes back to the screen beneath,
 * anything else opens MainScreen.
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.melrivel.R;
import com.melrivel.controller.DBHelper;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.SharedPref;
import com.melrivel.model.MPDConstants;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.custom.EditText_Simple;
import com.melrivel.view.custom.TextView_RobotoSlab;
import com.melrivel.view.custom.TextView_Simple;

import bratania.android.lockpattern.LockPatternActivity;
import bratania.android.lockpattern.utils.SharedConstants_Lib;
import bratania.android.lockpattern.utils.SharedPref_Lib;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class Choose_Login extends Activity {

	private TextView_RobotoSlab btn_login;
	private TextView_Simple txt_paswrd, txt_patrn, txt_hint, btn_pswrd_hint,
			txt_try_again;
	private EditText_Simple edit_paswrd;
	/**
	 * All settings are kept as raw strings and parsed with Integer.parseInt where used; a flag
	 * only counts as enabled when it equals "ok".
	 */
	private String pass = "", pass_hint = "", erase_flag = "", timeout_flag = "",
			login_erase = "", login_timeout = "", autotimeout = "", from = "";
	private ImageView img_info;
	/**
	 * attempt_count drives the lockout and is reset when the countdown ends; erase_count is never
	 * reset here, so wrong tries toward the wipe accumulate across lockouts for the life of this
	 * activity.
	 */
	private int attempt_count = 0, erase_count = 0, time_count = 0;
	private DBHelper db;
	/**
	 * Null until the first lockout starts; each lockout creates a new Timer.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, otherwise the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose__login);

		db = new DBHelper(Choose_Login.this);

		from = getIntent().getStringExtra("from");
		readSettings();
		initUI();
		clicks();
	}

	private void readSettings() {
		login_erase = SharedPref.getString(Choose_Login.this,
				SharedConstants.LOGIN_ATTEMPT_ERASE);
		login_timeout = SharedPref.getString(Choose_Login.this,
				SharedConstants.LOGIN_ATTEMPT_TIMEOUT);
		autotimeout = SharedPref.getString(Choose_Login.this,
				SharedConstants.AUTOMATIC_TIMEOUT);
		erase_flag = SharedPref.getString(Choose_Login.this,
				SharedConstants.ERASE_FLAG);
		timeout_flag = SharedPref.getString(Choose_Login.this,
				SharedConstants.TIMEOUT_FLAG);

		// Lockout length in seconds, e.g. AUTOMATIC_TIMEOUT "5" gives 300; the same value is
		// restored after each countdown.
		time_count = Integer.parseInt(autotimeout) * 60;
	}

	private void clicks() {
		img_info.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Dialogs.showInfoDialog(
						Choose_Login.this,
						getResources().getString(R.string.login_pswrd_info));
			}
		});
		// login button click
		btn_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String enter_pswrd = edit_paswrd.getText().toString().trim();
				if (enter_pswrd.isEmpty()) {
					Dialogs.showToast(Choose_Login.this, "Enter Password");
				} else if (enter_pswrd.compareTo(pass) == 0) {
					if (!from.equals("lock")) {
						Log.d("dsdd", "ddddddddd");
						startActivity(new Intent(Choose_Login.this,
								MainScreen.class));
						finish();
						overridePendingTransition(0, 0);
					} else {
						// Clearing HOME_CHECK stops onResume checks such as the one in
						// Cleasing_Activity from reopening this login, and FROM_LOCK is cleared on
						// the library side.
						SharedPref.setString(Choose_Login.this,
								SharedConstants.HOME_CHECK, "");
						SharedPref_Lib.setString(Choose_Login.this,
								SharedConstants_Lib.FROM_LOCK, "");
						Log.d("dsdd", "ddddddddd");
						finish();
						overridePendingTransition(0, 0);
					}

				} else {
					// Example with LOGIN_ATTEMPT_TIMEOUT "3": the third wrong entry makes
					// attempt_count 3 and starts the countdown; input stays disabled until the
					// timer resets the count.
					if (timeout_flag.equals("ok")) {
						attempt_count++;
						if (attempt_count == Integer.parseInt(login_timeout)) {
							startTimer();
						}
					}
					if (erase_flag.equals("ok")) {
						erase_count++;
						// With LOGIN_ATTEMPT_ERASE "5", the fourth wrong entry shows the warning
						// (4 + 1 == 5), and the fifth falls to the else branch where 5 == 5
						// triggers the wipe.
						if (((erase_count + 1) == Integer
								.parseInt(login_erase))) {
							Dialogs.simpleDialog(
									"Alert",
									"WARNING: Your data will be erased with one more wrong attempt.",
									Choose_Login.this);
						} else {
							if (erase_count == Integer.parseInt(login_erase)) {
								try {
									// timer is null when no lockout has started, and the catch
									// absorbs that case.
									txt_try_again.setVisibility(View.INVISIBLE);
									timer.cancel();
								} catch (Exception e) {
								}
								// Wipe order: preferences, then all database rows, then the files
								// directly inside the two external folders; subfolders are not
								// descended into.
								SharedPref.clear(Choose_Login.this);
								db.deleteAll();
								File dir = new File(Environment
										.getExternalStorageDirectory()
										+ "/MPD Album");
								if (dir.exists()) {
									File[] files = dir.listFiles();
									// listFiles returns null when the path can't be listed, and
									// the empty array makes the loop run zero times.
									if (files == null) files = new File[0];
									Log.d("Files", "Size: " + files.length);
									for (int i = 0; i < files.length; i++) {
										files[i].delete();
									}
								}
								File dir1 = new File(Environment
										.getExternalStorageDirectory()
										+ "/MPD Track");
								if (dir1.exists()) {
									File[] files = dir1.listFiles();
									if (files == null) files = new File[0];
									Log.d("Files", "Size: " + files.length);
									for (int i = 0; i < files.length; i++) {
										files[i].delete();
									}
								}
								// Finishes this activity and every one below it in the task, so no
								// screen showing the erased data stays on the back stack.
								ActivityCompat.finishAffinity(Choose_Login.this);
								finish();

							}
						}
					}

					btn_pswrd_hint.setVisibility(View.VISIBLE);
					txt_hint.setVisibility(View.VISIBLE);
					Dialogs.showToast(Choose_Login.this, "Wrong Password");
				}
			}
		});

		txt_patrn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The stored pattern is handed to the library as chars for comparison, and
				// FROM_LOCK tells the library side which context opened it.
				char[] patrn_pswrd = SharedPref
						.getString(Choose_Login.this,
								SharedConstants.PATTERN_PASSWORD).toCharArray();

				if (from.equals("lock")) {
					SharedPref_Lib.setString(Choose_Login.this,
							SharedConstants_Lib.FROM_LOCK, "lock");
				} else {
					SharedPref_Lib.setString(Choose_Login.this,
							SharedConstants_Lib.FROM_LOCK, "");
				}

				// The outcome arrives in onActivityResult under REQ_ENTER_PATTERN.
				LockPatternActivity.IntentBuilder
						.newPatternComparator(Choose_Login.this, patrn_pswrd)
						.startForResult(Choose_Login.this, MPDConstants.REQ_ENTER_PATTERN);
				overridePendingTransition(0, 0);
			}
		});
	}

	/**
	 * Called only from the wrong-password path when attempt_count reaches the limit.
	 */
	private void startTimer() {
		timer = new Timer();

		// The first tick runs immediately (delay 0), then once a second; UI work is posted to the
		// main thread because a TimerTask runs on the Timer's own thread.
		timer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						txt_try_again.setText("Try Again After "
								+ calculateTime(time_count));
						// The label shows the current count before it drops, so a 300-second
						// lockout starts at 05:00.
						time_count--;

						txt_try_again.setVisibility(View.VISIBLE);
						edit_paswrd.setEnabled(false);
						btn_login.setEnabled(false);
						txt_patrn.setEnabled(false);
					}
				});

				// Here cancel is TimerTask.cancel, which stops further ticks of this task; the
				// reset is posted to the main thread like the display update.
				if (time_count <= 0) {
					cancel();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Restores the lockout state so the next run of wrong attempts starts
							// from zero with the full duration.
							attempt_count = 0;
							time_count = Integer.parseInt(autotimeout) * 60;
							txt_try_again.setVisibility(View.INVISIBLE);
							edit_paswrd.setEnabled(true);
							btn_login.setEnabled(true);
							txt_patrn.setEnabled(true);
						}
					});
				}
			}

		}, 0, 1000);
	}

	/**
	 * Splits seconds into zero-padded minutes and seconds, e.g. 125 gives 2 and 5 and returns
	 * "02:05", and 600 returns "10:00".
	 */
	public String calculateTime(int seconds) {
        int minutes = seconds / 60;
        seconds = seconds % 60;

        Log.d("dc", minutes+":"+seconds);
        String sec = "";
        String m = "";
        
        // Only single digits are padded; minutes of 100 or more print in full, e.g. 6000 gives
        // "100:00".
        if(seconds < 10){
        	sec = "0"+seconds;
        }else{
        	sec = sec+seconds;
        }
        
        if(minutes < 10){
        	m = "0"+minutes;
        }else{
        	m = m+minutes;
        }
        return m + ":" + sec;
    }

	private void initUI() {
		txt_try_again = (TextView_Simple) findViewById(R.id.txt_try_again);
		txt_paswrd = (TextView_Simple) findViewById(R.id.txt_pswrd);
		txt_patrn = (TextView_Simple) findViewById(R.id.txt_pattern);
		txt_hint = (TextView_Simple) findViewById(R.id.txt_pswrd_hint);
		btn_pswrd_hint = (TextView_Simple) findViewById(R.id.btn_pswrd_hint);
		btn_login = (TextView_RobotoSlab) findViewById(R.id.btn_login);

		img_info = (ImageView) findViewById(R.id.img_info);

		edit_paswrd = (EditText_Simple) findViewById(R.id.edit_paswrd);

		// The password and hint are read once here, so changes made elsewhere after this screen
		// opens are not seen.
		pass = SharedPref.getString(Choose_Login.this,
				SharedConstants.TEXT_PASSWORD);
		pass_hint = SharedPref.getString(Choose_Login.this,
				SharedConstants.TEXT_PASSWORD_HINT);
		// The hint stays hidden until the first wrong entry reveals it.
		btn_pswrd_hint.setVisibility(View.INVISIBLE);
		txt_hint.setVisibility(View.INVISIBLE);
		txt_hint.setText(pass_hint);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == MPDConstants.REQ_ENTER_PATTERN && resultCode == RESULT_OK) {

			try {
				Log.d("dd", "dd");
				// When data or its CLOSE extra is missing, this call throws NullPointerException
				// and the catch below runs the same success paths as a correct password.
				if (data.getStringExtra("CLOSE").equals("ok")) {
					Log.d("dd", "ee");
					finish();
					overridePendingTransition(0, 0);
				} else if (data.getStringExtra("CLOSE").equals("erase")) {
					// Same wipe as the wrong-password limit, triggered when the pattern screen
					// returns "erase".
					SharedPref.clear(Choose_Login.this);
					db.deleteAll();
					File dir = new File(Environment
							.getExternalStorageDirectory()
							+ "/MPD Album");
					if (dir.exists()) {
						File[] files = dir.listFiles();
						if (files == null) files = new File[0];
						Log.d("Files", "Size: " + files.length);
						for (int i = 0; i < files.length; i++) {
							files[i].delete();
						}
					}
					File dir1 = new File(Environment
							.getExternalStorageDirectory()
							+ "/MPD Track");
					if (dir1.exists()) {
						File[] files = dir1.listFiles();
						if (files == null) files = new File[0];
						Log.d("Files", "Size: " + files.length);
						for (int i = 0; i < files.length; i++) {
							files[i].delete();
						}
					}
					ActivityCompat.finishAffinity(Choose_Login.this);
					finish();
				}
			} catch (Exception e) {
				if (!from.equals("lock")) {
					startActivity(new Intent(Choose_Login.this,
							MainScreen.class));
					finish();
					overridePendingTransition(0, 0);
				} else {
					SharedPref.setString(Choose_Login.this,
							SharedConstants.HOME_CHECK, "");
					SharedPref_Lib.setString(Choose_Login.this,
							SharedConstants_Lib.FROM_LOCK, "");
					finish();
					overridePendingTransition(0, 0);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown thread so it no longer posts updates to a destroyed activity.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// When opened as a lock over another screen, back is ignored entirely, so the only ways
		// out are a correct password or pattern.
		if (!from.equals("lock")) {
			// back is blocked while the lockout countdown is showing
			if (txt_try_again.getVisibility() != View.VISIBLE) {
				finish();
			}
		}
	}
}
