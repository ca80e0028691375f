/*
 * Covers the home screen: the greeting, the tiles, the four default reminders on a first visit,
 * today's reminder count, the feedback prompt and exiting with back twice. Each test sets
 * SharedPref values before building MainScreen, because MainScreen acts on them while it is
 * created. Tests that are not about the first visit set FIRST_TIME to "ok" so that no default
 * reminders are added. Reminders are checked twice: as DBHelper rows and as alarms held by the
 * shadow AlarmManager, each alarm matched to its row by the "id" extra in its pending intent.
 */
package com.melrivel.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.melrivel.R;
import com.melrivel.controller.DBHelper;
import com.melrivel.controller.SharedPref;
import com.melrivel.model.MPD_Prop;
import com.melrivel.model.SharedConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

/** MainScreen, opened by Choose_Login without extras. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The default reminder types, each expected exactly once after a first visit.
     */
    private static final String[] TYPES = {"Daily Reminder", "Monthly Reminder", "Quarterly Reminder", "Annual Reminder"};
    private final Application app = RuntimeEnvironment.getApplication();
    private final DBHelper db = new DBHelper(app);

    private static MainScreen open() {
        return Robolectric.buildActivity(MainScreen.class).setup().get();
    }

    private List<ScheduledAlarm> alarms() {
        // The shadow AlarmManager keeps every alarm the app has set, so the list can be compared
        // against stored rows.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void firstVisitGreetsAndSetsTheFourDefaultRemindersOnce() {
        // USER_NAME is set but FIRST_TIME is not, so this open is a first visit.
        SharedPref.setString(app, SharedConstants.USER_NAME, "Sam");
        MainScreen home = open();
        assertEquals("Hi Sam!", ((TextView) home.findViewById(R.id.txt_main_name)).getText().toString());
        GridView tiles = home.findViewById(R.id.grid_main);
        assertEquals(8, tiles.getAdapter().getCount());
        // Position 5 of the eight tiles opens My_Education.
        tiles.performItemClick(null, 5, 0);
        assertEquals(My_Education.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        assertEquals(4, alarms().size());
        for (String type : TYPES) {
            List<MPD_Prop> rows = db.getRemindersbyType(type);
            assertEquals(type, 1, rows.size());
            boolean scheduled = false;
            for (ScheduledAlarm alarm : alarms()) {
                String id = shadowOf(alarm.operation).getSavedIntent().getStringExtra("id");
                // The alarm time in ms, divided by 1000, must equal the stored
                // reminder_timeinmills; for example, a trigger at 90500 ms matches a stored value
                // of 90.
                scheduled |= id.equals("" + rows.get(0).reminder_id)
                        && alarm.triggerAtTime / 1000 == rows.get(0).reminder_timeinmills;
            }
            assertTrue(type, scheduled);
        }

        // A second open must add no alarms and no extra rows.
        open();
        assertEquals(4, alarms().size());
        for (String type : TYPES) {
            assertEquals(type, 1, db.getRemindersbyType(type).size());
        }
    }

    @Test
    public void countsOnlyTodaysShownReminders() {
        SharedPref.setString(app, SharedConstants.FIRST_TIME, "ok");
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        for (int shown = 0; shown <= 1; shown++) {
            MPD_Prop prop = new MPD_Prop();
            prop.reminder_title = "Walk";
            prop.reminder_type = "Daily Reminder";
            prop.reminder_date = today;
            prop.reminder_last_date = today;
            prop.reminder_status = "On";
            // One of the two rows is written with show status 0 and the other with 1, both dated
            // today.
            prop.reminder_temp_show_status = shown;
            db.addReminder(prop);
        }
        MainScreen home = open();
        // The count text keeps its surrounding spaces, and only one of the two rows is counted.
        assertEquals(" 1 ", ((TextView) home.findViewById(R.id.txt_current_count)).getText().toString());
        // Rows written straight to the database set no alarms, and FIRST_TIME stops the defaults.
        assertEquals(0, alarms().size());
    }

    @Test
    public void feedbackPromptShowsOnceAfterTheAlarm() {
        SharedPref.setString(app, SharedConstants.FIRST_TIME, "ok");
        // With DiALOG at 2, opening the home screen shows the feedback prompt.
        SharedPref.setInt(app, SharedConstants.DiALOG, 2);
        MainScreen home = open();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("feedback"));
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, ask.getWindow().getAttributes().type);
        // Declining raises DiALOG to 3 and asks "Are you sure ?"; both dialogs use an ordinary
        // application window type.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, SharedPref.getInt(home, SharedConstants.DiALOG));
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure ?", shadowOf(sure).getMessage().toString());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, sure.getWindow().getAttributes().type);

        // At 3 a new open shows no further prompt, so the latest dialog is still the confirmation.
        open();
        assertSame(sure, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        SharedPref.setString(app, SharedConstants.FIRST_TIME, "ok");
        MainScreen home = open();
        home.onBackPressed();
        assertEquals("Press Again to Exit", ShadowToast.getTextOfLatestToast());
        // Waiting 2.1 s lets the two-second window lapse, so the next press only shows the toast
        // again and the third press, within the window, finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
