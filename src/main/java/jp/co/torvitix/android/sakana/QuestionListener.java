/*
 * Writes the number of questions picked in the question radio group to S0100.questionCount and
 * shows the matching hint under the heading. Only 10, 30, 60 or 100 can be stored here; S0210
 * sizes its per-question arrays from this field when its surface is first prepared.
 */
package jp.co.torvitix.android.sakana;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * 短縮リスナ：出題数設定
 *
 */
final class QuestionListener implements RadioGroup.OnCheckedChangeListener {
    private S0100 activity;
    private RadioButton ques10Button;
    private TextView label;
    private RadioButton ques30Button;
    private RadioButton ques60Button;
    private RadioButton ques100Button;
    QuestionListener(S0100 activity, RadioButton ques10Button, TextView label, RadioButton ques30Button, RadioButton ques60Button, RadioButton ques100Button){
        this.activity = activity;
        this.ques10Button = ques10Button;
        this.label = label;
        this.ques30Button = ques30Button;
        this.ques60Button = ques60Button;
        this.ques100Button = ques100Button;
    }
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids are compared in button order; an id that matches no button, such as -1 from a
        // cleared group, changes neither the field nor the label.
        if (checkedId == ques10Button.getId()) {
            S0100.questionCount = 10;
            // The label is the question heading plus the hint for the chosen count, the same text
            // S0100.onCreate shows when questionCount already holds this value.
            label.setText(activity.getString(R.string.ques) + activity.getString(R.string.ques10_hint));
        }
        else if (checkedId == ques30Button.getId()) {
            S0100.questionCount = 30;
            label.setText(activity.getString(R.string.ques) + activity.getString(R.string.ques30_hint));
        }
        else if (checkedId == ques60Button.getId()) {
            S0100.questionCount = 60;
            label.setText(activity.getString(R.string.ques) + activity.getString(R.string.ques60_hint));
        }
        else if (checkedId == ques100Button.getId()) {
            S0100.questionCount = 100;
            label.setText(activity.getString(R.string.ques) + activity.getString(R.string.ques100_hint));
        }
    }
}
