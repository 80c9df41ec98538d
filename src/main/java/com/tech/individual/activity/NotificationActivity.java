/*
 * Requests the notifications for the stored child id, with the role taken from the kind of login.
 * Each notification becomes a row with its title above its date and message. An empty reply shows
 * "No Notification Found" and a failed one shows its message.
 */
package com.tech.individual.activity;

import com.tech.individual.adapter.TextRowAdapter;
import com.tech.individual.model.NotificationBoardModel;

import java.util.ArrayList;

/**
 * Lists the notifications for the child, as a student or as a parent.
 */
public class NotificationActivity extends CommonListActivity {

    @Override
    String getScreenTitle() {
        return "Notifications";
    }

    @Override
    void loadList() {
        // A student login sends "student" and every other login sends "parent"; the id sent is the
        // child id in both cases.
        asyncTask.getNotification(prefs.getChildId(), prefs.getIsStudentLogin() ? "student" : "parent", "notification");
    }

    @Override
    public void getResponse(Object response, Object serviceName) {
        NotificationBoardModel model = (NotificationBoardModel) response;
        if (model.getResponse().equalsIgnoreCase("1")) {
            ArrayList<String[]> rows = new ArrayList<>();
            if (model.getData() != null) {
                for (NotificationBoardModel.Data notification : model.getData()) {
                    rows.add(new String[]{notification.getTitle(), notification.getDate() + "\n" + notification.getMessage()});
                }
            }
            showList(new TextRowAdapter(rows), "No Notification Found");
        } else {
            showMessage(model.getMsg());
        }
    }
}
