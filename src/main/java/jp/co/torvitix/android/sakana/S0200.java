/*
 * Hosts the quiz screen: it inflates its layout, exposes two text views as public fields, and
 * couples the static game thread to the activity's lifecycle.
 */
package jp.co.torvitix.android.sakana;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * クイズ画面
 *
 */
public class S0200 extends Activity {
    public TextView timeTV;
    public TextView countTV;

    /**
     * 画面が一時停止した時にゲームループを停止する
     */
    @Override
    public void onPause() {
        super.onPause();
        // Clears the loop flag and waits for the current game thread to end each time the screen
        // pauses.
        S0210.stopGameThread();
    }

    
    /* (非 Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // レイアウトをアクティビティに設定する。
        setContentView(R.layout.s0200_layout);
        // textviewの設定
        timeTV = findViewById(R.id.s0200tv01);
        countTV = findViewById(R.id.s0200tv02);

        // Passes false to the current game thread's setDrawing once the layout has been inflated.
        S0210.gameThread.setDrawing(false);
    }
}
