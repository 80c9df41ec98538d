/*
 * Builds the review list for an online exam result, with one row per question showing its subject,
 * marks, question text, options, the option picked and the correct one. onBindViewHolder reads
 * questionList by position and, for descriptive questions, reads examResultMarksList at the same
 * position, so the two lists are indexed together. Each text goes to a MathView when isMathView
 * finds formula markup. Otherwise it goes to a TextView after Html.fromHtml strips the tags.
 * Picked and correct options are found by matching keys such as "opt_a", and the correct-answer
 * tint is applied after the picked-answer tint.
 */
package com.tech.individual.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tech.individual.R;
import com.tech.individual.model.OnlineExamReportModel;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;

public class OnlineExamReportAdapter extends RecyclerView.Adapter<OnlineExamReportAdapter.MyViewHolder> {
    /**
     * Questions in display order; entry i fills row i, and the size of this list is the item
     * count.
     */
    private final ArrayList<OnlineExamReportModel.Data.QuestionResult> questionList;
    /**
     * Marks per question, read only for descriptive questions and at the same index as
     * questionList, so it needs an entry at every descriptive question's position.
     */
    private final ArrayList<OnlineExamReportModel.Data.ResultPrepare> examResultMarksList;

    /**
     * Used during binding to load the font, the text size dimension and the tint colours.
     */
    private final Context mContext;

    /**
     * Both lists are kept by reference, so changes made to them later appear only after the
     * adapter is notified.
     */
    public OnlineExamReportAdapter(Context context, ArrayList<OnlineExamReportModel.Data.QuestionResult> questionList, ArrayList<OnlineExamReportModel.Data.ResultPrepare> examResultMarksList) {
        this.mContext = context;
        this.questionList = questionList;
        this.examResultMarksList = examResultMarksList;
    }


    /**
     * Each position gets its own view type, so a recycled holder is handed back only to a row at
     * the same position, and the visibility changes one bind makes do not reach a different
     * question.
     */
    @Override
    public int getItemViewType(final int position) {
        return position;
    }


    /**
     * The id equals the position; for example, the third row has id 2.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public OnlineExamReportAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout, and the type only keeps holders apart.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_online_exam_report, parent, false);
        return new OnlineExamReportAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final OnlineExamReportAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Any exception in the steps below is caught at the end of the method, which stops binding
        // for this row partway through.
        try {
            OnlineExamReportModel.Data.QuestionResult question = questionList.get(position);

            // Loaded on each bind but applied only when isSanskrit matches the subject name.
            Typeface typeface = ResourcesCompat.getFont(mContext, R.font.kruti_dev_010_regular);
            // getDimension returns pixels; divided by the density they are the CSS pixels that the
            // WebView takes, and the cast drops the fraction (for example, 15.75 becomes 15).
            holder.mathQuestion.getSettings().setDefaultFontSize((int) (mContext.getResources().getDimension(R.dimen.txtSize) / mContext.getResources().getDisplayMetrics().density));

            // Sets the bundled font in bold on the question, option and answer texts, while other
            // subjects keep the layout's typeface.
            if (isSanskrit(question.getSubject_name())) {
                holder.txtQuestion.setTypeface(typeface, Typeface.BOLD);
                holder.txtOptA.setTypeface(typeface, Typeface.BOLD);
                holder.txtOptB.setTypeface(typeface, Typeface.BOLD);
                holder.txtOptC.setTypeface(typeface, Typeface.BOLD);
                holder.txtOptD.setTypeface(typeface, Typeface.BOLD);
                holder.txtOptE.setTypeface(typeface, Typeface.BOLD);
                holder.txtSelectOption.setTypeface(typeface, Typeface.BOLD);
                holder.txtCorrectOption.setTypeface(typeface, Typeface.BOLD);
            }

            /*MINIMUM MARKS*/
            if (isNotEmpty(question.getMin_marks())) {
                // A null or empty value takes the else branch; for example, min_marks "" shows
                // "Marks: N/A".
                holder.txtMinimumMarks.setText("Marks: " + question.getMin_marks());
            } else {
                holder.txtMinimumMarks.setText("Marks: " + "N/A");
            }
            /*SUBJECT NAME*/
            if (isNotEmpty(question.getSubject_name())) {
                holder.txtSubjectName.setText("Subject: " + question.getSubject_name());
            } else {
                holder.txtSubjectName.setText("Subject: " + "N/A");
            }
            // A null question leaves both question views as the layout or an earlier bind set
            // them.
            if (question.getQuestion() != null) {
                if (isMathView(question.getQuestion())) {
                    // The raw markup is passed with a number prefix for MathView to render; for
                    // example, position 0 gives "Q1. " followed by the markup.
                    holder.mathQuestion.setText("Q" + (position + 1) + ". " + question.getQuestion());
                    holder.mathQuestion.setVisibility(View.VISIBLE);
                    holder.txtQuestion.setVisibility(View.GONE);
                } else {
                    if (isSanskrit(question.getSubject_name())) {
                        // Sanskrit questions use their own fixed prefix followed by the number,
                        // and the fromHtml result is not trimmed.
                        holder.txtQuestion.setText("ç'u% " + (position + 1) + " " + Html.fromHtml(question.getQuestion()));
                    } else {
                        // For example, "<p>2 + 2 = ?</p>" at position 3 becomes "Q4. 2 + 2 = ?":
                        // fromHtml drops the tags, toString drops the styling and trim removes the
                        // outer whitespace.
                        holder.txtQuestion.setText("Q" + (position + 1) + ". " + Html.fromHtml(question.getQuestion()).toString().trim());
                    }
                }
            }

