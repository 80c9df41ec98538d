package com.tech.individual.activity;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.pm.PackageManager;

import com.tech.individual.ScreenTest;

import org.junit.Test;

public class SplashScreenActivityTest extends ScreenTest {

    @Test
    public void loggedInGoesToMainAfterItsWait() {
        prefs.setIsStudentLogin(true);
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void loggedOutGoesToLoginOnceThePermissionResultArrives() {
        prefs.setUserId(0);
        prefs.setChildId("");
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(splash).getAction());
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
