/*
 * Startup screen that clears two home flags and, on the first launch only, schedules a one-off
 * broadcast alarm fifteen days ahead. It also starts the CheckLaunch service every 300 ms, then
 * waits three seconds before routing. Routing goes to Welcome while WELCOME_FLAG is empty, to
 * User_Info in start_flow mode while MPD_Methods.checkAllSettings returns false, and to Login
 * otherwise. On Android M and later, routing begins only after the permission request is answered
 * with all permissions granted; a refusal closes the screen.
 */
package com.melrivel.view.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Window;

import com.melrivel.R;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.SharedPref;
import com.melrivel.controller.util.MPD_Methods;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.CheckLaunch;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class Splash extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // HOME_CHECK and SET_HOME_CHECK are cleared at every launch, so an "ok" stored in an
        // earlier session cannot trigger the Choose_Login redirect in Settings_Screen.
        SharedPref.setString(Splash.this, SharedConstants.HOME_CHECK, "");

        SharedPref.setString(Splash.this, SharedConstants.SET_HOME_CHECK, "");

        // DiALOG reads 0 only until this block sets it to 1, so the alarm below is scheduled only
        // on the first launch.
        if (SharedPref.getInt(this, SharedConstants.DiALOG) == 0) {
            SharedPref.setInt(this, SharedConstants.DiALOG, 1);
            Intent intent = new Intent("com.melrivel.lite.START_ALARM");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            // 15 days × 86,400,000 ms per day = 1,296,000,000 ms.
            long fifteenDays = 1296000000L;

            long time = Calendar.getInstance().getTimeInMillis() + fifteenDays;
            // RTC_WAKEUP fires at a wall-clock time and wakes the device; the broadcast carries
            // the custom START_ALARM action.
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);

        }

        Timer timer = new Timer();
        // Starts CheckLaunch at once and then every 300 ms, posting each start to the UI thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getApplicationContext(), CheckLaunch.class);
                        startService(intent);

                    }
                });
            }
        }, 0, 300);

        check();

    }

    private void check() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below M, permissions are granted at install, so routing starts directly.
            if (!checkPermissionsEnabled()) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS}, 100);
            } else {
                setHandler();
            }
        } else {
            setHandler();
        }
    }

    private void setHandler() {
        // Routing waits 3000 ms, then finishes Splash so that back cannot return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SharedPref.getString(Splash.this, SharedConstants.WELCOME_FLAG).equals("")) {
                    startActivity(new Intent(Splash.this, Welcome.class));
                    finish();
                    overridePendingTransition(0, 0);

                } else {
                    if (!MPD_Methods.checkAllSettings(Splash.this)) {
                        startActivity(new Intent(Splash.this, User_Info.class).putExtra("from", "Splash").putExtra("flow", "start_flow"));
                        finish();
                        overridePendingTransition(0, 0);

                    } else {
                        startActivity(new Intent(Splash.this, Login.class));
                        finish();
                        overridePendingTransition(0, 0);

                    }
                }
            }
        }, 3000);
    }


    private boolean checkPermissionsEnabled() {
        return checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && checkPermission(Manifest.permission.READ_CONTACTS)
                && checkPermission(Manifest.permission.CAMERA);
    }


    private boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // This starts as true, so an empty result, as when the request is interrupted, still
        // counts as allowed; any single denial sets it to false.
        boolean allowed = true;

        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                allowed = false;
        }

        if (allowed) {
            setHandler();
        } else {
            // Any denied permission ends Splash without routing.
            Dialogs.showToast(Splash.this, "User Decline Permissions");
            finish();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
