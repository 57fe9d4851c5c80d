/*
 * Copies the spinner choice into S0100.gridIndex and rewrites the heading with the matching hint
 * string, which it looks up by a name built at run time.
 */
package jp.co.torvitix.android.sakana;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * 短縮リスナ：マス目切替設定
 *
 */
final class NumberSelectedListener implements AdapterView.OnItemSelectedListener {
    private S0100 activity;
    private TextView label;
    NumberSelectedListener(S0100 activity, TextView label){
        this.activity = activity;
        this.label = label;
    }
    @Override
    public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
        // Spinner positions start at 0 and grid sizes at 1, so position 2 selects a 3 by 3 grid.
        S0100.gridIndex = pos + 1;

        // リソースの値をもとにmessageを動的に作成する。
        Resources rsc = this.activity.getResources();
        // R.string.num?_hintの?にあたる部分を、gridIndexの2乗で作成している
        int hint = rsc.getIdentifier("num" + S0100.gridIndex*S0100.gridIndex + "_hint", "string", this.activity.getPackageName());
        // For gridIndex 3 the name is num9_hint, so a string must exist for every square from
        // num1_hint to num64_hint, matching the eight spinner entries.
        this.label.setText(this.activity.getString(R.string.number) + rsc.getString(hint));
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        // Do nothing.
    }
}
