/*
 * Each test writes the password, hint and timeout settings through SharedPref, taps login on Login
 * and builds Choose_Login from the intent that tap starts, so the screen reads those values as it
 * opens. enter types a password and taps the screen's login button; results come from the latest
 * toast, the hint view, the alert dialog, the started intent and whether the screen is finishing.
 * The timeout test reads Choose_Login's private timer field by reflection and cancels it, because
 * the countdown runs on a Timer thread.
 */
package com.melrivel.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrivel.R;
import com.melrivel.controller.DBHelper;
import com.melrivel.controller.SharedPref;
import com.melrivel.model.MPDConstants;
import com.melrivel.model.MPD_Prop;
import com.melrivel.model.SharedConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Timer;

/** The text password on Choose_Login, reached from Login as at every later start. */
@RunWith(RobolectricTestRunner.class)
public class TextLoginTest {

    /**
     * The context used for every SharedPref write and every DBHelper call, so the screens see the
     * same stored values and database.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Stores the password as Set_Password and DeleteOption do, plus the given key/value pairs. */
    private Choose_Login open(String... settings) {
        // A fixed password "tulip" and hint "my flower", which the tests then enter against and
        // look for.
        SharedPref.setString(app, SharedConstants.TEXT_PASSWORD, "tulip");
        SharedPref.setString(app, SharedConstants.TEXT_PASSWORD_HINT, "my flower");
        // The default of "0" comes before the loop, so a test can override it with its own pair,
        // as the timeout test does with "1".
        SharedPref.setString(app, SharedConstants.AUTOMATIC_TIMEOUT, "0");
        // settings is read as key, value pairs: open(TIMEOUT_FLAG, "ok") writes one pair, and an
        // odd count would throw on settings[i + 1].
        for (int i = 0; i < settings.length; i += 2) {
            SharedPref.setString(app, settings[i], settings[i + 1]);
        }
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Going through Login builds Choose_Login from the intent Login really starts, with
        // whatever extras it adds.
        login.findViewById(R.id.btn_login).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(Choose_Login.class, next).setup().get();
    }

    private static void enter(Choose_Login screen, String password) {
        ((EditText) screen.findViewById(R.id.edit_paswrd)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void wrongPasswordShowsHintAndRightOneOpensHome() {
        Choose_Login screen = open();
        TextView hint = screen.findViewById(R.id.txt_pswrd_hint);
        // The hint stays hidden until a wrong password is entered.
        assertEquals(View.INVISIBLE, hint.getVisibility());

        enter(screen, "rose");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("my flower", hint.getText().toString());

        // The right password starts MainScreen and finishes the login screen.
        enter(screen, "tulip");
        assertEquals(MainScreen.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyPasswordIsRefused() {
        Choose_Login screen = open();
        // A blank entry is refused with a toast, starts nothing and leaves the hint hidden, so it
        // is not handled as a wrong password.
        enter(screen, "   ");
        assertEquals("Enter Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.txt_pswrd_hint).getVisibility());
    }

    @Test
    public void timeoutAfterTwoWrongTriesLocksTheForm() throws Exception {
        // Timeout after 2 wrong tries, with an automatic timeout of "1"; the countdown then first
        // shows "01:00".
        Choose_Login screen = open(SharedConstants.TIMEOUT_FLAG, "ok",
                SharedConstants.LOGIN_ATTEMPT_TIMEOUT, "2", SharedConstants.AUTOMATIC_TIMEOUT, "1");
        EditText field = screen.findViewById(R.id.edit_paswrd);
        enter(screen, "rose");
        // One wrong try is below the limit of 2, so the form stays open.
        assertTrue(field.isEnabled());

        enter(screen, "lily");
        Thread.sleep(300); // the countdown's first tick comes from a Timer thread
        // Runs the UI update that the Timer tick posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        TextView tryAgain = screen.findViewById(R.id.txt_try_again);
        try {
            assertEquals(View.VISIBLE, tryAgain.getVisibility());
            assertEquals("Try Again After 01:00", tryAgain.getText().toString());
            assertFalse(field.isEnabled());
            assertFalse(screen.findViewById(R.id.btn_login).isEnabled());
            assertFalse(screen.findViewById(R.id.txt_pattern).isEnabled());
            // While the countdown runs, back does not leave the screen.
            screen.onBackPressed();
            assertFalse(screen.isFinishing());
        } finally {
            // In finally so the Timer is cancelled even when an assert fails.
            Field timer = Choose_Login.class.getDeclaredField("timer");
            timer.setAccessible(true);
            ((Timer) timer.get(screen)).cancel();
        }
    }

    @Test
    public void eraseWarnsOneTryAheadThenWipesDataAndFiles() throws Exception {
        // With an erase limit of 3, the warning comes after 3 - 1 = 2 wrong tries and the wipe
        // after the third. A contact row and a file in the album folder on external storage are
        // created first, so the wipe can be seen in both the database and the files.
        Choose_Login screen = open(SharedConstants.ERASE_FLAG, "ok", SharedConstants.LOGIN_ATTEMPT_ERASE, "3");
        MPD_Prop contact = new MPD_Prop();
        contact.contact_name = "Ann";
        contact.contact_no = "0123";
        new DBHelper(app).addContactNo(contact);
        File album = new File(Environment.getExternalStorageDirectory(), MPDConstants.ALBUM_FOLDER_NAME);
        album.mkdirs();
        File photo = new File(album, "p.jpg");
        assertTrue(photo.createNewFile());

        enter(screen, "rose");
        // No alert dialog has been shown yet after the first wrong try.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        enter(screen, "lily");
        assertEquals("WARNING: Your data will be erased with one more wrong attempt.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(screen.isFinishing());

        enter(screen, "iris");
        // The third wrong try finishes the screen, deletes the album file, clears the stored
        // password and empties the contacts table.
        assertTrue(screen.isFinishing());
        assertFalse(photo.exists());
        assertEquals("", SharedPref.getString(app, SharedConstants.TEXT_PASSWORD));
        assertEquals(0, new DBHelper(app).getallContacts().size());
    }
}
