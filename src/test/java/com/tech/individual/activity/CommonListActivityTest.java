/*
 * Starts each list screen against one queued reply, checks the path and form body it posts, and
 * reads its first laid-out row; firstRow gathers those steps while each test varies the screen,
 * the JSON shape and the texts checked. The empty-list test checks the screen's no-data text
 * instead of a row.
 */
package com.tech.individual.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tech.individual.R;
import com.tech.individual.ScreenTest;

import java.util.Calendar;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

/**
 * The screens that list what one request returns: subjects, classwork, notifications, attendance.
 */
public class CommonListActivityTest extends ScreenTest {

    private View firstRow(Class<? extends Activity> screen, String path, String form, String reply) throws Exception {
        reply(reply);
        Activity activity = start(screen);
        // Only one reply is queued, so the first request is the screen's list request. Its body is
        // form-encoded, for example id=7 from the base class's child id.
        RecordedRequest request = request();
        assertEquals(path, request.getPath());
        assertEquals(form, request.getBody().readUtf8());
        RecyclerView list = activity.findViewById(R.id.recyclerviewCommon);
        // The adapter is set only once the reply is handled, so rows exist only after this wait.
        waitFor(() -> list.getAdapter() != null);
        return row(list, 0);
    }

    @Test
    public void subjectsShowTheirTeacherAndOnlyTheContactsGiven() throws Exception {
        View row = firstRow(SubjectActivity.class, "/apischool/getStudentSubjectList", "id=7",
                "{\"response\":\"1\",\"data\":[{\"name\":\"Maths\",\"teacher_name\":\"Meena\",\"surname\":\"Iyer\",\"phone\":\"98200\"},"
                        + "{\"name\":\"Art\",\"teacher_name\":\"Ravi\",\"surname\":\"Das\"}]}");
        assertEquals("Maths", text(row, R.id.tvSubject));
        assertEquals("Meena Iyer", text(row, R.id.tvTeacherName));
        assertEquals(View.VISIBLE, row.findViewById(R.id.linear_phone).getVisibility());
        // Maths has a phone but no email field, so only the phone line shows.
        assertEquals(View.GONE, row.findViewById(R.id.linear_email).getVisibility());

        // the row reused for a teacher without a phone hides the phone line
        RecyclerView list = (RecyclerView) row.getParent();
        // Rebinding the same holder to Art checks that a visibility set for Maths is reset rather
        // than kept from the earlier row.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 1);
        assertEquals("Ravi Das", text(row, R.id.tvTeacherName));
        assertEquals(View.GONE, row.findViewById(R.id.linear_phone).getVisibility());
    }

    @Test
    public void classworkIsListed() throws Exception {
        View row = firstRow(StudentClassWorkActivity.class, "/apischool/getStudentClasswork", "id=7",
                "{\"response\":\"1\",\"data\":{\"classworklist\":[{\"name\":\"English\",\"description\":\"Read lesson 4\",\"classwork_date\":\"2026-12-16\"}]}}");
        assertEquals("English", text(row, R.id.tvTitle));
        // Date and description share one text, with the date first on its own line.
        assertEquals("2026-12-16\nRead lesson 4", text(row, R.id.tvDetail));
    }

    @Test
    public void notificationsAreListedForTheLogin() throws Exception {
        View row = firstRow(NotificationActivity.class, "/apischool/getNotification", "id=7&type=parent",
                "{\"response\":\"1\",\"data\":[{\"title\":\"Holiday\",\"message\":\"School closed on Friday\",\"date\":\"2026-12-18\"}]}");
        assertEquals("Holiday", text(row, R.id.tvTitle));
    }

    @Test
    public void attendanceIsListedForTheCurrentMonth() throws Exception {
        // Calendar.MONTH counts from 0, so December gives 11 + 1 = 12 in the posted month_number.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        View row = firstRow(CalendarActivity.class, "/apischool/attendanceReport", "student_session_id=70&month_number=" + month,
                "{\"response\":\"1\",\"data\":[{\"date\":\"2026-12-01\",\"type\":\"Present\"}]}");
        assertEquals("Present", text(row, R.id.tvDetail));
    }

    @Test
    public void anEmptyListShowsItsText() throws Exception {
        reply("{\"response\":\"1\",\"data\":[]}");
        Activity screen = start(NotificationActivity.class);
        // An empty data array makes the screen show its no-data view with this screen's own text.
        waitFor(() -> screen.findViewById(R.id.tvNodata).getVisibility() == View.VISIBLE);
        assertEquals("No Notification Found", text(screen.getWindow().getDecorView(), R.id.tvNodata));
    }
}
