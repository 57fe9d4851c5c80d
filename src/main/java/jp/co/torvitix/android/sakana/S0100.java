/*
 * Shows the game settings screen and holds the chosen settings in public static fields, which the
 * listeners write and S0210 reads when it prepares a game. For each radio group and for the
 * spinner, onCreate first selects the entry for the current field value and sets the matching
 * heading label, and only then attaches a listener. Later user changes therefore update both the
 * field and the label. Because the settings are static, they outlive this activity instance for as
 * long as the process runs. gameStart opens the quiz screen S0200.
 */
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
        // Activity requires the superclass onCreate to run before the layout is set and the views
        // are looked up.
        super.onCreate(savedInstanceState);
        
        // レイアウトをアクティビティに設定する。
        setContentView(R.layout.s0100_layout);
        // 言語設定についてのRadioGroup操作設定を行う
        TextView languageLabel = findViewById(R.id.tvLanguage);
        // This default text is replaced below whenever language is 0, 1 or 2, so it only remains
        // for any other value.
        languageLabel.setText(getString(R.string.language) + getString(R.string.kana_hint));
        RadioGroup languageGroup = findViewById(R.id.rgLanguage);
        RadioButton kanaButton = findViewById(R.id.rbKana);
        RadioButton kanjiButton = findViewById(R.id.rbKanji);
        RadioButton englishButton = findViewById(R.id.rbEnglish);
        // check runs before the listener is attached, so restoring the saved choice does not reach
        // LanguageListener; the label is set here by hand instead.
        if (language == 0) {
            languageGroup.check(kanaButton.getId());
            languageLabel.setText(getString(R.string.language) + getString(R.string.kana_hint));
        }
        else if (language == 1) {
            languageGroup.check(kanjiButton.getId());
            languageLabel.setText(getString(R.string.language) + getString(R.string.kanji_hint));
        }
        else if (language == 2) {
            languageGroup.check(englishButton.getId());
            languageLabel.setText(getString(R.string.language) + getString(R.string.english_hint));
        }
        // The listener gets the same label and buttons, so its id comparisons and label texts
        // mirror the branches above.
        languageGroup.setOnCheckedChangeListener(new LanguageListener(this, kanaButton, languageLabel, kanjiButton, englishButton));


        // 出題数についてのRadioGroup操作設定を行う
        TextView questionLabel = findViewById(R.id.tvQuestion);
        // Default text for 10 questions, kept only if questionCount holds a value that no button
        // offers.
        questionLabel.setText(getString(R.string.ques) + getString(R.string.ques10_hint));
        RadioGroup questionGroup = findViewById(R.id.rgQuestion);
        RadioButton ques10Button = findViewById(R.id.rbQues10);
        RadioButton ques30Button = findViewById(R.id.rbQues30);
        RadioButton ques60Button = findViewById(R.id.rbQues60);
        RadioButton ques100Button = findViewById(R.id.rbQues100);
        // QuestionListener only stores 10, 30, 60 or 100, so one of these branches restores the
        // matching button and hint.
        if (questionCount == 10) {
            questionGroup.check(ques10Button.getId());
            questionLabel.setText(getString(R.string.ques) + getString(R.string.ques10_hint));
        }
        else if (questionCount == 30) {
            questionGroup.check(ques30Button.getId());
            questionLabel.setText(getString(R.string.ques) + getString(R.string.ques30_hint));
        }
        else if (questionCount == 60) {
            questionGroup.check(ques60Button.getId());
            questionLabel.setText(getString(R.string.ques) + getString(R.string.ques60_hint));
        }
        else if (questionCount == 100) {
            questionGroup.check(ques100Button.getId());
            questionLabel.setText(getString(R.string.ques) + getString(R.string.ques100_hint));
        }
        // Attached after the initial check, so from here on only user changes write
        // S0100.questionCount.
        questionGroup.setOnCheckedChangeListener(new QuestionListener(this, ques10Button, questionLabel, ques30Button, ques60Button, ques100Button));


        // マス目切替のSpinner操作設定を行う
        TextView numberLabel = findViewById(R.id.tvNumber);
        // The default hint is num4_hint, which matches the initial gridIndex of 2.
        numberLabel.setText(getString(R.string.number) + getString(R.string.num4_hint));

        // マス目数配列を準備
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // The eight entries are added in grid order, so spinner position p stands for a board of
        // p+1 cells per side; NumberSelectedListener relies on this order when it stores pos + 1.
        adapter.add(getString(R.string.num1));
        adapter.add(getString(R.string.num4));
        adapter.add(getString(R.string.num9));
        adapter.add(getString(R.string.num16));
        adapter.add(getString(R.string.num25));
        adapter.add(getString(R.string.num36));
        adapter.add(getString(R.string.num49));
        adapter.add(getString(R.string.num64));
        Spinner numberSpinner = findViewById(R.id.spNum);
        numberSpinner.setAdapter(adapter);
        // Turns the 1-based gridIndex back into a 0-based position; gridIndex 2 selects the second
        // entry, num4.
        numberSpinner.setSelection(S0100.gridIndex - 1);
        // A Spinner reports its current selection to the listener once it is laid out, so
        // NumberSelectedListener also runs at start and rebuilds the label from gridIndex.
        numberSpinner.setOnItemSelectedListener(new NumberSelectedListener(this, numberLabel));


        // 影表示のRadioGroup操作設定を行う
        TextView shadowLabel = findViewById(R.id.tvShadow);
        // Default text for shadowMode 1, which stays if the field holds neither 1 nor 2.
        shadowLabel.setText(getString(R.string.shadow) + getString(R.string.shadow_off_hint));
        RadioGroup shadowGroup = findViewById(R.id.rgShadow);
        RadioButton shadowOffButton = findViewById(R.id.rbShadowOff);
        RadioButton shadowOnButton = findViewById(R.id.rbShadowOn);
        // Restores the saved shadow choice before the listener exists, so the check does not reach
        // ShadowListener.
        if (shadowMode == 1) {
            shadowGroup.check(shadowOffButton.getId());
            shadowLabel.setText(getString(R.string.shadow) + getString(R.string.shadow_off_hint));
        }
        else if (shadowMode == 2) {
            shadowGroup.check(shadowOnButton.getId());
            shadowLabel.setText(getString(R.string.shadow) + getString(R.string.shadow_on_hint));
        }
        // From here on, user changes store 1 or 2 in S0100.shadowMode.
        shadowGroup.setOnCheckedChangeListener(new ShadowListener(this, shadowOffButton, shadowLabel, shadowOnButton));

        
        // ワンダー切替のRadioGroup操作設定を行う
        TextView wonderLabel = findViewById(R.id.tvWonder);
        // Default text for wonderMode 1, which stays if the field holds neither 1 nor 2.
        wonderLabel.setText(getString(R.string.wonder) + getString(R.string.wonder_off_hint));
        RadioGroup wonderGroup = findViewById(R.id.rgWonder);
        RadioButton wonderOffButton = findViewById(R.id.rbWonderOff);
        RadioButton wonderOnButton = findViewById(R.id.rbWonderOn);
        // Restores the saved wonder choice before the listener exists, so the check does not reach
        // WonderListener.
        if (wonderMode == 1) {
            wonderGroup.check(wonderOffButton.getId());
            wonderLabel.setText(getString(R.string.wonder) + getString(R.string.wonder_off_hint));
        }
        else if (wonderMode == 2) {
            wonderGroup.check(wonderOnButton.getId());
            wonderLabel.setText(getString(R.string.wonder) + getString(R.string.wonder_on_hint));
        }
        // From here on, user changes store 1 or 2 in S0100.wonderMode.
        wonderGroup.setOnCheckedChangeListener(new WonderListener(this, wonderOffButton, wonderLabel, wonderOnButton));

        
        // 広告の読込
        AdView adView = findViewById(R.id.adView);
        // A default request with no extra options; loadAd fetches an ad into the adView from the
        // layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }
    /**
     * 「ゲーム画面」表示ボタン押下時のアクション
     * @param view
     */
    public void gameStart(View view) {
        // 表示（ゲームメイン）画面（S0200）を起動する
        Intent intent = new Intent();
        // Nothing is put in the intent; the settings reach the game only through this class's
        // static fields, which S0210 reads.
        intent.setClassName(getPackageName(), getPackageName() + ".S0200");
        startActivity(intent);
    }

}