            // The type is matched case-insensitively, so "Descriptive" counts too, and a missing
            // or different type takes the multiple-choice branch.
            if (isNotEmpty(question.getQuestion_type()) && question.getQuestion_type().equalsIgnoreCase("descriptive")) {
                holder.lin_mcq.setVisibility(View.GONE);
                // In this branch select_option holds the written answer, and null or the literal
                // text "null" in any case counts as not attempted.
                if (question.getSelect_option() != null && !question.getSelect_option().equalsIgnoreCase("null")) {
                    holder.txtObtainedMarks.setVisibility(View.VISIBLE);
                    // A null mark leaves whatever text the obtained-marks line already has.
                    if (examResultMarksList.get(position).getDesc_ans() != null) {
                        holder.txtObtainedMarks.setText("Obtain Marks: " + examResultMarksList.get(position).getDesc_ans());
                    }
                    // An answer containing formula markup is shown raw in mathQuestionAnswer;
                    // otherwise it is shown as plain text after "Ans: ".
                    if (isMathView(question.getSelect_option())) {
                        holder.mathQuestionAnswer.setText(question.getSelect_option());
                        holder.mathQuestionAnswer.setVisibility(View.VISIBLE);
                        holder.txtQuestionAnswer.setVisibility(View.GONE);
                    } else {
                        holder.txtQuestionAnswer.setText("Ans: " + Html.fromHtml(question.getSelect_option()).toString().trim());
                    }
                } else {
                    holder.txtQuestionAnswer.setText("Not Attempted");
                }
            } else {
                // The written-answer line is hidden, and the option block and the correct-answer
                // area are shown.
                holder.txtQuestionAnswer.setVisibility(View.GONE);
                holder.linBottomCorrectAnswer.setVisibility(View.VISIBLE);
                holder.lin_mcq.setVisibility(View.VISIBLE);
                /*OPT-A*/
                if (isNotEmpty(question.getOpt_a())) {
                    // Every option follows the same pattern: formula text goes to its MathView,
                    // plain text has its tags stripped for its TextView, and a null or empty
                    // option hides the whole card, so a four-option question hides cardOptE.
                    if (isMathView(question.getOpt_a())) {
                        holder.mathOptA.setText(question.getOpt_a());
                        holder.mathOptA.setVisibility(View.VISIBLE);
                        holder.txtOptA.setVisibility(View.GONE);
                    } else {
                        holder.txtOptA.setText(Html.fromHtml(question.getOpt_a()).toString().trim());
                    }

                } else {
                    holder.cardOptA.setVisibility(View.GONE);
                }
                /*OPT-B*/
                if (isNotEmpty(question.getOpt_b())) {
                    if (isMathView(question.getOpt_b())) {
                        holder.mathOptB.setText(question.getOpt_b());
                        holder.mathOptB.setVisibility(View.VISIBLE);
                        holder.txtOptB.setVisibility(View.GONE);
                    } else {
                        holder.txtOptB.setText(Html.fromHtml(question.getOpt_b()).toString().trim());
                    }
                } else {
                    holder.cardOptB.setVisibility(View.GONE);
                }
                /*OPT-C*/
                if (isNotEmpty(question.getOpt_c())) {
                    if (isMathView(question.getOpt_c())) {
                        holder.mathOptC.setText(question.getOpt_c());
                        holder.mathOptC.setVisibility(View.VISIBLE);
                        holder.txtOptC.setVisibility(View.GONE);
                    } else {
                        holder.txtOptC.setText(Html.fromHtml(question.getOpt_c()).toString().trim());
                    }
                } else {
                    holder.cardOptC.setVisibility(View.GONE);
                }
                /*OPT-D*/
                if (isNotEmpty(question.getOpt_d())) {
                    if (isMathView(question.getOpt_d())) {
                        holder.mathOptD.setText(question.getOpt_d());
                        holder.mathOptD.setVisibility(View.VISIBLE);
                        holder.txtOptD.setVisibility(View.GONE);
                    } else {
                        holder.txtOptD.setText(Html.fromHtml(question.getOpt_d()).toString().trim());
                    }
                } else {
                    holder.cardOptD.setVisibility(View.GONE);
                }
                /*OPT-E*/
                if (isNotEmpty(question.getOpt_e())) {
                    if (isMathView(question.getOpt_e())) {
                        holder.mathOptE.setText(question.getOpt_e());
                        holder.mathOptE.setVisibility(View.VISIBLE);
                        holder.txtOptE.setVisibility(View.GONE);
                    } else {
                        holder.txtOptE.setText(Html.fromHtml(question.getOpt_e()).toString().trim());
                    }
                } else {
                    holder.cardOptE.setVisibility(View.GONE);
                }
            }

