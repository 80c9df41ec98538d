/*
 * Checks the homework list and the upload screen it leads to. The setup grants storage permission,
 * queues the two-item list, opens the screen and waits until both rows are counted, leaving the
 * list in a field for each test. The first item has a reply document and dates; the second has no
 * reply document and an empty description, so the pair covers both sides of each row branch.
 */
package com.tech.individual.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tech.individual.R;
import com.tech.individual.ScreenTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

public class StudentHomeworkActivityTest extends ScreenTest {
    private static final String HOMEWORK = "{\"response\":\"1\",\"data\":{\"homeworklist\":["
            + "{\"id\":\"12\",\"name\":\"Math Work Sheet\",\"description\":\"Do sums 1 to 10\","
            + "\"document\":\"https://school.example/files/abc.pdf\",\"document1\":\"https://school.example/files/ans.pdf\","
            + "\"homework_date\":\"2026-12-01\",\"submit_date\":\"2026-12-05\"},"
            + "{\"id\":\"13\",\"name\":\"Science\",\"description\":\"\",\"document\":\"https://school.example/files/sci.pdf\"}]}}";
    /**
     * Set in openList; its context is the homework screen, which later tests reach through it.
     */
    private RecyclerView list;

    @Before
    public void openList() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        reply(HOMEWORK);
        StudentHomeworkActivity homework = start(StudentHomeworkActivity.class);
        assertEquals("id=7", request().getBody().readUtf8());
        list = homework.findViewById(R.id.recyclerviewCommon);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void listsEachHomeworkWithItsDatesAndReplyControl() {
        View first = row(list, 0);
        assertEquals("Math Work Sheet", text(first, R.id.tvSubjectName));
        assertEquals("Homework Date: 2026-12-01", text(first, R.id.tvHomeworkDate));
        assertEquals(View.VISIBLE, first.findViewById(R.id.txtDownloadReply).getVisibility());
        // The reply download shows for the item that has document1 and is hidden for the one
        // without it.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.txtDownloadReply).getVisibility());
    }

    @Test
    public void aTapShowsTheDescriptionOrSaysThereIsNone() {
        // A description opens a dialog with it as the message; an empty one gives a toast instead.
        row(list, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do sums 1 to 10", text(dialog.getWindow().getDecorView(), android.R.id.message));
        row(list, 1).performClick();
        waitForToast("No Description Found");
    }

    @Test
    public void downloadsTheHomeworkAndTheReplyUnderTheirBuiltNames() {
        row(list, 0).findViewById(R.id.txtDownload).performClick();
        row(list, 0).findViewById(R.id.txtDownloadReply).performClick();
        ShadowDownloadManager manager = shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(2, manager.getRequestCount());
        ShadowDownloadManager.ShadowRequest homework = shadowOf(manager.getRequest(0));
        assertEquals(Uri.parse("https://school.example/files/abc.pdf"), homework.getUri());
        // The title joins the Homework folder, the id 12, the first eight characters of Math Work
        // Sheet with the space made '_' to give Math_Wor, and the document URL's last segment,
        // abc.pdf. The reply's title adds reply_ and uses ans.pdf from document1.
        assertEquals("Homework/Hw_12_Math_Wor_abc.pdf", homework.getTitle());
        assertEquals("Homework/Hw_reply_12_Math_Wor_ans.pdf", shadowOf(manager.getRequest(1)).getTitle());
    }

    @Test
    public void uploadSendsRemarkHomeworkChildAndFileThenReturns() throws Exception {
        row(list, 0).findViewById(R.id.txtUpload).performClick();
        // The upload screen is started with the row's homework id and subject name as extras.
        Intent upload = nextStarted((Activity) list.getContext());
        assertEquals("12", upload.getStringExtra("homeworkId"));
        assertEquals("Math Work Sheet", upload.getStringExtra("subjectName"));

        // Building from that same Intent gives the upload screen the same extras.
        ActivityController<StudentUploadHomework> controller = Robolectric.buildActivity(StudentUploadHomework.class, upload).setup();
        StudentUploadHomework screen = controller.get();
        File answer = File.createTempFile("answer", ".txt");
        Files.write(answer.toPath(), "my answer".getBytes(StandardCharsets.UTF_8));
        screen.findViewById(R.id.txtChooseFile).performClick();
        // Hands the started picker a result whose data points at the temporary file, as a file
        // chooser would.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(answer)));
        ((EditText) screen.findViewById(R.id.edtRemark)).setText("Done");
        // Queued just before the submit so that it answers the upload and not an earlier request.
        reply("{\"response\":\"1\",\"msg\":\"Homework uploaded\"}");
        screen.findViewById(R.id.btnSubmit).performClick();

        RecordedRequest request = request();
        assertEquals("/api/studentApi/homeWorkSubmit", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("name=\"remark\"") && body.contains("Done"));
        // The blank line before each value and the line break after it make sure 12 and 7 are
        // whole part values; the student id 7 is not in the Intent.
        assertTrue(body.contains("name=\"homework_id\"") && body.contains("\r\n\r\n12\r\n"));
        assertTrue(body.contains("name=\"student_id\"") && body.contains("\r\n\r\n7\r\n"));
        assertTrue(body.contains("filename=\"" + answer.getName() + "\"") && body.contains("my answer"));
        waitForToast("Homework uploaded");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theListReloadsOnReturn() throws Exception {
        reply(HOMEWORK.replace("Science", "Science Project"));
        ((StudentHomeworkActivity) list.getContext()).onRestart();
        assertEquals("id=7", request().getBody().readUtf8());
        // Row 1 shows the new name only once the second reply has been bound.
        waitFor(() -> text(row(list, 1), R.id.tvSubjectName).equals("Science Project"));
    }

    @Test
    public void uploadWithoutARemarkAsksForIt() {
        // Started with no extras; a submit with an empty remark puts the required-field error on
        // the remark box.
        StudentUploadHomework screen = start(StudentUploadHomework.class);
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals(util.Constant.REQUIRED_FIELD, ((EditText) screen.findViewById(R.id.edtRemark)).getError().toString());
    }
}
