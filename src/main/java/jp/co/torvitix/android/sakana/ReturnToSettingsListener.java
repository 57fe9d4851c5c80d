/*
 * On a click, passes true to the current game thread's setDrawing, then starts the S0100 settings
 * activity by class name.
 */
package jp.co.torvitix.android.sakana;

import android.content.Intent;
import android.view.View;

/**
 * 短縮リスナ：ゲーム設定画面へ
 *
 */
final class ReturnToSettingsListener implements View.OnClickListener {
    private S0200 activity;
    ReturnToSettingsListener(S0200 activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        S0210.gameThread.setDrawing(true);
        // 表示（ゲーム設定）画面（S0100）を起動する
        Intent intent = new Intent();
        // The class name is built from the package name plus .S0100, so it follows the package
        // name.
        intent.setClassName(activity.getPackageName(), activity.getPackageName() + ".S0100");
        activity.startActivity(intent);
    }
}
