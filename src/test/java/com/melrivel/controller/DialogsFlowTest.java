/*
 * Follows dialog-driven paths through the app with Robolectric. MyRating is saved with a mood and
 * an emotion, and the pop-up it shows leads either to My_Thoughts or, for the negative emotion, to
 * Add_Reminder with the mood passed along. Each path then goes on to MainScreen, with the "flow"
 * extra checked at every hand-over. The helpers click dialog buttons, idle the main looper so
 * handlers' posted work runs, and pop the next started intent while asserting both its target and
 * that the previous screen is finishing. A last test drives Choose_Login's info dialog, a wrong
 * password toast and the erase warning, using preferences written before the screen is built.
 */
package com.melrivel.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melrivel.R;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.activities.Add_Reminder;
import com.melrivel.view.activities.Choose_Login;
import com.melrivel.view.activities.MainScreen;
import com.melrivel.view.activities.MyRating;
import com.melrivel.view.activities.My_Thoughts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsFlowTest {

    /** MyRating in the flow, saved with a mood of 5 and the emotion at this index. */
    private static MyRating rate(int emotion) {
        // The "from" extra set to "flow" marks the run inside the flow, and the tests check it is
        // forwarded at each step.
        MyRating rating = Robolectric.buildActivity(MyRating.class,
                new Intent().putExtra("from", "flow")).setup().get();
        ((RadioGroup) rating.findViewById(R.id.radio_mood)).getChildAt(5).performClick();
        ((RadioGroup) rating.findViewById(R.id.radio_emotion)).getChildAt(emotion).performClick();
        // Radio children 5 and `emotion` are selected before saving. Which dialog follows depends
        // on the emotion chosen.
        rating.findViewById(R.id.btn_save).performClick();
        return rating;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Without idling, work posted by the button handler, such as starting an activity, would
        // not have run when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Each hand-over must also finish the screen being left.
        assertTrue(from.isFinishing());
        return intent;
    }

    @Test
    public void positiveEmotionGoesThroughMyThoughtsAndHome() {
        // Emotion 0 shows a list pop-up, and its first item leads to My_Thoughts.
        MyRating rating = rate(0);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(popup).clickOnItem(0);
        Intent intent = next(rating, My_Thoughts.class);
        assertEquals("flow", intent.getStringExtra("from"));

        My_Thoughts thoughts = Robolectric.buildActivity(My_Thoughts.class, intent).setup().get();
        thoughts.findViewById(R.id.img_back).performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Going back on My_Thoughts must raise a new dialog, not the one left over from MyRating.
        assertNotSame(popup, again);
        assertTrue(again.isShowing());
        // The last item in that list is the route to MainScreen.
        shadowOf(again).clickOnItem(again.getListView().getCount() - 1);
        next(thoughts, MainScreen.class);
    }

    @Test
    public void negativeEmotionSetsReminderAndFlowGoesOn() {
        MyRating rating = rate(4);
        // Reads the emotion's text from R.array.emotions, so the assertions follow the resource
        // instead of fixed text.
        String sad = rating.getResources().getStringArray(R.array.emotions)[4];
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button of the prompt leads to Add_Reminder with option "negative" and the
        // emotion as the mood.
        press(ask, AlertDialog.BUTTON_NEUTRAL);
        Intent intent = next(rating, Add_Reminder.class);
        assertEquals("flow", intent.getStringExtra("from"));
        assertEquals("negative", intent.getStringExtra("option"));
        assertEquals(sad, intent.getStringExtra("mood"));

        Add_Reminder reminder = Robolectric.buildActivity(Add_Reminder.class, intent).setup().get();
        // The reminder title is pre-filled and must contain the emotion name.
        assertTrue(((EditText) reminder.findViewById(R.id.edit_title)).getText().toString().contains(sad));
        reminder.findViewById(R.id.btn_save).performClick();
        // Saving shows this toast and then another alert asking about the flow.
        assertEquals("Reminder Set", ShadowToast.getTextOfLatestToast());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(ask, again);
        assertTrue(again.isShowing());

        // No ends the flow; its Home button leads to MainScreen.
        press(again, AlertDialog.BUTTON_NEGATIVE);
        // Pressing No opened a further alert, whose positive button goes Home.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        next(reminder, MainScreen.class);
    }

    @Test
    public void wrongPasswordShowsToastAndEraseWarningClosesOnOk() {
        // A bare activity serves only as a context for writing preferences before Choose_Login is
        // created and reads them.
        Activity app = Robolectric.buildActivity(Activity.class).get();
        // The stored password is "1234", with a timeout of "1", erase enabled, and erase after "2"
        // attempts.
        SharedPref.setString(app, SharedConstants.TEXT_PASSWORD, "1234");
        SharedPref.setString(app, SharedConstants.AUTOMATIC_TIMEOUT, "1");
        SharedPref.setString(app, SharedConstants.ERASE_FLAG, "ok");
        SharedPref.setString(app, SharedConstants.LOGIN_ATTEMPT_ERASE, "2");
        Choose_Login login = Robolectric.buildActivity(Choose_Login.class,
                new Intent().putExtra("from", "")).setup().get();

        login.findViewById(R.id.img_info).performClick();
        // The info icon must show a dialog whose text is login_pswrd_info, and its close icon must
        // dismiss it.
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.login_pswrd_info),
                ((TextView) info.findViewById(R.id.txt_content)).getText().toString());
        info.findViewById(R.id.img_close).performClick();
        assertFalse(info.isShowing());

        ((EditText) login.findViewById(R.id.edit_paswrd)).setText("0000");
        // "0000" does not match "1234". With the erase limit at 2, one wrong attempt shows the
        // toast and a warning.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        // OK must only close the warning: the screen stays open and nothing is started.
        press(warning, AlertDialog.BUTTON_POSITIVE);
        assertFalse(warning.isShowing());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
