/*
 * Requests the classwork for the stored child id and shows each entry as its name above its date
 * and description. A reply without data or without a classwork list shows "No Classwork Found",
 * and one whose response is not "1" shows its message.
 */
package com.tech.individual.activity;

import com.tech.individual.adapter.TextRowAdapter;
import com.tech.individual.model.StudentClassworkModule;

import java.util.ArrayList;

/**
 * Lists the child's classwork.
 */
public class StudentClassWorkActivity extends CommonListActivity {

    @Override
    String getScreenTitle() {
        return "Classwork";
    }

    @Override
    void loadList() {
        asyncTask.getStudentClasswork(prefs.getChildId(), "classwork");
    }

    @Override
    public void getResponse(Object response, Object serviceName) {
        StudentClassworkModule model = (StudentClassworkModule) response;
        if (model.getResponse().equalsIgnoreCase("1")) {
            ArrayList<String[]> rows = new ArrayList<>();
            // Both levels are checked because the list sits inside the data object; either one
            // missing leaves rows empty.
            if (model.getData() != null && model.getData().getClassworklist() != null) {
                for (StudentClassworkModule.Data.ClassworkData classwork : model.getData().getClassworklist()) {
                    rows.add(new String[]{classwork.getName(), classwork.getClasswork_date() + "\n" + classwork.getDescription()});
                }
            }
            showList(new TextRowAdapter(rows), "No Classwork Found");
        } else {
            showMessage(model.getMsg());
        }
    }
}