            /*SELECT OPTIONS*/
            if (question.getSelect_option() == null || question.getSelect_option().equalsIgnoreCase("null")) {
                // Null or the text "null" shows "Not Attempted", and no card is tinted red.
                holder.txtSelectOption.setText("Not Attempted");
            } else {
                /*OPT-A*/
                if (isNotEmpty(question.getSelect_option()) && question.getSelect_option().equals("opt_a")) {
                    // The key is compared exactly, so "opt_a" matches but "OPT_A" tints no card.
                    // The matching card turns red and that option's text is copied into the
                    // selected-answer line.
                    holder.cardOptA.setCardBackgroundColor(mContext.getResources().getColor(R.color.redColor1));
                    // The option text must be non-null here, because isMathView calls contains on
                    // it directly.
                    if (isMathView(question.getOpt_a())) {
                        holder.txtSelectOption.setVisibility(View.GONE);
                        holder.mathSelectOption.setVisibility(View.VISIBLE);
                        holder.mathSelectOption.setText(question.getOpt_a());
                    } else {
                        holder.txtSelectOption.setText(Html.fromHtml(question.getOpt_a()).toString().trim());
                    }
                }
                /*OPT-B*/
                if (isNotEmpty(question.getSelect_option()) && question.getSelect_option().equals("opt_b")) {
                    holder.cardOptB.setCardBackgroundColor(mContext.getResources().getColor(R.color.redColor1));
                    if (isMathView(question.getOpt_b())) {
                        holder.txtSelectOption.setVisibility(View.GONE);
                        holder.mathSelectOption.setVisibility(View.VISIBLE);
                        holder.mathSelectOption.setText(question.getOpt_b());
                    } else {
                        holder.txtSelectOption.setText(Html.fromHtml(question.getOpt_b()).toString().trim());
                    }
                }
                /*OPT-C*/
                if (isNotEmpty(question.getSelect_option()) && question.getSelect_option().equals("opt_c")) {
                    holder.cardOptC.setCardBackgroundColor(mContext.getResources().getColor(R.color.redColor1));
                    if (isMathView(question.getOpt_c())) {
                        holder.txtSelectOption.setVisibility(View.GONE);
                        holder.mathSelectOption.setVisibility(View.VISIBLE);
                        holder.mathSelectOption.setText(question.getOpt_c());
                    } else {
                        holder.txtSelectOption.setText(Html.fromHtml(question.getOpt_c()).toString().trim());
                    }
                }
                /*OPT-D*/
                if (isNotEmpty(question.getSelect_option()) && question.getSelect_option().equals("opt_d")) {
                    holder.cardOptD.setCardBackgroundColor(mContext.getResources().getColor(R.color.redColor1));
                    if (isMathView(question.getOpt_d())) {
                        holder.txtSelectOption.setVisibility(View.GONE);
                        holder.mathSelectOption.setVisibility(View.VISIBLE);
                        holder.mathSelectOption.setText(question.getOpt_d());
                    } else {
                        holder.txtSelectOption.setText(Html.fromHtml(question.getOpt_d()).toString().trim());
                    }
                }
                /*OPT-E*/
                if (isNotEmpty(question.getSelect_option()) && question.getSelect_option().equals("opt_e")) {
                    holder.cardOptE.setCardBackgroundColor(mContext.getResources().getColor(R.color.redColor1));
                    if (isMathView(question.getOpt_e())) {
                        holder.txtSelectOption.setVisibility(View.GONE);
                        holder.mathSelectOption.setVisibility(View.VISIBLE);
                        holder.mathSelectOption.setText(question.getOpt_e());
                    } else {
                        holder.txtSelectOption.setText(Html.fromHtml(question.getOpt_e()).toString().trim());
                    }
                }
            }
            /*CORRECT OPTIONS*/
            if (question.getCorrect() == null) {
                // Only null gives "Not Available"; a key that matches no option leaves the
                // correct-answer line unchanged.
                holder.txtCorrectOption.setText("Not Available");
            } else {
                /*OPT-A*/
                if (isNotEmpty(question.getCorrect()) && question.getCorrect().equals("opt_a")) {
                    // This runs after the picked-option tint. When the picked and correct keys
                    // agree, for example both "opt_b", cardOptB ends green rather than red; a
                    // wrong pick leaves one red card and one green card.
                    holder.cardOptA.setCardBackgroundColor(mContext.getResources().getColor(R.color.greenColor1));
                    if (isMathView(question.getOpt_a())) {
                        holder.txtCorrectOption.setVisibility(View.GONE);
                        holder.mathCorrectOption.setVisibility(View.VISIBLE);
                        holder.mathCorrectOption.setText(question.getOpt_a());
                    } else {
                        holder.txtCorrectOption.setText(Html.fromHtml(question.getOpt_a()).toString().trim());
                    }
                }
                /*OPT-B*/
                if (isNotEmpty(question.getCorrect()) && question.getCorrect().equals("opt_b")) {
                    holder.cardOptB.setCardBackgroundColor(mContext.getResources().getColor(R.color.greenColor1));
                    if (isMathView(question.getOpt_b())) {
                        holder.txtCorrectOption.setVisibility(View.GONE);
                        holder.mathCorrectOption.setVisibility(View.VISIBLE);
                        holder.mathCorrectOption.setText(question.getOpt_b());
                    } else {
                        holder.txtCorrectOption.setText(Html.fromHtml(question.getOpt_b()).toString().trim());
                    }
                }
                /*OPT-C*/
                if (isNotEmpty(question.getCorrect()) && question.getCorrect().equals("opt_c")) {
                    holder.cardOptC.setCardBackgroundColor(mContext.getResources().getColor(R.color.greenColor1));
                    if (isMathView(question.getOpt_c())) {
                        holder.txtCorrectOption.setVisibility(View.GONE);
                        holder.mathCorrectOption.setVisibility(View.VISIBLE);
                        holder.mathCorrectOption.setText(question.getOpt_c());
                    } else {
                        holder.txtCorrectOption.setText(Html.fromHtml(question.getOpt_c()).toString().trim());
                    }
                }
                /*OPT-D*/
                if (isNotEmpty(question.getCorrect()) && question.getCorrect().equals("opt_d")) {
                    holder.cardOptD.setCardBackgroundColor(mContext.getResources().getColor(R.color.greenColor1));
                    if (isMathView(question.getOpt_d())) {
                        holder.txtCorrectOption.setVisibility(View.GONE);
                        holder.mathCorrectOption.setVisibility(View.VISIBLE);
                        holder.mathCorrectOption.setText(question.getOpt_d());
                    } else {
                        holder.txtCorrectOption.setText(Html.fromHtml(question.getOpt_d()).toString().trim());
                    }
                }
                /*OPT-E*/
                if (isNotEmpty(question.getCorrect()) && question.getCorrect().equals("opt_e")) {
                    holder.cardOptE.setCardBackgroundColor(mContext.getResources().getColor(R.color.greenColor1));
                    if (isMathView(question.getOpt_e())) {
                        holder.txtCorrectOption.setVisibility(View.GONE);
                        holder.mathCorrectOption.setVisibility(View.VISIBLE);
                        holder.mathCorrectOption.setText(question.getOpt_e());
                    } else {
                        holder.txtCorrectOption.setText(Html.fromHtml(question.getOpt_e()).toString().trim());
                    }
                }
            }
        } catch (Exception e) {
            // The trace is printed and the row keeps whatever the earlier steps set.
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the text contains any of three case-sensitive markers; for example, "<span
     * class=\"math-tex\">" matches and "LATEX" does not. Calling it with null throws a
     * NullPointerException.
     */
    private boolean isMathView(String question) {
        return question.contains("math-tex") || question.contains("base64") || question.contains("latex");
    }

    /**
     * Returns true for any non-null string of length one or more, so " " counts as not empty.
     */
    private boolean isNotEmpty(String a) {
        return (a != null && !a.isEmpty());
    }
    /**
     * Matches only the capitalised and all-lowercase spellings, anywhere in the name. For example,
     * "Sanskrit II" matches but "SANSKRIT" does not, and null gives false.
     */
    private boolean isSanskrit(String a) {
        return (a != null  && (a.contains("Sanskrit") || a.contains("sanskrit")));
    }


    @Override
    public int getItemCount() {
        // One row per question; examResultMarksList does not change the count.
        return questionList.size();
    }


    /**
     * Finds every child view once, when the row is created, so binding does not search the view
     * tree again. It is static, so it holds no reference to the adapter.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtQuestion, txtSelectOption, txtCorrectOption, txtSubjectName, txtMinimumMarks, txtQuestionAnswer, txtObtainedMarks;
        TextView txtOptA, txtOptB, txtOptC, txtOptD, txtOptE;
        /**
         * MathView counterparts of the text fields; binding shows the MathView of a pair and hides
         * its TextView when the content holds formula markup.
         */
        MathView mathQuestion, mathOptA, mathOptB, mathOptC, mathOptD, mathOptE, mathCorrectOption, mathSelectOption, mathQuestionAnswer;
        /**
         * Option cards are tinted red for the picked option and green for the correct one.
         */
        CardView cardOptA, cardOptB, cardOptC, cardOptD, cardOptE;
        /**
         * lin_mcq wraps the options and is hidden for descriptive questions;
         * linBottomCorrectAnswer is shown only on multiple-choice rows.
         */
        LinearLayout lin_mcq, linBottomCorrectAnswer;

        public MyViewHolder(final View itemView) {
            super(itemView);
            txtQuestion = itemView.findViewById(R.id.txtQuestion);
            txtSelectOption = itemView.findViewById(R.id.txtSelectOption);
            txtCorrectOption = itemView.findViewById(R.id.txtCorrectOption);
            txtSubjectName = itemView.findViewById(R.id.txtSubjectName);
            txtMinimumMarks = itemView.findViewById(R.id.txtMinimumMarks);
            txtQuestionAnswer = itemView.findViewById(R.id.txt_question_answer);
            txtObtainedMarks = itemView.findViewById(R.id.txt_obtained_marks);

            txtOptA = itemView.findViewById(R.id.txtOptA);
            txtOptB = itemView.findViewById(R.id.txtOptB);
            txtOptC = itemView.findViewById(R.id.txtOptC);
            txtOptD = itemView.findViewById(R.id.txtOptD);
            txtOptE = itemView.findViewById(R.id.txtOptE);

            mathQuestion = itemView.findViewById(R.id.mathQuestion);
            mathOptA = itemView.findViewById(R.id.mathOptA);
            mathOptB = itemView.findViewById(R.id.mathOptB);
            mathOptC = itemView.findViewById(R.id.mathOptC);
            mathOptD = itemView.findViewById(R.id.mathOptD);
            mathOptE = itemView.findViewById(R.id.mathOptE);
            mathCorrectOption = itemView.findViewById(R.id.mathCorrectOption);
            mathSelectOption = itemView.findViewById(R.id.mathSelectOption);
            mathQuestionAnswer = itemView.findViewById(R.id.math_question_answer);

            cardOptA = itemView.findViewById(R.id.cardOptA);
            cardOptB = itemView.findViewById(R.id.cardOptB);
            cardOptC = itemView.findViewById(R.id.cardOptC);
            cardOptD = itemView.findViewById(R.id.cardOptD);
            cardOptE = itemView.findViewById(R.id.cardOptE);

            lin_mcq = itemView.findViewById(R.id.lin_mcq);
            linBottomCorrectAnswer = itemView.findViewById(R.id.lin_bottom_correct_answer);
        }
    }
}
