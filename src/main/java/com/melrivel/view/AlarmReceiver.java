/*
 * Handles a fired reminder alarm. It loads the reminder row named by the "id" extra, posts a
 * notification showing its title, then schedules the next firing and updates the row. Rows with id
 * 1 to 4 reschedule at a fixed interval chosen by id. Higher ids reschedule by their stored type
 * while the repeat count is above zero, and are set "Off" once it reaches zero. Both scheduling
 * helpers write the new date through DBHelper and register a broadcast back to this receiver,
 * using the numeric id as request code, so each reminder keeps one pending alarm.
 */
package com.melrivel.view;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.melrivel.R;
import com.melrivel.controller.DBHelper;
import com.melrivel.controller.DataHolder;
import com.melrivel.model.MPD_Prop;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Class AlarmReceiver - to get Reminder Alarm for setting notification for reminder
 */
public class AlarmReceiver extends BroadcastReceiver implements DataHolder {

	/**
	 * Any exception skips every later step and shows its message in a long toast, with nothing
	 * rescheduled. This covers a missing extra, a non-numeric id or a failed row lookup.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onReceive(Context context, Intent intent)
	 {

		try
		{
			// The id arrives as a String extra and is parsed with Integer.parseInt further down,
			// so it must hold digits only.
			String id = (String) intent.getExtras().get("id");
			DBHelper dh = new DBHelper(context);
			MPD_Prop data = dh.getReminderbyID(id);


			NotificationManager notiManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Creating the notification
			Notification noti = new Notification.Builder(context)
					.setAutoCancel(true)
					.setWhen(System.currentTimeMillis())
					.setTicker(data.reminder_title).setSmallIcon(R.drawable.app_icon)
					.setContentTitle(context.getResources().getString(R.string.app_name))
					.setContentText(data.reminder_title)
					.setDefaults(
							Notification.DEFAULT_LIGHTS
									| Notification.DEFAULT_SOUND
									| Notification.DEFAULT_VIBRATE).build();
			// Fire the notification with a time-based ID so earlier ones are kept.
			notiManager.notify((int)System.currentTimeMillis(), noti);

			// IDs 1 to 4 are the default reminders; the rest are user reminders
			if(Integer.parseInt(id) > 4)
			{
				String reminder_type = data.reminder_type;
				int reminder_repeat = data.reminder_repeat_count;
				// Example for a user reminder stored with repeat count 2: the first firing
				// reschedules and stores 1, and the next stores 0. The firing after that finds 0
				// and turns the reminder Off without scheduling again.
				if(reminder_repeat > 0)
				{
					addReminder(context, id, reminder_type, dh);
					dh.updateReminderRepeatCount(id, reminder_repeat - 1);
				}else
				{
					dh.updateReminderStatus(id, "Off");
				}
			}else
			{
				addDefaultReminder(context, id, dh);
			}
			// Runs on both branches and records the date read before rescheduling, not the new
			// date the helpers just wrote.
			dh.updateReminderTempShowStatus(id, 1, data.reminder_date);
			// Reached only when every step above finished, since an exception jumps straight to
			// the catch.
			updateReminder.setUpdated(true);

		}catch(Exception e)
		{
			Toast.makeText(context, e.getMessage() + "    a", Toast.LENGTH_LONG).show();
		}




	}

	/**
	 * The next firing is counted from the moment this alarm is handled, not from the previous
	 * scheduled time. Id 1 adds a day, 2 a month, 3 three months and 4 a year. Any other id leaves
	 * the calendar at the current time.
	 */
	private void addDefaultReminder(Context context, String id, DBHelper dh)
	{
		Calendar cal = Calendar.getInstance();
		if(Integer.parseInt(id) == 1)
		{
			cal.add(Calendar.DATE, 1);
		}else if(Integer.parseInt(id) == 2)
		{
			cal.add(Calendar.MONTH, 1);
		}else if(Integer.parseInt(id) == 3)
		{
			cal.add(Calendar.MONTH, 3);
		}else if(Integer.parseInt(id) == 4)
		{
			cal.add(Calendar.YEAR, 1);
		}

		SimpleDateFormat sdf = new SimpleDateFormat(
				"dd/MM/yyyy");
		// Only the day is written back, zero-padded as dd/MM/yyyy; for example, day 5 of month 3
		// gives "05/03/" plus the four-digit year. The alarm uses the full millisecond time.
		String date = sdf.format(cal.getTime());
		dh.updateReminderDate(id, date);
		Intent in = new Intent(context, AlarmReceiver.class);
		in.putExtra("id", id);
		Log.d("id", "" + id);
		// Request code equals the id, matching the code Add_Reminder uses. FLAG_CANCEL_CURRENT
		// therefore replaces any pending broadcast for the same reminder instead of adding a
		// second one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(id), in, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager)  context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
	}

	/**
	 * Same scheduling as addDefaultReminder, but the interval comes from the stored type text,
	 * compared exactly. For example, "Weekly Reminder" adds 7 days. A type matching none of the
	 * five strings leaves the calendar at the current time.
	 */
	private void addReminder(Context context, String id, String reminder_type, DBHelper dh)
	{
		Calendar cal = Calendar.getInstance();
		if(reminder_type.equals("Daily Reminder"))
		{
			cal.add(Calendar.DATE, 1);
		}else if(reminder_type.equals("Weekly Reminder"))
		{
			cal.add(Calendar.DATE, 7);
		}else if(reminder_type.equals("Monthly Reminder"))
		{
			cal.add(Calendar.MONTH, 1);
		}else if(reminder_type.equals("Quarterly Reminder"))
		{
			cal.add(Calendar.MONTH, 3);
		}else if(reminder_type.equals("Annual Reminder"))
		{
			cal.add(Calendar.YEAR, 1);
		}

		SimpleDateFormat sdf = new SimpleDateFormat(
				"dd/MM/yyyy");
		String date = sdf.format(cal.getTime());
		dh.updateReminderDate(id, date);
		Intent in = new Intent(context, AlarmReceiver.class);
		in.putExtra("id", id);
		Log.d("id", "" + id);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(id), in, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager)  context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
	}
}
