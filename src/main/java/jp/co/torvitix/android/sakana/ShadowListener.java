package jp.co.torvitix.android.sakana;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * 短縮リスナ：影表示設定
 *
 */
final class ShadowListener implements RadioGroup.OnCheckedChangeListener {
    private S0100 activity;
    private RadioButton rb08;
    private TextView tv04;
    private RadioButton rb09;
    ShadowListener(S0100 activity, RadioButton rb08, TextView tv04, RadioButton rb09){
        this.activity = activity;
        this.rb08 = rb08;
        this.tv04 = tv04;
        this.rb09 = rb09;
    }
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // This writes 1 for off and 2 for on, matching the checks in S0100.onCreate.
        if (checkedId == rb08.getId()) {
            S0100.shadowMode = 1;
            tv04.setText(activity.getString(R.string.shadow) + activity.getString(R.string.shadow_off_hint));
        }
        else if (checkedId == rb09.getId()) {
            S0100.shadowMode = 2;
            tv04.setText(activity.getString(R.string.shadow) + activity.getString(R.string.shadow_on_hint));
        }
    }
}
