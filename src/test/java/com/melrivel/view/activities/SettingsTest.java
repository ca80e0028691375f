/*
 * Robolectric tests drive the settings screens as a user would: each screen is built through
 * setup, a tap starts the next screen, and the intent the shadow recorded is checked for its
 * target and then used to build that screen. Text goes into EditTexts, and dialogs are reached
 * through ShadowDialog. Results are read from the latest toast and from the values stored through
 * SharedPref. Each save is expected to stop at the first unmet rule, so a test fills the next
 * field only after asserting the message for the one before.
 */
package com.melrivel.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.melrivel.R;
import com.melrivel.controller.SharedPref;
import com.melrivel.model.SharedConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import antistatic.spinnerwheel.WheelVerticalView;

/** Settings: Settings_Screen -> Password_Optn -> User_Info / Set_Password; DeleteOption's save rules. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * setup runs the lifecycle up to a resumed, visible activity, so views are laid out and click
     * listeners bound before any tap.
     */
    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * getNextStartedActivity takes the recorded intent off the shadow's queue, so each call uses
     * up one start; if the tap started nothing, i is null and the next line throws instead of
     * comparing.
     */
    private static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * performClick calls the view's click listener at once, so any toast or started intent is
     * there to check on the next line.
     */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * A step that shows no toast leaves the earlier text in place, so each check has to follow an
     * action that is expected to show a new message.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void userInfoFromSettingsSavesNameAndBirthDate() {
        // The "from" extra given here is expected to pass through Password_Optn unchanged to
        // User_Info, which the assert on toUser checks.
        Settings_Screen settings = open(Settings_Screen.class, new Intent().putExtra("from", "Main"));
        tap(settings, R.id.txt_pswrd_optn);
        Password_Optn options = open(Password_Optn.class, next(settings, Password_Optn.class));
        tap(options, R.id.txt_user_info);
        Intent toUser = next(options, User_Info.class);
        assertEquals("Main", toUser.getStringExtra("from"));
        User_Info user = open(User_Info.class, toUser);

        // The spaces around the name are there so the later check for "Asha" shows that the name
        // is trimmed before it is saved.
        type(user, R.id.edit_name, "  Asha ");
        tap(user, R.id.txt_dob);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 2 is March: the label shows day/month+1/year as
        // "5/3/1990", while DOB_MONTH keeps the raw 2.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs main-thread work the positive button left pending, so the date label is current
        // before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("5/3/1990", ((TextView) user.findViewById(R.id.txt_dob)).getText().toString());
        tap(user, R.id.btn_save);

        assertEquals("Saved", toast());
        assertEquals("Asha", SharedPref.getString(user, SharedConstants.USER_NAME));
        assertEquals("5/3/1990", SharedPref.getString(user, SharedConstants.USER_DOB));
        assertEquals(2, SharedPref.getInt(user, SharedConstants.DOB_MONTH));
        assertTrue(user.isFinishing());

        // The same intent reopens the screen and only the name is changed; the asserts after
        // saving expect the stored day 5, month 2 and year 1990 to be unchanged, so the screen has
        // to load the saved birth date.
        User_Info again = open(User_Info.class, toUser);
        type(again, R.id.edit_name, "Asha K");
        tap(again, R.id.btn_save);
        assertEquals(5, SharedPref.getInt(again, SharedConstants.DOB_DATE));
        assertEquals(2, SharedPref.getInt(again, SharedConstants.DOB_MONTH));
        assertEquals(1990, SharedPref.getInt(again, SharedConstants.DOB_YEAR));
    }

    @Test
    public void userInfoRefusesEmptyNameThenMissingDate() {
        // No birth date is ever picked here, so the second save must fail on the date after the
        // name passes.
        User_Info user = open(User_Info.class, new Intent().putExtra("from", "Main").putExtra("flow", ""));
        // A name of spaces only counts as empty, and the name is checked before the date.
        type(user, R.id.edit_name, "   ");
        tap(user, R.id.btn_save);
        assertEquals("Enter Name", toast());
        type(user, R.id.edit_name, "Asha");
        tap(user, R.id.btn_save);
        assertEquals("Select DOB", toast());
        // The expected empty value shows that neither refused save stored the name.
        assertEquals("", SharedPref.getString(user, SharedConstants.USER_NAME));
    }

    @Test
    public void setPasswordNeedsPasswordAndHintThenStoresBoth() {
        // Written through the application before the screen opens, so the first assert checks that
        // Set_Password fills its field from the stored password.
        SharedPref.setString(RuntimeEnvironment.getApplication(), SharedConstants.TEXT_PASSWORD, "old");
        Set_Password set = open(Set_Password.class, new Intent().putExtra("from", "Main").putExtra("flow", ""));
        assertEquals("old", ((EditText) set.findViewById(R.id.edit_paswrd)).getText().toString());

        // An empty password is rejected before the hint is looked at.
        type(set, R.id.edit_paswrd, "");
        tap(set, R.id.btn_save);
        assertEquals("Enter Password", toast());
        type(set, R.id.edit_paswrd, "new1");
        // A hint of one space counts as empty.
        type(set, R.id.edit_pswrd_hint, " ");
        tap(set, R.id.btn_save);
        assertEquals("Enter Password Hint", toast());
        // A refused save keeps the earlier password.
        assertEquals("old", SharedPref.getString(set, SharedConstants.TEXT_PASSWORD));

        type(set, R.id.edit_pswrd_hint, "first pet");
        tap(set, R.id.btn_save);
        assertEquals("Password Saved", toast());
        assertEquals("new1", SharedPref.getString(set, SharedConstants.TEXT_PASSWORD));
        assertEquals("first pet", SharedPref.getString(set, SharedConstants.TEXT_PASSWORD_HINT));
    }

    /** Opens a count's wheel and turns it to n, as a user scrolling it would. */
    private static void pick(Activity a, int id, int n) {
        // The tap opens the wheel's dialog; setCurrentItem then tells the wheel's changing
        // listeners, as a drag would. Picking the index the wheel already shows does nothing,
        // because setCurrentItem ignores an index equal to the current one.
        tap(a, id);
        Dialog wheelDialog = ShadowDialog.getLatestDialog();
        ((WheelVerticalView) wheelDialog.findViewById(R.id.wheel)).setCurrentItem(n);
        // Closes the dialog as a user would; the choice has already gone to the screen through the
        // listeners.
        wheelDialog.dismiss();
    }

    /**
     * The save rules are checked in the order the messages appear: erase attempts, timeout
     * attempts, automatic timeout, then erase attempts against timeout attempts. The stored values
     * expected at the end are the indices picked: 4, 3 and 5.
     */
    @Test
    public void deleteOptionSaveRules() {
        DeleteOption del = open(DeleteOption.class, new Intent().putExtra("from", "Main").putExtra("flow", ""));
        // Ticking erase without choosing a count refuses the save.
        tap(del, R.id.chk_erasedata);
        tap(del, R.id.btn_save);
        assertEquals("Choose Login Attempts for Erase Data", toast());

        pick(del, R.id.txt_loginatempts, 3);
        tap(del, R.id.chk_timeoutattempts);
        tap(del, R.id.btn_save);
        assertEquals("Choose Login Attempts for Timeout Options", toast());
        pick(del, R.id.txt_loginatemptss, 3);
        tap(del, R.id.btn_save);
        assertEquals("Choose Automatic Timeout", toast());
        pick(del, R.id.txt_autotimeout, 5);
        tap(del, R.id.btn_save);
        // Erase and timeout both at 3 are refused, and 4 against 3 passes below, so the erase
        // count has to be higher than the timeout count.
        assertEquals("Increase Login Attempts for Erase Data", toast());
        // A refused save sets no erase flag.
        assertEquals("", SharedPref.getString(del, SharedConstants.ERASE_FLAG));

        pick(del, R.id.txt_loginatempts, 4);
        tap(del, R.id.btn_save);
        assertEquals("Saved", toast());
        // A save that passes stores "ok" as the erase flag, next to the three counts.
        assertEquals("ok", SharedPref.getString(del, SharedConstants.ERASE_FLAG));
        assertEquals("4", SharedPref.getString(del, SharedConstants.LOGIN_ATTEMPT_ERASE));
        assertEquals("3", SharedPref.getString(del, SharedConstants.LOGIN_ATTEMPT_TIMEOUT));
        assertEquals("5", SharedPref.getString(del, SharedConstants.AUTOMATIC_TIMEOUT));
    }
}
