/*
 * Checks the report card term list: which terms it shows, how a tap downloads a report card, what
 * follows when the download completes, and the message shown when no term qualifies.
 */
package com.tech.individual.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.tech.individual.R;
import com.tech.individual.ScreenTest;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

public class TermListActivityTest extends ScreenTest {

    private TermListActivity open(String terms) throws Exception {
        // Wraps the given term objects in the data array of a successful reply.
        reply("{\"response\":\"1\",\"data\":[" + terms + "]}");
        TermListActivity screen = start(TermListActivity.class);
        assertEquals("/api/studentApi/term_list", request().getPath());
        return screen;
    }

    @Test
    public void listsTermsPublishedAlreadyAndDownloadsTheTappedOnesReportCard() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Of a future date, a past date and text that is not a date, only the past one is listed:
        // Term 1, with id 4.
        TermListActivity screen = open("{\"id\":\"9\",\"name\":\"Term 2\",\"publish_date\":\"2999-01-01\"},"
                + "{\"id\":\"4\",\"name\":\"Term 1\",\"publish_date\":\"2020-01-10\"},"
                + "{\"id\":\"5\",\"name\":\"Unit Test\",\"publish_date\":\"soon\"}");
        RecyclerView list = screen.findViewById(R.id.recyclerviewCommon);
        // Waiting for the adapter lets the reply be handled before the count is read.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Term 1", text(row(list, 0), R.id.tvTermName));

        // on a device the public Download folder lies under the external storage root
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // a copy from an earlier download gives way, so that the new one is saved under its name
        File earlier = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "School App/Report_Card/_7_4.pdf");
        earlier.getParentFile().mkdirs();
        earlier.createNewFile();
        // The tap removes the earlier copy that has the same name.
        row(list, 0).performClick();
        assertFalse(earlier.exists());
        ShadowDownloadManager manager = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(0));
        // The URL ends in the student id 7 and the term id 4, and the title puts the same pair
        // under the Report_Card folder.
        assertEquals(Uri.parse("https://school-portal.example/api/StudentApi/ReportcardPdf/7/4"), request.getUri());
        assertEquals("Report_Card/_7_4.pdf", request.getTitle());

        // The broadcast carries the request's id, which ties the completion to this download.
        screen.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("File saved in Download Directory.", text(done.getWindow().getDecorView(), android.R.id.message));
        // The negative button opens the saved file for viewing through a content URI of the app's
        // provider, with the space in School App encoded as %20.
        done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent open = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content://com.tech.individual.provider/files/Download/School%20App/Report_Card/_7_4.pdf",
                open.getData().toString());
    }

    @Test
    public void saysSoWhenNoTermIsPublished() throws Exception {
        // The only term is dated in the future, so nothing is listed.
        TermListActivity screen = open("{\"id\":\"9\",\"name\":\"Term 2\",\"publish_date\":\"2999-01-01\"}");
        waitFor(() -> screen.findViewById(R.id.tvNodata).getVisibility() == View.VISIBLE);
        assertEquals("No term found...", text(screen.getWindow().getDecorView(), R.id.tvNodata));
    }
}
