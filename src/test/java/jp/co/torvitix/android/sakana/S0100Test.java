/*
 * Tests the settings screen on its own: its labels and defaults, the static S0100 field that each
 * radio choice sets, how spinner positions map to grid sizes, and a fresh screen showing the
 * earlier choices again. The settings are static fields, so they outlive one activity in the same
 * process, which aNewSettingsScreenShowsEveryEarlierChoice relies on. resetSettings() restores
 * them after each test so that order does not matter.
 */
package jp.co.torvitix.android.sakana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen: what it shows, each choice, and the choices shown again. */
@RunWith(RobolectricTestRunner.class)
public class S0100Test {

    /**
     * The same defaults that opensWithLabelsControlsAndAd expects to see.
     */
    @After
    public void resetSettings() {
        S0100.language = 0;
        S0100.questionCount = 10;
        S0100.gridIndex = 2;
        S0100.shadowMode = 1;
        S0100.wonderMode = 1;
    }

    private static S0100 open() {
        S0100 activity = Robolectric.buildActivity(S0100.class).setup().get();
        // Lets the spinner's posted selection callback run before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(S0100 activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean checked(S0100 activity, int id) {
        return ((RadioButton) activity.findViewById(id)).isChecked();
    }

    /**
     * Clicks a radio button; checks its label and the settings: language, questions, grid, shadow,
     * wonder.
     */
    private static void choose(S0100 activity, int button, int label, String shown, String settings) {
        ((RadioButton) activity.findViewById(button)).performClick();
        assertEquals(shown, text(activity, label));
        // Fields in the order language, questionCount, gridIndex, shadowMode, wonderMode; after
        // English the string is "2 10 2 1 1".
        assertEquals(settings, S0100.language + " " + S0100.questionCount + " " + S0100.gridIndex
                + " " + S0100.shadowMode + " " + S0100.wonderMode);
    }

    @Test
    public void opensWithLabelsControlsAndAd() {
        S0100 activity = open();
        assertEquals("言語：カナ", text(activity, R.id.tvLanguage));
        assertEquals("出題数：10問", text(activity, R.id.tvQuestion));
        assertEquals("マス目：4マス", text(activity, R.id.tvNumber));
        assertEquals("影表示：オフ", text(activity, R.id.tvShadow));
        assertEquals("ワンダー：オフ", text(activity, R.id.tvWonder));
        assertTrue(checked(activity, R.id.rbKana) && checked(activity, R.id.rbQues10)
                && checked(activity, R.id.rbShadowOff) && checked(activity, R.id.rbWonderOff));
        Spinner spinner = (Spinner) activity.findViewById(R.id.spNum);
        // Eight grid sizes, 1×1 to 8×8; the default position 1 reads "4 (2×2)".
        assertEquals(8, spinner.getCount());
        assertEquals("4 (2×2)", spinner.getSelectedItem());
        // "AD" is the text AdView.loadAd sets, so this shows that the screen requested an ad.
        assertEquals("AD", ((AdView) activity.findViewById(R.id.adView)).getText().toString());
    }

    @Test
    public void eachChoiceSetsItsFieldAndLabel() {
        S0100 activity = open();
        // Kana is 0, kanji 1 and English 2; shadow and wonder are 2 when on and 1 when off.
        choose(activity, R.id.rbKanji, R.id.tvLanguage, "言語：漢字", "1 10 2 1 1");
        choose(activity, R.id.rbEnglish, R.id.tvLanguage, "言語：英語", "2 10 2 1 1");
        choose(activity, R.id.rbKana, R.id.tvLanguage, "言語：カナ", "0 10 2 1 1");
        choose(activity, R.id.rbQues30, R.id.tvQuestion, "出題数：30問", "0 30 2 1 1");
        choose(activity, R.id.rbQues60, R.id.tvQuestion, "出題数：60問", "0 60 2 1 1");
        choose(activity, R.id.rbQues100, R.id.tvQuestion, "出題数：100問", "0 100 2 1 1");
        choose(activity, R.id.rbQues10, R.id.tvQuestion, "出題数：10問", "0 10 2 1 1");
        choose(activity, R.id.rbShadowOn, R.id.tvShadow, "影表示：オン", "0 10 2 2 1");
        choose(activity, R.id.rbShadowOff, R.id.tvShadow, "影表示：オフ", "0 10 2 1 1");
        choose(activity, R.id.rbWonderOn, R.id.tvWonder, "ワンダー：オン", "0 10 2 1 2");
        choose(activity, R.id.rbWonderOff, R.id.tvWonder, "ワンダー：オフ", "0 10 2 1 1");

        Spinner spinner = (Spinner) activity.findViewById(R.id.spNum);
        for (int position = 0; position < 8; position++) {
            spinner.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
            // Position p gives gridIndex p+1 and (p+1)² cells; position 6 gives 7 and 49.
            int cells = (position + 1) * (position + 1);
            assertEquals(position + 1, S0100.gridIndex);
            assertEquals("マス目：" + cells + "マス", text(activity, R.id.tvNumber));
        }
    }

    @Test
    public void aNewSettingsScreenShowsEveryEarlierChoice() {
        S0100 activity = open();
        ((RadioButton) activity.findViewById(R.id.rbEnglish)).performClick();
        ((RadioButton) activity.findViewById(R.id.rbQues60)).performClick();
        ((RadioButton) activity.findViewById(R.id.rbShadowOn)).performClick();
        ((RadioButton) activity.findViewById(R.id.rbWonderOn)).performClick();
        Spinner spinner = (Spinner) activity.findViewById(R.id.spNum);
        spinner.setSelection(6);
        shadowOf(Looper.getMainLooper()).idle();

        // A second instance has only the static fields to show these choices, as the screen does
        // not carry them over otherwise.
        S0100 again = open();
        assertTrue(checked(again, R.id.rbEnglish) && checked(again, R.id.rbQues60)
                && checked(again, R.id.rbShadowOn) && checked(again, R.id.rbWonderOn));
        assertEquals("言語：英語", text(again, R.id.tvLanguage));
        assertEquals("出題数：60問", text(again, R.id.tvQuestion));
        assertEquals("影表示：オン", text(again, R.id.tvShadow));
        assertEquals("ワンダー：オン", text(again, R.id.tvWonder));
        assertEquals(6, ((Spinner) again.findViewById(R.id.spNum)).getSelectedItemPosition());
        assertEquals("マス目：49マス", text(again, R.id.tvNumber));
        // Spinner position 6 and gridIndex 7 must agree, one above the other.
        assertEquals(7, S0100.gridIndex);
    }
}
