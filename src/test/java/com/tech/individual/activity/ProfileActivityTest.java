/*
 * Checks the profile screen against queued replies: the request it sends, the fields it fills, a
 * server error shown as a toast, and that nothing is sent without a network.
 */
package com.tech.individual.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.tech.individual.R;
import com.tech.individual.ScreenTest;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProfileActivityTest extends ScreenTest {

    @Test
    public void showsTheChildAndParentDetails() throws Exception {
        reply("{\"response\":\"1\",\"data\":{\"student\":{\"firstname\":\"Asha\",\"lastname\":\"Rao\","
                + "\"class_name\":\"Class 5\",\"section\":\"B\",\"roll_no\":\"12\",\"father_name\":\"Ravi Rao\","
                + "\"mother_phone\":\"98100\",\"guardian_relation\":\"Uncle\",\"email\":\"\"}}}");
        ProfileActivity profile = start(ProfileActivity.class);
        RecordedRequest request = request();
        assertEquals("/apischool/getStudentData", request.getPath());
        assertEquals("id=7", request.getBody().readUtf8());
        // The full name joins firstname and lastname with a space, and waiting on it lets the
        // reply be handled before the other fields are read.
        waitFor(() -> text(profile.getWindow().getDecorView(), R.id.txtStudentName).equals("Asha Rao"));
        View decor = profile.getWindow().getDecorView();
        assertEquals("Class 5", text(decor, R.id.tvClass));
        assertEquals("B", text(decor, R.id.tvSection));
        assertEquals("12", text(decor, R.id.tvRollNo));
        assertEquals("Ravi Rao", text(decor, R.id.txtFatherName));
        assertEquals("98100", text(decor, R.id.txtMotherMob));
        assertEquals("Uncle", text(decor, R.id.guardianRelation));
        // An empty email and a date of birth missing from the reply both show the same
        // placeholder.
        assertEquals("  -- ", text(decor, R.id.tvEmail));
        assertEquals("  -- ", text(decor, R.id.tvDOB));
    }

    @Test
    public void showsTheServerMessageWhenTheReplyIsNotOne() {
        reply("{\"response\":\"0\",\"msg\":\"Student not found\"}");
        start(ProfileActivity.class);
        // When response is not 1, the toast shows the server's own msg.
        waitForToast("Student not found");
    }

    @Test
    public void withoutAConnectionAsksNothing() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen must give up before any request, which the zero
        // request count proves.
        shadowOf(manager).setActiveNetworkInfo(null);
        start(ProfileActivity.class);
        waitForToast("No Internet Connection");
        assertEquals(0, server.getRequestCount());
    }
}
