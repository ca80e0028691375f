/*
 * Starts the app the way the launcher would. It resolves the package's launch intent, checks that
 * it targets Splash, and answers Splash's permission request with all four permissions granted. It
 * then advances the main looper three seconds and returns the class name of the screen Splash
 * started. With empty preferences that screen must be Welcome; with the welcome flag and all seven
 * check keys set to "ok" it must be Login. After each test, endSplashTimer stops every
 * java.util.Timer thread still alive, so tasks scheduled by Splash stop posting to the main
 * looper.
 */
package com.melrivel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.melrivel.controller.SharedPref;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.activities.Login;
import com.melrivel.view.activities.Splash;
import com.melrivel.view.activities.Welcome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Starts the launcher activity as Android does, answers its permission request and prints the
 * screen it reaches. The README's start command runs {@link #freshInstallReachesWelcome}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The same array, in the same order, is used both to grant the permissions and in the reply to
     * Splash, and the grant-result array is sized from it.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS};

    private String start() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the launcher activity declared in the manifest.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        // Splash must ask for permissions during setup with request code 100, and the reply below
        // uses the same code.
        assertEquals(100, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Granting on the shadow application means later permission checks by Splash also see the
        // permissions as granted.
        shadowOf(app).grantPermissions(PERMISSIONS);
        int[] granted = new int[PERMISSIONS.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Calls the callback directly, with every result set to PERMISSION_GRANTED.
        splash.onRequestPermissionsResult(100, PERMISSIONS, granted);
        // Moves the looper clock forward three seconds and runs everything due by then, so a
        // delayed start posted by Splash fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // If Splash started nothing within those three seconds, this call returns null and the
        // line throws.
        String reached = shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
        System.out.println("Splash reached: " + reached);
        return reached;
    }

    /**
     * Splash's Timer restarts CheckLaunch for the app's whole life; in one test JVM it would go on
     * posting to the main looper that later tests share. End every Timer thread left, as
     * Timer.cancel() does.
     */
    @After
    public void endSplashTimer() throws Exception {
        // getAllStackTraces covers every live thread. Timer's worker class is internal to the JDK,
        // so it is matched by name.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!thread.getClass().getName().equals("java.util.TimerThread")) continue;
            // Both fields are private: the task queue, and the flag the thread's loop checks
            // before waiting for new tasks.
            Field queueField = thread.getClass().getDeclaredField("queue");
            Field more = thread.getClass().getDeclaredField("newTasksMayBeScheduled");
            queueField.setAccessible(true);
            more.setAccessible(true);
            Object queue = queueField.get(thread);
            Method clear = queue.getClass().getDeclaredMethod("clear");
            clear.setAccessible(true);
            // Holding the queue's lock, the thread clears the flag, empties the queue and calls
            // notify. The waiting thread wakes, finds no tasks and no more allowed, and leaves its
            // loop.
            synchronized (queue) {
                more.setBoolean(thread, false);
                clear.invoke(queue);
                queue.notify();
            }
            // join blocks until the thread has ended, which the steps above bring about.
            thread.join();
        }
    }

    @Test
    public void freshInstallReachesWelcome() {
        assertEquals(Welcome.class.getName(), start());
    }

    @Test
    public void finishedSetupReachesLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // The welcome flag plus all seven check keys set to "ok" stand for a finished first run.
        SharedPref.setString(app, SharedConstants.WELCOME_FLAG, "ok");
        for (String key : new String[]{SharedConstants.CHECK_TEXT_PASWRD, SharedConstants.CHECK_PATTERN_PASWRD,
                SharedConstants.CHECK_NAME, SharedConstants.CHECK_DELETE_OPTN, SharedConstants.CHECK_ALBUMS,
                SharedConstants.CHECK_PLAYLIST, SharedConstants.CHECK_CONTACTS}) {
            SharedPref.setString(app, key, "ok");
        }
        assertEquals(Login.class.getName(), start());
    }
}
