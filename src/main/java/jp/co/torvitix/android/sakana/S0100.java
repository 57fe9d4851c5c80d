package jp.co.torvitix.android.sakana;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * ゲーム設定画面
 *
 */
public class S0100 extends Activity {

    /** 言語切替 0:カナ、1:漢字、2:英語 */
    public static int language = 0;
    /** 出題数 */
    public static int questionCount = 10;
    /** マス目切替 1:1*1、2:2*2、3:3*3... */
    public static int gridIndex = 2;
    /** 影表示切替 1:オフ、2:オン */
    public static int shadowMode = 1;
    /** ワンダー切替 1:オフ、2:オン */
    public static int wonderMode = 1;
    
    
    /* (非 Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Settings live in static fields, so they outlast this activity and are restored into the
        // controls each time the screen is created.
        super.onCreate(savedInstanceState);
        
        // レイアウトをアクティビティに設定する。
        setContentView(R.layout.s0100_layout);
        TextView settingstv01 = null;
        RadioGroup rg01 = null;
        RadioButton rb01 = null;
        RadioButton rb02 = null;
        RadioButton rb03 = null;
        // 言語設定についてのRadioGroup操作設定を行う
        settingstv01 = findViewById(R.id.tvLanguage);
        // This kana label is set before the branches, so a language value outside 0 to 2 keeps it
        // while no button is checked.
        settingstv01.setText(getString(R.string.language) + getString(R.string.kana_hint));
        rg01 = findViewById(R.id.rgLanguage);
        rb01 = findViewById(R.id.rbKana);
        rb02 = findViewById(R.id.rbKanji);
        rb03 = findViewById(R.id.rbEnglish);
        if (language == 0) {
            rg01.check(rb01.getId());
            settingstv01.setText(getString(R.string.language) + getString(R.string.kana_hint));
        }
        else if (language == 1) {
            rg01.check(rb02.getId());
            settingstv01.setText(getString(R.string.language) + getString(R.string.kanji_hint));
        }
        else if (language == 2) {
            rg01.check(rb03.getId());
            settingstv01.setText(getString(R.string.language) + getString(R.string.english_hint));
        }
        // The listener is attached after the initial check(), so restoring the saved choice does
        // not fire it.
        rg01.setOnCheckedChangeListener(new LanguageListener(this, rb01, settingstv01, rb02, rb03));


        TextView settingstv02 = null;
        RadioGroup rg02 = null;
        RadioButton rb04 = null;
        RadioButton rb05 = null;
        RadioButton rb06 = null;
        RadioButton rb07 = null;
        // 出題数についてのRadioGroup操作設定を行う
        settingstv02 = findViewById(R.id.tvQuestion);
        settingstv02.setText(getString(R.string.ques) + getString(R.string.ques10_hint));
        rg02 = findViewById(R.id.rgQuestion);
        rb04 = findViewById(R.id.rbQues10);
        rb05 = findViewById(R.id.rbQues30);
        rb06 = findViewById(R.id.rbQues60);
        rb07 = findViewById(R.id.rbQues100);
        // Only 10, 30, 60 and 100 are matched. Any other value leaves no button checked and the
        // 10-question label showing.
        if (questionCount == 10) {
            rg02.check(rb04.getId());
            settingstv02.setText(getString(R.string.ques) + getString(R.string.ques10_hint));
        }
        else if (questionCount == 30) {
            rg02.check(rb05.getId());
            settingstv02.setText(getString(R.string.ques) + getString(R.string.ques30_hint));
        }
        else if (questionCount == 60) {
            rg02.check(rb06.getId());
            settingstv02.setText(getString(R.string.ques) + getString(R.string.ques60_hint));
        }
        else if (questionCount == 100) {
            rg02.check(rb07.getId());
            settingstv02.setText(getString(R.string.ques) + getString(R.string.ques100_hint));
        }
        rg02.setOnCheckedChangeListener(new QuestionListener(this, rb04, settingstv02, rb05, rb06, rb07));


        TextView settingstv03 = null;
        // マス目切替のSpinner操作設定を行う
        settingstv03 = findViewById(R.id.tvNumber);
        settingstv03.setText(getString(R.string.number) + getString(R.string.num4_hint));

        // マス目数配列を準備
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // Item order defines the grid size. Position p means a (p+1)*(p+1) grid, e.g. position 2
        // gives gridIndex 3 and 9 cells. NumberSelectedListener relies on this order.
        adapter.add(getString(R.string.num1));
        adapter.add(getString(R.string.num4));
        adapter.add(getString(R.string.num9));
        adapter.add(getString(R.string.num16));
        adapter.add(getString(R.string.num25));
        adapter.add(getString(R.string.num36));
        adapter.add(getString(R.string.num49));
        adapter.add(getString(R.string.num64));
        Spinner sp01 = findViewById(R.id.spNum);
        sp01.setAdapter(adapter);
        // gridIndex is 1-based and the spinner is 0-based, so the default 2 selects position 1
        // (num4). Values outside 1 to 8 fall outside the eight items.
        sp01.setSelection(S0100.gridIndex - 1);
        // The spinner reports its selection to this listener after layout, which replaces the num4
        // label set above with the hint for the real choice.
        sp01.setOnItemSelectedListener(new NumberSelectedListener(this, settingstv03));


        TextView settingstv04 = null;
        RadioGroup rg03 = null;
        RadioButton rb08 = null;
        RadioButton rb09 = null;
        // 影表示のRadioGroup操作設定を行う
        settingstv04 = findViewById(R.id.tvShadow);
        settingstv04.setText(getString(R.string.shadow) + getString(R.string.shadow_off_hint));
        rg03 = findViewById(R.id.rgShadow);
        rb08 = findViewById(R.id.rbShadowOff);
        rb09 = findViewById(R.id.rbShadowOn);
        // shadowMode uses 1 for off and 2 for on, the same encoding as ShadowListener.
        if (shadowMode == 1) {
            rg03.check(rb08.getId());
            settingstv04.setText(getString(R.string.shadow) + getString(R.string.shadow_off_hint));
        }
        else if (shadowMode == 2) {
            rg03.check(rb09.getId());
            settingstv04.setText(getString(R.string.shadow) + getString(R.string.shadow_on_hint));
        }
        rg03.setOnCheckedChangeListener(new ShadowListener(this, rb08, settingstv04, rb09));

        
        TextView settingstv05 = null;
        RadioGroup rg04 = null;
        RadioButton rb10 = null;
        RadioButton rb11 = null;
        // ワンダー切替のRadioGroup操作設定を行う
        settingstv05 = findViewById(R.id.tvWonder);
        settingstv05.setText(getString(R.string.wonder) + getString(R.string.wonder_off_hint));
        rg04 = findViewById(R.id.rgWonder);
        rb10 = findViewById(R.id.rbWonderOff);
        rb11 = findViewById(R.id.rbWonderOn);
        // wonderMode uses 1 for off and 2 for on, the same encoding as WonderListener.
        if (wonderMode == 1) {
            rg04.check(rb10.getId());
            settingstv05.setText(getString(R.string.wonder) + getString(R.string.wonder_off_hint));
        }
        else if (wonderMode == 2) {
            rg04.check(rb11.getId());
            settingstv05.setText(getString(R.string.wonder) + getString(R.string.wonder_on_hint));
        }
        rg04.setOnCheckedChangeListener(new WonderListener(this, rb10, settingstv05, rb11));

        
        // 広告の読込
        AdView adView;
        AdRequest adReq;
        adView = findViewById(R.id.adView);
        adReq = new AdRequest.Builder().build();
        adView.loadAd(adReq);

    }
    /**
     * 「ゲーム画面」表示ボタン押下時のアクション
     * @param view
     */
    public void gameStart(View view) {
        // 表示（ゲームメイン）画面（S0200）を起動する
        Intent intent01 = new Intent();
        // The target is named by string, so renaming or moving S0200 breaks this only at run time.
        intent01.setClassName(getPackageName(), getPackageName() + ".S0200");
        startActivity(intent01);
    }

}
