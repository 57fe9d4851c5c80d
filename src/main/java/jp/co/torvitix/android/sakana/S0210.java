/*
 * Runs the quiz board as a SurfaceView. On its first surfaceChanged it reads the settings from
 * S0100, draws questionCount distinct questions in random order, and builds for each one a
 * gridSize by gridSize board with one correct cell, distinct wrong values and one marked cell.
 * Every surfaceChanged rebuilds the sizes, paints, bitmap scale and sound players from the new
 * surface size. Touches are stored in touched, touchX and touchY under the holder lock. The static
 * running flag is set in surfaceCreated and cleared in surfaceDestroyed or stopGameThread.
 * Text-to-speech starts asynchronously and sets ttsAvailable only for Japanese.
 */
package jp.co.torvitix.android.sakana;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Locale;
import java.util.Random;

/**
 * ゲームボード,ゲームループなどを管理するクラス
 *
 */
public class S0210 extends SurfaceView implements SurfaceHolder.Callback,
        TextToSpeech.OnInitListener {

    /**
     * This is static and replaced each time an S0210 is constructed, or its surface is created again
     * after the loop ended, so the activities and stopGameThread always reach the most recent thread.
     */
    public static GameLoopThread gameThread;
    public long lastFrameTime;

    /**
     * One generator serves the question shuffle, the correct and marked positions and all wrong
     * values.
     */
    private Random random = new Random();

    /**
     * viewHeight is only three quarters of the surface height, while the background bitmap still
     * covers the whole surface.
     */
    private int viewWidth, viewHeight;
    float cellWidth, cellHeight;
    int bitmapWidth, bitmapHeight;
    private float bitmapScale;
    int pendingCount;
    /**
     * One entry per question, allocated as zeros on the first surfaceChanged.
     */
    public int[] chosenValues;
    public int[] correctFlags;

    /**
     * Board side length taken from S0100.gridIndex, so each board has gridSize*gridSize cells.
     */
    int gridSize;
    int questionCount;
    /**
     * Value of the res_max integer resource: the number of msg strings to pick from, and the
     * exclusive upper bound for every cell value.
     */
    private int maxMessageCount;

    /**
     * False until surfaceChanged has built the boards; nothing in this class sets it back to
     * false.
     */
    boolean ready;
    /**
     * Static so that the static stopGameThread can clear it; the flag is shared with whichever
     * thread is current.
     */
    static boolean running;
    /**
     * Written only under the holder lock in onTouchEvent, and only while locked is false.
     */
    boolean touched = false;
    float touchX, touchY;
    boolean locked = false;

    int tapCount = 0;
    long startTime;
    final S0200 activity;
    final SurfaceHolder holder;
    final Handler handler;

    // SEバッファ
    MediaPlayer[] correctSounds, blipSounds;
    // 音声読み上げ用
    TextToSpeech speech;
    /**
     * Stays false until onInit succeeds with Japanese available; nothing here sets it back to
     * false.
     */
    boolean ttsAvailable;

    // ゲームボード上のセル
    Cell[][][] cells;

    /**
     * One slot per board cell, allocated once on the first surfaceChanged.
     */
    Bitmap[] gridBitmaps;
    Bitmap backgroundBitmap;
    /**
     * Scales by bitmapScale on both axes, so a cell image keeps its aspect ratio while its width
     * matches cellWidth.
     */
    Matrix scaleMatrix = new Matrix();

    Paint titlePaint;
    Paint hintPaint;
    String label;

    Rect bounds;
    RectF cellRect;

    /**
     * Question texts in the chosen language; only the first questionCount of its maxMessageCount
     * slots are filled.
     */
    String[] messages;
    /**
     * For each question, the text of the correct value in language 0, whatever S0100.language is.
     */
    String[] correctMessages;

    boolean finished = false;

    /**
     * This is the two-argument constructor that layout inflation calls. It replaces the static
     * gameThread, so any earlier thread can no longer be reached through that field.
     */
    public S0210(Context context, AttributeSet attributes) {
        super(context, attributes);

        // サーフェイスに対してholderのコールバックを対応させる。
        holder = getHolder();
        // Registering the callback routes surfaceCreated, surfaceChanged and surfaceDestroyed to
        // this view.
        holder.addCallback(this);
        handler = new Handler();

        // The cast throws ClassCastException unless the view is created with an S0200 as its
        // context.
        activity = (S0200) context;
        // Created before any surface exists; it is started only in surfaceCreated.
        gameThread = new GameLoopThread(this);

        setFocusable(true);
        // 音声読上げの初期化を行う。
        speech = new TextToSpeech(context, this);
    }

    /**
     * ゲームループスレッドを停止する
     */
    public static void stopGameThread() {
        // Clears running under the thread's monitor, then join waits for the loop thread to
        // finish. An interrupt during the wait is restored on the calling thread, and the method
        // returns without waiting further.
        synchronized (gameThread) {
            running = false;
        }
        try {
            gameThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onInit(int status) {
        // 音声読上げの初期化を行う。
        if (status == TextToSpeech.SUCCESS) {
            // 音声読み上げをアクティブにする。 日本語のみ対応なのでこのようになる。
            Locale localeJp = Locale.JAPANESE;
            // isLanguageAvailable returns a negative code for missing or unsupported data, so zero
            // or more means some Japanese variant can be used.
            if (speech.isLanguageAvailable(localeJp) >= 0) {
                speech.setLanguage(localeJp);
                ttsAvailable = true;
            }
        }
    }

    /**
     * Only finger-down events are recorded; moves and releases are consumed without effect.
     * Returning true keeps the view receiving the rest of each gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // タッチ（押下）した場合だけ対応する。
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // 非同期処理に対して排他制御を行う。
            synchronized (holder) {
                // 処理した直後ならば処理しない。
                if (!locked) {
                    // A second touch that arrives before the first is handled overwrites the
                    // coordinates; while locked is true, touches are dropped.
                    touched = true;
                    touchX = e.getX();
                    touchY = e.getY();
                }
            }
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing window focus passes true to setDrawing and regaining it passes false, the same
        // values that ReturnToSettingsListener and S0200.onCreate pass.
        if (!hasFocus) {
            gameThread.setDrawing(true);

        } else {
            gameThread.setDrawing(false);
        }
    }

    /**
     * Called after surfaceCreated and again whenever the surface size or format changes; w and h
     * are the new surface size in pixels.
     */
    @Override
    public void surfaceChanged(SurfaceHolder sh, int fmt, int w, int h) {

        // The rounds, their settings, the answers and the cell bitmaps are made once; a surface
        // that comes back keeps them.
        if (!ready) {
            // グリッドのサイズとなる数を、ゲーム設定画面での「マス目切替」での選択値に基づいて設定する。
            gridSize = S0100.gridIndex;
            // リソースのres_maxの値
            maxMessageCount = getResources().getInteger(R.integer.res_max);
            // 質問総数を、ゲーム設定画面での「出題数」での選択値に基づいて設定する。
            questionCount = S0100.questionCount;
            // 設問数分の配列を初期化する。
            chosenValues = new int[questionCount];
            // Both arrays start as all zeros, one entry per question.
            correctFlags = new int[questionCount];
            // セルのビットマップイメージの配列を準備する。
            gridBitmaps = new Bitmap[(gridSize * gridSize)];
        }

        // ゲーム画面の幅。
        viewWidth = w;

        // ゲーム画面の高さは、3/4とする。
        viewHeight = h * 3 / 4;

        // 1セルの幅と高さを算出する。
        cellWidth = viewWidth / gridSize;
        // Both divisions are between ints, so the remainder is dropped before the float is stored.
        // For example, a 1080 by 1920 surface with gridSize 7 gives viewHeight 1440, a cell width
        // of 154.0 and a cell height of 205.0.
        cellHeight = viewHeight / gridSize;

        // リソースを取得する。
        Resources resources = activity.getResources();
        
        // ラベルの描画用ペイントの準備。テキストは中寄せ。
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        // The title text is one ninth of the view width, for example 120 pixels for a 1080-wide
        // view.
        titlePaint.setTextSize(viewWidth / 9);
        titlePaint.setColor(Color.BLACK);
        titlePaint.setAntiAlias(true);

        // ヒントの描画用ペイントの準備。テキストは中寄せ。
        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        // Hint text is as tall as one cell is wide.
        hintPaint.setTextSize(cellWidth);
        // Red at alpha 0xC0, about three quarters opaque.
        hintPaint.setColor(Color.argb(0xC0, 0xFF, 0, 0));
        hintPaint.setAntiAlias(true);

        // ボタン画像の読み出し、および幅・高さの取得。
        if (gridSize <= 4) {
            // マス目が1*1〜4*4の場合
            bitmapWidth = BitmapFactory.decodeResource(resources,
                    getResources().getIdentifier("res_0", "drawable",
                            activity.getPackageName())).getWidth();
            // Boards up to 4 per side measure res_0; bitmapScale is cellWidth over its width, so a
            // 154-pixel cell and a 308-pixel image give 0.5.
            bitmapHeight = BitmapFactory.decodeResource(resources,
                    getResources().getIdentifier("res_0", "drawable",
                            activity.getPackageName())).getHeight();
            // ボタン画像のスケーリング値を算出する(画像の幅をセルの幅に一致させる)。
            bitmapScale = cellWidth / bitmapWidth;
            // 画像スケーリング用のマトリクス
            scaleMatrix.setScale(bitmapScale, bitmapScale);
        } else {
            // マス目が5*5〜の場合
            bitmapWidth = BitmapFactory.decodeResource(resources,
                    getResources().getIdentifier("res_0_s", "drawable",
                            activity.getPackageName())).getWidth();
            // Boards from 5 per side measure res_0_s instead and scale to the cell width the same
            // way.
            bitmapHeight = BitmapFactory.decodeResource(resources,
                    getResources().getIdentifier("res_0_s", "drawable",
                            activity.getPackageName())).getHeight();
            // ボタン画像のスケーリング値を算出する(画像の幅をセルの幅に一致させる)。
            bitmapScale = cellWidth / bitmapWidth;
            // 画像スケーリング用のマトリクス
            scaleMatrix.setScale(bitmapScale, bitmapScale);
        }

        // 背景のビットマップイメージの読み出し
        backgroundBitmap = BitmapFactory.decodeResource(resources,
                getResources()
                        .getIdentifier("back", "drawable",
                                activity.getPackageName()));
        // 背景用ビットマップの動的サイズ調整を行う。
        backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, w, h,
                false);

        // 正解音、およびブリップ音の初期化を行う。
        correctSounds = new MediaPlayer[4];
        // Four players of each sound are created on every surfaceChanged and released in
        // surfaceDestroyed.
        blipSounds = new MediaPlayer[4];
        for (int i = 0; i < correctSounds.length; i += 1) {
            // MediaPlayer.create returns null when the resource cannot be prepared.
            correctSounds[i] = MediaPlayer.create(activity, R.raw.crrect);
            blipSounds[i] = MediaPlayer.create(activity, R.raw.blip);
        }

        // On later calls, the method stops here once the size-dependent parts have been rebuilt,
        // so the boards and questions are not redrawn.
        if (ready) {
            return;
        }
        // 設問問題分のボード配列を準備する。
        // This allocates the full [questionCount][gridSize][gridSize] array with every Cell null
        // until the loop below fills it.
        cells = new Cell[questionCount][gridSize][gridSize];

        // 問題文の配列を準備する。
        messages = new String[maxMessageCount];
        // 正解のテキストを設定する。
        correctMessages = new String[questionCount];

        // 配列に 0-maxMessageCount-1 の順で値を設定。
        int[] messageIndex = new int[maxMessageCount];
        // Only the first questionCount entries are used, so res_max must be at least questionCount
        // (up to 100) or the loop below runs past the arrays.
        for (int i = 0; i < maxMessageCount; i++) {
            messageIndex[i] = i;
        }

        // メッセージを無作為に並び替える。
        for (int i = 0; i < maxMessageCount; i++) {
            // Swapping only exchanges entries, so messageIndex stays a permutation and the first
            // questionCount questions are distinct.
            int j = random.nextInt(maxMessageCount);
            // Each pass swaps position i with a random j in 0..maxMessageCount-1; with i 0 and j
            // 3, entries 0 and 3 trade places.
            int temp = messageIndex[i];
            messageIndex[i] = messageIndex[j];
            messageIndex[j] = temp;
        }

        // Cellの初期化
        for (int i = 0; i < questionCount; i++) {
            // 問題文を格納（messageIndexの先頭から出題数分取得）
            messages[i] = resources.getString(getResources().getIdentifier(
                    "msg" + messageIndex[i] + "_" + S0100.language,
                    "string", activity.getPackageName()));
            // gridSizeにあわせた乱数を発生させ、正解位置とする。
            // ラウンドごとに正解の位置も変える。
            int correctIndex = random.nextInt(gridSize * gridSize);

            // 不正解の文字コードは、正解以外の文字コードで、かつ不正解同士はユニークとする。
            // ユニークチェック用に、すでに割り振られた値を格納する配列を準備。
            int[] placement = new int[(gridSize * gridSize)];

            // 乱数を取得し、マークされたセルを決定する。
            int markedIndex = random.nextInt(gridSize * gridSize);

            // セル配列をループ
            int counter = 0;
            // counter numbers the cells row by row, so with gridSize 3 the cell at row 1, column 2
            // has counter 5 and is the correct one when correctIndex is 5.
            for (int r = 0; r < gridSize; r += 1) {
                for (int c = 0; c < gridSize; c += 1) {

                    // Each Cell is new, so revealed starts false; the other fields are set below.
                    Cell cell = new Cell();
                    cell.selected = false;

                    // インデックスが正解の位置と一致した場合
                    if (counter == correctIndex) {
                        cell.correct = true;
                        // カナの正解メッセージをセットする。
                        cell.value = messageIndex[i];
                        // Recorded so that later cells see it among the used values; they also
                        // compare against messageIndex[i] directly.
                        placement[counter] = messageIndex[i];
                        correctMessages[i] = resources
                                .getString(getResources()
                                        .getIdentifier(
                                                "msg" + messageIndex[i] + "_0",
                                                "string",
                                                activity.getPackageName()));
                    }
                    // 不正解を設定
                    else {
                        cell.correct = false;

                        // 無作為に文字を割り振る（重複しないように）。
                        int value = random.nextInt(maxMessageCount);
                        // Scans every earlier placement for a clash. On a clash, k becomes -1,
                        // then 0 after the increment, so a fresh value is checked from the start.
                        // When k reaches counter, only the correct-value test applies. Distinct
                        // values need res_max to be at least gridSize*gridSize, 64 for an 8 by 8
                        // board, for the search to finish.
                        for (int k = 0; k <= counter; k += 1) {
                            if ((k < counter && placement[k] == value)
                                    || messageIndex[i] == value) {
                                // 正解or割り振り済み値であれば、振り直し
                                k = -1; // 検索先頭に戻す。
                                value = random.nextInt(maxMessageCount);
                            }
                        }
                        cell.value = value;

                        // 文字配置の管理用に値を保管
                        placement[counter] = value;
                    }

                    // マークするセルが一致した場合
                    if (counter == markedIndex) {
                        // Exactly one cell per board is marked. It can also be the correct cell,
                        // because markedIndex and correctIndex are drawn independently.
                        cell.marked = true;
                    } else {
                        cell.marked = false;
                    }
                    // 3次元配列にCellを格納
                    cells[i][r][c] = cell;

                    counter += 1;
                }
            }
        }

        // 準備完了
        ready = true;
    }

    /**
     * running is set before start, so the new thread begins with the loop flag already true.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // ループ状態とする。
        running = true;

        // A thread that has ended cannot start again, so a surface created again gets a new one.
        if (gameThread.getState() == Thread.State.TERMINATED) {
            gameThread = new GameLoopThread(this);
        }
        // ゲームループ用のスレッドを起動する。
        gameThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // ループ状態を解除する。
        running = false;

        // スレッドの完了を待つ。
        boolean retry = true;
        // join is retried until it completes without an interrupt; each interrupt is swallowed and
        // the wait starts again.
        while (retry) {
            try {
                gameThread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
        // The sounds are made again when the surface comes back.
        for (int i = 0; i < correctSounds.length; i += 1) {
            // Releases every player created by the last surfaceChanged; the next surfaceChanged
            // creates fresh ones.
            correctSounds[i].release();
            blipSounds[i].release();
        }
    }

}
