/*
 * Drives the quiz end to end under Robolectric with native graphics and the CanvasSurfaceView
 * shadow, so the board's loop draws into a real Bitmap that the tests can read pixel by pixel.
 * Each test calls start(), which makes its choices on S0100, follows the started intent into S0200
 * and creates the surface at the board's size. answer() then taps a cell and polls until the next
 * round is revealed. The loop runs on its own thread, so every check polls through await() and
 * reads cells or pixels while holding board.holder's monitor. The S0100 settings and S0210's loop
 * thread are static and outlive a test, so stopAndReset() restores them.
 */
package jp.co.torvitix.android.sakana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The quiz, from S0100's start button through every round to the result dialog and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CanvasSurfaceView.class)
public class QuizTest {
    private ActivityController<S0200> controller;
    private S0200 quiz;
    private S0210 board;
    /**
     * The shadow's holder: tests read its screen bitmap, null it to simulate a missing surface, or
     * set onLock to act on the loop's thread.
     */
    private CanvasSurfaceView.Holder holder;
    /**
     * Spinner position that start() selects; position p gives a (p+1)×(p+1) grid, so the default 1
     * gives gridSize 2 and aFullQuizOnA64CellBoard sets 7 for 8×8 before calling start().
     */
    private int gridPosition = 1;

    /**
     * Robolectric's ShadowMediaPlayer accepts a data source only once MediaInfo is registered for
     * it; here each sound gets a 300 ms duration and no preparation delay.
     */
    @Before
    public void registerSounds() {
        for (int sound : new int[] {R.raw.crrect, R.raw.blip}) {
            // Keyed by the android.resource URI of each raw id, so this must match the URI the
            // players are opened with, or they fail to prepare.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + "jp.co.torvitix.android.sakana/" + sound), new ShadowMediaPlayer.MediaInfo(300, 0));
        }
    }

    @After
    public void stopAndReset() {
        // gameThread is static, so a loop left running would go on drawing into the next test's
        // board.
        if (S0210.gameThread != null) {
            S0210.stopGameThread();
        }
        // Back to the defaults that S0100Test shows on a fresh screen: kana, 10 questions, 2×2,
        // shadow off, wonder off.
        S0100.language = 0;
        S0100.questionCount = 10;
        S0100.gridIndex = 2;
        S0100.shadowMode = 1;
        S0100.wonderMode = 1;
    }

    /** Opens S0100, lets the given choices be made on it, presses start and shows the board. */
    private void start(int... choices) {
        // setup() runs create, start and resume, so the radio buttons and spinner are live before
        // the clicks.
        S0100 settings = Robolectric.buildActivity(S0100.class).setup().get();
        for (int choice : choices) {
            settings.findViewById(choice).performClick();
        }
        ((Spinner) settings.findViewById(R.id.spNum)).setSelection(gridPosition);
        // A Spinner posts its selection callback to the main looper, so idling here lets
        // S0100.gridIndex change before start is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.btnStart).performClick();
        // Robolectric records the intent instead of launching it, so S0200 is built here from that
        // same intent, extras included.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(S0200.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(S0200.class, intent).setup();
        quiz = controller.get();
        board = (S0210) quiz.findViewById(R.id.mainView);
        holder = ((CanvasSurfaceView) Shadow.extract(board)).holder();
        // Robolectric never creates the surface, so the holder fires surfaceCreated and
        // surfaceChanged at the view's laid-out size.
        holder.create(board.getWidth(), board.getHeight());
        // The tapCount check comes first, so revealed() never indexes past the last round.
        await(() -> board.tapCount < board.questionCount && revealed(board.tapCount));
    }

