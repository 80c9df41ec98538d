/*
 * Wraps each server call in one shared pattern: a public method builds the Retrofit call from
 * GetDataService and passes it to enqueue, which shows the progress dialog and runs the call
 * asynchronously. When a reply comes back with a success status and a body, that body and the
 * caller's service name go to the screen's ApiResponse.getResponse, so the screen tells replies
 * apart by service name. Failures and unsuccessful replies only dismiss the dialog. Callbacks
 * arrive on the main thread through the executor that RetrofitClientInstance sets.
 */
package com.tech.individual.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.JsonArray;
import com.tech.individual.appcontroller.RetrofitClientInstance;
import com.tech.individual.interfaces.ApiResponse;
import com.tech.individual.interfaces.GetDataService;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs a screen's requests to the school server. A progress dialog shows while a request runs, and
 * a successful reply body goes to the activity's getResponse with the given service name.
 */
public class CommonAsyncTask {

    private final ApiResponse apiResponse;
    private final ProgressDialog pd;
    /**
     * Built once per instance from the shared Retrofit client, so it uses the base URL in force
     * when this object is created.
     */
    private final GetDataService mService;

    public CommonAsyncTask(ApiResponse activity) {
        this.apiResponse = activity;
        mService = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        // The cast requires the listener to also be a Context, such as an activity; any other
        // ApiResponse throws ClassCastException here.
        pd = new ProgressDialog((Context) activity);
        pd.setTitle("Loading!");
        pd.setMessage("Please wait ... ");
        // Not cancelable, so the user cannot back out of the dialog while a call runs.
        pd.setCancelable(false);
    }

    public void getUserDetail(String id, String serviceName) {
        enqueue(mService.getUserData(id), serviceName);
    }

    public void getStudentHomework(String id, String serviceName) {
        enqueue(mService.getStudentHomework(id), serviceName);
    }

    public void getExamReport(String examId, String studentSessionId, String serviceName) {
        enqueue(mService.getExamReport(examId, studentSessionId), serviceName);
    }

    public void getLogin(String userName, String password, String serviceName) {
        enqueue(mService.getAllLoginDetail(userName, password), serviceName);
    }

    public void getChildDetail(String userId, String serviceName) {
        enqueue(mService.getChildDetail(userId), serviceName);
    }

    public void getSubject(String id, String serviceName) {
        enqueue(mService.getSubject(id), serviceName);
    }

    public void getStudentClasswork(String id, String serviceName) {
        enqueue(mService.getStudentClasswork(id), serviceName);
    }

    public void getNotification(String id, String type, String serviceName) {
        enqueue(mService.getNotification(id, type), serviceName);
    }

    public void getAttendanceReport(String studentSessionId, String monthNumber, String serviceName) {
        enqueue(mService.getAttandenceReport(studentSessionId, monthNumber), serviceName);
    }

    public void uploadHomework(RequestBody remark, RequestBody homeworkId, RequestBody studentId,
                               MultipartBody.Part file, String serviceName) {
        enqueue(mService.uploadHomeWork(remark, homeworkId, studentId, file), serviceName);
    }

    public void getExamQuestion(String examId, String studentSessionId, String serviceName) {
        enqueue(mService.getExamQuestion(examId, studentSessionId), serviceName);
    }

    public void saveExamQuestion(JsonArray answers, String serviceName) {
        enqueue(mService.saveExamQuestion(answers), serviceName);
    }

    public void dismissProgressDialog() {
        if (pd.isShowing()) {
            pd.dismiss();
        }
    }

    private <T> void enqueue(Call<T> call, String serviceName) {
        // Every call on this instance shares this one dialog, and whichever reply arrives first
        // dismisses it.
        pd.show();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                dismissProgressDialog();
                // An HTTP error status or a null body produces no callback to the screen; only the
                // dialog goes away.
                if (response.isSuccessful() && response.body() != null) {
                    apiResponse.getResponse(response.body(), serviceName);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                dismissProgressDialog();
            }
        });
    }
}
