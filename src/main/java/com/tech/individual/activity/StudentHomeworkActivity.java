/*
 * Shows the signed-in child's homework as a list and lets the user read, download or answer each
 * entry. onCreate sets up the list, then getStudentHomework asks CommonAsyncTask for data; the
 * same request runs again in onRestart. getResponse receives the result, swaps in the new
 * homeworkList and passes it to the adapter, or shows a no-data message. Taps from the adapter
 * come back through the interface methods, which open a description dialog, download a document
 * after a storage permission check, or open StudentUploadHomework. The list's scroll state is
 * saved with the instance state and reapplied when the next data arrives.
 */
package com.tech.individual.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tech.individual.R;
import com.tech.individual.adapter.StudentHomeworkAdapter;
import com.tech.individual.interfaces.ApiResponse;
import com.tech.individual.interfaces.ClickListenerInterface;
import com.tech.individual.interfaces.HomeworkUploadInterface;
import com.tech.individual.model.StudentHomeworkModel;
import com.tech.individual.util.CommonAsyncTask;
import com.tech.individual.util.ConnectionDetector;
import com.tech.individual.util.DownloadFile;
import com.tech.individual.util.RequestPermission;
import com.tech.individual.util.SharePreferenceClass;
import com.tech.individual.util.ShowDetailDialog;

import java.util.ArrayList;

/**
 * Acts as the list's click receiver for description, download and upload actions. Each handler
 * indexes homeworkList by adapter position, so that list must be the one last given to the
 * adapter.
 */
public class StudentHomeworkActivity extends AppCompatActivity implements ApiResponse, ClickListenerInterface, HomeworkUploadInterface {

