/*
 * Checks where the splash screen sends the user next, chosen from saved login state and from an
 * action extra, by reading the next activity it started.
 */
package com.tech.individual.activity;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tech.individual.ScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashScreenActivityTest extends ScreenTest {

    @Test
    public void loggedInGoesToMainAfterItsWait() {
        prefs.setIsStudentLogin(true);
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void aNotificationActionOpensItsScreen() {
        // Each pair maps an action extra to the screen it must open.
        String[][] routes = {{"homework", StudentHomeworkActivity.class.getName()},
                {"classwork", StudentClassWorkActivity.class.getName()}, {"notification", NotificationActivity.class.getName()},
                {"absent_attendance", CalendarActivity.class.getName()}, {"fee_alert", FeesActivity.class.getName()}};
        for (String[] route : routes) {
            // The count is set to 3 before each start, so every route separately proves that
            // opening through a notification clears it to 0.
            prefs.setNotificationCount(3);
            SplashScreenActivity splash = start(SplashScreenActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class).putExtra("action", route[0]));
            assertEquals(route[1], nextStarted(splash).getComponent().getClassName());
            assertEquals(0, (int) prefs.getNotificationCount());
        }
    }

    @Test
    public void aParentWithoutAChildPicksOne() {
        // An empty child id leads to the child picker.
        prefs.setChildId("");
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        assertEquals(SelectChildrenActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void loggedOutGoesToLoginOnceThePermissionResultArrives() {
        prefs.setUserId(0);
        prefs.setChildId("");
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        // A logged-out start first asks for storage permission and moves on only when the result
        // comes back. Even a denial, under request code 1, then leads to login.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(splash).getAction());
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
