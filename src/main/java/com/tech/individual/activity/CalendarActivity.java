/*
 * Fetches this month's attendance report through the shared request helper and turns each day of
 * the reply into a row of date and type for the list that CommonListActivity shows. A reply whose
 * response is not "1" is shown as its message in a toast instead.
 */
package com.tech.individual.activity;

import com.tech.individual.adapter.TextRowAdapter;
import com.tech.individual.model.AttandenceReportModel;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lists the child's attendance for the current month, one row a day.
 */
public class CalendarActivity extends CommonListActivity {

    @Override
    String getScreenTitle() {
        return "Attendance";
    }

    @Override
    void loadList() {
        // Calendar.MONTH counts from zero, so one is added: in March get returns 2 and the request
        // sends "3".
        String monthNumber = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
        asyncTask.getAttendanceReport(prefs.getStudentSessionId(), monthNumber, "attendance");
    }

    @Override
    public void getResponse(Object response, Object serviceName) {
        AttandenceReportModel model = (AttandenceReportModel) response;
        if (model.getResponse().equalsIgnoreCase("1")) {
            ArrayList<String[]> rows = new ArrayList<>();
            if (model.getData() != null) {
                for (AttandenceReportModel.Data day : model.getData()) {
                    rows.add(new String[]{day.getDate(), day.getType()});
                }
            }
            showList(new TextRowAdapter(rows), "No Attendance Found");
        } else {
            showMessage(model.getMsg());
        }
    }
}
