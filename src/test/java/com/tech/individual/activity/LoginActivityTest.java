/*
 * Logs in by filling the two fields and tapping the button, with the server's login reply queued
 * beforehand. A parent reply leads to the child picker, and the child chosen there fills the
 * child's ids and name in the preferences before the hub opens. A student reply goes straight to
 * the hub with the student's own ids. A failed reply shows the server's message, and an empty
 * field stops the request before it is sent.
 */
package com.tech.individual.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tech.individual.R;
import com.tech.individual.ScreenTest;

import org.junit.Before;
import org.junit.Test;

import util.Constant;

public class LoginActivityTest extends ScreenTest {

    @Before
    public void loggedOut() {
        // Runs after the base class's setup, which JUnit 4 runs first, and clears the logged-in
        // ids that setup stored.
        prefs.setUserId(0);
        prefs.setChildId("");
        prefs.setSessionId("");
        prefs.setStudentSessionId("");
    }

    private LoginActivity logIn(String userName, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edtUserName)).setText(userName);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void aParentPicksAChildAndReachesTheHub() throws Exception {
        reply("{\"response\":\"1\",\"data\":{\"id\":21,\"role\":\"parent\",\"name\":\"Ravi Rao\",\"father_name\":\"Ravi Rao\","
                + "\"phone\":\"98100\",\"email\":\"ravi@example.org\",\"school_name\":\"Green School\"}}");
        LoginActivity login = logIn("ravi", "pw1");
        // The credentials are posted form-encoded, user name first.
        assertEquals("username=ravi&password=pw1", request().getBody().readUtf8());
        Intent choose = nextStarted(login);
        assertEquals(SelectChildrenActivity.class.getName(), choose.getComponent().getClassName());
        // The reply's id, phone and school name are stored before the picker opens.
        assertEquals(21, prefs.getUserId());
        assertEquals("98100", prefs.getPhone());
        assertEquals("Green School", prefs.getSchoolName());

        reply("{\"response\":\"1\",\"data\":[{\"id\":\"7\",\"name\":\"Asha Rao\",\"session_id\":\"3\",\"student_session_id\":\"70\"},"
                + "{\"id\":\"8\",\"name\":\"Anil Rao\",\"session_id\":\"3\",\"student_session_id\":\"80\"}]}");
        // Starts the picker with the intent the login screen launched, since Robolectric records
        // launches without starting them.
        SelectChildrenActivity children = start(SelectChildrenActivity.class, choose);
        // The picker posts the parent's user id, 21, taken from the login reply.
        assertEquals("id=21", request().getBody().readUtf8());
        RecyclerView list = children.findViewById(R.id.recyclerviewCommon);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Anil Rao", text(row(list, 1), R.id.tvChildranName));
        row(list, 1).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(children).getComponent().getClassName());
        // Tapping Anil's row stores his ids and name, not Asha's.
        assertEquals("8", prefs.getChildId());
        assertEquals("80", prefs.getStudentSessionId());
        assertEquals("Anil Rao", prefs.getStudentName());
    }

    @Test
    public void aStudentGoesStraightToTheHubAsTheChild() throws Exception {
        reply("{\"response\":\"1\",\"data\":{\"id\":31,\"role\":\"student\",\"name\":\"Asha Rao\",\"student_id\":\"7\","
                + "\"session_id\":\"3\",\"student_session_id\":\"70\"}}");
        LoginActivity login = logIn("asha", "pw2");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(prefs.getIsStudentLogin());
        // The reply's student_id 7 is stored as the child id.
        assertEquals("7", prefs.getChildId());
        assertEquals("3", prefs.getSessionId());
        assertEquals("70", prefs.getStudentSessionId());
    }

    @Test
    public void aWrongPasswordShowsTheServerMessage() {
        reply("{\"response\":\"0\",\"msg\":\"Invalid username or password\"}");
        logIn("asha", "wrong");
        waitForToast("Invalid username or password");
    }

    @Test
    public void anEmptyFieldIsRequiredAndNothingIsSent() {
        LoginActivity login = logIn("asha", "");
        assertEquals(Constant.REQUIRED_FIELD, ((EditText) login.findViewById(R.id.edtPassword)).getError().toString());
        // Validation runs before any request, so the server receives none.
        assertEquals(0, server.getRequestCount());
    }
}
