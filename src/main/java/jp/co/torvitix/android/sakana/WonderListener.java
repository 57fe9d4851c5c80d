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
    private RadioButton rb10;
    private TextView tv05;
    private RadioButton rb11;
    WonderListener(S0100 activity, RadioButton rb10, TextView tv05, RadioButton rb11){
        this.activity = activity;
        this.rb10 = rb10;
        this.tv05 = tv05;
        this.rb11 = rb11;
    }
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // This writes 1 for off and 2 for on, matching the checks in S0100.onCreate.
        if (checkedId == rb10.getId()) {
            S0100.wonderMode = 1;
            tv05.setText(activity.getString(R.string.wonder) + activity.getString(R.string.wonder_off_hint));
        }
        else if (checkedId == rb11.getId()) {
            S0100.wonderMode = 2;
            tv05.setText(activity.getString(R.string.wonder) + activity.getString(R.string.wonder_on_hint));
        }
    }
}
