/*
 * Checks storage permissions and helps the user grant them. request asks for the first missing
 * permission and returns false at once, so callers retry after the Activity's permission callback,
 * which reports code 201 for write or 202 for read. showMessageOKCancel explains why access is
 * needed, and its Setting button opens this app's system settings page.
 */
package com.tech.individual.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.tech.individual.R;

public class RequestPermission {

    public static boolean request(Context mContext) {

        // Write access is checked only below API 29, and before read, so on older devices a
        // missing write permission is asked for first.
        if (Build.VERSION.SDK_INT < 29) {

            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The cast needs mContext to be an Activity; any other Context throws
                // ClassCastException.
                ActivityCompat.requestPermissions((Activity) mContext,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        201);
                return false;
            }
        }
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    202);
            return false;
        }
        // Reached only when every permission checked for this API level is already granted.
        return true;
    }

    public static void showMessageOKCancel(DialogInterface.OnClickListener okListener, Context mContext) {
        new AlertDialog.Builder(mContext)
                .setMessage(mContext.getString(R.string.access_file_msg))
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Setting", (dialogInterface, i) -> {
                    openPermissionSetting(mContext);
                })
                .create()
                .show();
    }

    private static void openPermissionSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

}
