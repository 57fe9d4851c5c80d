/*
 * Stores the wonder choice from its radio group as 1 for off or 2 for on in S0100.wonderMode, and
 * updates the heading label to match.
 */
package jp.co.torvitix.android.sakana;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * 短縮リスナ：ワンダー切替設定
 *
 */
final class WonderListener implements RadioGroup.OnCheckedChangeListener {
    private S0100 activity;
    private RadioButton offButton;
    private TextView label;
    private RadioButton onButton;
    WonderListener(S0100 activity, RadioButton offButton, TextView label, RadioButton onButton){
        this.activity = activity;
        this.offButton = offButton;
        this.label = label;
        this.onButton = onButton;
    }
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id that matches neither button, such as -1 from a cleared group, leaves the field and
        // the label unchanged.
        if (checkedId == offButton.getId()) {
            S0100.wonderMode = 1;
            label.setText(activity.getString(R.string.wonder) + activity.getString(R.string.wonder_off_hint));
        }
        else if (checkedId == onButton.getId()) {
            S0100.wonderMode = 2;
            label.setText(activity.getString(R.string.wonder) + activity.getString(R.string.wonder_on_hint));
        }
    }
}
