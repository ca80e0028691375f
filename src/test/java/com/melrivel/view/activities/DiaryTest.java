/*
 * Writes a diary entry the way a user reaches it, from the home screen's "Log my entry" tile into
 * Log_Entry. openFromHome builds MainScreen, clicks the tile and builds Log_Entry from the intent
 * MainScreen started, so Log_Entry gets the extras the home screen really sends. Saved rows are
 * read back through DBHelper under the current month's key. The tests cover a good save,
 * whitespace refusals and speech dictation added to the text.
 */
package com.melrivel.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** A new diary entry written in Log_Entry, opened from the home screen's "Log my entry". */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Log_Entry openFromHome() {
        // Marking the first visit as done keeps MainScreen on its normal path rather than its
        // first-visit setup.
        SharedPref.setString(app, SharedConstants.FIRST_TIME, "ok");
        MainScreen home = Robolectric.buildActivity(MainScreen.class).setup().get();
        home.findViewById(R.id.txt_log).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(Log_Entry.class, next).setup().get();
    }

    private static void write(Log_Entry entry, String title, String text) {
        ((EditText) entry.findViewById(R.id.edit_entry_title)).setText(title);
        ((EditText) entry.findViewById(R.id.edit_entry_desc)).setText(text);
        entry.findViewById(R.id.btn_save).performClick();
    }

    private List<MPD_Prop> thisMonth() {
        Calendar now = Calendar.getInstance();
        // The key joins the month name from R.array.months with the year, as in "March, 2016",
        // using the current date because entries are saved with today's date.
        String key = app.getResources().getStringArray(R.array.months)[now.get(Calendar.MONTH)]
                + ", " + now.get(Calendar.YEAR);
        return new DBHelper(app).getDiaryLog(key);
    }

    @Test
    public void newEntryIsSavedAndTheFlowGoesOnToLifestyle() {
        Log_Entry entry = openFromHome();
        // The date label only has to end with today in dd/MM/yyyy form; any text before it is not
        // checked.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());
        assertTrue(((TextView) entry.findViewById(R.id.txt_entry_day_date)).getText().toString().endsWith(today));

        write(entry, "Monday", "A good walk");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        List<MPD_Prop> saved = thisMonth();
        assertEquals(1, saved.size());
        assertEquals("Monday", saved.get(0).diary_title);
        assertEquals("A good walk", saved.get(0).diary_desc);
        // The stored date uses that same dd/MM/yyyy form.
        assertEquals(today, saved.get(0).diary_date);

        // A successful save moves on to My_Lifestyle with from "flow" and finishes Log_Entry.
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(My_Lifestyle.class.getName(), next.getComponent().getClassName());
        assertEquals("flow", next.getStringExtra("from"));
        assertTrue(entry.isFinishing());
        // Building My_Lifestyle from that intent shows it can start with the extras Log_Entry
        // passes.
        Robolectric.buildActivity(My_Lifestyle.class, next).setup();
    }

    @Test
    public void emptyTitleOrTextIsRefused() {
        Log_Entry entry = openFromHome();
        // A title made only of spaces is refused; the second call then refuses a text made of a
        // single space.
        write(entry, "  ", "A good walk");
        assertEquals("Enter Title", ShadowToast.getTextOfLatestToast());
        write(entry, "Monday", " ");
        assertEquals("Enter text", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertFalse(entry.isFinishing());
        // No refused attempt starts another screen, finishes the entry or stores a row.
        assertEquals(0, thisMonth().size());
    }

    @Test
    public void dictationIsAddedToTheText() {
        Log_Entry entry = openFromHome();
        EditText text = entry.findViewById(R.id.edit_entry_desc);
        text.setText("Today ");
        entry.findViewById(R.id.btn_speak).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(entry).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.intent.getAction());
        // The recogniser returns two candidates; only the first is appended to the existing text.
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("I rested", "I wrestled")));
        shadowOf(entry).receiveResult(ask.intent, Activity.RESULT_OK, heard);
        assertEquals("Today I rested", text.getText().toString());
    }
}
