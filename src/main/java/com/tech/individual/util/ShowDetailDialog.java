/*
 * Keeps at most one AlertDialog open per instance and replaces it whenever a new one is shown.
 */
package com.tech.individual.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows a title and a longer text in a dialog, for example a homework description.
 */
public class ShowDetailDialog {

    private final Context mContext;
    private AlertDialog dialog;

    public ShowDetailDialog(Context mContext) {
        this.mContext = mContext;
    }

    public void descriptionDialog(String title, String description) {
        // Closes any dialog this instance still shows, so repeated calls do not stack dialogs.
        dismissDialog();
        dialog = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(description)
                .setPositiveButton("OK", (di, i) -> di.dismiss())
                .show();
    }

    public void dismissDialog() {
        // The dialog is null before the first show, and isShowing skips one that is already
        // closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
