/*
 * Binds one exam question per row of a RecyclerView. Each question text and option goes either to
 * a MathView, when it holds math markers, or to a TextView as parsed HTML, and options with empty
 * text lose their row. Prev and next taps, the bound position, each radio change and each edit of
 * the descriptive answer are reported through the two callback interfaces passed in. The chosen
 * option and typed text are kept per position in two maps owned by the adapter, so a later bind of
 * that position restores them.
 */
package com.tech.individual.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tech.individual.R;
import com.tech.individual.interfaces.QuestionPrevNextInterface;
import com.tech.individual.interfaces.QuestionRadioButtonInterface;
import com.tech.individual.model.OnlineExamQuestionModel;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows are keyed by adapter position throughout: the listeners, the two answer maps, the item id
 * and the view type all use the position captured at bind time.
 */
public class OnlineExamQuestionAdapter extends RecyclerView.Adapter<OnlineExamQuestionAdapter.MyViewHolder> {

    private final Context mContext;
    private final ArrayList<OnlineExamQuestionModel.ExamData> questionList;
    private final QuestionRadioButtonInterface questionRadioButtonInterface;
    private final QuestionPrevNextInterface questionPrevNext;
    // The option chosen and the text typed per position, given back to a new holder for that row
    private final HashMap<Integer, String> selectedOptions = new HashMap<>();
    private final HashMap<Integer, String> typedAnswers = new HashMap<>();

    /**
     * The list is kept by reference, not copied, so getItemCount and onBindViewHolder read
     * whatever the caller's list holds at the time.
     */
    public OnlineExamQuestionAdapter(Context context, ArrayList<OnlineExamQuestionModel.ExamData> questionArrayList, QuestionRadioButtonInterface questionRadioButtonInterface, QuestionPrevNextInterface questionPrevNext) {
        this.mContext = context;
        questionList = questionArrayList;
        this.questionRadioButtonInterface = questionRadioButtonInterface;
        this.questionPrevNext = questionPrevNext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is ignored here, so every row inflates the same layout, even though
        // getItemViewType gives each position its own type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_online_exam_view, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final OnlineExamQuestionModel.ExamData question = questionList.get(position);
        // The font is loaded on every bind but is only applied when the subject name matches
        // isSanskrit.
        Typeface innovationFont = ResourcesCompat.getFont(mContext, R.font.kruti_dev_010_regular);

        // When the minimum marks are null, the text view keeps whatever the layout or an earlier
        // bind put there.
        if (question.getMin_marks() != null)
            holder.txtMinimumMarks.setText("M.M: " + question.getMin_marks());


        // Only the question MathView gets this font size; the five option MathViews keep their
        // default WebView settings.
        WebSettings webSettings = holder.mathQuestion.getSettings();
        // getDimension returns pixels; divided by the density they are the CSS pixels that the
        // WebView takes. The cast drops the fraction, so 16.5 becomes 16.
        webSettings.setDefaultFontSize((int) (mContext.getResources().getDimension(R.dimen.txtSize) / mContext.getResources().getDisplayMetrics().density));
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);


        if (isSanskrit(question.getSubject_name())) {
            holder.txtQuestion.setTypeface(innovationFont, Typeface.BOLD);
            holder.txtOptA.setTypeface(innovationFont, Typeface.BOLD);
            holder.txtOptB.setTypeface(innovationFont, Typeface.BOLD);
            holder.txtOptC.setTypeface(innovationFont, Typeface.BOLD);
            holder.txtOptD.setTypeface(innovationFont, Typeface.BOLD);
            holder.txtOptE.setTypeface(innovationFont, Typeface.BOLD);
        }

        // On a one-item list, position 0 is both first and last, so both arrows are hidden.
        if (position == questionList.size() - 1) {
            holder.imgNext.setVisibility(View.GONE);
        }
        if (position == 0) {
            holder.imgPrev.setVisibility(View.GONE);
        }

        // Called on every bind, so the receiver hears each position as RecyclerView binds it,
        // which need not be the row on screen.
        questionPrevNext.getPosition(position);


