package jp.co.torvitix.android.sakana;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * 短縮リスナ：言語設定
 *
 */
final class LanguageListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * The activity is kept only to read strings. The choice goes to S0100.language, which S0210
     * uses as the resource suffix _0, _1 or _2.
     */
    private S0100 activity;
    private RadioButton rb01;
    private TextView tv01;
    private RadioButton rb02;
    private RadioButton rb03;
    LanguageListener(S0100 activity, RadioButton rb01, TextView tv01, RadioButton rb02, RadioButton rb03){
        this.activity = activity;
        this.rb01 = rb01;
        this.tv01 = tv01;
        this.rb02 = rb02;
        this.rb03 = rb03;
    }
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Codes 0, 1 and 2 must match the checks in S0100.onCreate, or the choice is not restored
        // on return.
        if (checkedId == rb01.getId()) {
            S0100.language = 0; // カナ
            tv01.setText(activity.getString(R.string.language) + activity.getString(R.string.kana_hint));
        }
        else if (checkedId == rb02.getId()) {
            S0100.language = 1; // 漢字
            tv01.setText(activity.getString(R.string.language) + activity.getString(R.string.kanji_hint));
        }
        else if (checkedId == rb03.getId()) {
            S0100.language = 2; // 英語
            tv01.setText(activity.getString(R.string.language) + activity.getString(R.string.english_hint));
        }
    }
}
