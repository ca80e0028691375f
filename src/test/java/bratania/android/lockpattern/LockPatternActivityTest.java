/*
 * Robolectric tests that drive the pattern lock through the app's own screens. createPattern runs
 * Set_Password's first-run flow, draws a three-dot pattern and then one pattern twice, and checks
 * what Set_Password stores. Each test then opens LockPatternActivity from a Choose_Login, draws
 * with synthetic touches and hands the result back through answer, so the caller's
 * onActivityResult runs. The app's options live in SharedPref, while lib writes the lock library's
 * own preference file for the erase and timeout options. The checks cover result extras, toasts,
 * started activities, stored values and database rows.
 */
package bratania.android.lockpattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.melrivel.R;
import com.melrivel.controller.DBHelper;
import com.melrivel.controller.SharedPref;
import com.melrivel.model.MPDConstants;
import com.melrivel.model.MPD_Prop;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.activities.Choose_Login;
import com.melrivel.view.activities.DeleteOption;
import com.melrivel.view.activities.MainScreen;
import com.melrivel.view.activities.Set_Password;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import bratania.android.lockpattern.utils.SharedConstants_Lib;

@RunWith(RobolectricTestRunner.class)
public class LockPatternActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // AsyncTask work runs at once on the calling thread, so its effects are in place when the
        // next line asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each test starts from a known app value for AUTOMATIC_TIMEOUT. The library has its own
        // key of that name, which is set through lib.
        SharedPref.setString(app, SharedConstants.AUTOMATIC_TIMEOUT, "0");
    }

    private void lib(String key, String value) {
        // commit writes synchronously, so the lock screen sees the value as soon as it reads the
        // preferences.
        app.getSharedPreferences(SharedConstants_Lib.PREF_NAME, 0).edit().putString(key, value).commit();
    }

    /** Touches the dots in order with one finger, as a user draws. */
    private static void draw(Activity activity, int... cells) {
        LockPatternView view = activity.findViewById(R.id.alp_pattern);
        long t = SystemClock.uptimeMillis();
        int last = cells[cells.length - 1];
        // The gesture is one ACTION_DOWN on the first dot, one ACTION_MOVE on each dot in turn,
        // then ACTION_UP on the last. All the events share time t.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.centreX(cells[0]), view.centreY(cells[0]), 0));
        for (int cell : cells) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, view.centreX(cell), view.centreY(cell), 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, view.centreX(last), view.centreY(last), 0));
        // Idling the main looper runs any posted work, so the reaction to the finished pattern has
        // happened before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen the caller started for result and returns it drawn and ready. */
    private static LockPatternActivity open(Activity caller) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next screen
        // that was started.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(LockPatternActivity.class.getName(), started.getComponent().getClassName());
        // The lock screen is built from the captured intent, so it sees the caller's extras; setup
        // takes it through create, start and resume.
        LockPatternActivity lock = Robolectric.buildActivity(LockPatternActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return lock;
    }

    private static void answer(Activity caller, LockPatternActivity lock) {
        assertTrue(lock.isFinishing());
        // receiveResult passes the result code and data to the caller's onActivityResult, matched
        // through the original intent.
        shadowOf(caller).receiveResult(lock.getIntent(), shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
    }

    /** First run: the pattern drawn twice in the creator is stored by Set_Password. */
    private void createPattern(int... cells) {
        SharedPref.setString(app, SharedConstants.CHECK_TEXT_PASWRD, "ok");
        Set_Password setPassword = Robolectric.buildActivity(Set_Password.class,
                new Intent(app, Set_Password.class).putExtra("from", "").putExtra("flow", "start_flow")).setup().get();
        setPassword.findViewById(R.id.txt_pattern).performClick();
        LockPatternActivity lock = open(setPassword);

        // A three-dot drawing is rejected with the connect-4-dots prompt and does not count as the
        // first drawing.
        draw(lock, 0, 1, 2);
        assertEquals(app.getString(R.string.alp_connect_4_dots), ((android.widget.TextView) lock.findViewById(R.id.alp_info)).getText().toString());
        draw(lock, cells);
        // After one valid drawing, the creator stays open to ask for the same pattern again.
        assertFalse(lock.isFinishing());
        draw(lock, cells);
        // The confirmed drawing finishes with no "CLOSE" extra and returns the pattern as a char
        // array.
        assertNull(shadowOf(lock).getResultIntent().getStringExtra("CLOSE"));
        char[] pattern = shadowOf(lock).getResultIntent().getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN);
        answer(setPassword, lock);

        assertEquals(String.valueOf(pattern), SharedPref.getString(app, SharedConstants.PATTERN_PASSWORD));
        assertEquals("ok", SharedPref.getString(app, SharedConstants.CHECK_PATTERN_PASWRD));
        // Set_Password stores those chars as a string, marks CHECK_PATTERN_PASWRD "ok" and goes on
        // to DeleteOption.
        assertEquals(DeleteOption.class.getName(), shadowOf(setPassword).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The one-element array returns the Choose_Login built here along with its lock screen, so the
     * test can later deliver the result to it.
     */
    private LockPatternActivity comparatorFromChooseLogin(Choose_Login[] login) {
        login[0] = Robolectric.buildActivity(Choose_Login.class,
                new Intent(app, Choose_Login.class).putExtra("from", "")).setup().get();
        login[0].findViewById(R.id.txt_pattern).performClick();
        return open(login[0]);
    }

    @Test
    public void createdPatternUnlocksIntoMainScreen() {
        createPattern(0, 4, 8, 5, 2);

        Choose_Login[] login = new Choose_Login[1];
        LockPatternActivity lock = comparatorFromChooseLogin(login);
        // A wrong last dot shows a toast and leaves the screen open for another try.
        draw(lock, 0, 4, 8, 5, 1);
        assertEquals("Wrong Pattern", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        draw(lock, 0, 4, 8, 5, 2);
        answer(login[0], lock);
        assertEquals(MainScreen.class.getName(), shadowOf(login[0]).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondWrongPatternErasesWithEraseAfterTwo() throws Exception {
        createPattern(6, 3, 0, 1, 2);
        // With erasing on and LOGIN_ATTEMPT_ERASE set to "2", the second wrong drawing triggers
        // the erase. A user name and a contact are seeded first so the erase can be seen.
        lib(SharedConstants_Lib.ERASE_FLAG, "ok");
        lib(SharedConstants_Lib.LOGIN_ATTEMPT_ERASE, "2");
        SharedPref.setString(app, SharedConstants.USER_NAME, "Ann");
        MPD_Prop contact = new MPD_Prop();
        contact.contact_name = "Bob";
        contact.contact_no = "123";
        new DBHelper(app).addContactNo(contact);
        // a plain file where the track folder would be: listing it gives null
        assertTrue(new File(Environment.getExternalStorageDirectory(), MPDConstants.TRACK_FOLDER_NAME).createNewFile());

        Choose_Login[] login = new Choose_Login[1];
        LockPatternActivity lock = comparatorFromChooseLogin(login);
        // 0-1-2-5 differs from the stored 6-3-0-1-2. The first wrong attempt keeps the screen
        // open.
        draw(lock, 0, 1, 2, 5);
        assertFalse(lock.isFinishing());
        draw(lock, 0, 1, 2, 5);
        assertEquals("erase", shadowOf(lock).getResultIntent().getStringExtra("CLOSE"));
        answer(login[0], lock);

        // After "erase", Choose_Login starts no screen, the name and pattern read back as "", and
        // the contacts table is empty.
        assertNull(shadowOf(login[0]).getNextStartedActivity());
        assertEquals("", SharedPref.getString(app, SharedConstants.USER_NAME));
        assertEquals("", SharedPref.getString(app, SharedConstants.PATTERN_PASSWORD));
        assertTrue(new DBHelper(app).getallContacts().isEmpty());
    }

    @Test
    public void timeoutLocksThePatternForTheChosenMinutes() {
        createPattern(0, 1, 2, 5);
        lib(SharedConstants_Lib.TIMEOUT_FLAG, "ok");
        // With timeout on, one allowed attempt and a one-minute lock, a single wrong drawing is
        // enough to lock the pattern.
        lib(SharedConstants_Lib.LOGIN_ATTEMPT_TIMEOUT, "1");
        lib(SharedConstants_Lib.AUTOMATIC_TIMEOUT, "1");

        Choose_Login[] login = new Choose_Login[1];
        LockPatternActivity lock = comparatorFromChooseLogin(login);
        draw(lock, 8, 7, 6, 3);
        View tryAgain = lock.findViewById(R.id.alp_try_again);
        assertEquals(View.VISIBLE, tryAgain.getVisibility());
        assertFalse(lock.findViewById(R.id.alp_pattern).isEnabled());
        // While the lock lasts, the try-again text shows, the pattern view is disabled, and back
        // does not close the screen.
        lock.onBackPressed();
        assertFalse(lock.isFinishing());

        // Advancing 61 seconds runs past the 60-second lock. The try-again text hides again and
        // the right pattern then finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.INVISIBLE, tryAgain.getVisibility());
        draw(lock, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void backFromTheLockCheckIsRefusedElseCloseOk() {
        createPattern(0, 1, 2, 5);
        Choose_Login[] login = new Choose_Login[1];
        LockPatternActivity lock = comparatorFromChooseLogin(login);
        // Opened from Choose_Login with from "", back finishes the screen with CLOSE "ok".
        lock.onBackPressed();
        assertEquals("ok", shadowOf(lock).getResultIntent().getStringExtra("CLOSE"));

        Choose_Login locked = Robolectric.buildActivity(Choose_Login.class,
                new Intent(app, Choose_Login.class).putExtra("from", "lock")).setup().get();
        locked.findViewById(R.id.txt_pattern).performClick();
        LockPatternActivity fromLock = open(locked);
        // Opened with from "lock", back is refused and the screen stays open.
        fromLock.onBackPressed();
        assertFalse(fromLock.isFinishing());
    }
}
