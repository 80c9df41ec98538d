/*
 * Checks the storage permission helper. On SDK 28 a missing write permission is requested and
 * blocks a download, and a denied result offers the app's settings page.
 */
package com.tech.individual.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.tech.individual.ScreenTest;
import com.tech.individual.activity.TermListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class RequestPermissionTest extends ScreenTest {

    @Test
    public void belowAndroid10AMissingWritePermissionIsAskedForAndNothingDownloads() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to 28 by reflection and restored in finally, so the change does not leak
        // into later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            TermListActivity screen = start(TermListActivity.class);
            shadowOf(screen).getNextStartedActivity();
            // While the write permission is missing, request returns false and asks for that
            // permission alone.
            assertFalse(RequestPermission.request(screen));
            assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    shadowOf(screen).getLastRequestedPermission().requestedPermissions);
            // With the permission still missing, constructing a DownloadFile queues nothing at the
            // download manager.
            new DownloadFile("https://school.example/a.pdf", screen, "a", false);
            assertEquals(0, shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void aDeniedPermissionOffersTheAppSettings() {
        TermListActivity screen = start(TermListActivity.class);
        // A denial under code 202 brings up a dialog whose negative button opens this app's
        // details in system settings.
        screen.onRequestPermissionsResult(202, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent settings = nextStarted(screen);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.tech.individual", settings.getData().toString());
    }
}
