/*
 * Checks the lock-on-return chain: the CheckLaunch service writes "ok" to HOME_CHECK only when
 * SET_HOME_CHECK is "ok" and a launcher class is on top, and a screen that resumes after that
 * starts Choose_Login with from "lock". onTop fakes the running task list, and checkLaunch runs
 * one service pass and then reads the flag. Steps must go in this order: arm, set the top task,
 * run the service, then resume a screen.
 */
package com.melrivel.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.melrivel.controller.SharedPref;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.CheckLaunch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** Lock on return: CheckLaunch flags HOME_CHECK; a screen's onResume then opens Choose_Login. */
@RunWith(RobolectricTestRunner.class)
public class LockOnReturnTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Replaces the shadow ActivityManager's task list with a single task whose top activity has
     * the given class name.
     */
    private void onTop(String className) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("launcher", className);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    private String checkLaunch() {
        // create() then startCommand(flags 0, startId 1) runs one pass of the service on the test
        // thread, so the flag can be read right after.
        Robolectric.buildService(CheckLaunch.class, new Intent(app, CheckLaunch.class)).create().startCommand(0, 1);
        return SharedPref.getString(app, SharedConstants.HOME_CHECK);
    }

    @Test
    public void homeLauncherOnTopLocksTheScreenOnReturn() {
        ActivityController<My_Thoughts> screen =
                Robolectric.buildActivity(My_Thoughts.class, new Intent().putExtra("from", "")).setup();
        // The first resume, with no flag set, opens nothing.
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        SharedPref.setString(app, SharedConstants.SET_HOME_CHECK, "ok");
        onTop("com.android.launcher2.Launcher");
        assertEquals("ok", checkLaunch());

        // Cycling through pause to resume runs onResume again; this time it sees the flag and
        // opens the lock screen.
        screen.pause().stop().restart().start().resume();
        Intent lock = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(Choose_Login.class.getName(), lock.getComponent().getClassName());
        assertEquals("lock", lock.getStringExtra("from"));
    }

    @Test
    public void noFlagWhenUnarmedOrAnotherAppIsOnTop() {
        // Unarmed: even with a launcher on top, the flag stays an empty string.
        onTop("com.google.android.launcher.GEL");
        assertEquals("", checkLaunch());

        SharedPref.setString(app, SharedConstants.SET_HOME_CHECK, "ok");
        // Armed, but another app is on top: still empty.
        onTop("com.example.OtherApp");
        assertEquals("", checkLaunch());

        // Armed with a launcher on top gives "ok", so both conditions are needed.
        onTop("com.google.android.launcher.GEL");
        assertEquals("ok", checkLaunch());
    }
}
