/*
 * Requests the subjects for the stored child id and hands the reply's data to SubjectAdapter, with
 * a null list replaced by an empty one so that showList shows "No Subject Found"; a reply whose
 * response is not "1" is toasted.
 */
package com.tech.individual.activity;

import com.tech.individual.adapter.SubjectAdapter;
import com.tech.individual.model.SubjectModel;

import java.util.ArrayList;

/**
 * Lists the child's subjects with their teachers.
 */
public class SubjectActivity extends CommonListActivity {

    @Override
    String getScreenTitle() {
        return "Subjects";
    }

    @Override
    void loadList() {
        asyncTask.getSubject(prefs.getChildId(), "subject");
    }

    @Override
    public void getResponse(Object response, Object serviceName) {
        SubjectModel model = (SubjectModel) response;
        if (model.getResponse().equalsIgnoreCase("1")) {
            ArrayList<SubjectModel.Data> subjects = model.getData() != null ? model.getData() : new ArrayList<>();
            showList(new SubjectAdapter(this, subjects), "No Subject Found");
        } else {
            showMessage(model.getMsg());
        }
    }
}