        // Hiding the keyboard first closes it if the descriptive answer field had focus before the
        // page changes.
        holder.imgNext.setOnClickListener(v -> {
            hideKeyboard(v);
            questionPrevNext.onNext(position);

        });
        holder.imgPrev.setOnClickListener(v -> {
            hideKeyboard(v);
            questionPrevNext.onPrev(position);
        });
        // Tapping the whole option row or the radio itself gives the same result: setRadioOpt
        // checks that one and clears the other four, so at most one option stays checked.
        holder.linearOptA.setOnClickListener(v -> holder.setRadioOpt(true, false, false, false, false));
        holder.linearOptB.setOnClickListener(v -> holder.setRadioOpt(false, true, false, false, false));
        holder.linearOptC.setOnClickListener(v -> holder.setRadioOpt(false, false, true, false, false));
        holder.linearOptD.setOnClickListener(v -> holder.setRadioOpt(false, false, false, true, false));
        holder.linearOptE.setOnClickListener(v -> holder.setRadioOpt(false, false, false, false, true));


        holder.radioOptA.setOnClickListener(v -> holder.setRadioOpt(true, false, false, false, false));
        holder.radioOptB.setOnClickListener(v -> holder.setRadioOpt(false, true, false, false, false));
        holder.radioOptC.setOnClickListener(v -> holder.setRadioOpt(false, false, true, false, false));
        holder.radioOptD.setOnClickListener(v -> holder.setRadioOpt(false, false, false, true, false));
        holder.radioOptE.setOnClickListener(v -> holder.setRadioOpt(false, false, false, false, true));


