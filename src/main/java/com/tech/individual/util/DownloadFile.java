/*
 * Downloads a file from a URL into the public Downloads folder, under a subfolder named after the
 * app, or reuses an earlier copy, and then offers to open it. The constructor cleans the name,
 * picks an extension from the URL, builds the target path and calls downloadFile at once, so
 * creating an instance is what starts the work. downloadFile either shows the open dialog for an
 * existing copy or enqueues a DownloadManager request and registers onComplete. That receiver
 * matches the stored downloadId, closes the progress dialog, calls viewFile and unregisters
 * itself.
 */
package com.tech.individual.util;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.tech.individual.R;

import java.io.File;

public class DownloadFile {

    private final String url;
    private final Context mContext;
    private final ProgressDialog dialog;
    private String filename;
    private final File filePath;
    /**
     * When true, an existing file at filePath is offered for opening without downloading again;
     * when false, a new download always replaces it.
     */
    private final boolean isFileExist;
    /**
     * Set by enqueue and read by onComplete to pick out this download's completion from every
     * completion broadcast.
     */
    private long downloadId;

    public DownloadFile(String url, Context mContext, String filename, boolean isFileExist) {
        // Every character other than letters, digits, dot, hyphen and slash becomes an underscore,
        // so "Term 1 Report" becomes "Term_1_Report"; a null filename throws NullPointerException
        // here.
        String name = filename.replaceAll("[^a-zA-Z0-9.\\-/]", "_");
        this.url = url;
        this.mContext = mContext;
        this.filename = name;
        this.isFileExist = isFileExist;
        dialog = new ProgressDialog(mContext);
        dialog.setMessage("Downloading.....");
        // Tests are substring checks anywhere in the URL and the first match wins; with no match,
        // "no_name" is appended without a dot, so "notes" becomes "notesno_name".
        if (url.contains(".pdf") || url.contains("Concernletter") || url.contains("pdfdownload") || url.contains("ReportcardPdf")) {
            this.filename = name + ".pdf";
        } else if (url.contains(".docx")) {
            this.filename = name + ".docx";
        } else if (url.contains(".xlsx")) {
            this.filename = name + ".xlsx";
        } else if (url.contains(".jpg")) {
            this.filename = name + ".jpg";
        } else if (url.contains(".jpeg")) {
            this.filename = name + ".jpeg";
        } else if (url.contains(".png")) {
            this.filename = name + ".png";
        } else {
            this.filename = name + "no_name";
        }
        // Built from the same Downloads folder, app name and filename as the request destination,
        // so exists() and the open intent point at the downloaded file.
        filePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator
                + mContext.getResources().getString(R.string.app_name) + File.separator + this.filename);
        downloadFile();
    }

    public void downloadFile() {
        if (url != null && !url.isEmpty()) {
            // Below API 29, writing to the public folder needs WRITE_EXTERNAL_STORAGE; without it
            // the user only sees a message, and no download or permission request is made.
            if (Build.VERSION.SDK_INT < 29) {
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Context wrapper = new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                    new AlertDialog.Builder(wrapper)
                            .setMessage(mContext.getString(R.string.access_file_msg))
                            .setPositiveButton("OK", (di, i) -> {
                                di.dismiss();
                            })
                            .show();
                    return;
                }
            }
            if (filePath.exists() && isFileExist) {
                viewFile();
            } else {
                try {
                    // Shown before enqueue and dismissed either in the catch below or by
                    // onComplete when this download finishes.
                    dialog.show();
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setTitle(filename);
                    request.setDescription("Downloading file please wait...");
                    request.setMimeType("*/*");
                    request.allowScanningByMediaScanner();
                    request.setAllowedOverMetered(true);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, mContext.getResources().getString(R.string.app_name) + "/" + filename);
                    DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                    // a fresh download takes the old copy's name, so that the file opened is the new one
                    filePath.delete();
                    downloadId = manager.enqueue(request);
                    // Registered after each enqueue; it stays registered until a broadcast
                    // carrying this downloadId arrives.
                    mContext.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(mContext, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(mContext, "Empty file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On API 23 and up without READ_EXTERNAL_STORAGE, it only asks for that permission with
     * request code 101 and returns without a dialog, so mContext must be an Activity there or the
     * cast throws ClassCastException.
     */
    private void viewFile() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) mContext,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
                    return;
                }
            }
            Context wrapper = new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
            AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
            builder.setTitle("Downloaded!  ");
            builder.setMessage("File saved in Download Directory.");
            builder.setPositiveButton("Cancel", (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });
            builder.setNegativeButton("Open", (dialog, which) -> {
                Intent intent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority is the package name plus ".provider", which must match a
                    // FileProvider the app declares or getUriForFile throws
                    // IllegalArgumentException; the read grant lets the viewer open the content
                    // URI.
                    Uri pdfPath = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", filePath);
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(pdfPath);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    // Before API 24, a plain file URI is wrapped in a chooser that starts as a new
                    // task.
                    Intent target = new Intent(Intent.ACTION_VIEW);
                    target.setDataAndType(Uri.fromFile(filePath), "");
                    intent = Intent.createChooser(target, "Open File");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "No Application available to view file", Toast.LENGTH_SHORT).show();
                    Log.i("re==", "onPostExecute: " + e.getMessage());
                }
            });
            builder.show();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "No Application available to view this file", Toast.LENGTH_SHORT).show();
        }
    }

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completions of other downloads return here and leave the receiver registered.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            if (dialog.isShowing())
                dialog.dismiss();
            viewFile();
            mContext.unregisterReceiver(onComplete);
        }
    };
}
