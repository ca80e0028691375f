/*
 * Drives the whole first-run setup in one Robolectric test, building each screen from the intent
 * the previous screen started, so every step also checks which screen came next and passes its
 * extras on. The test fills in each form: name and date of birth, a text password with a hint, a
 * lock pattern returned as an activity result, the delete options, albums, playlists and one
 * contact. It then expects MainScreen to start and ContactList to be finishing. Finally it reads
 * the stored preferences through SharedPref to confirm that every setup check key holds "ok" and
 * that the name and pattern were saved.
 */
package com.melrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.melrivel.controller.SharedPref;
import com.melrivel.controller.util.MPD_Methods;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.activities.Albums;
import com.melrivel.view.activities.ContactList;
import com.melrivel.view.activities.DeleteOption;
import com.melrivel.view.activities.MainScreen;
import com.melrivel.view.activities.PlayList;
import com.melrivel.view.activities.Set_Password;
import com.melrivel.view.activities.User_Info;
import com.melrivel.view.activities.Welcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import bratania.android.lockpattern.LockPatternActivity;

/** The first run, screen by screen as each one starts the next, ends on MainScreen. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /** Builds the screen the current one started, with the extras it passed. */
    private static <T extends Activity> T next(Activity current, Class<T> cls) {
        // Pops the oldest intent the activity started that no earlier call has taken. If the
        // screen started nothing, Robolectric returns null and the next line throws a
        // NullPointerException rather than failing the assertion.
        Intent started = shadowOf(current).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        // Building from the started intent keeps whatever extras the previous screen put in.
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    @Test
    public void firstRunSetsAllChecksAndReachesHome() {
        Application app = RuntimeEnvironment.getApplication();
        Welcome welcome = Robolectric.buildActivity(Welcome.class, new Intent(app, Welcome.class)).setup().get();
        // Agreeing is expected to open User_Info, which the next call checks.
        welcome.findViewById(R.id.btn_agree).performClick();

        User_Info user = next(welcome, User_Info.class);
        ((EditText) user.findViewById(R.id.edit_name)).setText("Asha");
        user.findViewById(R.id.txt_dob).performClick();
        // The cast only works if tapping the date field showed a DatePickerDialog as the most
        // recent dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument counts from zero, so 2 is March and the chosen date is 5 March 1990.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work posted by the date listener before the form is saved.
        ShadowLooper.idleMainLooper();
        user.findViewById(R.id.btn_save).performClick();

        Set_Password setPassword = next(user, Set_Password.class);
        ((EditText) setPassword.findViewById(R.id.edit_paswrd)).setText("secret");
        ((EditText) setPassword.findViewById(R.id.edit_pswrd_hint)).setText("pet");
        setPassword.findViewById(R.id.btn_save).performClick();
        // Saving starts LockPatternActivity for a result. That screen is never built; instead its
        // answer is fed straight back to Set_Password.
        Intent lock = shadowOf(setPassword).getNextStartedActivity();
        assertEquals(LockPatternActivity.class.getName(), lock.getComponent().getClassName());
        // Returns RESULT_OK with the pattern as a char array. The last assertion expects it to be
        // stored as the string "0124".
        shadowOf(setPassword).receiveResult(lock, Activity.RESULT_OK,
                new Intent().putExtra(LockPatternActivity.EXTRA_PATTERN, "0124".toCharArray()));

        DeleteOption delete = next(setPassword, DeleteOption.class);
        // Saves the delete options without changing them.
        delete.findViewById(R.id.btn_save).performClick();

        Albums albums = next(delete, Albums.class);
        albums.findViewById(R.id.btn_done).performClick();

        PlayList playList = next(albums, PlayList.class);
        playList.findViewById(R.id.btn_done).performClick();

        ContactList contacts = next(playList, ContactList.class);
        contacts.findViewById(R.id.btn_add_contact).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Tapping the first entry of the choice list opens a second dialog with name and number
        // fields, which is now the latest dialog.
        Dialog entry = ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.edit_name)).setText("Ann");
        ((EditText) entry.findViewById(R.id.edit_no)).setText("0123");
        entry.findViewById(R.id.btn_addcontact).performClick();
        // Saving the contacts asks for confirmation in an alert, and its positive button confirms.
        contacts.findViewById(R.id.btn_save).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirmation handler's posted work run, including the start of the next screen.
        ShadowLooper.idleMainLooper();

        MainScreen home = next(contacts, MainScreen.class);
        // ContactList should finish itself as it hands over to MainScreen.
        assertTrue(contacts.isFinishing());
        for (String key : new String[]{SharedConstants.CHECK_TEXT_PASWRD, SharedConstants.CHECK_PATTERN_PASWRD,
                SharedConstants.CHECK_NAME, SharedConstants.CHECK_DELETE_OPTN, SharedConstants.CHECK_ALBUMS,
                SharedConstants.CHECK_PLAYLIST, SharedConstants.CHECK_CONTACTS}) {
            // Passing the key as the message makes a failure name the check that was not set.
            assertEquals(key, "ok", SharedPref.getString(app, key));
        }
        // checkAllSettings must agree that the seven keys above mark a finished setup.
        assertTrue(MPD_Methods.checkAllSettings(home));
        assertEquals("Asha", SharedPref.getString(app, SharedConstants.USER_NAME));
        assertEquals("0124", SharedPref.getString(app, SharedConstants.PATTERN_PASSWORD));
    }
}
