/*
 * Checks the screen that reports one online exam's result. Each test queues a server reply, opens
 * the screen with exam id 11, and waits for views that are filled only after the reply is handled.
 * The open helper also proves the request carries a student session id of 70, which the Intent
 * does not supply.
 */
package com.tech.individual.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tech.individual.R;
import com.tech.individual.ScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class OnlineExamReportActivityTest extends ScreenTest {

    private OnlineExamReportActivity open(String reply) throws Exception {
        reply(reply);
        OnlineExamReportActivity screen = start(OnlineExamReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnlineExamReportActivity.class)
                        .putExtra("examId", "11").putExtra("examName", "Unit Test"));
        // An exact string match, so the order and encoding of the form fields matter as well as
        // their values.
        assertEquals("exam_id=11&student_session_id=70", request().getBody().readUtf8());
        return screen;
    }

    /**
     * Returns the card's default background colour, which the tests compare with colour resources
     * to learn how an option was marked.
     */
    private static int colour(View row, int card) {
        return ((CardView) row.findViewById(card)).getCardBackgroundColor().getDefaultColor();
    }

    /**
     * Runs at xhdpi, a density of 2, so the font size check below would catch a size set in device
     * pixels.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void showsCountsScoreAndEachQuestionMarked() throws Exception {
        // The first question is multiple choice with only options a and b, answered b where a is
        // right. The second is descriptive, and result_prepare is matched to it by position, so
        // its desc_ans of 4 becomes the obtained marks.
        OnlineExamReportActivity screen = open("{\"response\":\"1\",\"data\":{\"wrong_ans\":\"1\",\"correct_ans\":\"0\","
                + "\"not_att_ans\":\"0\",\"mrks_obtain\":\"7\",\"total_mrks\":\"20\",\"question_result\":["
                + "{\"question\":\"2 + 2 = ?\",\"opt_a\":\"4\",\"opt_b\":\"5\",\"select_option\":\"opt_b\",\"correct\":\"opt_a\",\"subject_name\":\"Maths\"},"
                + "{\"question\":\"<span class=\\\"math-tex\\\">x^2</span>\",\"question_type\":\"descriptive\",\"select_option\":\"Square of x\",\"subject_name\":\"Sanskrit\"}],"
                + "\"result_prepare\":[{\"desc_ans\":\"\"},{\"desc_ans\":\"4\"}]}}");
        View root = screen.getWindow().getDecorView();
        // 7 marks out of 20 give 7 × 100 / 20 = 35.
        waitFor(() -> text(root, R.id.txtScore).equals("SCORE (%): 35"));
        assertEquals("WRONG ANSWER : 1", text(root, R.id.txtWrongAns));
        assertEquals("CORRECT ANSWER : 0", text(root, R.id.txtCorrectAns));
        RecyclerView list = screen.findViewById(R.id.recyclerviewCommon);
        View mcq = row(list, 0);
        assertEquals("Q1. 2 + 2 = ?", text(mcq, R.id.txtQuestion));
        // The chosen wrong option, b, is red and the right one, a, is green; option c, absent from
        // the reply, is hidden.
        assertEquals(screen.getResources().getColor(R.color.redColor1), colour(mcq, R.id.cardOptB));
        assertEquals(screen.getResources().getColor(R.color.greenColor1), colour(mcq, R.id.cardOptA));
        assertEquals(View.GONE, mcq.findViewById(R.id.cardOptC).getVisibility());
        assertEquals("5", text(mcq, R.id.txtSelectOption));
        assertEquals("4", text(mcq, R.id.txtCorrectOption));

        View descriptive = row(list, 1);
        assertEquals("Obtain Marks: 4", text(descriptive, R.id.txt_obtained_marks));
        assertEquals("Ans: Square of x", text(descriptive, R.id.txt_question_answer));
        WebView math = descriptive.findViewById(R.id.mathQuestion);
        assertEquals(View.VISIBLE, math.getVisibility());
        // The question with math markup goes to the WebView with its number prefixed, Q2 for the
        // second row, and the markup kept as written.
        assertTrue(shadowOf(math).getLastLoadDataWithBaseURL().data.contains("Q2. <span class=\"math-tex\">x^2</span>"));
        // 16sp in CSS pixels, whatever the screen's density
        assertEquals(16, math.getSettings().getDefaultFontSize());
        // Only checks that the font resource loads under the test runtime.
        assertNotNull(ResourcesCompat.getFont(screen, R.font.kruti_dev_010_regular));
    }

    @Test
    public void withoutMarksTheScoreIsNotAvailable() throws Exception {
        // The marks fields are absent, so no percentage can be worked out and N/A is shown.
        OnlineExamReportActivity screen = open("{\"response\":\"1\",\"data\":{\"wrong_ans\":\"0\",\"question_result\":[]}}");
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.txtScore).equals("SCORE (%): N/A"));
    }

    @Test
    public void anyOtherResponseSaysNoQuestionAvailable() throws Exception {
        // A response of 0 shows the fixed text rather than the server's msg.
        OnlineExamReportActivity screen = open("{\"response\":\"0\",\"msg\":\"Not published\"}");
        waitFor(() -> screen.findViewById(R.id.tvNodata).getVisibility() == View.VISIBLE);
        assertEquals("No Question Available", text(screen.getWindow().getDecorView(), R.id.tvNodata));
    }
}