    /**
     * True only when every cell of the round is revealed; round must be below questionCount, or
     * cells[round] is out of range.
     */
    private boolean revealed(int round) {
        synchronized (board.holder) {
            for (Cell[] column : board.cells[round]) {
                for (Cell cell : column) {
                    if (!cell.revealed) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    /**
     * Each pass idles the main looper so that work posted from the loop thread, such as label
     * updates and the result dialog, runs; the condition is polled every 5 ms for up to 20 s, then
     * the test fails.
     */
    private void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /**
     * Only an ACTION_DOWN is sent, in view coordinates, with the same down and event time.
     */
    private void touch(float x, float y) {
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** Taps a right or a wrong cell of the current round and waits for the next round. */
    private Cell answer(boolean right) {
        // Captured before the tap, because the loop thread advances tapCount.
        int round = board.tapCount;
        for (int i = 0; i < board.gridSize; i++) {
            for (int j = 0; j < board.gridSize; j++) {
                Cell cell = board.cells[round][i][j];
                if (cell.correct == right) {
                    touch(board.cellWidth * (i + 0.5f), board.cellHeight * (j + 0.5f));
                    // After the last round there is no round left to reveal, so reaching
                    // questionCount ends the wait; the || keeps revealed() from reading
                    // cells[questionCount].
                    await(() -> board.tapCount > round
                            && (board.tapCount == board.questionCount || revealed(board.tapCount)));
                    return cell;
                }
            }
        }
        throw new AssertionError("no such cell");
    }

    /**
     * Centre pixel of cell (i, j), read under board.holder so that it does not interleave with
     * other code holding that monitor.
     */
    private int pixel(int i, int j) {
        synchronized (board.holder) {
            return holder.screen.getPixel((int) (board.cellWidth * (i + 0.5f)),
                    (int) (board.cellHeight * (j + 0.5f)));
        }
    }

    /**
     * Centre pixel of the drawable as decoded; comparing it with a cell's centre on screen assumes
     * that scaling keeps the centre colour.
     */
    private int pictureColour(String name) {
        Bitmap picture = BitmapFactory.decodeResource(quiz.getResources(),
                quiz.getResources().getIdentifier(name, "drawable", quiz.getPackageName()));
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    /**
     * Reads string msg<index>_<language>; for example, message(3, 2) reads msg3_2.
     */
    private String message(int index, int language) {
        return quiz.getString(quiz.getResources().getIdentifier(
                "msg" + index + "_" + language, "string", quiz.getPackageName()));
    }

    private MessageDialog resultDialog() {
        return (MessageDialog) quiz.getFragmentManager().findFragmentByTag("dialog_fragment");
    }

    /** Waits for the result dialog and returns its view with the given id. */
    private View result(int id) {
        // The fragment is added before its Dialog exists, so the wait covers both.
        await(() -> resultDialog() != null && resultDialog().getDialog() != null);
        return resultDialog().getDialog().findViewById(id);
    }

    /** Checks each round: its question distinct, its pictures distinct, exactly one correct. */
    private void assertRounds(int language) {
        Set<String> questions = new HashSet<>();
        for (int round = 0; round < board.questionCount; round++) {
            Set<Integer> values = new HashSet<>();
            int correct = 0;
            for (Cell[] column : board.cells[round]) {
                for (Cell cell : column) {
                    values.add(cell.value);
                    if (cell.correct) {
                        correct++;
                        assertEquals(message(cell.value, language), board.messages[round]);
                        assertEquals(message(cell.value, 0), board.correctMessages[round]);
                    }
                }
            }
            assertEquals(1, correct);
            // gridSize² distinct values means that no picture repeats within the round.
            assertEquals(board.gridSize * board.gridSize, values.size());
            assertTrue(questions.add(board.messages[round]));
        }
    }

    @Test
    public void startBuildsTheRoundsAndDrawsQuestionAndGrid() {
        // English is language 2, as S0100Test shows.
        start(R.id.rbEnglish, R.id.rbQues30);
        assertEquals(30, board.questionCount);
        assertEquals(2, board.gridSize);
        assertRounds(2);
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
                assertEquals(pictureColour("res_" + board.cells[0][i][j].value), pixel(i, j));
            }
        }
        boolean text = false;
        synchronized (board.holder) {
            // Scans the bottom quarter for any pixel with red below 64, taken as dark question
            // text; both loops stop at the first hit.
            for (int y = board.getHeight() * 3 / 4; y < board.getHeight() && !text; y++) {
                for (int x = 0; x < board.getWidth() && !text; x++) {
                    text = Color.red(holder.screen.getPixel(x, y)) < 64;
                }
            }
        }
        assertTrue("question text drawn below the grid", text);
    }

    @Test
    public void tapsMarkPlaySoundAndMoveOn() {
        // Default settings: kana, 10 questions, 2×2.
        start();
        Cell right = answer(true);
        assertTrue(right.selected);
        // A right answer stores 1 in correctFlags; a wrong one stores 0, as checked below.
        assertEquals(1, board.correctFlags[0]);
        assertTrue(board.correctSounds[0].isPlaying());
        // The count shows the next round over the total, so "2/10" follows the first answer.
        await(() -> "2/10".equals(quiz.countTV.getText().toString()));
        assertTrue(quiz.timeTV.getText().toString().matches("時間：\\d+"));

        Cell wrong = answer(false);
        assertTrue(wrong.selected);
        assertEquals(0, board.correctFlags[1]);
        assertTrue(board.blipSounds[0].isPlaying());
        await(() -> "3/10".equals(quiz.countTV.getText().toString()));
    }

    @Test
    public void tapBelowTheGridSpeaksTheAnswerOnlyWithJapaneseSpeech() {
        start(R.id.rbKanji);
        ShadowTextToSpeech speech = shadowOf(board.speech);
        // Calls the init listener directly; without Japanese availability registered, a touch
        // below the grid speaks nothing.
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        touch(10, board.getHeight() - 10);
        // touched going false shows that the loop has consumed the touch, so the null below is not
        // a race.
        await(() -> !board.touched);
        assertNull(speech.getLastSpokenText());

        ShadowTextToSpeech.addLanguageAvailability(Locale.JAPANESE);
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        touch(10, board.getHeight() - 10);
        await(() -> speech.getLastSpokenText() != null);
        assertEquals(board.correctMessages[0], speech.getLastSpokenText());
        // A touch below the grid speaks the answer's language-0 text and does not count as a tap.
        assertEquals(0, board.tapCount);

        // A touch below the grid that lands after the last tap has moved the round on, before the
        // loop's pass takes the lock, still lets the result show.
        while (board.tapCount < board.questionCount - 1) {
            answer(true);
        }
        // Runs on the loop's thread before each lock; it fires once, on the first pass after the
        // last tap, then clears itself so that later frames send no more touches.
        holder.onLock = () -> {
            if (board.tapCount == board.questionCount) {
                holder.onLock = null;
                touch(10, board.getHeight() - 10);
            }
        };
        answer(true);
        assertNotNull(result(R.id.dialog_view_message));
    }

    @Test
    public void shadowModeDrawsSilhouettes() {
        start(R.id.rbShadowOn);
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
                assertEquals(Color.BLACK, pixel(i, j));
            }
        }
    }

    @Test
    public void wonderModeDrawsTheMarkedCellWithTheWonderPicture() {
        start(R.id.rbWonderOn);
        int marked = 0;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
                Cell cell = board.cells[0][i][j];
                String picture = cell.marked ? "wonder" : "res_" + cell.value;
                marked += cell.marked ? 1 : 0;
                assertEquals(pictureColour(picture), pixel(i, j));
            }
        }
        assertEquals(1, marked);
        assertNotEquals(pictureColour("res_0"), pictureColour("wonder"));
    }

