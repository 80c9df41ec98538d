/*
 * Fetches the children for the stored user id and keeps the reply's list in childList so a tap's
 * position can be looked up. On a tap it writes that child's id, name, image, session and student
 * session to the preferences.
 */
package com.tech.individual.activity;

import android.content.Intent;

import com.tech.individual.adapter.SelectChindranAdapter;
import com.tech.individual.interfaces.ClickListenerInterface;
import com.tech.individual.model.StudentDetailModel;

import java.util.ArrayList;

/**
 * Lists the logged-in parent's children. A tap stores that child as the one the other screens
 * show, then opens the main screen.
 */
public class SelectChildrenActivity extends CommonListActivity implements ClickListenerInterface {
    /**
     * Starts empty and is left as it is when the reply has no data, so the adapter and onItemClick
     * read the same list.
     */
    private ArrayList<StudentDetailModel.ChildDetail> childList = new ArrayList<>();

    @Override
    String getScreenTitle() {
        return "Select Child";
    }

    @Override
    void loadList() {
        asyncTask.getChildDetail(String.valueOf(prefs.getUserId()), "childDetail");
    }

    @Override
    public void getResponse(Object response, Object serviceName) {
        StudentDetailModel model = (StudentDetailModel) response;
        if (model.getResponse().equalsIgnoreCase("1")) {
            if (model.getData() != null) {
                childList = model.getData();
            }
            showList(new SelectChindranAdapter(this, childList, this), "No Child Found");
        } else {
            showMessage(model.getMsg());
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position comes from the adapter built over childList, so it indexes this same list.
        StudentDetailModel.ChildDetail child = childList.get(position);
        prefs.setChildId(child.getId());
        prefs.setStudentName(child.getName());
        prefs.setStudentImage(child.getImage());
        prefs.setSessionId(child.getSession_id());
        prefs.setStudentSessionId(child.getStudent_session_id());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Children have no second action.
     */
    @Override
    public void onItemClickReply(int position) {

    }
}
