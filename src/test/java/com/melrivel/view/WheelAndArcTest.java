/*
 * Tests the custom views through the screens that use them. It drives the wheel picker in
 * DeleteOption's login-attempts dialog and My_Thought_List's month wheel with synthetic touch
 * events. It checks MainScreen's greeting, mood count and the arc SeekArc draws and answers to
 * touch. It also counts the image spans TextViewWithImages makes from the welcome info text. Drags
 * are built from spaced events so the wheel follows the finger without flinging. Child 1 of a
 * wheel is read as the row showing the selected item.
 */
package com.melrivel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivel.R;
import com.melrivel.controller.DBHelper;
import com.melrivel.controller.SharedPref;
import com.melrivel.model.MPD_Prop;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.activities.DeleteOption;
import com.melrivel.view.activities.MainScreen;
import com.melrivel.view.activities.My_Thought_List;
import com.melrivel.view.activities.Welcome;
import com.melrivel.view.custom.SeekArc;
import com.melrivel.view.custom.TextViewWithImages;
import com.melrivel.view.custom.TextView_Stylish;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The wheel pickers, the home greeting and mood arc, and inline images. */
@RunWith(RobolectricTestRunner.class)
public class WheelAndArcTest {

    /** Drags a wheel by the given number of rows (positive: finger moves up), slowly, no fling. */
    private static void dragRows(ViewGroup wheel, float rows) {
        // Every gesture starts at the wheel's centre.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        // The distance is rows times the height of one row. For example, with 40 px rows, 3.5 rows
        // is a 140 px drag upward.
        float dy = rows * wheel.getChildAt(1).getHeight();
        touch(wheel, MotionEvent.ACTION_DOWN, 0, x, y);
        // Events 500 ms apart keep the speed low. The second MOVE repeats the same point, so the
        // finger is still when it lifts and no fling starts.
        touch(wheel, MotionEvent.ACTION_MOVE, 500, x, y - dy);
        touch(wheel, MotionEvent.ACTION_MOVE, 1000, x, y - dy);
        // The tests expect a drag of 3.5 rows to settle on item 3, and a drag of -2.5 rows from
        // item 0 to stay at 0.
        touch(wheel, MotionEvent.ACTION_UP, 1500, x, y - dy);
        // Runs the posted scrolling so the wheel has come to rest before it is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View v, int action, long at, float x, float y) {
        long down = SystemClock.uptimeMillis();
        // Both times share one down time, and eventTime is offset by `at` milliseconds. These gaps
        // are what the velocity estimate is based on.
        MotionEvent e = MotionEvent.obtain(down, down + at, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // Returns the event to MotionEvent's pool once it has been dispatched.
        e.recycle();
    }

    private static String shownItem(ViewGroup wheel) {
        return ((TextView) wheel.getChildAt(1).findViewById(R.id.text)).getText().toString();
    }

    private static ViewGroup openAttemptsWheel(DeleteOption screen) {
        screen.findViewById(R.id.txt_loginatempts).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The wheel lives inside the dialog opened by tapping the attempts label, not in the
        // activity's own layout.
        return (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.wheel);
    }

    private static DeleteOption startDeleteOption() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeleteOption.class)
                .putExtra("from", "Main").putExtra("flow", "");
        return Robolectric.buildActivity(DeleteOption.class, intent).setup().get();
    }

    @Test
    public void deleteOptionWheelTurnedToThreeShowsAndSavesThree() {
        DeleteOption screen = startDeleteOption();
        ViewGroup wheel = openAttemptsWheel(screen);
        // The wheel opens on item "0".
        assertEquals("0", shownItem(wheel));

        dragRows(wheel, 3.5f);
        assertEquals("3", shownItem(wheel));
        // The label on the screen follows the wheel's selection as it turns.
        assertEquals("3", ((TextView) screen.findViewById(R.id.txt_loginatempts)).getText().toString());

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((View) wheel.getParent()).performClick();
        // Tapping the wheel's parent view closes the dialog.
        assertFalse(dialog.isShowing());
        ((CheckBox) screen.findViewById(R.id.chk_erasedata)).setChecked(true);
        screen.findViewById(R.id.btn_save).performClick();
        // Saving with erase checked stores the selected number as the string "3".
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("3", SharedPref.getString(screen, SharedConstants.LOGIN_ATTEMPT_ERASE));
    }

    @Test
    public void wheelStopsAtItsEndsAndFlingMovesOnItemByItem() {
        DeleteOption screen = startDeleteOption();
        ViewGroup wheel = openAttemptsWheel(screen);
        // Dragging 2.5 rows past the first item cannot go below "0".
        dragRows(wheel, -2.5f);
        assertEquals("0", shownItem(wheel));

        // A quick upward flick keeps turning after the finger lifts.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        touch(wheel, MotionEvent.ACTION_DOWN, 0, x, y);
        touch(wheel, MotionEvent.ACTION_MOVE, 10, x, y - 60);
        // This is 120 px in 20 ms, about 6 px per millisecond, fast enough for the wheel to keep
        // turning after the finger lifts.
        touch(wheel, MotionEvent.ACTION_UP, 20, x, y - 120);
        // Five seconds of looper time lets the fling run until it stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        String label = ((TextView) screen.findViewById(R.id.txt_loginatempts)).getText().toString();
        // The test only requires the fling to pass item 3, with the label and the wheel agreeing
        // on where it stopped.
        assertTrue(Integer.parseInt(label) > 3);
        assertEquals(label, shownItem(wheel));
    }

    @Test
    public void thoughtListMonthWheelListsThatMonthsThoughts() {
        String[] months = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.months);
        // Rows written through DBHelper with the application context are the ones the screen
        // reads.
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // The month-year is built as "<month name>, 2016" from R.array.months, so it matches the
        // wheel's labels.
        addThought(db, "January thought", months[0] + ", 2016");
        addThought(db, "March thought", months[2] + ", 2016");

        My_Thought_List screen = Robolectric.buildActivity(My_Thought_List.class,
                new Intent().putExtra("from", "")).setup().get();
        ViewGroup wheel = (ViewGroup) screen.findViewById(R.id.spinner_mnths);
        ListView list = (ListView) screen.findViewById(R.id.listView_mylist);
        // The wheel starts on the first month, and the list shows that month's thought.
        assertEquals(months[0], shownItem(wheel));
        assertEquals("January thought", ((MPD_Prop) list.getAdapter().getItem(0)).thought_title);

        // Two and a half rows from January settles on March, at index 2.
        dragRows(wheel, 2.5f);
        assertEquals(months[2], shownItem(wheel));
        // Both thoughts share the same date, so only the month-year field separates them, and only
        // March's is listed.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("March thought", ((MPD_Prop) list.getAdapter().getItem(0)).thought_title);

        // The month wheel wraps: back three rows from March is December, which has none.
        dragRows(wheel, -3.5f);
        // The wheel wraps round: going back three rows from March lands on December, at index 11.
        assertEquals(months[11], shownItem(wheel));
        // A month with no thoughts shows the no-record text.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_norecord).getVisibility());
    }

    private static void addThought(DBHelper db, String title, String monthYear) {
        MPD_Prop p = new MPD_Prop();
        p.thought_title = title;
        p.thought_date = "01/01/2016";
        p.thought_time = "09:00 AM";
        p.thought_mnth_year = monthYear;
        db.addThought(p);
    }

    @Test
    public void mainScreenGreetsByNameAndShowsLastMoodOnTheArc() {
        SharedPref.setString(RuntimeEnvironment.getApplication(), SharedConstants.USER_NAME, "Asha");
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        MPD_Prop mood = new MPD_Prop();
        mood.emotion_mood_val = 4;
        db.addEmotion(mood);
        // The same object is reused for the second insert. The screen is expected to show the
        // later value, 7.
        mood.emotion_mood_val = 7;
        db.addEmotion(mood);

        MainScreen screen = Robolectric.buildActivity(MainScreen.class).setup().get();
        TextView_Stylish name = (TextView_Stylish) screen.findViewById(R.id.txt_main_name);
        assertEquals("Hi Asha!", name.getText().toString());
        TextView count = (TextView) screen.findViewById(R.id.txt_seek_count);
        assertEquals("7/10", count.getText().toString());

        SeekArc arc = (SeekArc) screen.findViewById(R.id.seek_main);
        // A 200 by 200 bitmap gives the arc a canvas, and Robolectric's shadow canvas records each
        // arc drawn on it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        arc.draw(canvas);
        // The second recorded arc must sweep 270 × 7 / 10 = 189 degrees, so the full scale spans
        // 270 degrees.
        assertEquals(270f * 7 / 10, shadowOf(canvas).getDrawnArc(1).sweepAngle, 0.01f);

        // Touching the top of the arc, half way along it, sets 5 and the count follows.
        touch(arc, MotionEvent.ACTION_DOWN, 0, arc.getWidth() / 2f, arc.getHeight() / 4f);
        // A tap at the horizontal centre, a quarter of the way down, is the top of the arc, half
        // way along it, which sets 5.
        touch(arc, MotionEvent.ACTION_UP, 100, arc.getWidth() / 2f, arc.getHeight() / 4f);
        assertEquals("5/10", count.getText().toString());
    }

    @Test
    public void welcomeInfoShowsEveryNamedDrawableAsAnImage() {
        // Setting up Welcome shows its info dialog, whose text view is read next.
        Robolectric.buildActivity(Welcome.class).setup();
        TextViewWithImages text = (TextViewWithImages) ShadowDialog.getLatestDialog().findViewById(R.id.txt_content);
        String raw = RuntimeEnvironment.getApplication().getString(R.string.welcome_info);
        int named = 0;
        // Counts the tags of the form "[img src=name/]" in the raw string.
        for (Matcher m = Pattern.compile("\\[img src=\\w+/\\]").matcher(raw); m.find(); ) {
            named++;
        }
        Spanned shown = (Spanned) text.getText();
        assertEquals(3, named);
        // The raw text has three tags, and each must become exactly one ImageSpan.
        assertEquals(named, shown.getSpans(0, shown.length(), ImageSpan.class).length);
    }
}