    @Test
    public void lastRoundShowsTheResultAndItsButtonReturnsToSettings() {
        start();
        // Rounds 0, 4 and 8 are answered wrong, so 7 of 10 are right.
        for (int round = 0; round < 10; round++) {
            answer(round % 4 != 0);
        }
        TextView message = (TextView) result(R.id.dialog_view_message);
        assertFalse(S0210.running);
        // The time is lastFrameTime in milliseconds divided by 1000.0; for example, 12345 shows as
        // "12.345秒".
        assertEquals("正解：7問\n時間：" + (board.lastFrameTime / 1000.0) + "秒", message.getText().toString());
        assertEquals("結果", ((TextView) result(R.id.dialog_view_title)).getText().toString());

        result(R.id.dialog_view_button).performClick();
        Intent back = shadowOf(quiz).getNextStartedActivity();
        assertEquals(S0100.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void leavingTheQuizStopsAndJoinsTheLoop() {
        start();
        assertTrue(S0210.gameThread.isAlive());
        // pause() must stop the loop and join it, because the thread is already dead when pause
        // returns.
        controller.pause();
        assertFalse(S0210.running);
        assertFalse(S0210.gameThread.isAlive());
    }

    @Test
    public void theQuizGoesOnWithoutASurfaceForAWhileAndAfterHomeAndBack() {
        start();
        answer(true);
        // Frames without a surface draw nothing, and the loop goes on.
        Bitmap screen = holder.screen;
        AtomicInteger frames = new AtomicInteger();
        // lockCanvas returns null without a screen, and onLock counts the loop's passes; more than
        // 2 shows that the loop kept going.
        holder.screen = null;
        holder.onLock = frames::incrementAndGet;
        await(() -> frames.get() > 2);
        holder.onLock = null;
        holder.screen = screen;
        answer(false);

        // Home and back: the same rounds, answers and clock go on, and taps count again.
        controller.windowFocusChanged(false).pause().stop();
        holder.destroy();
        long time = board.lastFrameTime;
        controller.restart().resume();
        holder.create(screen.getWidth(), screen.getHeight());
        controller.windowFocusChanged(true);
        // Waits for a new frame after the return before comparing the clocks.
        await(() -> board.lastFrameTime != time);
        assertTrue("the clock goes on", board.lastFrameTime >= time);
        answer(true);
        // The next round's pictures are scaled to the cell once, not once per sizing.
        assertEquals(board.cellWidth, board.gridBitmaps[0].getWidth(), 1);
        while (board.tapCount < board.questionCount) {
            answer(true);
        }
        TextView message = (TextView) result(R.id.dialog_view_message);
        // Round 1 was wrong and the other nine right, so 9.
        assertTrue(message.getText().toString().startsWith("正解：9問\n"));
    }

    @Test
    public void aFullQuizOnA64CellBoard() {
        // Position 7 gives 8×8; with 100 rounds, assertRounds needs 100 distinct questions and 64
        // distinct pictures in each round.
        gridPosition = 7;
        start(R.id.rbQues100);
        assertEquals(8, board.gridSize);
        assertEquals(100, board.questionCount);
        assertRounds(0);
        for (int round = 0; round < 100; round++) {
            answer(true);
        }
        TextView message = (TextView) result(R.id.dialog_view_message);
        assertTrue(message.getText().toString().startsWith("正解：100問\n"));
    }
}
