/*
 * Covers the reminder screens and AlarmReceiver against the real DBHelper tables and Robolectric's
 * AlarmManager and NotificationManager shadows. reminder inserts rows directly, stored reads them
 * back by id, and alarmId reads the "id" extra from a scheduled alarm's PendingIntent, so each
 * test can check the database, the alarm and the list together. Screens are chained by building
 * the next activity from the intent the last one started for result, and receiveResult then lets
 * the list refresh. Before each test, every observer is removed from the static
 * DataHolder.updateReminder.
 */
package com.melrivel.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivel.R;
import com.melrivel.controller.DBHelper;
import com.melrivel.controller.DataHolder;
import com.melrivel.model.MPD_Prop;
import com.melrivel.view.AlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** Reminders: My_Reminders, ReminderList, Add_Reminder and AlarmReceiver. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600_000L;
    private final Context app = RuntimeEnvironment.getApplication();
    private final DBHelper db = new DBHelper(app);

    /**
     * updateReminder is static, so observers added by screens in earlier tests could still be
     * attached; clearing them keeps each test to its own screens.
     */
    @Before
    public void forgetScreensOfEarlierTests() {
        DataHolder.updateReminder.deleteObservers();
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * Today plus plusDays in dd/MM/yyyy, the format reminder_date is compared against.
     */
    private static String day(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, plusDays);
        return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
    }

    /**
     * Inserts a reminder dated today at "09:00 AM" and returns the new row id; atMillis is stored
     * divided by 1000, so reminder_timeinmills holds seconds, and the tests multiply it by 1000 to
     * compare with alarm trigger times.
     */
    private int reminder(String type, String title, String status, int repeat, long atMillis) {
        MPD_Prop p = new MPD_Prop();
        p.reminder_title = title;
        p.reminder_type = type;
        p.reminder_date = day(0);
        p.reminder_time = "09:00 AM";
        p.reminder_status = status;
        p.reminder_repeat_count = repeat;
        p.reminder_timeinmills = atMillis / 1000;
        p.reminder_last_date = day(0);
        return db.addReminder(p);
    }

    private MPD_Prop stored(int id) {
        return db.getReminderbyID("" + id);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * The shadow returns the Intent saved in the alarm's PendingIntent; its "id" extra is the
     * reminder id as a String.
     */
    private static String alarmId(ScheduledAlarm a) {
        return shadowOf(a.operation).getSavedIntent().getStringExtra("id");
    }

    /**
     * Builds row i straight from the adapter with no recycled view, so no layout pass is needed
     * and the view reflects the adapter's current data.
     */
    private static View row(ReminderList list, int i) {
        ListView rows = list.findViewById(R.id.listView_reminderlist);
        return rows.getAdapter().getView(i, null, rows);
    }

    @Test
    public void addFromATypeListSavesSchedulesAndLists() {
        My_Reminders my = open(My_Reminders.class, new Intent());
        ((ListView) my.findViewById(R.id.listView_myreminder)).performItemClick(null, 1, 0);
        ShadowActivity.IntentForResult toList = shadowOf(my).getNextStartedActivityForResult();
        assertEquals("Weekly Reminder", toList.intent.getStringExtra("name"));
        ReminderList list = open(ReminderList.class, toList.intent);
        assertEquals("Weekly Reminder", ((TextView) list.findViewById(R.id.txt_title)).getText().toString());

        list.findViewById(R.id.lay_add_reminder).performClick();
        ShadowActivity.IntentForResult toAdd = shadowOf(list).getNextStartedActivityForResult();
        Add_Reminder add = open(Add_Reminder.class, toAdd.intent);
        // Saving with an empty title is refused with "Add title".
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("Add title", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edit_title)).setText("Water the plants");
        add.findViewById(R.id.txt_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 12:30 is noon, so the label shows "12:30 PM" in 12-hour form.
        picker.updateTime(12, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("12:30 PM", ((TextView) add.findViewById(R.id.txt_time)).getText().toString());
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("Reminder Set", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        List<MPD_Prop> saved = db.getRemindersbyType("Weekly Reminder");
        assertEquals(1, saved.size());
        assertEquals("Water the plants", saved.get(0).reminder_title);
        assertEquals("12:30 PM", saved.get(0).reminder_time);
        assertEquals("On", saved.get(0).reminder_status);
        // getNextScheduledAlarm removes the alarm it returns; its trigger time equals the stored
        // seconds times 1000.
        ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals("" + saved.get(0).reminder_id, alarmId(alarm));
        assertEquals(saved.get(0).reminder_timeinmills * 1000L, alarm.triggerAtTime);

        // Delivering the result, even a cancelled one, makes the list reload and show the new
        // reminder.
        shadowOf(list).receiveResult(toAdd.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Water the plants",
                ((TextView) row(list, 0).findViewById(R.id.txt_list_title)).getText().toString());
    }

    @Test
    public void tappingARowUpdatesThatReminder() {
        int id = reminder("Weekly Reminder", "Old title", "On", 0, System.currentTimeMillis() + HOUR);
        ReminderList list = open(ReminderList.class, new Intent().putExtra("name", "Weekly Reminder"));
        ((ListView) list.findViewById(R.id.listView_reminderlist)).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult toEdit = shadowOf(list).getNextStartedActivityForResult();
        assertEquals("Update", toEdit.intent.getStringExtra("from"));
        Add_Reminder edit = open(Add_Reminder.class, toEdit.intent);
        EditText title = edit.findViewById(R.id.edit_title);
        assertEquals("Old title", title.getText().toString());
        title.setText("New title");
        edit.findViewById(R.id.btn_save).performClick();

        assertEquals("Reminder Updated", ShadowToast.getTextOfLatestToast());
        assertEquals("New title", stored(id).reminder_title);
        // An update edits the existing row instead of inserting another.
        assertEquals(1, db.getRemindersbyType("Weekly Reminder").size());
        assertEquals("" + id, alarmId(alarms().getNextScheduledAlarm()));
        shadowOf(list).receiveResult(toEdit.intent, Activity.RESULT_CANCELED, null);
        assertEquals("New title", ((TextView) row(list, 0).findViewById(R.id.txt_list_title)).getText().toString());
    }

    @Test
    public void switchOnOffAndRemoveSetAndCancelTheAlarm() {
        long at = System.currentTimeMillis() + HOUR;
        int id = reminder("Weekly Reminder", "Walk", "Off", 0, at);
        ReminderList list = open(ReminderList.class, new Intent().putExtra("name", "Weekly Reminder"));

        row(list, 0).findViewById(R.id.img_reminder_status).performClick();
        assertEquals("On", stored(id).reminder_status);
        assertEquals(1, alarms().getScheduledAlarms().size());
        // at / 1000 * 1000 drops the milliseconds, for example 5123 becomes 5000, matching the
        // whole-second value stored.
        assertEquals(at / 1000 * 1000, alarms().peekNextScheduledAlarm().triggerAtTime);

        row(list, 0).findViewById(R.id.img_reminder_status).performClick();
        assertEquals("Off", stored(id).reminder_status);
        // Switching Off cancels the alarm.
        assertEquals(0, alarms().getScheduledAlarms().size());

        // It is switched back On first, so removing it must also cancel a live alarm.
        row(list, 0).findViewById(R.id.img_reminder_status).performClick();
        row(list, 0).findViewById(R.id.img_reminder_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, db.getRemindersbyType("Weekly Reminder").size());
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertEquals(0, ((ListView) list.findViewById(R.id.listView_reminderlist)).getAdapter().getCount());
    }

    @Test
    public void switchingOnAPastReminderRepeatsItOrReopensIt() {
        long past = System.currentTimeMillis() - HOUR;
        int repeating = reminder("Weekly Reminder", "Repeat me", "Off", 2, past);
        int once = reminder("Weekly Reminder", "Once", "Off", 0, past);
        // Its seconds value, 2,208,988,800, is above the int maximum of 2,147,483,647, so this
        // checks that adding a week (604,800 s) to such a time is not cut short; the assertion
        // allows one hour either way.
        long after2038 = 2_208_988_800_000L;
        int late = reminder("Weekly Reminder", "Late", "Off", 2, after2038);
        ReminderList list = open(ReminderList.class, new Intent().putExtra("name", "Weekly Reminder"));
        list.updateStatusWithExtension(late, 2, "On", 1);
        assertEquals(after2038 / 1000 + 7 * 24 * 3600, stored(late).reminder_timeinmills, 3600);

        // Rows follow insertion order. Switching on the past repeating reminder moves it a week
        // forward and lowers its repeat count from 2 to 1.
        row(list, 0).findViewById(R.id.img_reminder_status).performClick();
        assertEquals("On", stored(repeating).reminder_status);
        assertEquals(1, stored(repeating).reminder_repeat_count);
        assertEquals(past / 1000 + 7 * 24 * 3600, stored(repeating).reminder_timeinmills, 3600);

        // A past reminder with no repeats left stays Off and reopens Add_Reminder in "Update" mode
        // with its id.
        row(list, 1).findViewById(R.id.img_reminder_status).performClick();
        assertEquals("Off", stored(once).reminder_status);
        Intent reopen = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals("Update", reopen.getStringExtra("from"));
        assertEquals(once, reopen.getIntExtra("id", 0));
    }

    @Test
    public void alarmReceiverNotifiesAndCountsRepeatsDownToOff() {
        long now = System.currentTimeMillis();
        // The four daily rows are inserted first, so in a fresh database the last step can fire id
        // "1" as a daily reminder.
        for (int i = 1; i <= 4; i++) {
            reminder("Daily Reminder", "Default " + i, "On", 0, now);
        }
        int id = reminder("Weekly Reminder", "Stretch", "On", 1, now);
        Intent fired = new Intent().putExtra("id", "" + id);

        // The first fire posts a notification whose text is the title, lowers repeats from 1 to 0,
        // moves the date seven days ahead and schedules the next alarm about a week out, allowing
        // two hours either way.
        new AlarmReceiver().onReceive(app, fired);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Stretch", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(0, stored(id).reminder_repeat_count);
        assertEquals(day(7), stored(id).reminder_date);
        ScheduledAlarm next = alarms().getNextScheduledAlarm();
        assertEquals("" + id, alarmId(next));
        assertEquals(now + 7 * 24 * HOUR, next.triggerAtTime, 2 * HOUR);

        My_Reminders my = open(My_Reminders.class, new Intent());
        // The count label is padded with a space on each side.
        assertEquals(" 1 ", ((TextView) my.findViewById(R.id.txt_current_count)).getText().toString());

        // A fire with no repeats left still notifies, but switches the reminder Off and leaves no
        // alarm.
        new AlarmReceiver().onReceive(app, fired);
        assertEquals(2, shadowOf(nm).size());
        assertEquals("Off", stored(id).reminder_status);
        assertEquals(0, alarms().getScheduledAlarms().size());

        // A daily reminder fired moves one day ahead and is scheduled again.
        new AlarmReceiver().onReceive(app, new Intent().putExtra("id", "1"));
        assertEquals(day(1), stored(1).reminder_date);
        assertEquals("1", alarmId(alarms().getNextScheduledAlarm()));
    }
}
