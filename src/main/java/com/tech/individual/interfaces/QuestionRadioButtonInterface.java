/*
 * Callback through which question rows report a chosen radio answer, or the text field in use,
 * together with the row position.
 */
package com.tech.individual.interfaces;

import android.widget.CompoundButton;
import android.widget.EditText;

public interface QuestionRadioButtonInterface {

    void getQuestionRadioPosition(CompoundButton button, int position, String selectedAns);

    void getQuestionEdittextPosition(EditText editText, int position);

}
