/*
 * Shows the report of one online exam. onCreate reads the exam name and id from the launching
 * intent and asks CommonAsyncTask for the report with the student session id. The activity passes
 * itself as the ApiResponse, so the result comes back through getResponse. getResponse fills the
 * correct, wrong and not-attempted counts and a percentage score. It then hands the per-question
 * results and the marks list to OnlineExamReportAdapter. Both lists start empty in onCreate and
 * are replaced by the server's lists when those are present.
 */
package com.tech.individual.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tech.individual.R;
import com.tech.individual.adapter.OnlineExamReportAdapter;
import com.tech.individual.interfaces.ApiResponse;
import com.tech.individual.model.OnlineExamReportModel;
import com.tech.individual.util.CommonAsyncTask;
import com.tech.individual.util.ConnectionDetector;
import com.tech.individual.util.SharePreferenceClass;

import java.util.ArrayList;

public class OnlineExamReportActivity extends AppCompatActivity implements ApiResponse {
    @BindView(R.id.recyclerviewCommon)
    RecyclerView recyclerView;
    SharePreferenceClass prefs;
    /**
     * Per-question results from the latest successful response. getResponse replaces the whole
     * list; it does not append to it.
     */
    ArrayList<OnlineExamReportModel.Data.QuestionResult> onlineExamList;
    /**
     * Starts as an empty list, so the adapter still gets a list when the response has no
     * result_prepare section.
     */
    ArrayList<OnlineExamReportModel.Data.ResultPrepare> examResultMarksList;
    @BindView(R.id.tvNodata)
    TextView tvNoData;
    @BindView(R.id.txtWrongAns)
    TextView txtWrongAns;
    @BindView(R.id.txtCorrectAns)
    TextView txtCorrectAns;
    @BindView(R.id.txtNotAttempted)
    TextView txtNotAttempted;
    @BindView(R.id.txtScore)
    TextView txtScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam_report);
        ButterKnife.bind(this);
        prefs = new SharePreferenceClass(this);
        onlineExamList = new ArrayList<>();
        examResultMarksList = new ArrayList<>();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // With no extras the title falls back to "Exam Report".
        getSupportActionBar().setTitle(getIntent().getExtras() != null ? getIntent().
                getExtras().getString("examName") : "Exam Report");

        // The "onlineExam" tag goes along with the request. getResponse never checks it, so any
        // response that reaches this activity is cast to OnlineExamReportModel.
        getOnlineExamReport(getIntent().getExtras().getString("examId"));
    }

    private void getOnlineExamReport(String examId) {
        // When offline, no request is sent and only a toast is shown.
        if (ConnectionDetector.isConnectingToInternet(this)) {
            new CommonAsyncTask(this).getExamReport(examId,prefs.getStudentSessionId(),"onlineExam");
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void getResponse(Object response, Object serviceName) {

        OnlineExamReportModel res = (OnlineExamReportModel) response;
        // The server marks success with the string "1". Any other value switches the screen to the
        // no-question message.
        if (res.getResponse().equalsIgnoreCase("1")) {
            if (res.getData()!=null){
                onlineExamList=res.getData().getQuestion_result();
                txtCorrectAns.setText("CORRECT ANSWER : " + res.getData().getCorrect_ans());
                txtNotAttempted.setText("NOT ATTEMPTED : " + res.getData().getNot_att_ans());
                txtWrongAns.setText("WRONG ANSWER : " + res.getData().getWrong_ans());
                try {
                    // The score is an integer percentage, rounded down: 37 obtained of 50 total
                    // gives 3700 / 50 = 74. If either mark is null or empty, the score reads N/A.
                    // A mark that is not a number, or a total of zero, throws here; the exception
                    // is caught below and the score text stays as the layout had it.
                    String answer = (res.getData().getMrks_obtain() != null && !res.getData().getMrks_obtain().isEmpty()) && (res.getData().getTotal_mrks() != null && !res.getData().getTotal_mrks().isEmpty())
                            ? String.valueOf((Integer.parseInt(res.getData().getMrks_obtain()) * 100) / Integer.parseInt(res.getData().getTotal_mrks())) : "N/A";
                    txtScore.setText("SCORE (%): " + answer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a result_prepare section, the empty list from onCreate is kept.
                if (res.getData().getResult_prepare()!=null){
                    this.examResultMarksList=res.getData().getResult_prepare();
                }
                // The list and its layout manager are set up only when there is at least one
                // question. An empty list leaves the views as the layout defines them.
                if (onlineExamList.size()!=0){
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    OnlineExamReportAdapter onlineExamReportAdapter=new OnlineExamReportAdapter(this,onlineExamList,examResultMarksList);
                    recyclerView.setAdapter(onlineExamReportAdapter);
                    tvNoData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tvNoData.setText("No Question Available");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow closes this screen.
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
