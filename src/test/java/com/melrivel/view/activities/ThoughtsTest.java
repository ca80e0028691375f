/*
 * Tests drive the thought screens and check the results through DBHelper, reading the thoughts
 * stored under the current month label. A reminder is linked by starting Add_Reminder for a
 * result: the test takes that intent from the shadow, builds Add_Reminder with it, saves, and
 * passes the result code and intent back to the caller through receiveResult, as the framework
 * does when an activity returns. Row views are taken straight from the list adapter with getView,
 * so row contents and icon taps can be checked without scrolling.
 */
package com.melrivel.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivel.R;
import com.melrivel.controller.DBHelper;
import com.melrivel.model.MPD_Prop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Thoughts: My_Thoughts with a reminder, Thought_Suggestion, My_Thought_List. */
@RunWith(RobolectricTestRunner.class)
public class ThoughtsTest {

    /**
     * Has to match the label the screens store with each thought; it is formatted once, in
     * English, as month name, comma and year.
     */
    private static final String MONTH = new SimpleDateFormat("MMMM, yyyy", Locale.ENGLISH).format(new Date());

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static List<MPD_Prop> thoughts() {
        // Only thoughts stored under MONTH are returned, so a thought saved with another label is
        // not counted.
        return new DBHelper(RuntimeEnvironment.getApplication()).getThoughtsList(MONTH);
    }

    @Test
    public void thoughtWithReminderIsSavedAndListedForThisMonth() {
        My_Thoughts my = open(My_Thoughts.class, new Intent().putExtra("from", ""));
        // An empty thought is refused before anything is stored.
        my.findViewById(R.id.btn_save).performClick();
        assertEquals("Enter Thought", ShadowToast.getTextOfLatestToast());

        ((EditText) my.findViewById(R.id.edit_thought)).setText("Call Mum on Sunday");
        my.findViewById(R.id.txt_setreminder).performClick();
        // The thought text goes to Add_Reminder as the "title" extra.
        ShadowActivity.IntentForResult toReminder = shadowOf(my).getNextStartedActivityForResult();
        assertEquals("Call Mum on Sunday", toReminder.intent.getStringExtra("title"));
        Add_Reminder add = open(Add_Reminder.class, toReminder.intent);
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(add.isFinishing());
        // Add_Reminder returns the new reminder's id under "id"; a value above 0 shows a reminder
        // was made.
        int reminderId = shadowOf(add).getResultIntent().getIntExtra("id", 0);
        assertTrue(reminderId > 0);
        // Hands the result back so My_Thoughts holds the reminder id for its next save.
        shadowOf(my).receiveResult(toReminder.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        my.findViewById(R.id.btn_save).performClick();
        assertEquals("Thought Recorded", ShadowToast.getTextOfLatestToast());
        // A save that passes clears the thought field.
        assertEquals("", ((EditText) my.findViewById(R.id.edit_thought)).getText().toString());
        List<MPD_Prop> saved = thoughts();
        assertEquals(1, saved.size());
        // The stored thought carries the id of the reminder made for it.
        assertEquals(reminderId, saved.get(0).thought_reminder_id);

        my.findViewById(R.id.lay_viewmylist).performClick();
        My_Thought_List list = open(My_Thought_List.class, shadowOf(my).getNextStartedActivity());
        ListView rows = list.findViewById(R.id.listView_mylist);
        assertEquals(View.VISIBLE, rows.getVisibility());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Call Mum on Sunday", ((TextView) row.findViewById(R.id.txt_list_title)).getText().toString());
    }

    @Test
    public void suggestionSavesTheChosenRow() {
        Thought_Suggestion sugg = open(Thought_Suggestion.class, new Intent());
        String[] all = sugg.getResources().getStringArray(R.array.thought_sugg_list);
        ListView rows = sugg.findViewById(R.id.listView_suggestion);
        // Selects row index 2 through the list's item click listener; no row view is needed for
        // that.
        rows.performItemClick(null, 2, 0);
        sugg.findViewById(R.id.btn_save).performClick();
        assertEquals("Thought Recorded", ShadowToast.getTextOfLatestToast());
        List<MPD_Prop> saved = thoughts();
        assertEquals(1, saved.size());
        assertEquals(all[2], saved.get(0).thought_title);
        // With no reminder linked, the stored reminder id is 0.
        assertEquals(0, saved.get(0).thought_reminder_id);
    }

    @Test
    public void suggestionSavedWithoutATapIsTheTickedFirstRow() {
        Thought_Suggestion sugg = open(Thought_Suggestion.class, new Intent());
        // Saving without tapping a row still stores a thought, the first row's text, so that row
        // is selected when the screen opens.
        sugg.findViewById(R.id.btn_save).performClick();
        String first = sugg.getResources().getStringArray(R.array.thought_sugg_list)[0];
        assertEquals(first, thoughts().get(0).thought_title);
    }

    /**
     * Writes a thought straight to the database under MONTH so the list shows it; the fixed date
     * and time do not affect the month query.
     */
    private static void addThought(String title) {
        MPD_Prop p = new MPD_Prop();
        p.thought_title = title;
        p.thought_date = "01/01/2020";
        p.thought_time = "09:00 AM";
        p.thought_mnth_year = MONTH;
        new DBHelper(RuntimeEnvironment.getApplication()).addThought(p);
    }

    @Test
    public void listLongPressDeletesAndReminderIconLinksAReminder() {
        addThought("first");
        addThought("second");
        My_Thought_List list = open(My_Thought_List.class, new Intent().putExtra("from", ""));
        ListView rows = list.findViewById(R.id.listView_mylist);
        assertEquals(2, rows.getAdapter().getCount());

        // Calls the long-press listener for row 0, "first"; the delete happens only after the
        // dialog's positive button is pressed.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs main-thread work the button left pending before the database is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, thoughts().size());
        assertEquals("second", thoughts().get(0).thought_title);

        // A row with no reminder starts Add_Reminder for a result, with "ThoughtList" as "from".
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.img_reminder).performClick();
        ShadowActivity.IntentForResult toReminder = shadowOf(list).getNextStartedActivityForResult();
        assertEquals("ThoughtList", toReminder.intent.getStringExtra("from"));
        Add_Reminder add = open(Add_Reminder.class, toReminder.intent);
        add.findViewById(R.id.btn_save).performClick();
        // In this flow the new id is read under "reminder_id", where the My_Thoughts flow read it
        // under "id".
        int reminderId = shadowOf(add).getResultIntent().getIntExtra("reminder_id", 0);
        shadowOf(list).receiveResult(toReminder.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The returned id is stored on the remaining thought.
        assertEquals(reminderId, thoughts().get(0).thought_reminder_id);

        // Looked up again so the row view is built from the thought that now has a reminder.
        rows = list.findViewById(R.id.listView_mylist);
        // Once a reminder is linked, the icon starts a plain activity rather than one for a
        // result, with "Update" as "from" and the reminder id as "id".
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.img_reminder).performClick();
        Intent shown = shadowOf(list).getNextStartedActivity();
        assertEquals("Update", shown.getStringExtra("from"));
        assertEquals(reminderId, shown.getIntExtra("id", 0));
    }
}
