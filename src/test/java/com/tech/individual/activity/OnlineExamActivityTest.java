/*
 * Opens exam 11 through the intent, checks the question request, then answers the questions page
 * by page in a RecyclerView and submits. Answers are kept apart from the row views, so rebinding
 * shows them again. Submitting posts them as one JSON array. A failed question reply shows the
 * screen's no-question text.
 */
package com.tech.individual.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tech.individual.R;
import com.tech.individual.ScreenTest;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class OnlineExamActivityTest extends ScreenTest {

    private OnlineExamActivity open(String reply) throws Exception {
        reply(reply);
        OnlineExamActivity screen = start(OnlineExamActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnlineExamActivity.class)
                        .putExtra("examId", "11").putExtra("examName", "Unit Test"));
        RecordedRequest request = request();
        assertEquals("/api/studentApi/viewExamQuestions", request.getPath());
        // student_session_id 70 comes from the base class's preferences, and the examId extra 11
        // is posted as exam_id.
        assertEquals("exam_id=11&student_session_id=70", request.getBody().readUtf8());
        return screen;
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void answersOneChoiceAndOneTextPagesAndSendsThemAsAJsonArray() throws Exception {
        OnlineExamActivity screen = open("{\"response\":\"1\",\"exam_data\":["
                + "{\"id\":\"101\",\"question\":\"2 + 2 = ?\",\"opt_a\":\"3\",\"opt_b\":\"4\",\"question_type\":\"mcq\"},"
                + "{\"id\":\"102\",\"question\":\"What do leaves do?\",\"question_type\":\"descriptive\"}]}");
        RecyclerView list = screen.findViewById(R.id.recyclerviewCommon);
        waitFor(() -> list.getAdapter() != null);
        View first = row(list, 0);
        // Questions are numbered from position 0 as Q1.
        assertEquals("Q1. 2 + 2 = ?", text(first, R.id.txtQuestion));
        // The first page has no back arrow.
        assertEquals(View.GONE, first.findViewById(R.id.img_prev).getVisibility());
        first.findViewById(R.id.linearOptA).performClick();
        // Picking option A and then tapping option B's radio leaves opt_b as the answer sent.
        first.findViewById(R.id.radioOpt_b).performClick();

        first.findViewById(R.id.img_next).performClick();
        View second = row(list, 1);
        // Next scrolls by one page, so position 1 becomes the first visible.
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // A descriptive question hides the choice block.
        assertEquals(View.GONE, second.findViewById(R.id.lin_mcq).getVisibility());
        ((EditText) second.findViewById(R.id.edtDescriptive)).setText("They make food");
        second.findViewById(R.id.img_prev).performClick();
        row(list, 0);
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        // rows bound to new holders show the answers given and keep them
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder again = adapter.createViewHolder(list, 1);
        adapter.bindViewHolder(again, 1);
        assertEquals("They make food", text(again.itemView, R.id.edtDescriptive));
        again = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(again, 0);
        assertTrue(((RadioButton) again.itemView.findViewById(R.id.radioOpt_b)).isChecked());
        assertEquals(16, ((WebView) again.itemView.findViewById(R.id.mathQuestion)).getSettings().getDefaultFontSize());

        reply("{\"response\":\"1\",\"msg\":\"Exam submitted\"}");
        screen.findViewById(R.id.txtSubmit).performClick();
        RecordedRequest saved = request();
        assertEquals("/api/StudentApi/SaveExamQuestion", saved.getPath());
        // The array has one object per question in list order; an MCQ leaves desc_ans empty and a
        // descriptive question leaves select_option empty.
        assertEquals("[{\"onlineexam_question_id\":\"101\",\"select_option\":\"opt_b\",\"desc_ans\":\"\"},"
                + "{\"onlineexam_question_id\":\"102\",\"select_option\":\"\",\"desc_ans\":\"They make food\"}]",
                saved.getBody().readUtf8());
        waitForToast("Exam submitted");
        // A successful save shows its msg and closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anExamWithoutQuestionsSaysSo() throws Exception {
        OnlineExamActivity screen = open("{\"response\":\"0\",\"msg\":\"Exam closed\"}");
        waitFor(() -> screen.findViewById(R.id.tvNodata).getVisibility() == View.VISIBLE);
        // The text is the screen's own, not the server's msg.
        assertEquals("No Question Available", text(screen.getWindow().getDecorView(), R.id.tvNodata));
    }
}
