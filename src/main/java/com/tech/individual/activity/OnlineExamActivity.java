/*
 * Loads the exam's questions on create and shows them in a horizontal list that onNext and onPrev
 * scroll through. Answers are kept in two maps keyed by each question's position in that list. The
 * adapter reports a changed option through getQuestionRadioPosition and changed text through
 * getQuestionEdittextPosition, and submitAnswers reads both maps. getResponse tells the two
 * replies apart by service name: "examQuestion" fills the list, and any other reply is the save
 * reply, which is toasted and closes the screen on "1".
 */
package com.tech.individual.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tech.individual.R;
import com.tech.individual.adapter.OnlineExamQuestionAdapter;
import com.tech.individual.interfaces.ApiResponse;
import com.tech.individual.interfaces.QuestionPrevNextInterface;
import com.tech.individual.interfaces.QuestionRadioButtonInterface;
import com.tech.individual.model.BaseModel;
import com.tech.individual.model.OnlineExamQuestionModel;
import com.tech.individual.util.CommonAsyncTask;
import com.tech.individual.util.ConnectionDetector;
import com.tech.individual.util.SharePreferenceClass;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Takes one online exam (extras examId and examName): the questions one at a time, the answers
 * kept per question, and a submit that sends them all as a JSON array.
 */
public class OnlineExamActivity extends AppCompatActivity implements ApiResponse, QuestionRadioButtonInterface, QuestionPrevNextInterface {
    @BindView(R.id.recyclerviewCommon)
    RecyclerView recyclerView;
    @BindView(R.id.tvNodata)
    TextView tvNoData;
    @BindView(R.id.txtSubmit)
    TextView txtSubmit;
    private SharePreferenceClass prefs;
    private CommonAsyncTask asyncTask;
    /**
     * Replaced by the reply's list once questions arrive; until then it is empty, and
     * submitAnswers would send an empty array.
     */
    private ArrayList<OnlineExamQuestionModel.ExamData> questionList = new ArrayList<>();
    /**
     * Chosen option for each question position; a position with no entry is sent with an empty
     * select_option.
     */
    private final HashMap<Integer, String> selectedOptions = new HashMap<>();
    /**
     * Written text for each question position, replaced on every report from the adapter. A
     * position with no entry is sent with an empty desc_ans.
     */
    private final HashMap<Integer, String> descriptiveAnswers = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam);
        ButterKnife.bind(this);
        prefs = new SharePreferenceClass(this);
        asyncTask = new CommonAsyncTask(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("examName"));
        // The list is horizontal and not reversed, so position + 1 is the next question to the
        // right.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        txtSubmit.setOnClickListener(v -> submitAnswers());
        if (ConnectionDetector.isConnectingToInternet(this)) {
            asyncTask.getExamQuestion(getIntent().getStringExtra("examId"), prefs.getStudentSessionId(), "examQuestion");
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void submitAnswers() {
        JsonArray answers = new JsonArray();
        // Each question yields one object, answered or not, in list order. For three questions
        // with only position 1 checked as "B", the array holds three objects and only the second
        // has select_option "B".
        for (int i = 0; i < questionList.size(); i++) {
            JsonObject answer = new JsonObject();
            answer.addProperty("onlineexam_question_id", questionList.get(i).getId());
            answer.addProperty("select_option", selectedOptions.containsKey(i) ? selectedOptions.get(i) : "");
            answer.addProperty("desc_ans", descriptiveAnswers.containsKey(i) ? descriptiveAnswers.get(i) : "");
            answers.add(answer);
        }
        asyncTask.saveExamQuestion(answers, "saveExam");
    }

    @Override
    public void getResponse(Object response, Object serviceName) {
        if (serviceName.equals("examQuestion")) {
            OnlineExamQuestionModel res = (OnlineExamQuestionModel) response;
            // A "1" reply with a null or empty exam_data falls through to the no-question text,
            // and the submit control is left as it was.
            if (res.getResponse().equalsIgnoreCase("1") && res.getExam_data() != null && res.getExam_data().size() != 0) {
                questionList = res.getExam_data();
                recyclerView.setAdapter(new OnlineExamQuestionAdapter(this, questionList, this, this));
                tvNoData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                txtSubmit.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                tvNoData.setText("No Question Available");
            }
        } else {
            BaseModel res = (BaseModel) response;
            Toast.makeText(this, res.getMsg(), Toast.LENGTH_SHORT).show();
            if ("1".equals(res.getResponse())) {
                finish();
            }
        }
    }

    @Override
    public void getQuestionRadioPosition(CompoundButton button, int position, String selectedAns) {
        if (button.isChecked()) {
            selectedOptions.put(position, selectedAns);
        } else if (selectedAns.equals(selectedOptions.get(position))) {
            selectedOptions.remove(position);
        }
    }

    @Override
    public void getQuestionEdittextPosition(EditText editText, int position) {
        descriptiveAnswers.put(position, editText.getText().toString());
    }

    /**
     * Rows are bound ahead of being shown, so the bound position is not the one on screen.
     */
    @Override
    public void getPosition(int position) {

    }

    @Override
    public void onNext(int position) {
        // The step is taken from the position the adapter reports for the pressed button, not from
        // the first visible row.
        recyclerView.scrollToPosition(position + 1);
    }

    @Override
    public void onPrev(int position) {
        recyclerView.scrollToPosition(position - 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        asyncTask.dismissProgressDialog();
    }
}
