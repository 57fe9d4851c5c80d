/*
 * Keeps S0100.language in step with the language radio group and rewrites the heading label each
 * time the checked button changes. The activity supplies the strings, and the three buttons supply
 * the ids to compare; the chosen value lives in the shared static field.
 */
package jp.co.torvitix.android.sakana;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * 短縮リスナ：言語設定
 *
 */
final class LanguageListener implements RadioGroup.OnCheckedChangeListener {
    private S0100 activity;
    private RadioButton kanaButton;
    private TextView label;
    private RadioButton kanjiButton;
    private RadioButton englishButton;
    LanguageListener(S0100 activity, RadioButton kanaButton, TextView label, RadioButton kanjiButton, RadioButton englishButton){
        this.activity = activity;
        this.kanaButton = kanaButton;
        this.label = label;
        this.kanjiButton = kanjiButton;
        this.englishButton = englishButton;
    }
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids are compared in button order; an id that matches none of them, such as -1 from a
        // cleared group, leaves both the field and the label unchanged.
        if (checkedId == kanaButton.getId()) {
            S0100.language = 0; // カナ
            // The label is the language heading followed by the hint for the chosen option, the
            // same text S0100.onCreate shows when language already holds this value.
            label.setText(activity.getString(R.string.language) + activity.getString(R.string.kana_hint));
        }
        else if (checkedId == kanjiButton.getId()) {
            S0100.language = 1; // 漢字
            label.setText(activity.getString(R.string.language) + activity.getString(R.string.kanji_hint));
        }
        else if (checkedId == englishButton.getId()) {
            S0100.language = 2; // 英語
            label.setText(activity.getString(R.string.language) + activity.getString(R.string.english_hint));
        }
    }
}