    /**
     * Bundle key for the layout manager's scroll state; onSaveInstanceState and
     * onRestoreInstanceState must use the same key.
     */
    private static final String LIST_STATE_KEY = "10";
    SharePreferenceClass prefs;
    @BindView(R.id.recyclerviewCommon)
    RecyclerView recyclerviewCommon;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    private StudentHomeworkAdapter adapter;
    /**
     * Each successful response replaces this list rather than adding to it, and every click
     * handler indexes it by adapter position.
     */
    private ArrayList<StudentHomeworkModel.Data.HomeworkData> homeworkList;
    private CommonAsyncTask asyncTask;
    private ShowDetailDialog showDetailDialog;
    /**
     * Kept as a field because onSaveInstanceState captures its state and getResponse restores it.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * The state is never cleared after use, so every later load reapplies the last saved position,
     * including the refresh in onRestart.
     */
    private Parcelable mListState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comman_recycle);
        ButterKnife.bind(this);
        prefs = new SharePreferenceClass(this);
        // Starts empty, so homeworkList is not null before the first response arrives.
        homeworkList = new ArrayList<>();
        asyncTask = new CommonAsyncTask(this);
        showDetailDialog = new ShowDetailDialog(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar was called on
        // the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Homework");


        recyclerviewCommon.setItemAnimator(new DefaultItemAnimator());
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerviewCommon.setLayoutManager(linearLayoutManager);
        // The adapter starts with no rows; setHomeworkList in getResponse supplies the rows and
        // the click listeners.
        adapter = new StudentHomeworkAdapter();
        recyclerviewCommon.setAdapter(adapter);
        // First load; onRestart runs it again, so the list is fetched fresh whenever the activity
        // comes back from the stopped state, for example after StudentUploadHomework closes.
        getStudentHomework();
    }

    /**
     * Without a connection nothing is requested, and the list and views keep whatever they showed
     * before.
     */
    private void getStudentHomework() {
        if (ConnectionDetector.isConnectingToInternet(this)) {
            asyncTask.getStudentHomework(prefs.getChildId(), "nav_homework");
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getResponse(Object response, Object serviceName) {
        // The cast expects every result delivered here to be a StudentHomeworkModel; a response
        // value of "1" marks success.
        StudentHomeworkModel model = (StudentHomeworkModel) response;
        if (model.getResponse().equalsIgnoreCase("1")) {
            homeworkList = model.getData().getHomeworklist();
            if (homeworkList.size() != 0) {
                // LinearLayoutManager keeps restored state as pending and applies it on its next
                // layout pass, which the new rows set off, so the old scroll position comes back
                // after the data is replaced.
                if (mListState != null) {
                    linearLayoutManager.onRestoreInstanceState(mListState);
                }
                // The activity is passed as the context and also for the two listener interfaces
                // it implements.
                adapter.setHomeworkList(this, homeworkList, this, this);
                tvNodata.setVisibility(View.GONE);
                recyclerviewCommon.setVisibility(View.VISIBLE);
            } else {
                // An empty list hides the RecyclerView and shows the message in its place.
                tvNodata.setVisibility(View.VISIBLE);
                recyclerviewCommon.setVisibility(View.GONE);
                tvNodata.setText("No Homework Found");
            }
        } else {
            // When the response is not "1", the previous list and view visibility stay as they
            // were.
            Toast.makeText(this, model.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(int position) {
        // A null or empty description shows a toast instead of an empty dialog.
        if (homeworkList.get(position).getDescription() != null &&
                !homeworkList.get(position).getDescription().isEmpty()) {
            showDetailDialog.descriptionDialog(homeworkList.get(position).getName(),
                    homeworkList.get(position).getDescription());
        } else {
            Toast.makeText(this, "No Description Found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClickReply(int position) {
        // Downloads the homework's own document (getDocument); downloadReply uses getDocument1.
        String link = homeworkList.get(position).getDocument();
        // Name trace: id 42, name "Math Homework", link ending "/files/sheet1.pdf" gives "Hw_42",
        // then "Hw_42_Math_Hom" (underscores, first 8 chars), then "Hw_42_Math_Hom_sheet1", saved
        // under "Homework/".
        String fileName = "Hw_" + homeworkList.get(position).getId();
        // A download starts only when RequestPermission.request returns true; otherwise this tap
        // downloads nothing.
        if (RequestPermission.request(StudentHomeworkActivity.this)) {
            try {
                String name = homeworkList.get(position).getName();
                // If the name can't be built, the partial name is kept and the download still
                // runs. For example, with the link "a.b/c" the last '.' comes before the last '/',
                // so substring(4, 1) throws and fileName stays "Hw_42_Math_Hom".
                try {
                    fileName = fileName + "_" + (name != null ? name.replace(" ", "_")
                            .substring(0, Math.min(name.length(), 8)) : "");
                    if (link.contains("/") && link.contains("."))
                        fileName = fileName + "_" +
                                link.substring(link.lastIndexOf('/') + 1, link.lastIndexOf('.')).replace("/", "_");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The outer catch shows the generic error toast if the DownloadFile call throws.
                new DownloadFile(link, StudentHomeworkActivity.this, "Homework/" +
                        fileName, true);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.somthing_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void downloadReply(int position) {
        // Same naming scheme as onItemClickReply, but spaces in the name are kept here: id 42 and
        // name "Math Homework" give "Hw_reply_42_Math Hom".
        String link = homeworkList.get(position).getDocument1();
        String fileName = "Hw_reply_" + homeworkList.get(position).getId();
        if (RequestPermission.request(StudentHomeworkActivity.this)) {
            try {
                String name = homeworkList.get(position).getName();
                try {
                    fileName = fileName + "_" + (name != null ? name
                            .substring(0, Math.min(name.length(), 8)) : "");
                    if (link.contains("/") && link.contains("."))
                        fileName = fileName + "_" +
                                link.substring(link.lastIndexOf('/') + 1, link.lastIndexOf('.')).replace("/", "_");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new DownloadFile(link, StudentHomeworkActivity.this, "Homework/" +
                        fileName, true);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.somthing_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 201:
                // grantResults can be empty when the request is interrupted; the length check
                // avoids reading index 0 in that case.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(StudentHomeworkActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED) {
                            RequestPermission.showMessageOKCancel((dialog, which) ->
                                    RequestPermission.request(StudentHomeworkActivity.this), StudentHomeworkActivity.this);
                        }
                    }
                }
                break;
            case 202:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(StudentHomeworkActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED) {
                            RequestPermission.showMessageOKCancel((dialog, which) ->
                                    RequestPermission.request(StudentHomeworkActivity.this), StudentHomeworkActivity.this);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void uploadHomework(int position) {
        // The extras are passed under plain string keys, so the upload screen must read
        // "homeworkId" and "subjectName" under exactly these names.
        startActivity(new Intent(this, StudentUploadHomework.class)
                .putExtra("homeworkId", homeworkList.get(position).getId())
                .putExtra("subjectName", homeworkList.get(position).getName()));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches the list again on return, so uploads done on the other screen show up.
        getStudentHomework();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // If this activity is the only one in its task, MainActivity is started in a new, cleared
        // task, so going back lands on the main screen instead of leaving the app.
        if (isTaskRoot()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (isTaskRoot()) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The scroll state is taken here, at stop time, so both a recreated activity and the
        // onRestart reload can restore it.
        mListState = linearLayoutManager.onSaveInstanceState();
        outState.putParcelable(LIST_STATE_KEY, mListState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // onCreate's load finishes later, so the saved state is held here until getResponse
        // applies it.
        mListState = state.getParcelable(LIST_STATE_KEY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs are closed so none stays attached to the destroyed window.
        if (showDetailDialog != null) {
            showDetailDialog.dismissDialog();
        }
        asyncTask.dismissProgressDialog();
    }
}
