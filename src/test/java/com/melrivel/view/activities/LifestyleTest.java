/*
 * Drives My_Lifestyle through Robolectric to check three things: a day's sleep hours and habit
 * ticks are written to the database and rebuilt by a fresh screen, tapping a habit row hands that
 * habit's title to Add_Reminder, and in the "flow" path saving moves on to MyRating. Each test
 * opens the screen through open, acts on its views, then checks either the next started intent or
 * the rows that thisMonth reads back through DBHelper. thisMonth builds the same month key the
 * screen stores under, so the assertions see exactly today's month.
 */
package com.melrivel.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melrivel.R;
import com.melrivel.controller.DBHelper;
import com.melrivel.model.MPD_Prop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import antistatic.spinnerwheel.WheelVerticalView;

/** My_Lifestyle as the home screen's tile opens it (from ""). */
@RunWith(RobolectricTestRunner.class)
public class LifestyleTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume, so the views exist and accept clicks before the test
     * touches them; the "from" extra selects which path the screen takes on save.
     */
    private static My_Lifestyle open(String from) {
        return Robolectric.buildActivity(My_Lifestyle.class, new Intent().putExtra("from", from)).setup().get();
    }

    private static CheckBox box(My_Lifestyle screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * The key is the month name from R.array.months, picked by Calendar.MONTH (zero-based, so
     * January takes element 0), then ", " and the year; only rows stored under this exact key come
     * back.
     */
    private List<MPD_Prop> thisMonth() {
        Calendar now = Calendar.getInstance();
        String key = app.getResources().getStringArray(R.array.months)[now.get(Calendar.MONTH)]
                + ", " + now.get(Calendar.YEAR);
        return new DBHelper(app).getLifestyleList(key);
    }

    @Test
    public void todaysHoursAndHabitsAreSavedOnceADayAndReloaded() {
        My_Lifestyle screen = open("");
        TextView hours = screen.findViewById(R.id.txt_hour);
        // A day with nothing saved yet shows zero hours.
        assertEquals("0", hours.getText().toString());
        hours.performClick();
        // Tapping the hour label opens a dialog holding a wheel; the test sets item 7, then clicks
        // the dialog's first content child, which closes the dialog and writes "7" to the label.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelVerticalView) picker.findViewById(R.id.wheel)).setCurrentItem(7);
        ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(picker.isShowing());
        assertEquals("7", hours.getText().toString());

        box(screen, R.id.chk_meditation).performClick();
        box(screen, R.id.chk_exercise).performClick();
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // Outside the diary flow, saving keeps the screen open.
        assertFalse(screen.isFinishing());

        // A second save on the same day changes the ticks and adds text under "other"; the later
        // single-row check shows this save replaces today's row rather than adding one.
        box(screen, R.id.chk_exercise).performClick();
        box(screen, R.id.chk_other).performClick();
        ((EditText) screen.findViewById(R.id.edit_other)).setText("Yoga");
        screen.findViewById(R.id.btn_save).performClick();

        // Rows as stored: ticked meditation reads 6 and ticked other reads 1, while unticked
        // exercise and diet read -1, so the stored value for a ticked habit is not the same for
        // every habit.
        List<MPD_Prop> rows = thisMonth();
        assertEquals(1, rows.size());
        MPD_Prop day = rows.get(0);
        assertEquals(7, day.lifestyle_sleep);
        assertEquals(6, day.lifestyle_meditation);
        assertEquals(-1, day.lifestyle_exercise);
        assertEquals(-1, day.lifestyle_diet);
        assertEquals(1, day.lifestyle_other);
        assertEquals("Yoga", day.lifestyle_other_sub);

        // A new screen opened on the same day fills the hour, the ticks and the other text back in
        // from the saved row.
        My_Lifestyle again = open("");
        assertEquals("7", ((TextView) again.findViewById(R.id.txt_hour)).getText().toString());
        assertTrue(box(again, R.id.chk_meditation).isChecked());
        assertFalse(box(again, R.id.chk_exercise).isChecked());
        assertTrue(box(again, R.id.chk_other).isChecked());
        assertEquals("Yoga", ((EditText) again.findViewById(R.id.edit_other)).getText().toString());
    }

    @Test
    public void habitRowOpensAddReminderWithItsTitle() {
        My_Lifestyle screen = open("");
        ((View) screen.findViewById(R.id.chk_meditation).getParent()).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only the
        // next launch.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Add_Reminder.class.getName(), next.getComponent().getClassName());
        assertEquals(screen.getString(R.string.mylifestyle), next.getStringExtra("from"));
        String title = screen.getString(R.string.meditation);
        assertEquals(title, next.getStringExtra("title"));
        // Add_Reminder is built from that same intent to show it copies the "title" extra into its
        // title field.
        Add_Reminder reminder = Robolectric.buildActivity(Add_Reminder.class, next).setup().get();
        assertEquals(title, ((EditText) reminder.findViewById(R.id.edit_title)).getText().toString());

        ((EditText) screen.findViewById(R.id.edit_other)).setText(" Walk the dog ");
        ((View) screen.findViewById(R.id.chk_other).getParent()).performClick();
        // The title taken from the other row is the edit text with its outer spaces trimmed.
        assertEquals("Walk the dog", shadowOf(screen).getNextStartedActivity().getStringExtra("title"));
        ((View) screen.findViewById(R.id.txt_hour).getParent()).performClick();
        // The hours row uses the sleep string as its reminder title.
        assertEquals(screen.getString(R.string.hoursofsleep),
                shadowOf(screen).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void inTheDiaryFlowSavingGoesOnToRating() {
        // With "flow", saving right away still stores a row, with sleep 0, then starts MyRating
        // with "flow" passed on and finishes this screen.
        My_Lifestyle screen = open("flow");
        screen.findViewById(R.id.btn_save).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyRating.class.getName(), next.getComponent().getClassName());
        assertEquals("flow", next.getStringExtra("from"));
        assertTrue(screen.isFinishing());
        assertEquals(0, thisMonth().get(0).lifestyle_sleep);
    }
}
