/*
 * Checks the two fields and sends the login request. On a reply with response "1" and data, it
 * writes the user's details to the shared preferences, opens the next screen and closes itself, so
 * back does not return here. The role decides the path. A role of "student", in any case, also
 * stores the child id, name, session and student session that the list screens read. Any other
 * role leaves those to SelectChildrenActivity.
 */
package com.tech.individual.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tech.individual.R;
import com.tech.individual.interfaces.ApiResponse;
import com.tech.individual.model.LoginModel;
import com.tech.individual.util.CommonAsyncTask;
import com.tech.individual.util.ConnectionDetector;
import com.tech.individual.util.SharePreferenceClass;

import util.Constant;

/**
 * Logs a student or a parent in. A student goes on to the main screen with their own record as
 * the child; a parent first picks a child.
 */
public class LoginActivity extends AppCompatActivity implements ApiResponse {
    @BindView(R.id.edtUserName)
    EditText edtUserName;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.btnLogin)
    TextView btnLogin;
    private SharePreferenceClass prefs;
    private CommonAsyncTask asyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        prefs = new SharePreferenceClass(this);
        asyncTask = new CommonAsyncTask(this);
        btnLogin.setOnClickListener(v -> login());
    }

    /**
     * Fields are checked in order, so only the first problem is marked: an empty user name leaves
     * the password unchecked. Both are trimmed, so a value of spaces counts as empty and outer
     * spaces are not sent.
     */
    private void login() {
        String userName = edtUserName.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        if (userName.isEmpty()) {
            edtUserName.setError(Constant.REQUIRED_FIELD);
        } else if (password.isEmpty()) {
            edtPassword.setError(Constant.REQUIRED_FIELD);
        } else if (ConnectionDetector.isConnectingToInternet(this)) {
            asyncTask.getLogin(userName, password, "login");
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getResponse(Object response, Object serviceName) {
        LoginModel res = (LoginModel) response;
        // A reply of "1" that carries no data is handled like a failure, and its msg is toasted.
        if (res.getResponse().equalsIgnoreCase("1") && res.getData() != null) {
            LoginModel.Data data = res.getData();
            // Calling equalsIgnoreCase on the literal gives false rather than failing when the
            // role is null, so a missing role takes the parent path.
            boolean isStudent = "student".equalsIgnoreCase(data.getRole());
            prefs.setUserId(data.getId());
            prefs.setIsStudentLogin(isStudent);
            prefs.setUserName(data.getName());
            prefs.setFatherName(data.getFather_name());
            prefs.setPhone(data.getPhone());
            prefs.setGmail(data.getEmail());
            prefs.setSchoolName(data.getSchool_name());
            if (isStudent) {
                prefs.setChildId(data.getStudent_id());
                prefs.setStudentName(data.getName());
                prefs.setSessionId(data.getSession_id());
                prefs.setStudentSessionId(data.getStudent_session_id());
                startActivity(new Intent(this, MainActivity.class));
            } else {
                startActivity(new Intent(this, SelectChildrenActivity.class));
            }
            finish();
        } else {
            Toast.makeText(this, res.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        asyncTask.dismissProgressDialog();
    }
}
