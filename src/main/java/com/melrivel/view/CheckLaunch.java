/*
 * Started service that checks, on each start, the single most recent running task. When the
 * SET_HOME_CHECK preference is "ok" and that task's top activity is one of two home launcher
 * classes, it sets HOME_CHECK to "ok". Add_Reminder reads that flag in onResume and opens
 * Choose_Login. The service stops itself after every start.
 */
package com.melrivel.view;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.melrivel.controller.SharedPref;
import com.melrivel.model.SharedConstants;

import java.util.Iterator;

public class CheckLaunch extends Service {
	private String task;

	@Override
	public void onCreate() {

		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startid) {
		try {

			ActivityManager actManager = (ActivityManager) getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE);
			// getRunningTasks(1) returns at most one entry, so the loop body runs zero times or
			// once.
			Iterator<ActivityManager.RunningTaskInfo> tasks = actManager
					.getRunningTasks(1).iterator();
			while (tasks.hasNext()) {
				this.task = tasks.next().topActivity.getClassName();

				// Flag a return to the home launcher while the check is armed
				if (SharedPref.getString(getApplicationContext(),
						SharedConstants.SET_HOME_CHECK).equals("ok")) {
					if (this.task
							.equals("com.android.launcher2.Launcher")
							|| this.task
							.equals("com.google.android.launcher.GEL")) {
						SharedPref.setString(getApplicationContext(),
								SharedConstants.HOME_CHECK, "ok");
					}
				}

			}

		}catch(Throwable e){
			System.out.println(""+e.getMessage());
		}
		// Stops by this start id even when the check threw, since the catch only prints the
		// message.
		stopSelf(startid);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