        // An exception anywhere in this block is only logged, and the bind continues with
        // restoring the selection and the descriptive field. A null question text, for example,
        // makes isMathView throw here.
        try {

            // Set Question
            if (isMathView(question.getQuestion())) {
                // The raw string goes to the MathView without HTML parsing, prefixed with its
                // 1-based number, so position 0 shows "Q1. " before the content.
                holder.mathQuestion.setText("Q" + (position + 1) + ". " + question.getQuestion());
                holder.mathQuestion.setVisibility(View.VISIBLE);
                holder.txtQuestion.setVisibility(View.GONE);
            } else {
                if (isSanskrit(question.getSubject_name())) {
                    // Concatenating the Spanned from Html.fromHtml into a String keeps only its
                    // characters, so tags are stripped and no HTML styling is shown. The Sanskrit
                    // branch uses its own prefix in place of "Q".
                    holder.txtQuestion.setText("\u00e7'u% " + (position + 1) + " " + Html.fromHtml(question.getQuestion()));
                } else {
                    holder.txtQuestion.setText("Q" + (position + 1) + ". " + Html.fromHtml(question.getQuestion()));
                }
            }


            // Set Option A
            if (isNotEmpty(question.getOpt_a())) {
                // Null or empty option text hides the whole option row, including its radio
                // button, so a question with three options shows only A to C.
                if (isMathView(question.getOpt_a())) {
                    holder.mathOptA.setText(question.getOpt_a());
                    holder.mathOptA.setVisibility(View.VISIBLE);
                    holder.txtOptA.setVisibility(View.GONE);
                } else {
                    holder.txtOptA.setText(Html.fromHtml(question.getOpt_a()));
                }
            } else {
                holder.linearOptA.setVisibility(View.GONE);
            }


            // Set Option B
            if (isNotEmpty(question.getOpt_b())) {
                if (isMathView(question.getOpt_b())) {
                    holder.mathOptB.setText(question.getOpt_b());
                    holder.mathOptB.setVisibility(View.VISIBLE);
                    holder.txtOptB.setVisibility(View.GONE);
                } else {
                    holder.txtOptB.setText(Html.fromHtml(question.getOpt_b()));
                }
            } else {
                holder.linearOptB.setVisibility(View.GONE);
            }


            // Set Option C
            if (isNotEmpty(question.getOpt_c())) {
                if (isMathView(question.getOpt_c())) {
                    holder.mathOptC.setText(question.getOpt_c());
                    holder.mathOptC.setVisibility(View.VISIBLE);
                    holder.txtOptC.setVisibility(View.GONE);
                } else {
                    holder.txtOptC.setText(Html.fromHtml(question.getOpt_c()));
                }
            } else {
                holder.linearOptC.setVisibility(View.GONE);
            }


            // Set Option D
            if (isNotEmpty(question.getOpt_d())) {
                if (isMathView(question.getOpt_d())) {
                    holder.mathOptD.setText(question.getOpt_d());
                    holder.mathOptD.setVisibility(View.VISIBLE);
                    holder.txtOptD.setVisibility(View.GONE);
                } else {
                    holder.txtOptD.setText(Html.fromHtml(question.getOpt_d()));
                }
            } else {
                holder.linearOptD.setVisibility(View.GONE);
            }


            // Set Option E
            if (isNotEmpty(question.getOpt_e())) {
                if (isMathView(question.getOpt_e())) {
                    holder.mathOptE.setText(question.getOpt_e());
                    holder.mathOptE.setVisibility(View.VISIBLE);
                    holder.txtOptE.setVisibility(View.GONE);
                } else {
                    holder.txtOptE.setText(Html.fromHtml(question.getOpt_e()));
                }
            } else {
                holder.linearOptE.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // A holder new to this row shows the option chosen before; set ahead of the listeners, it
        // reports nothing.
        String selected = selectedOptions.get(position);
        // Each comparison is null-safe because the literal is on the left. With nothing stored,
        // every argument is false and all five radios are cleared; with "opt_c" stored, only C is
        // checked.
        holder.setRadioOpt("opt_a".equals(selected), "opt_b".equals(selected), "opt_c".equals(selected), "opt_d".equals(selected), "opt_e".equals(selected));

        // Each call replaces the listener from an earlier bind, so a button reports only for the
        // position bound last.
        holder.radioOptA.setOnCheckedChangeListener((buttonView, isChecked) -> onOptionChanged(buttonView, position, "opt_a"));
        holder.radioOptB.setOnCheckedChangeListener((buttonView, isChecked) -> onOptionChanged(buttonView, position, "opt_b"));
        holder.radioOptC.setOnCheckedChangeListener((buttonView, isChecked) -> onOptionChanged(buttonView, position, "opt_c"));
        holder.radioOptD.setOnCheckedChangeListener((buttonView, isChecked) -> onOptionChanged(buttonView, position, "opt_d"));
        holder.radioOptE.setOnCheckedChangeListener((buttonView, isChecked) -> onOptionChanged(buttonView, position, "opt_e"));

        // The type is compared ignoring case, so "Descriptive" also matches; any other type keeps
        // the option block as the layout shows it.
        if (question.getQuestion_type() != null)
            if (question.getQuestion_type().equalsIgnoreCase("descriptive")) {
                holder.edtDescriptive.setVisibility(View.VISIBLE);
                holder.linMcq.setVisibility(View.GONE);
            }


        // Gives the field back the text typed before, then reports it once at bind time and again
        // after every edit, so the receiver can read the current text. The watcher of an earlier
        // bind is removed first, so each edit reports once.
        holder.edtDescriptive.removeTextChangedListener(holder.answerWatcher);
        // With no saved answer, get returns null and TextView shows it as empty text.
        holder.edtDescriptive.setText(typedAnswers.get(position));
        questionRadioButtonInterface.getQuestionEdittextPosition(holder.edtDescriptive, position);
        holder.answerWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The map key is the position captured at this bind, so the text is saved for the
                // question this holder was last bound to.
                typedAnswers.put(position, s.toString());
                questionRadioButtonInterface.getQuestionEdittextPosition(holder.edtDescriptive, position);
            }
        };
        holder.edtDescriptive.addTextChangedListener(holder.answerWatcher);


    }

    /**
     * Reports both checks and unchecks; only checks are saved. With A checked and B tapped,
     * setRadioOpt first unchecks A, reporting "opt_a" with the button unchecked, then checks B,
     * which saves and reports "opt_b". C to E are already off, so they fire nothing. Receivers
     * must read button.isChecked() to tell the two cases apart.
     */
    private void onOptionChanged(CompoundButton button, int position, String option) {
        if (button.isChecked()) {
            selectedOptions.put(position, option);
        }
        questionRadioButtonInterface.getQuestionRadioPosition(button, position, option);
    }

    /**
     * Only the exact spellings "Sanskrit" and "sanskrit" match, anywhere in the name, so
     * "SANSKRIT" does not; a null name gives false.
     */
    private boolean isSanskrit(String s) {
        boolean isSanskrit = false;
        if (s != null) {
            if (s.contains("Sanskrit") || s.contains("sanskrit")) {
                isSanskrit = true;
            }
        }
        return isSanskrit;
    }

    /**
     * A plain substring test: text containing any of the three markers, even inside ordinary HTML,
     * is sent to a MathView. A null argument throws NullPointerException.
     */
    private boolean isMathView(String s) {
        return s.contains("math-tex") || s.contains("base64") || s.contains("latex");
    }

    /**
     * Only null and "" count as empty; a string of spaces counts as not empty and keeps its option
     * row visible.
     */
    private boolean isNotEmpty(String s) {
        boolean isNotEmpty = false;
        if (s != null) {
            if (!s.isEmpty()) {
                isNotEmpty = true;
            }
        }
        return isNotEmpty;
    }

    /**
     * Get Total No. Of Items In List
     *
     * @return size of list
     */
    @Override
    public int getItemCount() {
        return questionList.size();
    }


    /**
     * Class inherits ViewHolder, has constructor to assign value to UI's views data
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each view appears once per holder; the option views come in matching sets of text, math,
         * radio and row container for A to E.
         */
        TextView txtQuestion, txtMinimumMarks, txtOptA, txtOptB, txtOptC, txtOptD, txtOptE;
        ImageView imgNext, imgPrev;
        RadioButton radioOptA, radioOptB, radioOptC, radioOptD, radioOptE;
        MathView mathQuestion, mathOptA, mathOptB, mathOptC, mathOptD, mathOptE;
        LinearLayout linearOptA, linearOptB, linearOptC, linearOptD, linearOptE;
        EditText edtDescriptive;
        /**
         * Holds the watcher added at the last bind so the next bind can remove it before adding a
         * new one; it is null until the first bind.
         */
        TextWatcher answerWatcher;
        LinearLayout linMcq, lin_exam_question;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            txtQuestion = itemView.findViewById(R.id.txtQuestion);
            txtMinimumMarks = itemView.findViewById(R.id.txtMinimumMarks);
            imgNext = itemView.findViewById(R.id.img_next);
            imgPrev = itemView.findViewById(R.id.img_prev);
            radioOptA = itemView.findViewById(R.id.radioOpt_a);
            radioOptB = itemView.findViewById(R.id.radioOpt_b);
            radioOptC = itemView.findViewById(R.id.radioOpt_c);
            radioOptD = itemView.findViewById(R.id.radioOpt_d);
            radioOptE = itemView.findViewById(R.id.radioOpt_e);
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
            linearOptA = itemView.findViewById(R.id.linearOptA);
            linearOptB = itemView.findViewById(R.id.linearOptB);
            linearOptC = itemView.findViewById(R.id.linearOptC);
            linearOptD = itemView.findViewById(R.id.linearOptD);
            linearOptE = itemView.findViewById(R.id.linearOptE);
            edtDescriptive = itemView.findViewById(R.id.edtDescriptive);
            linMcq = itemView.findViewById(R.id.lin_mcq);
            lin_exam_question = itemView.findViewById(R.id.lin_exam_question);

        }

        /**
         * setChecked only fires the change listeners for buttons whose state actually flips, so
         * clearing an already-clear option reports nothing.
         */
        public void setRadioOpt(boolean valuesA, boolean valuesB, boolean valuesC, boolean valuesD, boolean valuesE) {
            radioOptA.setChecked(valuesA);
            radioOptB.setChecked(valuesB);
            radioOptC.setChecked(valuesC);
            radioOptD.setChecked(valuesD);
            radioOptE.setChecked(valuesE);
        }

    }

    /**
     * Hides the soft keyboard tied to the window of the tapped view; the flags argument of 0
     * requests no special hiding behavior.
     */
    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the slot, not the question in it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With a distinct type for each position, RecyclerView pools holders per type, so a holder
        // is only rebound to the position it was created for, and the views hidden at its first
        // bind stay correct for that question.
        return position;
    }

}
