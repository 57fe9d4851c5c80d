package jp.co.torvitix.android.sakana;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * 短縮リスナ：出題数設定
 *
 */
final class QuestionListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * questionCount becomes the number of boards in S0210, and each one takes a distinct message.
     * Every option here must therefore stay within res_max.
     */
    private S0100 activity;
    private RadioButton rb04;
    private TextView tv02;
    private RadioButton rb05;
    private RadioButton rb06;
    private RadioButton rb07;
    QuestionListener(S0100 activity, RadioButton rb04, TextView tv02, RadioButton rb05, RadioButton rb06, RadioButton rb07){
        this.activity = activity;
        this.rb04 = rb04;
        this.tv02 = tv02;
        this.rb05 = rb05;
        this.rb06 = rb06;
        this.rb07 = rb07;
    }
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // These four values must match those tested in S0100.onCreate, or no button is restored.
        if (checkedId == rb04.getId()) {
            S0100.questionCount = 10;
            tv02.setText(activity.getString(R.string.ques) + activity.getString(R.string.ques10_hint));
        }
        else if (checkedId == rb05.getId()) {
            S0100.questionCount = 30;
            tv02.setText(activity.getString(R.string.ques) + activity.getString(R.string.ques30_hint));
        }
        else if (checkedId == rb06.getId()) {
            S0100.questionCount = 60;
            tv02.setText(activity.getString(R.string.ques) + activity.getString(R.string.ques60_hint));
        }
        else if (checkedId == rb07.getId()) {
            S0100.questionCount = 100;
            tv02.setText(activity.getString(R.string.ques) + activity.getString(R.string.ques100_hint));
        }
    }
}
